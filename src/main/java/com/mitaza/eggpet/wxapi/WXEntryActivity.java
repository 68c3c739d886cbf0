/*
 * Receives the callbacks that WeChat delivers to this activity and routes them into the game.
 * onCreate and onNewIntent both pass the incoming intent to the WeChat API, which then calls onReq
 * for requests started in WeChat or onResp for replies to requests this app sent. Requests are
 * forwarded to MainActivity, and a successful reply raises a share-success event in the Laya
 * JavaScript runtime. Each callback finishes the activity, so it lives for one intent only.
 * MyHandler turns a JSON login result into extras for MainActivity and holds the activity through
 * a weak reference.
 */
package com.mitaza.eggpet.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import demo.MainActivity;

import java.lang.ref.WeakReference;

import layaair.game.browser.ConchJNI;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private static final String APP_ID = "YOUR_WX_APP_ID";

    private MyHandler handler;
    private static String TAG = "MicroMsg.WXEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before handleIntent runs, and onNewIntent reuses this instance, so onCreate must
        // have run first.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        handler = new MyHandler(this);

        try {

            Intent intent = getIntent();
            // handleIntent parses the intent and dispatches to onReq or onResp on this object; any
            // exception here is only printed, and the activity is not finished.
            api.handleIntent(intent, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent keeps getIntent current, which goToGetMsg relies on when it copies the extras.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("rrr", "onReq " + req);
        switch (req.getType()) {
            case 3: // get message from WeChat
                goToGetMsg();
                break;
            case 4: // show message from WeChat
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // An errCode of 0 is the SDK's success code; a cancelled or failed reply just closes the
        // activity without notifying the game.
        if (resp.errCode == 0) {
            // The string is evaluated as JavaScript inside the Laya runtime and raises
            // SHARE_SUCCESS on the game's dispatcher singleton.
            CallLayaJS("DispatchManager.getInstance().Event(\"SHARE_SUCCESS\");");
        }

        finish();
    }

    private void CallLayaJS(String strcode) {
        Log.e("CallLayaJS", strcode);
        ConchJNI.RunJS(strcode);
    }

    private void goToGetMsg() {
        Intent intent = new Intent(this, MainActivity.class);
        // Copies every extra from the WeChat intent so MainActivity can read the request.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        // The cast requires the shown message to carry a WXAppExtendObject; any other media type
        // throws ClassCastException.
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer();
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private static class MyHandler extends Handler {

        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity wxEntryActivity) {
            wxEntryActivityWeakReference = new WeakReference<WXEntryActivity>(wxEntryActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled. The result string must be JSON containing openid,
            // access_token, refresh_token and scope; otherwise a JSONException is logged and no
            // activity starts.
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                try {
                    JSONObject jObj = new JSONObject(bundle.getString("result"));
                    String openId = jObj.getString("openid");
                    String accessToken = jObj.getString("access_token");
                    String refreshToken = jObj.getString("refresh_token");
                    String scope = jObj.getString("scope");
                    Intent intent = new Intent(wxEntryActivityWeakReference.get(), MainActivity.class);
                    intent.putExtra("openId", openId);
                    intent.putExtra("accessToken", accessToken);
                    intent.putExtra("refreshToken", refreshToken);
                    intent.putExtra("scope", scope);
                    wxEntryActivityWeakReference.get().startActivity(intent);
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }
}
