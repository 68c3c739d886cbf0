/*
 * Follows the app's launch path under Robolectric. It checks that the splash activity starts
 * MainActivity and then finishes. It then builds MainActivity from that same intent and checks the
 * splash dialog, the content view and the SDK log lines it reads through GameTest.logged.
 */
package demo;

import static demo.GameTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.obnelor.union.ECUnionSDK.GameSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1, and the README's start command: the launcher goes on to the game. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensGameWithSplashEngineAndLogin() {
        // setup runs create, start, resume and visible, so any activity the splash starts in those
        // steps is already queued.
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        // If the splash started nothing, next is null and the following line throws
        // NullPointerException instead of failing the assertion.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Passing next gives MainActivity the exact intent the splash sent.
        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // mSplashDialog is static, so it is read from the class, not from game.
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertNotNull(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(logged("ECUnionSDK", "onApplicationCreate GameApp"));
        assertTrue(logged("ECUnionSDK", "onMainActivityCreate MainActivity"));
        assertTrue(logged("MainActivity", "login onFailure"));
    }
}
