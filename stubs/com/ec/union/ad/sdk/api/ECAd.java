/*
 * Stand-in for the ad SDK's ad object. There is no ad network here: nothing ever fills, so a load
 * or a show reports onAdFailed and the ad is never ready. The lifecycle calls do nothing.
 */
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class ECAd {
    static final int NO_FILL = 20001;
    private final IECAdListener listener;
    private final ECAdType type;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        this.listener = listener;
        this.type = type;
    }

    public void loadAd(String slotId) {
        listener.onAdFailed(new ECAdError(NO_FILL, "no fill for " + type + " slot " + slotId));
    }

    public void showAd(String slotId) {
        listener.onAdFailed(new ECAdError(NO_FILL, "no " + type + " ad loaded for slot " + slotId));
    }

    public boolean isReady() {
        return false;
    }

    public void setVisibility(boolean visible) {
        Log.i("ECAd", type + " visible=" + visible);
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration config) {
    }
}
