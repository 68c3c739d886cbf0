/*
 * Click listener of the area around a BaseDialog's content: dismisses the dialog when it was set
 * to cancel on touches outside.
 */
package com.ec.ke.shen;

import android.view.View;

public class fx implements View.OnClickListener {
    private final BaseDialog dialog;

    public fx(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelOnTouchOutside) {
            dialog.dismiss();
        }
    }
}
