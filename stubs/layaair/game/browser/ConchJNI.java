/*
 * Stand-in for the LayaAir engine's native script bridge: there is no script runtime here, so each
 * script handed to the game is logged and kept, in order, for the callers to read.
 */
package layaair.game.browser;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ConchJNI {
    public static final List<String> scripts = new ArrayList<String>();

    public static void RunJS(String script) {
        Log.i("ConchJNI", "RunJS " + script);
        scripts.add(script);
    }
}
