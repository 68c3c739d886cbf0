/*
 * Static entry points that the game's script layer calls into the Android side. The splash methods
 * post to a main-looper handler because they change the views of MainActivity.mSplashDialog, which
 * must happen on the UI thread; the posted runnables run in posting order. The other methods
 * forward straight to MainActivity on the calling thread. Most go through the static
 * mMainActivity, which must be assigned before they run; the gt tracking events use static
 * MainActivity methods instead. Many of these methods ignore their jsonData argument.
 */
package demo;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

public class JSBridge
{
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread makes
     * the call.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Starts as null; every forwarding method dereferences it, so a call made before it is set
     * throws NullPointerException.
     */
    public static MainActivity mMainActivity = null;

    public static void hideSplash()
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // mSplashDialog is read when the runnable runs, not when hideSplash is called.
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    public static void setFontColor(final String fcolor)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException for anything else, here on the main thread.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(fcolor));
            }
        });
    }

    public static void setTips(final JSONArray tips)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Copies the array into a String array in order; if any getString call fails,
                    // the exception is printed and no tips are set.
                    String[] strs = new String[tips.length()];

                    for (int i = 0; i < tips.length(); i++)
                    {
                        strs[i] = tips.getString(i);
                    }

                    MainActivity.mSplashDialog.setTips(strs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void bgColor(final String color)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }

    public static void loading(final double num)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // The double is truncated toward zero, so 42.9 shows as 42.
                MainActivity.mSplashDialog.setPercent((int) num);
            }
        });
    }

    public static void showTextInfo(final boolean isShow)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                MainActivity.mSplashDialog.showTextInfo(isShow);
            }
        });
    }

    public static void CallShowBanner(String jsonData)
    {
        // The jsonData argument is only logged, and only after the call returns.
        mMainActivity.CallShowBanner();
        Log.d("JSBridge", "CallShowBanner: " + jsonData);
    }

    public static void CallCheckName(String str) throws IOException, JSONException
    {
        // IOException and JSONException thrown by MainActivity propagate to the caller.
        mMainActivity.CallCheckName(str);
    }

    public static void callShareAPI(String jsonData) throws JSONException, IOException
    {
        mMainActivity.share(jsonData);
    }

    public static void CallSavePhotoAPI(String jsonData) throws IOException, JSONException
    {
        mMainActivity.savePhoto(jsonData);
    }

    public static void CallGetPush(String jsonData)
    {
        // jsonData is ignored; only getPush is invoked.
        mMainActivity.getPush();
    }

    public static void CancelPush(String jsonData) throws JSONException
    {
        mMainActivity.CancelPush(jsonData);
    }

    public static void CallEveryDayPush(String jsonData) throws JSONException
    {
        mMainActivity.EveryDayPush(jsonData);
    }

    public static void CallPush(String jsonData) throws JSONException
    {
        mMainActivity.CallPush(jsonData);
    }

    public static void CheckNetwork(String jsonData)
    {
        mMainActivity.CheckNetwork();
    }

    public static void CallIsOpenPush(String jsonData)
    {
        mMainActivity.IsOpenPush();
    }

    public static void CallRanke(String jsonData)
    {
        mMainActivity.CallRanke();
        Log.d("JSBridge", "CallRanke: " + jsonData);
    }

    public static void CallInitBanner(String jsonData)
    {
        mMainActivity.CallInitBanner();
        Log.d("JSBridge", "CallInitBanner: " + jsonData);
    }

    public static void CallHideBanner(String jsonData)
    {
        mMainActivity.CallHideBanner();
        Log.d("JSBridge", "CallHideBanner: " + jsonData);
    }

    public static void CallInitTracking(String jsonData)
    {
        mMainActivity.InitTracking();
    }

    public static void CallTrackinggtInitInfoEvent(String jsonData) throws JSONException
    {
        Log.d("JSBridge ", "CallTrackinggtInitInfoEvent");
        // The gt tracking events go through static MainActivity methods, so they do not depend on
        // mMainActivity being set.
        MainActivity.CallTrackinggtInitInfoEvent(jsonData);
    }

    public static void CallTrackinggtLevelupEvent(String jsonData) throws JSONException
    {
        Log.d("JSBridge ", "CallTrackinggtLevelupEvent");
        MainActivity.CallTrackinggtLevelupEvent(jsonData);
    }

    public static void CallTrackinggtGetCoinsEvent(String jsonData) throws JSONException
    {
        Log.d("JSBridge ", "CallTrackinggtGetCoinsEvent");
        MainActivity.CallTrackinggtGetCoinsEvent(jsonData);
    }

    public static void CallTrackinggtCostCoinsEvent(String jsonData) throws JSONException
    {
        Log.d("JSBridge ", "CallTrackinggtCostCoinsEvent");
        MainActivity.CallTrackinggtCostCoinsEvent(jsonData);
    }

    public static void CallTrackinggtAdButtonClickEvent(String jsonData) throws JSONException
    {
        Log.d("JSBridge ", "CallTrackinggtAdButtonClickEvent");
        MainActivity.CallTrackinggtAdButtonClickEvent(jsonData);
    }

    public static void CallTrackinggtAdShowEndEvent(String jsonData) throws JSONException
    {
        Log.d("JSBridge ", "CallTrackinggtAdShowEndEvent");
        MainActivity.CallTrackinggtAdShowEndEvent(jsonData);
    }

    public static void CallTrackinggtEndPlayEvent(String jsonData) throws JSONException
    {
        Log.d("JSBridge ", "CallTrackinggtEndPlayEvent");
        MainActivity.CallTrackinggtEndPlayEvent(jsonData);
    }

    public static void CallTrackinggtStartPlayEvent(String jsonData) throws JSONException
    {
        Log.d("JSBridge ", "CallTrackinggtStartPlayEvent");
        MainActivity.CallTrackinggtStartPlayEvent(jsonData);
    }

    public static void CallTrackinggtAdShowEvent(String jsonData) throws JSONException
    {
        Log.d("JSBridge ", "CallTrackinggtAdShowEvent");
        MainActivity.CallTrackinggtAdShowEvent(jsonData);
    }

    public static void CallTrackingEvent(String jsonData) throws JSONException
    {
        Log.d("JSBridge ", "CallTrackingEvent");
        // Unlike the gt tracking calls, this one goes through the instance and needs mMainActivity
        // to be set.
        mMainActivity.CallTrackingEvent(jsonData);
    }

    public static void CallInitAd(String jsonData)
    {
        mMainActivity.CallInitAd();
        Log.d("JSBridge", "CallInitAd: " + jsonData);
    }

    public static void CallInAdAndDestory(String jsonData)
    {
        mMainActivity.CallInAdAndDestory();
        Log.d("JSBridge", "CallInAdAndDestory: " + jsonData);
    }

    public static void DeviceCallShake(String jsonData)
    {
        // The log omits jsonData, which Shake does not receive.
        mMainActivity.Shake();
        Log.d("JSBridge", "DeviceCallShake: ");
    }

    public static void CallInAd(String jsonData)
    {
        mMainActivity.CallInAd();
        Log.d("JSBridge", "CallInAd: " + jsonData);
    }

    public static void CallInitInAd(String jsonData)
    {
        mMainActivity.CallInitInAd();
        Log.d("JSBridge", "CallInitInAd: " + jsonData);
    }

    public static void CallSkipAd(String jsonData)
    {
        mMainActivity.CallSkipAd();
        Log.d("JSBridge", "CallSkipAd: " + jsonData);
    }

    public static void CallShowAd(String jsonData)
    {
        mMainActivity.CallShowAd();
        Log.d("JSBridge", "CallShowAd: " + jsonData);
    }

    public static void CallExitApp(String jsonData)
    {

        Log.d("JSBridge", "CallExitApp: " + jsonData);
    }



}
