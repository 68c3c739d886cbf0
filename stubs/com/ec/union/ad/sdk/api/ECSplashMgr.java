/*
 * Stand-in for the ad SDK's splash ad manager. There is no ad network, so showSplash reports
 * onAdFailed, then starts the entry class from the splash activity and finishes that activity.
 */
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class ECSplashMgr {
    private static final ECSplashMgr instance = new ECSplashMgr();
    Activity activity;
    private IECAdListener listener;
    private String entryClassName;

    public static ECSplashMgr getInstance() {
        return instance;
    }

    public void createSplash(IECAdListener listener) {
        this.listener = listener;
    }

    public void setSplashEntryClsNm(String className) {
        entryClassName = className;
    }

    public void showSplash(String slotId) {
        listener.onAdFailed(new ECAdError(ECAd.NO_FILL, "no splash ad for slot " + slotId));
        activity.startActivity(new Intent().setClassName(activity, entryClassName));
        activity.finish();
    }
}
