/*
 * Shares pictures to WeChat through its SDK. The API is registered once, with the app's WeChat id,
 * on the first getInstance.
 */
package demo;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatShareManager {
    /** The same id, and the same signature setting, as WXEntryActivity's. */
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final int THUMB_SIZE = 120;
    private static WechatShareManager instance;
    public IWXAPI mWXApi;

    private WechatShareManager(Context context) {
        mWXApi = WXAPIFactory.createWXAPI(context, APP_ID, false);
        mWXApi.registerApp(APP_ID);
    }

    public static synchronized WechatShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new WechatShareManager(context.getApplicationContext());
        }
        return instance;
    }

    /** scene is one of SendMessageToWX.Req's scenes: 0 a chat, 1 the moments timeline. */
    public boolean sharePicture(int scene, Bitmap bitmap) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        return mWXApi.sendReq(req);
    }
}
