/*
 * Drives JSBridge's static entry points as the game's scripts would, then checks the scripts sent
 * back, read through GameTest.sent, and the side effects in views, logs, dialogs, intents and the
 * analytics recorder. Each test starts from a fresh MainActivity built by GameTest, so ads, splash
 * and network state begin anew. Robolectric shadows set the network state and read back the
 * vibrator and alert dialogs, and reflection reaches the ad listener that no public call exposes.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVibrator;

/** The game's calls into JSBridge, as its scripts make them. */
public class BridgeTest extends GameTest {
    @Test
    public void splashFollowsTheGame() throws Exception {
        // Colors come as hex strings: #FF0000 is Color.RED for the text and #00FF00 is Color.GREEN
        // for the background.
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        // The fraction is dropped: 42.9 shows as progress 42 and "42%".
        JSBridge.loading(42.9);
        JSBridge.setTips(new JSONArray("[\"first\",\"second\"]"));
        // Calls posted to the main thread take effect only once sent() idles the looper.
        sent();
        ViewGroup root = MainActivity.mSplashDialog.findViewById(android.R.id.content);
        // Three levels of wrappers down from the window's content view sits the LinearLayout built
        // by createContentView.
        ViewGroup layout = (ViewGroup) ((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getChildAt(0);
        TextView percent = (TextView) layout.getChildAt(1);
        TextView tip = (TextView) layout.getChildAt(2);
        assertEquals(Color.GREEN, ((ColorDrawable) layout.getBackground()).getColor());
        assertEquals(42, ((ProgressBar) layout.getChildAt(0)).getProgress());
        assertEquals("42%", percent.getText().toString());
        assertEquals(Color.RED, tip.getCurrentTextColor());
        assertEquals("first", tip.getText().toString());
        // Three seconds is SplashDialog's TIP_INTERVAL, so the rotation moves on to the second
        // tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("second", tip.getText().toString());

        JSBridge.showTextInfo(false);
        sent();
        assertEquals(View.INVISIBLE, tip.getVisibility());
        JSBridge.hideSplash();
        sent();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void nameCheckAnswersFromTheWordList() throws Exception {
        // Expects the asset word list to hold a word found in "Mr badword" and none found in
        // "Alice"; answers come back in call order.
        JSBridge.CallCheckName("{\"name\":\"Mr badword\"}");
        JSBridge.CallCheckName("{\"name\":\"Alice\"}");
        assertEquals(Arrays.asList(event("DEVICE_CHECK_NAME_FAIL"), event("DEVICE_CHECK_NAME_OK")), sent());
    }

    @Test
    public void nameCheckTakesAnEmptyNameAndRefusesBadJson() throws Exception {
        // An empty name contains no non-blank listed word, so it passes.
        JSBridge.CallCheckName("{\"name\":\"\"}");
        assertEquals(Arrays.asList(event("DEVICE_CHECK_NAME_OK")), sent());
        for (String bad : new String[] {"not json", "{\"nick\":\"Alice\"}"}) {
            try {
                JSBridge.CallCheckName(bad);
                fail(bad);
            } catch (JSONException expected) {
            }
        }
        // Only the one OK event was sent: a call that throws sends nothing.
        assertEquals(1, sent().size());
    }

    @Test
    public void networkCheckThenPauseAndResumeReachTheGame() {
        // Before CheckNetwork, pausing and resuming send nothing; after it they send ON_HIDE and
        // ON_SHOW.
        game.onPause();
        game.onResume();
        assertTrue(sent().isEmpty());
        JSBridge.CheckNetwork("{}");
        game.onPause();
        game.onResume();
        assertEquals(Arrays.asList(event("HAS_NETWORK"), event("ON_HIDE"), event("ON_SHOW")), sent());
    }

    @Test
    public void noNetworkIsReported() {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the check is expected to report NO_NETWORK.
        shadowOf(cm).setActiveNetworkInfo(null);
        JSBridge.CheckNetwork("{}");
        assertEquals(Arrays.asList(event("NO_NETWORK")), sent());
    }

    @Test
    public void backFromNetworkSettingsRestartsTheEngineOrAsksAgain() {
        View engine = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // Request code 1 is the return from network settings; with a network the engine's view is
        // replaced by a new one.
        game.onActivityResult(1, 0, null);
        View restarted = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(restarted != engine);

        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Without a network the same return shows an alert and leaves the engine view as it was.
        game.onActivityResult(1, 0, null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(restarted, ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void adsThatNeverFillCloseAtOnce() {
        // No ad fills here: two shows are expected to yield one DEVICE_AD_ISREADY and one
        // DEVICE_AD_CLOSE, with the failures only in the log.
        JSBridge.CallInitAd("{}");
        JSBridge.CallShowAd("{}");
        JSBridge.CallShowAd("{}");
        assertEquals(Arrays.asList(event("DEVICE_AD_ISREADY"), event("DEVICE_AD_CLOSE")), sent());
        assertTrue(logged("MainActivity", "rewardVideo onAdFailed"));
        JSBridge.CallSkipAd("{}");
        assertTrue(logged("MainActivity", "fullVideo onAdFailed"));
        JSBridge.CallInitInAd("{}");
        JSBridge.CallInAd("{}");
        JSBridge.CallInAdAndDestory("{}");
        assertTrue(logged("MainActivity", "interstitial onAdFailed"));
        JSBridge.CallInitBanner("{}");
        JSBridge.CallShowBanner("{}");
        assertTrue(logged("MainActivity", "banner onAdFailed"));
        JSBridge.CallHideBanner("{}");
        assertTrue(logged("ECAd", "BANNER visible=false"));
        // Full-screen, interstitial and banner calls add nothing to what the game was sent.
        assertEquals(2, sent().size());
    }

    @Test
    public void rewardIsSentOnlyWhenTheVideoPaysOut() throws Exception {
        JSBridge.CallInitAd("{}");
        sent().clear();
        // Reflection takes the private reward ad and its listener, so the test can fire the
        // callbacks itself.
        Field field = MainActivity.class.getDeclaredField("rewardVideoAd");
        field.setAccessible(true);
        Object ad = field.get(game);
        field = ECAd.class.getDeclaredField("listener");
        field.setAccessible(true);
        IECAdListener listener = (IECAdListener) field.get(ad);
        // Each dismissal sends DEVICE_AD_CLOSE whether or not a reward came; DEVICE_AD_REWARD is
        // sent only on onAdReward.
        listener.onAdDismissed();
        listener.onAdReward();
        listener.onAdDismissed();
        assertEquals(Arrays.asList(event("DEVICE_AD_CLOSE"), event("DEVICE_AD_REWARD"), event("DEVICE_AD_CLOSE")), sent());
    }

    @Test
    public void trackingReachesTheAnalytics() throws Exception {
        JSBridge.CallInitTracking("{}");
        // The device id is expected in the log under the tag szImei.
        assertTrue(logged("szImei", DeviceIdUtil.getDeviceId(game)));
        // Each dict value is itself a JSON string inside the outer JSON, so its quotes are escaped
        // twice.
        JSBridge.CallTrackinggtInitInfoEvent("{\"dict\":\"{\\\"lev\\\":3,\\\"coin_type\\\":\\\"gold\\\",\\\"coin_left\\\":50}\"}");
        JSBridge.CallTrackinggtLevelupEvent("{\"dict\":\"{\\\"lev\\\":3,\\\"get_exp\\\":10,\\\"method\\\":\\\"quest\\\",\\\"aflev\\\":4}\"}");
        JSBridge.CallTrackinggtGetCoinsEvent("{\"dict\":\"{\\\"coin_type\\\":\\\"gold\\\",\\\"method\\\":\\\"shop\\\",\\\"coin_num\\\":5}\"}");
        JSBridge.CallTrackinggtCostCoinsEvent("{\"dict\":\"{\\\"coin_type\\\":\\\"gold\\\",\\\"method\\\":\\\"shop\\\",\\\"coin_num\\\":2}\"}");
        String ad = "{\"dict\":\"{\\\"ad_type\\\":\\\"video\\\",\\\"ad_position_type\\\":\\\"bonus\\\",\\\"ad_position\\\":\\\"home\\\",\\\"result\\\":\\\"done\\\"}\"}";
        JSBridge.CallTrackinggtAdButtonClickEvent(ad);
        JSBridge.CallTrackinggtAdShowEvent(ad);
        JSBridge.CallTrackinggtAdShowEndEvent(ad);
        JSBridge.CallTrackinggtStartPlayEvent("{\"dict\":\"{\\\"ectype_name\\\":\\\"cave\\\"}\"}");
        JSBridge.CallTrackinggtEndPlayEvent("{\"dict\":\"{\\\"ectype_name\\\":\\\"cave\\\",\\\"result\\\":\\\"success\\\",\\\"duration\\\":30}\"}");
        JSBridge.CallTrackinggtEndPlayEvent("{\"dict\":\"{\\\"ectype_name\\\":\\\"cave\\\",\\\"result\\\":\\\"lost\\\",\\\"duration\\\":9}\"}");
        JSBridge.CallTrackingEvent("{\"dict\":\"{\\\"event\\\":\\\"open_shop\\\",\\\"page\\\":2}\"}");
        // Each recorded line is an event name and its arguments: every gt_ call ends with a null
        // argument, "success" becomes SUCCESS and "lost" FAIL, and the custom event is named by
        // its "event" field and carries the whole dict.
        assertEquals(Arrays.asList(
                "gt_init_info [3, gold, 50, null]",
                "gt_levelup [3, 10, quest, 4, null]",
                "gt_get_coins [gold, shop, 5, null]",
                "gt_cost_coins [gold, shop, 2, null]",
                "gt_ad_button_click [video, bonus, home, null]",
                "gt_ad_show [video, bonus, home, null]",
                "gt_ad_show_end [video, bonus, home, done, null]",
                "gt_start_play [cave, null]",
                "gt_end_play [cave, SUCCESS, 30, null]",
                "gt_end_play [cave, FAIL, 9, null]",
                "open_shop {\"event\":\"open_shop\",\"page\":2}"), AppLog.events);
    }

    @Test
    public void trackingWithAMissingValueSendsNothing() {
        try {
            // gt_levelup also needs get_exp, method and aflev; a missing one throws before
            // anything is recorded.
            JSBridge.CallTrackinggtLevelupEvent("{\"dict\":\"{\\\"lev\\\":3}\"}");
            fail();
        } catch (JSONException expected) {
        }
        assertTrue(AppLog.events.isEmpty());
    }

    @Test
    public void shakeRateBackKeyAndExit() {
        JSBridge.DeviceCallShake("{}");
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE));
        // A shake is a 50 ms vibration.
        assertEquals(50, vibrator.getMilliseconds());

        JSBridge.CallRanke("{}");
        Intent market = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Rating opens the market page of the app's own package.
        assertEquals("market://details?id=com.ks.llmwy.mi", market.getDataString());

        // The back key is consumed and asks first; after the negative button, and after
        // CallExitApp, the activity is still not finishing.
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        JSBridge.CallExitApp("{}");
        sent();
        assertFalse(game.isFinishing());

        // Confirming ends the process with System.exit, which is turned into an exception here.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // checkPermission is left empty so everything else, including clearing this manager in
        // finally, stays allowed; only checkExit throws.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            sent();
            fail();
        } catch (SecurityException expected) {
        } finally {
            // Clearing the manager keeps later tests free of the exit trap.
            System.setSecurityManager(null);
        }
        // The activity was already finishing before the process was asked to exit.
        assertTrue(game.isFinishing());
    }
}
