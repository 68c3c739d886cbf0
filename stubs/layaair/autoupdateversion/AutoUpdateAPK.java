/*
 * Stand-in for the LayaAir engine's APK update check: there is no update server here, so it
 * reports 1 (no update, go on) through the callback.
 */
package layaair.autoupdateversion;

import android.content.Context;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        callback.onReceiveValue(1);
    }
}
