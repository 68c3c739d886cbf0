/*
 * Screen measurements for the dialogs: a returns the status bar height in pixels, read from the
 * system's status_bar_height dimension, or 0 when the system has none.
 */
package com.ec.ke.shen;

import android.content.Context;

public class fz {
    public static int a(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
