/*
 * Stand-in for the analytics SDK, a reporting service that is not rebuilt here: nothing is sent
 * anywhere, so each event is logged and kept, name and parameters, for the callers to read.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    private static final String TAG = "AppLog";
    public static final List<String> events = new ArrayList<String>();
    private static InitConfig config;
    private static boolean encryptAndCompress;
    private static String userUniqueId;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        Log.i(TAG, "init appId=" + config.appId + " channel=" + config.channel);
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
        Log.i(TAG, "user " + id);
    }

    public static void onEventV3(String event, JSONObject params) {
        record(event + " " + params);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    /** Keeps one event as its name followed by its parameters. */
    public static void record(String event) {
        Log.i(TAG, "event " + event + (userUniqueId == null ? "" : " user=" + userUniqueId));
        events.add(event);
    }
}
