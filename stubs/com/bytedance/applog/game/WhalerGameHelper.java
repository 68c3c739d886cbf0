/*
 * Stand-in for the analytics SDK's game events: each one goes to AppLog, which keeps it as its
 * name followed by its parameters in order.
 */
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

import java.util.Arrays;

public class WhalerGameHelper {
    public enum Result {
        SUCCESS, FAIL
    }

    private static void event(String name, Object... params) {
        AppLog.record(name + " " + Arrays.toString(params));
    }

    public static void gameInitInfo(int level, String coinType, int coinLeft, JSONObject custom) {
        event("gt_init_info", level, coinType, coinLeft, custom);
    }

    public static void levelUp(int level, int exp, String method, int afterLevel, JSONObject custom) {
        event("gt_levelup", level, exp, method, afterLevel, custom);
    }

    public static void getCoins(String coinType, String method, int coinNum, JSONObject custom) {
        event("gt_get_coins", coinType, method, coinNum, custom);
    }

    public static void costCoins(String coinType, String method, int coinNum, JSONObject custom) {
        event("gt_cost_coins", coinType, method, coinNum, custom);
    }

    public static void adButtonClick(String adType, String positionType, String position, JSONObject custom) {
        event("gt_ad_button_click", adType, positionType, position, custom);
    }

    public static void adShow(String adType, String positionType, String position, JSONObject custom) {
        event("gt_ad_show", adType, positionType, position, custom);
    }

    public static void adShowEnd(String adType, String positionType, String position, String result, JSONObject custom) {
        event("gt_ad_show_end", adType, positionType, position, result, custom);
    }

    public static void startPlay(String ectypeName, JSONObject custom) {
        event("gt_start_play", ectypeName, custom);
    }

    public static void endPlay(String ectypeName, Result result, int duration, JSONObject custom) {
        event("gt_end_play", ectypeName, result, duration, custom);
    }
}
