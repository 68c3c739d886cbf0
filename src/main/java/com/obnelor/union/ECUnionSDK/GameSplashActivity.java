/*
 * Shows a splash ad at launch. onCreate registers a listener that only logs each ad event, then
 * names MainActivity as the screen the SDK opens when the splash ends, and finally plays the ad
 * under SPLASH_ID. The listener and the entry class are set before showSplash, so the ad's events
 * and its automatic jump already have a target.
 */
package com.obnelor.union.ECUnionSDK;

import android.os.Bundle;
import android.util.Log;

import com.ec.union.ad.sdk.api.ECSplashActivity;
import com.ec.union.ad.sdk.api.ECSplashMgr;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

import demo.MainActivity;

/**
 * 闪屏界面
 */

public class GameSplashActivity extends ECSplashActivity {
    private static final String TAG = GameSplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册事件回调
        ECSplashMgr.getInstance().createSplash(new IECAdListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "splash onAdShow");
            }

            @Override
            public void onAdFailed(ECAdError error) {
                Log.i(TAG, "splash onAdFailed: " + error.toString());
            }

            @Override
            public void onAdReady() {
                Log.i(TAG, "splash onAdReady");
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "splash onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "splash onAdDismissed");
            }

            @Override
            public void onAdReward() {
                Log.i(TAG, "splash onAdReward");
            }
        });

        // 设置闪屏广告自动跳转入口类全路径
        ECSplashMgr.getInstance().setSplashEntryClsNm(MainActivity.class.getName());
        // Called last, once the listener and the entry class are in place.
        showSplash();
    }

    private void showSplash() {
        Log.d(TAG, "showSplash");

        // 播放闪屏广告
        ECSplashMgr.getInstance().showSplash(AdConstant.SPLASH_ID);
    }
}
