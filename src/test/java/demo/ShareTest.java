/*
 * Feeds JSBridge picture requests built by picture, then checks where they go: a system chooser or
 * WeChat for sharing, a permission request and then a file for saving. Permission answers are
 * delivered by calling onRequestPermissionsResult by hand with the activity's request codes.
 * WeChat's replies and requests are driven through WXEntryActivity's onResp and onReq.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.mitaza.eggpet.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Sharing and saving the game's pictures, and WeChat's call-backs. */
public class ShareTest extends GameTest {
    /**
     * The toast the game is expected to get after a save succeeds.
     */
    private static final String SAVED = "图片保存到相册成功!";

    /**
     * Builds the request JSON with an 8 by 8 PNG as a base64 data URL under the given key,
     * imageUrl for sharing and FilePath for saving.
     */
    static String picture(String key) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps line breaks out of the base64, where they would break the JSON string.
        return "{\"shareTitle\":\"Look\",\"" + key + "\":\"data:image/png;base64,"
                + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}";
    }

    private void grant(String permission) {
        shadowOf(game.getApplication()).grantPermissions(permission);
    }

    @Test
    public void shareWithoutWechatGoesThroughTheChooser() throws Exception {
        JSBridge.CallInitTracking("{}");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        JSBridge.callShareAPI(picture("imageUrl"));
        // With no WeChat package installed, sharing starts a chooser for a result, wrapping a send
        // intent whose text is the shareTitle.
        ShadowActivity.IntentForResult chooser = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Look", send.getStringExtra(Intent.EXTRA_TEXT));
        // A RESULT_OK from the chooser is reported as SHARE_SUCCESS.
        shadowOf(game).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(event("SHARE_SUCCESS")), sent());
    }

    @Test
    public void shareWithWechatGoesToWechat() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm is enough for the share to go to WeChat
        // instead of the chooser.
        shadowOf(game.getPackageManager()).installPackage(wechat);
        JSBridge.CallInitTracking("{}");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        JSBridge.callShareAPI(picture("imageUrl"));
        Intent toWechat = shadowOf(game).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
    }

    @Test
    public void wechatCallbacksReachTheGame() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled send reports nothing; a response left at its default error code counts as
        // success, and the entry activity then finishes.
        entry.onResp(cancelled);
        entry.onResp(new SendMessageToWX.Resp());
        assertEquals(Arrays.asList(event("SHARE_SUCCESS")), sent());
        assertTrue(entry.isFinishing());

        // Both a get-message and a show-message request open MainActivity.
        entry.onReq(new GetMessageFromWX.Req());
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
        show.message = new WXMediaMessage(new WXAppExtendObject("info", "/sdcard/a"));
        entry.onReq(show);
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savePhotoAsksForStorageThenSaves() throws Exception {
        JSBridge.CallSavePhotoAPI(picture("FilePath"));
        // Without storage permission the save first asks for it under SAVE_PHOTO and sends nothing
        // yet.
        assertEquals(MainActivity.SAVE_PHOTO, shadowOf(game).getLastRequestedPermission().requestCode);
        assertTrue(sent().isEmpty());
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        game.onRequestPermissionsResult(MainActivity.SAVE_PHOTO, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(event("SHOW_TOAST", SAVED)), sent());
        // The picture lands as one non-empty .jpg in a folder under external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "莉露姆物语").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }

    @Test
    public void refusedPermissionsTellTheGame() throws Exception {
        JSBridge.CallInitTracking("{}");
        JSBridge.callShareAPI(picture("imageUrl"));
        assertEquals(MainActivity.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE,
                shadowOf(game).getLastRequestedPermission().requestCode);
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Only the grant results matter here, as the permission names are null; each denial sends
        // one failure toast, one for sharing and one for saving.
        game.onRequestPermissionsResult(MainActivity.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE, new String[1], denied);
        game.onRequestPermissionsResult(MainActivity.SAVE_PHOTO, new String[1], denied);
        assertEquals(2, sent().size());
        assertTrue(sent().get(0).contains("分享失败"));
        assertTrue(sent().get(1).contains("图片保存到相册失败"));
    }

    @Test
    public void phoneStateGrantSetsTheAnalyticsUser() {
        grant(Manifest.permission.READ_PHONE_STATE);
        // With phone state granted, the telephony device id is expected to become the analytics
        // user.
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        game.onRequestPermissionsResult(MainActivity.UNIID, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(logged("AppLog", "user 356938035643809"));
    }
}
