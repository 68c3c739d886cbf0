/*
 * Forwards each application lifecycle callback to ECUnionSDK, always after the matching
 * Application super call, so the SDK sees the same context, configuration and memory events as the
 * app.
 */
package com.obnelor.union.ECUnionSDK;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.ec.union.ecu.pub.ECUnionSDK;

/**
 * Application Initialization 应用初使化
 */
public class GameApp extends Application {

    @Override
    protected void attachBaseContext(Context context)
    {
        super.attachBaseContext(context);
        // Runs after super.attachBaseContext so the base context is already attached when the SDK
        // receives this application.
        ECUnionSDK.attachBaseContext(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        ECUnionSDK.onApplicationCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        ECUnionSDK.onApplicationConfigurationChanged(this, newConfig);
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        ECUnionSDK.onApplicationLowMemory(this);
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
        ECUnionSDK.onApplicationTerminate(this);
    }
}
