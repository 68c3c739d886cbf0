/*
 * Stand-in for the ad / sign-in SDK's entry point, a service that is not rebuilt here. The
 * lifecycle calls only log; there is no sign-in service, so login fails; quit asks the user with a
 * plain confirm dialog.
 */
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;

public class ECUnionSDK {
    private static final String TAG = "ECUnionSDK";

    private static void log(String event, Context context) {
        Log.i(TAG, event + " " + context.getClass().getSimpleName());
    }

    public static void attachBaseContext(Application app) {
        log("attachBaseContext", app);
    }

    public static void onApplicationCreate(Application app) {
        log("onApplicationCreate", app);
    }

    public static void onApplicationConfigurationChanged(Application app, Configuration config) {
        log("onApplicationConfigurationChanged", app);
    }

    public static void onApplicationLowMemory(Application app) {
        log("onApplicationLowMemory", app);
    }

    public static void onApplicationTerminate(Application app) {
        log("onApplicationTerminate", app);
    }

    public static void onMainActivityCreate(Activity activity) {
        log("onMainActivityCreate", activity);
    }

    public static void onStart(Activity activity) {
        log("onStart", activity);
    }

    public static void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public static void onResume(Activity activity) {
        log("onResume", activity);
    }

    public static void onPause(Activity activity) {
        log("onPause", activity);
    }

    public static void onStop(Activity activity) {
        log("onStop", activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode, activity);
    }

    public static void onConfigurationChanged(Activity activity, Configuration config) {
        log("onConfigurationChanged", activity);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode, activity);
    }

    public static void login(Activity activity, IECELoginResultListener listener) {
        listener.onFailure("no sign-in service");
    }

    public static void quit(Activity activity, final IECQuitResultListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onQuit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
