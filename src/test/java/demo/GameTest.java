/*
 * Builds a fresh MainActivity before each test after emptying the two static recorders:
 * ConchJNI.scripts for scripts sent to the game and AppLog.events for analytics.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.applog.AppLog;

import java.util.List;

import layaair.game.browser.ConchJNI;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as the launcher does and reads what the game's scripts were sent. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected MainActivity game;

    @Before
    public void startGame() {
        // Both lists are static, so without clearing one test's output would carry into the next.
        ConchJNI.scripts.clear();
        AppLog.events.clear();
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String event(String name) {
        return "DispatchManager.getInstance().Event(\"" + name + "\");";
    }

    static String event(String name, String result) {
        return "DispatchManager.getInstance().Event(\"" + name + "\",\"" + result + "\");";
    }

    static List<String> sent() {
        // Idling first runs what was posted to the main thread, so the list is complete when read.
        shadowOf(Looper.getMainLooper()).idle();
        return ConchJNI.scripts;
    }

    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
