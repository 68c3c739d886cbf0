/*
 * Stand-in for the ad SDK's splash screen activity: it hands itself to ECSplashMgr, which leaves
 * it for the entry activity.
 */
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.os.Bundle;

public class ECSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ECSplashMgr.getInstance().activity = this;
    }
}
