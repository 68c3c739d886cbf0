/*
 * Runs a game engine full-screen and answers requests from its script side. It serves ads through
 * ECAd objects, name filtering, image sharing and saving, local alarms, analytics events and
 * network checks, and it replies by evaluating script strings through CallLayaJS. onCreate must
 * run first, because it stores this instance in the static mMainActivity that ad listeners, the
 * interstitial reset and login reach through. Ad objects are created lazily by the init methods,
 * so every lifecycle callback forwards to an ad only when it is non-null. Sharing and saving park
 * the decoded bitmap in a field so that onRequestPermissionsResult can finish the job after a
 * runtime permission prompt.
 */
package demo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.WhalerGameHelper;
import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	/**
	 * Engine plugin and its runtime proxy, both set in initEngine; the lifecycle methods touch
	 * mPlugin only once isLoad is true.
	 */
	private IPlugin mPlugin = null;
	private IPluginRuntimeProxy mProxy = null;
	public static Context selfContext;
	private WechatShareManager wxshare;
	/**
	 * Request code for the share chooser; onActivityResult matches it to report SHARE_SUCCESS.
	 */
	public static final int SHARE_CODE = 5;

	/**
	 * Each ad field stays null until its init method runs, which is why every use below is
	 * null-checked.
	 */
	private ECAd  rewardVideoAd;
	private ECAd interstitialAd;
	private ECAd fullVideoAd;
	private ECAd  bannerAd;

	private static  final  String TAG = "MainActivity";
	/**
	 * Static timestamps of the last load or show attempt, used to allow at most one attempt per
	 * 3000 ms; 0 means no attempt yet.
	 */
	private static long mFullVideoTime = 0;
	private static long mRewardVideoTime = 0;
	/**
	 * Set in onCreate; anonymous listeners, the interstitial reset and the static login reach the
	 * activity through it.
	 */
	public static MainActivity mMainActivity;
	public static SplashDialog mSplashDialog;

	/**
	 * Set by CallInAdAndDestory so that the next interstitial onAdShow tears down and recreates
	 * the interstitial object; it is cleared once that happens.
	 */
	private boolean destoryInAd;

	/**
	 * Creates the reward-video and full-screen-video ads once each, then starts loading the
	 * full-screen one. The reward ad is loaded separately by loadRewardVideoAd, which CallInitAd
	 * calls right after this.
	 */
	public void initAd() {

		if(rewardVideoAd == null){
			rewardVideoAd = new ECAd(this, new IECAdListener() {



				@Override
				public void onAdShow() {
					Log.i(TAG,"rewardVideo onAdShow");
				}

				@Override
				public void onAdFailed(ECAdError e) {
					Log.i(TAG,"rewardVideo onAdFailed: " + e.toString());
				}

				@Override
				public void onAdReady() {
					Log.i(TAG,"rewardVideo onAdReady");
				}

				@Override
				public void onAdClick() {
					Log.i(TAG,"rewardVideo onAdClick");
				}

				// Reloads the same slot so the next show can be ready, then tells the script the ad
				// closed. The reward event is sent only by onAdReward, when the SDK pays out.
				@Override
				public void onAdDismissed() {
					Log.i(TAG,"rewardVideo onAdDismissed");
					if(rewardVideoAd != null){
						rewardVideoAd.loadAd("100000765");
					}
					mMainActivity.CallLayaJS("DEVICE_AD_CLOSE",null);
				}

				@Override
				public void onAdReward() {
					Log.i(TAG,"rewardVideo onAdReward");
					mMainActivity.CallLayaJS("DEVICE_AD_REWARD",null);
				}
			}, ECAdType.REWARDVIDEO);
		}
		
		if(fullVideoAd == null) {
			fullVideoAd = new ECAd(this, new IECAdListener() {

				@Override
				public void onAdShow() {
					Log.i(TAG,"fullVideo onAdShow");
				}

				@Override
				public void onAdFailed(ECAdError e) {
					Log.i(TAG,"fullVideo onAdFailed: " + e.toString());
				}

				@Override
				public void onAdReady() {
					Log.i(TAG,"fullVideo onAdReady");
				}

				@Override
				public void onAdClick() {
					Log.i(TAG,"fullVideo onAdClick");
				}

				// Reloading on dismissal keeps a fresh full-screen ad queued for the next
				// CallSkipAd.
				@Override
				public void onAdDismissed() {
					Log.i(TAG,"fullVideo onAdDismissed");
					if(fullVideoAd != null){
						fullVideoAd.loadAd("100000763");
					}
				}

				@Override
				public void onAdReward() {
					Log.i(TAG,"rewardVideo onAdReward");
				}
			}, ECAdType.FULLVIDEO);
		}
		loadFullVideoAd();
	}

	public void loadFullVideoAd(){
		if(fullVideoAd != null){
			Log.i(TAG, "加载全屏视频广告---->");
			fullVideoAd.loadAd("100000763");
		}
	}
	
	/**
	 * Shows the ad when ready; otherwise triggers at most one reload per 3000 ms. Example: a first
	 * miss at time 10000 loads and records the time, a miss at 12000 (difference 2000) does
	 * nothing, and a miss at 13001 loads again.
	 */
	public void showFullVideoAd(){
		if(fullVideoAd != null) {
			if(fullVideoAd.isReady()){
				Log.i(TAG, "展示全屏视频广告...");
				fullVideoAd.showAd("100000763");
			}else{
				Log.i(TAG, "full video ad is not ready");
				long time = System.currentTimeMillis();
				if(0 == mFullVideoTime || time - mFullVideoTime > 3000){
					mFullVideoTime = time;
					fullVideoAd.loadAd("100000763");
				}
			}
		}
	}
	
	/**
	 * Records the wanted visibility even when no banner exists yet, so the banner's onAdReady can
	 * apply it later.
	 */
	public void setBannerShow(boolean b) {
		mBannerIsShow = b;
		if (bannerAd != null) {
			Log.i(TAG,"设置banner广告Visibility："+b );
			bannerAd.setVisibility(b);
		}
	}

	/**
	 * Gates the engine lifecycle calls in onPause, onResume and onDestroy, since mPlugin is null
	 * before initEngine.
	 */
	boolean isLoad = false;
	/**
	 * Builds the runtime proxy and engine, sets its options, and makes the engine's view the
	 * activity content. It is called from onCreate, and again when the update-check callback
	 * returns 1.
	 */
	public void initEngine() {
		mProxy = new RuntimeProxy(this);
		mPlugin = new GameEngine(this);
		mPlugin.game_plugin_set_runtime_proxy(mProxy);
		mPlugin.game_plugin_set_option("localize", "true");
		mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
		mPlugin.game_plugin_init(3);
		setContentView(mPlugin.game_plugin_get_view());
		isLoad = true;
		selfContext= this;

	}

	private SensitiveFilterService sfilter;
	/**
	 * Expects JSON with a "name" key; a missing key or malformed text throws JSONException to the
	 * caller. The filter is fetched on the first call and reused after that.
	 */
	public void CallCheckName(String str) throws JSONException, IOException {
		JSONObject jsonObject = new JSONObject(str);
		String name =jsonObject.getString("name");
		if (sfilter == null){
			sfilter = SensitiveFilterService.getInstance(this);
		}
		if (sfilter.checkContainCount(this,name)){
			CallLayaJS("DEVICE_CHECK_NAME_FAIL",null);
		}else{
			CallLayaJS("DEVICE_CHECK_NAME_OK",null);
		}
	}

	private String shareTitle;
	private Bitmap shareBitmap;

	/**
	 * Expects JSON with "shareTitle" and "imageUrl", where imageUrl is a data URI whose Base64
	 * payload follows the first comma; text without a comma throws ArrayIndexOutOfBoundsException.
	 * Title and bitmap are kept in fields because, when the storage permission is not yet granted,
	 * the share is finished later in onRequestPermissionsResult.
	 */
	public void share(String str) throws JSONException, IOException {
		JSONObject jsonObject = new JSONObject(str);
		shareTitle =jsonObject.getString("shareTitle");
		String data = jsonObject.getString("imageUrl");
		String[] split = data.split(",");
		byte[] bitmapByteData = Base64.decode(split[1], Base64.DEFAULT);
		 shareBitmap = BitmapFactory.decodeByteArray(bitmapByteData, 0, bitmapByteData.length);
		if (checkPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE,MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)){
			if (!isWebchatAvaliable()){
				localShare();
			}else {
				wxShare();
			}
		}
	}
	/**
	 * Dereferences wxshare, which only InitTracking sets, so InitTracking must have run before any
	 * share. If the API reports no app, it falls back to scanning installed packages for the
	 * package name; any exception during the scan yields false.
	 */
	private boolean isWebchatAvaliable() {
		if (wxshare.mWXApi.isWXAppInstalled()){
			return true;
		}
		try {
			PackageManager pm = getPackageManager();
			List<PackageInfo> packageInfo = pm.getInstalledPackages(0);
			if (packageInfo != null) {
				for (int i = 0; i < packageInfo.size(); i++) {
					String pn = packageInfo.get(i).packageName;
					if (pn.equalsIgnoreCase("com.tencent.mm")) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	private void wxShare(){
		wxshare.sharePicture(SendMessageToWX.Req.WXSceneTimeline,shareBitmap);
	}

	/**
	 * Inserts the bitmap into the media store to get a content URI for the chooser.
	 * onActivityResult then sees SHARE_CODE and reports success whatever the result code is.
	 */
	private void localShare(){


		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), shareBitmap,null,null));
		intent.putExtra(Intent.EXTRA_TEXT, shareTitle);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		startActivityForResult(Intent.createChooser(intent, "请选择分享平台"), SHARE_CODE);

	}

	public final static int AR_CHECK_UPDATE = 1;
	Vibrator vb;
	/**
	 * Acts only when notifications are disabled, asking the script to show a toast that points to
	 * the settings.
	 */
	public void getPush(){

		if (!NotificationManagerCompat.from(this).areNotificationsEnabled()){
			CallLayaJS("SHOW_TOAST","请在设置->应用管理->莉露姆物语->权限选项中允许程序向您推送信息");
		} else {
			Log.e("getPushgetPush","getPushgetPush");
		}

	}
	/**
	 * Expects JSON with "title", which serves as the key of the alarm to cancel.
	 */
	public void CancelPush(String str) throws JSONException {
		JSONObject jsonObject = new JSONObject(str);
		String title =jsonObject.getString("title");
		AlarmTimer.cancelAlarmTimer(this, title);
	}

	public void IsOpenPush(){
		if (!NotificationManagerCompat.from(this).areNotificationsEnabled()){
			CallLayaJS("DEVICE_RETURN_OFF_PUSH",null);
		} else {
			CallLayaJS("DEVICE_RETURN_OPEN_PUSH",null);
		}
	}

	public void EveryDayPush (String str) throws JSONException {
		Log.e("EveryDayPush","EveryDayPush");
		JSONObject jsonObject = new JSONObject(str);
		String title =jsonObject.getString("title");
		AlarmTimer.setRepeatingAlarmTimer(this, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, AlarmReceiver.TIMER_ACTION_REPEATING, AlarmManager.RTC_WAKEUP, title);
	}

	/**
	 * Initializes the analytics log and sets its user ID from DeviceIdUtil, then creates the share
	 * manager that share() depends on.
	 */
	public void InitTracking(){

		Log.d("InitTracking", "InitTracking");
		InitConfig config = new InitConfig("YOUR_APP_ID", "android");
		config.setUriConfig(0);
		config.setEnablePlay(true);
		config.setAbEnable(true);
		AppLog.setEncryptAndCompress(true);
		config.setAutoStart(true);
		AppLog.init(this, config);

		String szImei = DeviceIdUtil.getDeviceId(this);
		AppLog.setUserUniqueID(szImei);
		Log.d("szImei", szImei);

		InitShareUtil();
	}

	private void InitShareUtil(){
		wxshare = WechatShareManager.getInstance(this);
	}

	/**
	 * Like the other static tracking methods, expects an outer JSON object whose "dict" value is
	 * itself a JSON string, e.g. {"dict":"{\"lev\":3,\"coin_type\":\"gold\",\"coin_left\":50}"}.
	 * Any missing key makes getString or getInt throw JSONException before anything is sent.
	 */
	public static void  CallTrackinggtInitInfoEvent(String str) throws JSONException {
		JSONObject jsonObject = new JSONObject(str);
		String dict =jsonObject.getString("dict");
		if (dict != null){
			JSONObject InitObj = new JSONObject(dict);
			WhalerGameHelper.gameInitInfo(InitObj.getInt("lev"),InitObj.getString("coin_type"),InitObj.getInt("coin_left"),null);
		}
	}
	public static void  CallTrackinggtLevelupEvent(String str) throws JSONException {
		JSONObject jsonObject = new JSONObject(str);
		String dict =jsonObject.getString("dict");
		if (dict != null){
			JSONObject Obj = new JSONObject(dict);
			WhalerGameHelper.levelUp(Obj.getInt("lev"),Obj.getInt("get_exp"),Obj.getString("method"),Obj.getInt("aflev"),null);
		}
	}
	public static void  CallTrackinggtGetCoinsEvent(String str) throws JSONException {
		JSONObject jsonObject = new JSONObject(str);
		String dict =jsonObject.getString("dict");
		if (dict != null){
			JSONObject Obj = new JSONObject(dict);
			WhalerGameHelper.getCoins(Obj.getString("coin_type"),Obj.getString("method"),Obj.getInt("coin_num"),null);
		}
	}
	public static void  CallTrackinggtCostCoinsEvent(String str) throws JSONException {
		JSONObject jsonObject = new JSONObject(str);
		String dict =jsonObject.getString("dict");
		if (dict != null){
			JSONObject Obj = new JSONObject(dict);
			WhalerGameHelper.costCoins(Obj.getString("coin_type"),Obj.getString("method"),Obj.getInt("coin_num"),null);
		}
	}
	public static void  CallTrackinggtAdButtonClickEvent(String str) throws JSONException {
		JSONObject jsonObject = new JSONObject(str);
		String dict =jsonObject.getString("dict");
		if (dict != null){
			JSONObject Obj = new JSONObject(dict);
			Log.e("CallTrackingEvent","CallTrackinggtAdButtonClickEvent"+Obj);
			WhalerGameHelper.adButtonClick(Obj.getString("ad_type"),Obj.getString("ad_position_type"),Obj.getString("ad_position"),null);
		}
	}
	public static void  CallTrackinggtAdShowEndEvent(String str) throws JSONException {
		Log.e("CallTrackingEvent","CallTrackinggtAdShowEndEvent"+str);
		JSONObject jsonObject = new JSONObject(str);
		String dict =jsonObject.getString("dict");
		if (dict != null){
			JSONObject Obj = new JSONObject(dict);
			Log.e("CallTrackingEvent","CallTrackinggtAdShowEndEvent"+Obj);
			WhalerGameHelper.adShowEnd(Obj.getString("ad_type"),Obj.getString("ad_position_type"),Obj.getString("ad_position"),Obj.getString("result"),null);
		}
	}
	public static void  CallTrackinggtEndPlayEvent(String str) throws JSONException {
		Log.e("CallTrackingEvent","CallTrackinggtEndPlayEvent"+str);
		JSONObject jsonObject = new JSONObject(str);
		String dict =jsonObject.getString("dict");
		if (dict != null){
			JSONObject Obj = new JSONObject(dict);
			Log.e("CallTrackingEvent","CallTrackinggtEndPlayEvent"+Obj);
			// Starts as FAIL, so any result other than exactly "success" is reported as a failure.
			WhalerGameHelper.Result result = WhalerGameHelper.Result.FAIL;
			switch (Obj.getString("result")){
				case "success":
					result = WhalerGameHelper.Result.SUCCESS;
					break;
			}
			WhalerGameHelper.endPlay(Obj.getString("ectype_name"),result,Obj.getInt("duration"),null);
		}
	}
	public static void  CallTrackinggtStartPlayEvent(String str) throws JSONException {
		Log.e("CallTrackingEvent","CallTrackinggtStartPlayEvent"+str);
		JSONObject jsonObject = new JSONObject(str);
		String dict =jsonObject.getString("dict");
		if (dict != null){
			JSONObject Obj = new JSONObject(dict);
			Log.e("CallTrackingEvent","CallTrackinggtStartPlayEvent"+Obj);
			WhalerGameHelper.startPlay(Obj.getString("ectype_name"),null);
		}
	}
	public static void  CallTrackinggtAdShowEvent(String str) throws JSONException {
		JSONObject jsonObject = new JSONObject(str);
		String dict =jsonObject.getString("dict");
		if (dict != null){
			JSONObject Obj = new JSONObject(dict);
			Log.e("CallTrackingEvent","CallTrackinggtAdShowEvent"+Obj);
			WhalerGameHelper.adShow(Obj.getString("ad_type"),Obj.getString("ad_position_type"),Obj.getString("ad_position"),null);
		}
	}


	/**
	 * Sends the whole parsed dict as event parameters, under the name taken from its own "event"
	 * key.
	 */
	public void CallTrackingEvent(String str) throws JSONException {
		JSONObject jsonObject = new JSONObject(str);
		String dict =jsonObject.getString("dict");
		if (dict != null){
			JSONObject Obj = new JSONObject(dict);
			Log.e("CallTrackingEvent","CallTrackingEvent"+Obj);
			AppLog.onEventV3(Obj.getString("event"),Obj);
		}

	}

	/**
	 * Uses vb, which is assigned at the end of onCreate.
	 */
	public void Shake(){

		vb.vibrate(50);
	}

	/**
	 * Flags the interstitial for teardown after it shows, then shows it.
	 */
	public void CallInAdAndDestory() {
		destoryInAd = true;
		showInterstitialAd();
	}
	/**
	 * Called from the interstitial's onAdShow. When flagged, it clears the flag, then on the UI
	 * thread hides the interstitial, drops it and builds a new one via CallInitInAd, so the next
	 * show uses a fresh object. Without the flag the ad is left as is; mView is only logged.
	 */
	public void ShowandDestoryInad(){
		Log.i(TAG, "ShowandDestoryInad---->");
		if (destoryInAd){
			destoryInAd = false;
			if (interstitialAd != null) {

				View mView = ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
				Log.i(TAG, "Showanview-->" + mView);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mMainActivity.interstitialAd.setVisibility(false);
						mMainActivity.interstitialAd = null;
						mMainActivity.CallInitInAd();
					}
				});
			}
		}
	}

	
	/**
	 * Shows without setting destoryInAd, so the interstitial object is kept after this show.
	 */
	public void CallInAd() {
		showInterstitialAd();
	}
	
	/**
	 * Does nothing until CallInitInAd has created the interstitial.
	 */
	public void showInterstitialAd(){
		if(interstitialAd != null) {
			Log.i(TAG, "展示插屏---->");
			interstitialAd.showAd("100000766");
		}
	}

	/**
	 * Creates the interstitial once; it is recreated only after ShowandDestoryInad has set the
	 * field back to null.
	 */
	public void CallInitInAd() {

		Log.i(TAG, "CallInitInAd---->");
		if(interstitialAd == null){
			interstitialAd = new ECAd(this, new IECAdListener() {

				@Override
				public void onAdShow() {
					Log.i(TAG,"interstitial onAdShow");
					mMainActivity.ShowandDestoryInad();

				}

				@Override
				public void onAdFailed(ECAdError e) {
					Log.i(TAG,"interstitial onAdFailed: " + e.toString());
				}

				@Override
				public void onAdReady() {
					Log.i(TAG,"interstitial onAdReady");

				}

				@Override
				public void onAdClick() {
					Log.i(TAG,"interstitial onAdClick");

				}

				@Override
				public void onAdDismissed() {
					Log.i(TAG,"interstitial onAdDismissed");

				}

				@Override
				public void onAdReward() {
					Log.i(TAG,"interstitial onAdReward");
				}
			}, ECAdType.INTERSTITIAL);
		}
	}

	public void CallSkipAd() {
		showFullVideoAd();
	}

	/**
	 * Reports DEVICE_AD_ISREADY right after starting the loads, without waiting for onAdReady.
	 */
	public void CallInitAd() {
		initAd();
		loadRewardVideoAd();
		CallLayaJS("DEVICE_AD_ISREADY",null);
	}

	public void CallShowAd() {
		showRewardVideoAd();
	}

	public void loadRewardVideoAd(){


		// Checks the field through mMainActivity but loads through this instance; both are the
		// same object once onCreate has run here.
		if(mMainActivity.rewardVideoAd != null){
			Log.i(TAG,"加载激励视频广告---->");
			rewardVideoAd.loadAd("100000765");
		}
	}
	
	/**
	 * Applies the 3000 ms throttle before anything else: a call 2000 ms after the last one returns
	 * silently and sends no event. When the ad is not ready, it sends DEVICE_AD_CLOSE so the
	 * script stops waiting, and starts a reload.
	 */
	public void showRewardVideoAd() {
		long time = System.currentTimeMillis();
		if(0 != mRewardVideoTime && time - mRewardVideoTime <= 3000){
			return;
		}else{
			mRewardVideoTime = time;
		}

		if(rewardVideoAd != null) {
			if(rewardVideoAd.isReady()){
				Log.i(TAG,"展示激励视频广告...");
				CallLayaJS("AD_SHOW",null);
				rewardVideoAd.showAd("100000765");
			}else{
				CallLayaJS("DEVICE_AD_CLOSE",null);
				Log.i(TAG, "reward video ad is not ready");
				rewardVideoAd.loadAd("100000765");
			}
		}
	}

	/**
	 * Opens this package's store listing through a market: URI.
	 */
	public void CallRanke () {

		String str = "market://details?id=" + getPackageName();
		Intent localIntent = new Intent(Intent.ACTION_VIEW);
		localIntent.setData(Uri.parse(str));
		startActivity(localIntent);
	}
	
	/**
	 * Resets the wanted visibility to hidden, then creates the banner once. onAdReady applies
	 * mBannerIsShow, so a banner that finishes loading after CallHideBanner stays hidden.
	 */
	public void CallInitBanner() {
		
		mBannerIsShow = false;
		
		if(bannerAd == null){
			bannerAd = new ECAd(this, new IECAdListener() {

				@Override
				public void onAdShow() {
					Log.i(TAG,"banner onAdShow");
				}

				@Override
				public void onAdFailed(ECAdError e) {
					Log.i(TAG,"banner onAdFailed: " + e.toString());
				}

				@Override
				public void onAdReady() {
					Log.i(TAG,"banner onAdReady");
					setBannerShow(mBannerIsShow);
				}

				@Override
				public void onAdClick() {
					Log.i(TAG,"banner onAdClick");
				}

				@Override
				public void onAdDismissed() {
					Log.i(TAG,"banner onAdDismissed");
				}

				@Override
				public void onAdReward() {
					Log.i(TAG,"banner onAdReward");
				}
			}, ECAdType.BANNER);
		}
	}
	
	private boolean mBannerIsShow;
	
	public void CallHideBanner() {
		mBannerIsShow = false;
		setBannerShow(mBannerIsShow);
	}
	
	/**
	 * Sets the wanted state first, so that onAdReady shows the banner if loading completes after
	 * showAd.
	 */
	public void CallShowBanner() {
		mBannerIsShow = true;
		showBanner();
	}
	
	public void showBanner() {
		if(bannerAd != null){
			Log.i(TAG,"展示banner---->");
			bannerAd.showAd("100000764");
		}
	}
	
	private  long mBannerShowNum = 0;

	/**
	 * Besides reporting connectivity, this marks the script side as ready, which enables the
	 * ON_HIDE and ON_SHOW events in onPause and onResume.
	 */
	public void CheckNetwork()
	{
		if (0 == NetWorkUtils.getAPNType(this)) {
			CallLayaJS("NO_NETWORK",null);
		}else{
			CallLayaJS("HAS_NETWORK",null);
		}
		init = true;
	}
	
	/**
	 * Expects JSON with "title" and "time", a decimal count of seconds; e.g. time "60" schedules
	 * the alarm 60000 ms from now. Integer.parseInt throws NumberFormatException on non-numeric
	 * text.
	 */
	public void CallPush(String str) throws JSONException
	{
		JSONObject jsonObject = new JSONObject(str);
		String title =jsonObject.getString("title");
		String strTime = jsonObject.getString("time");
		int t = Integer.parseInt(strTime);
		long alerttime = System.currentTimeMillis()+  t * 1000L ;
		
		AlarmTimer.setAlarmTimer(this, alerttime, AlarmManager.RTC_WAKEUP, title);

	}
	/**
	 * Builds a call to the script-side dispatcher and runs it in the engine. Example:
	 * ("SHOW_TOAST","hi") produces DispatchManager.getInstance().Event("SHOW_TOAST","hi"), while a
	 * null Result passes only the event name. Result is placed between double quotes as given.
	 */
	private void CallLayaJS(String callTypeStr,String Result)
	{
		String evalJSStr = "DispatchManager.getInstance().Event(\""+callTypeStr+"\");";
		if (Result != null)
		{
			evalJSStr = "DispatchManager.getInstance().Event(\""+callTypeStr+"\",\""+Result+"\");";
		}
		Log.e("CallLayaJS",evalJSStr);

		ConchJNI.RunJS(evalJSStr);
	}
	/**
	 * Order matters: mMainActivity and JSBridge.mMainActivity are assigned before initEngine and
	 * login, since login reads the static field. The splash is shown before the engine view
	 * replaces the content.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pause = false;
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		JSBridge.mMainActivity = this;
		mSplashDialog = new SplashDialog(MainActivity.this);
		mSplashDialog.showSplash();
		destoryInAd = false;
		mMainActivity = this;

		getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		// On API 28 (P) and later, lets content extend into the display cutout on the short edges.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}
		initEngine();
		ECUnionSDK.onMainActivityCreate(this);
		login();

		vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

	}
	/**
	 * Reads the static mMainActivity, so it must run after onCreate has assigned it; the login
	 * result is only logged.
	 */
	public static void login() {
		ECUnionSDK.login(mMainActivity, new IECELoginResultListener() {
			@Override
			public void onSuccess(UserInfo userinfo) {
				Log.i(TAG, "login onSuccess ");
				if (userinfo != null) {
					Log.i(TAG,userinfo.toString());
					if (!TextUtils.isEmpty(userinfo.getUserId())) {
						userinfo.getUserId();
					}
					if (!TextUtils.isEmpty(userinfo.getUserId())) {
						userinfo.getUserName();
					}
				}
			}

			@Override
			public void onFailure(String msg) {
				Log.i(TAG, "login onFailure errMsg=" + msg);
				// 登陆失败
			}
		});
	}

	/**
	 * When the network is usable, it reports 1 at once if the config value IsHandleUpdateAPK is
	 * "0" (also the default). Otherwise AutoUpdateAPK decides, and its value is passed through.
	 * When offline, it opens the network dialog with request code AR_CHECK_UPDATE, and
	 * onActivityResult restarts the check.
	 */
	public void checkApkUpdate(Context context, final ValueCallback<Integer> callback){
		if(this.isOpenNetwork(context)) {

			if("0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK","0"))){//不允许自己管理的update
				Log.e("0","==============Java流程 checkApkUpdate 不许要自己管理update");
				callback.onReceiveValue(1);
				return;
			}

			//检查apk版本号
			Log.e("0","==============Java流程 checkApkUpdate");

			new AutoUpdateAPK(context,new ValueCallback<Integer>(){

				@Override
				public void onReceiveValue(Integer value) {
					Log.e("",">>>>>>>>>>>>>>>>>>");
					callback.onReceiveValue(value);
				}

			});
		}else{
			this.settingNetwork(context,AR_CHECK_UPDATE);

		}
	}

	/**
	 * Reloads config.ini from the assets before checking; a callback value of 1 starts the engine,
	 * and any other value finishes the activity.
	 */
	public void checkApkUpdate(Context context){

		InputStream in = this.getClass().getResourceAsStream("/assets/config.ini");
		config.GetInstance().init(in);

		checkApkUpdate(context,new ValueCallback<Integer>(){

			@Override
			public void onReceiveValue(Integer value) {
				if(value == 1){
					initEngine();
				}else{
					finish();
				}
			}
		});
	}

	/**
	 * Reports true without checking when the config disables network checks; otherwise it requires
	 * an active network that is both available and connected.
	 */
	public boolean isOpenNetwork(Context context) {

		if(!config.GetInstance().m_bCheckNetwork){
			return true;
		}

		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connManager.getActiveNetworkInfo() == null ||
				!connManager.getActiveNetworkInfo().isAvailable() ||
				!connManager.getActiveNetworkInfo().isConnected()) {
			return false;
		}
		return true;
	}

	/**
	 * The positive button opens the network settings for a result with requestCode, and the
	 * negative button finishes the activity. Outside touches don't dismiss the dialog, so the user
	 * must pick one.
	 */
	public void settingNetwork(Context context, final int requestCode){
		final Context mContext = context;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent = null;
				try {
					// Build.VERSION.SDK is the API level as a string; above GINGERBREAD_MR1 (10) the
					// settings action is used, otherwise an explicit settings component.
					if(Integer.valueOf(android.os.Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1 ){
						intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					}else{
						intent = new Intent();
						ComponentName component = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
						intent.setComponent(component);
						intent.setAction("android.intent.action.VIEW");
					}
					((Activity) mContext).startActivityForResult(intent, requestCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.cancel();
				((Activity) mContext).finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	/**
	 * Request codes that onRequestPermissionsResult routes on; SAVE_PHOTO and
	 * MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE both guard storage access.
	 */
	final public static int SAVE_PHOTO= 100;
	final public static int UNIID= 6;

	public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

	/**
	 * Takes the same data-URI input as share, but under "FilePath". The bitmap goes into
	 * shareBitmap so that a permission prompt can be completed in onRequestPermissionsResult.
	 */
	public void savePhoto(String str) throws JSONException, IOException {
		JSONObject jsonObject = new JSONObject(str);
		String data =jsonObject.getString("FilePath");
		String[] split = data.split(",");
		byte[] bitmapByteData = Base64.decode(split[1], Base64.DEFAULT);
		shareBitmap = BitmapFactory.decodeByteArray(bitmapByteData, 0, bitmapByteData.length);
		if (checkPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE,SAVE_PHOTO)){
			callSave(this,shareBitmap);
		} else {
			Log.e("aaa","checkPermission  checkPermission");
		}

	}
	/**
	 * Becomes true once CheckNetwork has run.
	 */
	boolean init =  false;

	/**
	 * Returns true when the permission is held or the API level is below 23. Otherwise it requests
	 * the permission with mRequestCode and returns false, and the caller's work continues in
	 * onRequestPermissionsResult. Both branches issue the same request, and context must be an
	 * Activity because of the casts.
	 */
	public boolean checkPermission(Context context , String authorityStr, int mRequestCode) {
		// Marshmallow开始才用申请运行时权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(context, authorityStr) != PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, authorityStr)){
					Log.d("ddd","直接");
					ActivityCompat.requestPermissions( (Activity) context, new String[] {
							authorityStr
					}, mRequestCode);
				} else {
					ActivityCompat.requestPermissions( (Activity) context, new String[] {
							authorityStr
					}, mRequestCode);
				}
				return false;
			} else {
				return true;
			}
		}else {
			//当前版本为Android 6.0以下，默认有权限，end this
			return true;
		}
	}

	/**
	 * Finishes whichever action was waiting for a permission, keyed by request code, using the
	 * bitmap and title parked in fields; a denial sends a toast instead. Every code, including
	 * unhandled ones, is also forwarded to ECUnionSDK afterward.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {
			case UNIID:{
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

					// Reached only when the first requested permission came back granted.
					@SuppressLint("MissingPermission") String strimei = tm.getDeviceId();

					AppLog.setUserUniqueID(strimei);
					Log.d("szImei", "szImei");
				}

			}
			break;

				case SAVE_PHOTO: {
					Log.e("aaa","onRequestPermissionsResult SAVE_PHOTO");
					if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
						callSave(this,shareBitmap);
					}else{
						CallLayaJS("SHOW_TOAST","图片保存到相册失败!请在设置->应用管理->莉露姆物语->权限选项中允许程序访问你的存储");
					}
                }
            	break;
				case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
					Log.e("aaa","onRequestPermissionsResult MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE");
					if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
						if (!isWebchatAvaliable()){
							localShare();
						}else {
							wxShare();
						}
					}else{

						CallLayaJS("SHOW_TOAST","分享失败!请在设置->应用管理->莉露姆物语->权限选项中允许程序访问你的存储");

					}
					break;
			default:
           	 	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            	break;
        	}

			ECUnionSDK.onRequestPermissionsResult(MainActivity.this, requestCode, permissions, grantResults);
	}

	/**
	 * Maps the save result to a success or failure toast on the script side.
	 */
	private void callSave(Context context,Bitmap bitmap){
		boolean succes = saveImageToGallery(context,bitmap);
		if(succes){
			CallLayaJS("SHOW_TOAST","图片保存到相册成功!");
		}
		else{
			CallLayaJS("SHOW_TOAST","图片保存到相册失败!请在设置->应用管理->莉露姆物语->权限选项中允许程序访问你的存储");
		}
	}
	/**
	 * Writes a JPEG at quality 60, named after the current millisecond (e.g. 12345.jpg), into a
	 * folder under external storage; mkdir creates only that last directory. The media-scan
	 * broadcast is sent even when compress reports failure. It returns the compress result, or
	 * false on IOException.
	 */
	public static boolean saveImageToGallery(Context context, Bitmap bmp) {
		// 首先保存图片
		String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "莉露姆物语";
		File appDir = new File(storePath);
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			//通过io流的方式来压缩保存图片
			boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
			fos.flush();
			fos.close();

			//保存图片后发送广播通知更新数据库
			Uri uri = Uri.fromFile(file);
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));//通知外部程序媒体文件发生改变
			return isSuccess;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Request code AR_CHECK_UPDATE is the return from the settings screen opened by settingNetwork
	 * and restarts the update check. SHARE_CODE reports SHARE_SUCCESS whatever resultCode is, and all results
	 * are forwarded to ECUnionSDK.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == AR_CHECK_UPDATE) {
			this.checkApkUpdate(this);
		}else if (requestCode == SHARE_CODE){
			if (data!=null){
				Log.e("onActivityResult","shareFileUrl "+data.getData() +"resultCode"+resultCode);
			}
			CallLayaJS("SHARE_SUCCESS",null);
		}
		super.onActivityResult(requestCode, resultCode, data);



		ECUnionSDK.onActivityResult(MainActivity.this, requestCode, resultCode, data);
	}


	/**
	 * The engine is paused only after initEngine. ON_HIDE is sent only after CheckNetwork, and
	 * pause records that an ON_SHOW is owed.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(this.isLoad)
			mPlugin.game_plugin_onPause();
		if(init) {
			pause = true;
			CallLayaJS("ON_HIDE",null);
		}

		ECUnionSDK.onPause(MainActivity.this);
		if(bannerAd != null){
			bannerAd.onPause();
		}
		if(interstitialAd != null){
			interstitialAd.onPause();
		}
		if(rewardVideoAd != null){
			rewardVideoAd.onPause();
		}
		if(fullVideoAd != null){
			fullVideoAd.onPause();
		}
	}
	private boolean pause;

	/**
	 * Sends ON_SHOW only after an earlier ON_HIDE, so the first resume after onCreate sends
	 * nothing.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(this.isLoad)
			mPlugin.game_plugin_onResume();
		if(pause && init){
			pause = false;
			CallLayaJS("ON_SHOW",null);
		}
		AppLog.onResume(this);
		ECUnionSDK.onResume(MainActivity.this);

		if(bannerAd != null){
			bannerAd.onResume();
		}
		if(interstitialAd != null){
			interstitialAd.onResume();
		}
		if(rewardVideoAd != null){
			rewardVideoAd.onResume();
		}
		if(fullVideoAd != null){
			fullVideoAd.onResume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		ECUnionSDK.onStop(MainActivity.this);
		if(bannerAd != null){
			bannerAd.onStop();
		}
		if(interstitialAd != null){
			interstitialAd.onStop();
		}
		if(rewardVideoAd != null){
			rewardVideoAd.onStop();
		}
		if(fullVideoAd != null){
			fullVideoAd.onStop();
		}
	}

	/**
	 * Like the other lifecycle overrides, this forwards to the SDK, then to each ad created so
	 * far.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		ECUnionSDK.onStart(MainActivity.this);
		if(bannerAd != null){
			bannerAd.onStart();
		}
		if(interstitialAd != null){
			interstitialAd.onStart();
		}
		if(rewardVideoAd != null){
			rewardVideoAd.onStart();
		}
		if(fullVideoAd != null){
			fullVideoAd.onStart();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		ECUnionSDK.onRestart(MainActivity.this);
		if(bannerAd != null){
			bannerAd.onRestart();
		}
		if(interstitialAd != null){
			interstitialAd.onRestart();
		}
		if(rewardVideoAd != null){
			rewardVideoAd.onRestart();
		}
		if(fullVideoAd != null){
			fullVideoAd.onRestart();
		}
	}

	/**
	 * The SDK and ads are torn down before super.onDestroy; AppLog.onPause pairs with the
	 * AppLog.onResume call in onResume.
	 */
	@Override
	protected void onDestroy() {

		ECUnionSDK.onDestroy(MainActivity.this);
		if(bannerAd != null){
			bannerAd.onDestroy();
		}
		if(interstitialAd != null){
			interstitialAd.onDestroy();
		}
		if(rewardVideoAd != null){
			rewardVideoAd.onDestroy();
		}
		if(fullVideoAd != null){
			fullVideoAd.onDestroy();
		}
		super.onDestroy();
		if(this.isLoad)
			mPlugin.game_plugin_onDestory();
		AppLog.onPause(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}


	@Override
	@SuppressWarnings("deprecation")

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ECUnionSDK.onNewIntent(MainActivity.this, intent);
		if(bannerAd != null){
			bannerAd.onNewIntent(intent);
		}
		if(interstitialAd != null){
			interstitialAd.onNewIntent(intent);
		}
		if(rewardVideoAd != null){
			rewardVideoAd.onNewIntent(intent);
		}
		if(fullVideoAd != null){
			fullVideoAd.onNewIntent(intent);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(bannerAd != null){
			bannerAd.onSaveInstanceState(outState);
		}
		if(interstitialAd != null){
			interstitialAd.onSaveInstanceState(outState);
		}
		if(rewardVideoAd != null){
			rewardVideoAd.onSaveInstanceState(outState);
		}
		if(fullVideoAd != null){
			fullVideoAd.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ECUnionSDK.onConfigurationChanged(MainActivity.this, newConfig);
		if(bannerAd != null){
			bannerAd.onConfigurationChanged(newConfig);
		}
		if(interstitialAd != null){
			interstitialAd.onConfigurationChanged(newConfig);
		}
		if(rewardVideoAd != null){
			rewardVideoAd.onConfigurationChanged(newConfig);
		}
		if(fullVideoAd != null){
			fullVideoAd.onConfigurationChanged(newConfig);
		}
	}


	/**
	 * Returns "" for a null context, an empty key, or any exception, including a missing metadata
	 * bundle. It returns defaultstr when the key is absent or maps to an empty string, and
	 * converts other values with String.valueOf, e.g. an Integer 42 becomes "42".
	 */
	public static String getMetaDataFromApplication(Context context, String key, String defaultstr) {
		String result = "";
		if (context == null || TextUtils.isEmpty(key)) {
			return "";
		}
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null) {
				Object value = appInfo.metaData.get(key);
				if (value != null) {
					if (value instanceof String) {
						String strValue = (String) value;
						if (!strValue.isEmpty()) {
							result = strValue;
						} else {
							result = defaultstr;
						}
					} else {
						result = String.valueOf(value);
					}
				} else {
					result = defaultstr;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Consumes back-key presses and hands them to the SDK's quit flow. Confirming finishes the
	 * activity, kills the process and exits; cancelling keeps the game running. Back key-up events
	 * and all other keys fall through to super.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			if (event.getAction() == KeyEvent.ACTION_DOWN) {

				Log.i(TAG, "调用退出接口---->");
				ECUnionSDK.quit(this, new IECQuitResultListener() {
					@Override
					public void onQuit() {
						MainActivity.this.finish();
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
					}

					@Override
					public void onCancel() {

					}
				});

				return true;
			}
		}

		return super.dispatchKeyEvent(event);
	}

}
