/*
 * Routes a game's SDK calls to one channel implementation chosen at run time. The singleton, built
 * on the first getInstance call, reads the "channel" key from dysdk_config.properties in assets,
 * falls back to "dy", and loads com.drarotia.sdk.<channel>.DrarotiaSDK by reflection into the
 * static channel_sdk. Each SdkChannel method then forwards to that object and does nothing when it
 * could not be loaded. For channels other than "dy", login, pay, account switching and role
 * updates go through callback wrappers or server tasks, which read and write the static username,
 * UID, gameid and channel_name kept here. Call init before login or pay so that gameid is filled
 * from manifest metadata before the tasks send it.
 */
package com.drarotia.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.drarotia.sdk.core.SdkChannel;
import com.drarotia.sdk.bean.RoleInfo;
import com.drarotia.sdk.log.Logger;
import com.drarotia.sdk.listener.OnExitListener;
import com.drarotia.sdk.listener.OnLoginListener;
import com.drarotia.sdk.listener.OnPaymentListener;
import com.drarotia.sdk.listener.OnSwitchAccountListener;
import com.drarotia.sdk.listener.OnUserLogoutListener;
import com.belbevo.sdk.domain.OnVerifyListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class DYSDKManager implements SdkChannel {

	/**
	 * Fallback channel when the config file is missing or has no "channel" key; for this channel
	 * pay and role updates call the channel directly with no server round trip.
	 */
	private static final String DEFAULT_CHANNEL  = "dy";
	/**
	 * Selects which of two login endpoints LoginVerifyTask posts to.
	 */
	public static boolean useNewApi = true;

	private static DYSDKManager instance;
	/**
	 * Replaced by every non-null context passed to getInstance; initPlugin reads assets through
	 * it, so the first getInstance call needs a non-null context.
	 */
	static Context mContext;

	/**
	 * Stays null if reflection fails, which is why every forwarding method checks it before use.
	 */
	static SdkChannel channel_sdk;
	public static String channel_name;

	/**
	 * Holds the logged-in name, set after login or account-switch success and cleared by logout;
	 * logout and pay do nothing while it is null.
	 */
	public static String username;
	public static String gameid;
	public static String appid;
	public static String IMEI = "";
	/**
	 * Set by logout so that LoginCallbackHandler treats the next login success as a fresh login
	 * rather than an account switch; that handler clears it again.
	 */
	public static  boolean isLogout= false;
	/**
	 * Last logged-in user id, kept by LoginCallbackHandler to detect an account switch.
	 */
	public static String UID;

	OnUserLogoutListener logoutListener;

	/**
	 * Calling off the main thread only logs a warning; the instance is still created and returned.
	 */
	public static synchronized DYSDKManager getInstance(Context context) {
		Logger.info("get instance");
		if (Looper.myLooper() != Looper.getMainLooper()) {
			Logger.info("实例化失败，未在主线程调用");
		}
		if (null == instance) {
			instance = new DYSDKManager(context);
		}
		if(context!=null){
			mContext = context;
		}
		return instance;
	}

	private DYSDKManager(Context context) {
		mContext = context;
		initPlugin();
	}

    String  createRoleTime,levelUpTime;

    /**
     * For example, channel=dyquick loads com.drarotia.sdk.dyquick.DrarotiaSDK. A missing file
     * takes the IOException path and uses "dy", and each reflection failure is logged and leaves
     * channel_sdk null.
     */
    private void initPlugin(){
        Logger.info("SDK Plugin: initialize...");
        String file_name = "dysdk_config.properties";
        Properties prop;
        try {
            prop = new Properties();
            InputStream input = mContext.getAssets().open(file_name);
            prop.load(input);
            input.close();
            channel_name = prop.getProperty("channel",DEFAULT_CHANNEL);
        }catch (IOException e) {
            e.printStackTrace();
            Logger.warn("NOT FOUND Plugin setting");
            channel_name = DEFAULT_CHANNEL;
        }
        String channelClassName = "com.drarotia.sdk."+channel_name+".DrarotiaSDK";
        Logger.info("channel:"+channel_name);
        Logger.info("SDK Plugin: "+channelClassName);
        try {
            channel_sdk = (SdkChannel) (Class.forName(channelClassName).newInstance());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Logger.error("SDK Plugin: ClassNotFoundException");
        } catch (InstantiationException e) {
            e.printStackTrace();
            Logger.error("SDK Plugin: InstantiationException");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Logger.error("SDK Plugin: IllegalAccessException");
        }
        Logger.info("SDK Plugin: initialize... DONE! ");
    }

	/**
	 * Bundle.getInt yields 0 for a missing key, so an absent DY_APPID or DY_GAMEID becomes "0";
	 * with no metadata at all both fields keep their earlier values.
	 */
	private void getAppID(Context context){
		ApplicationInfo appInfo;
		PackageManager packageManager = context.getPackageManager();
		try {
			appInfo = packageManager.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if(appInfo.metaData == null)
				return;
			appid = String.valueOf(appInfo.metaData.getInt("DY_APPID"));
			gameid = String.valueOf(appInfo.metaData.getInt("DY_GAMEID"));
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void init(Context context) {
		// Reads appid and gameid before the channel is initialised, so they are set by the time
		// the channel and the later server tasks use them.
		getAppID(context);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			IMEI = tm.getDeviceId();
		} catch (SecurityException e) {
			// without the phone-state permission, or on Android 10 and later, the device id can't be read
			e.printStackTrace();
		}
		if(channel_sdk!=null)
		{
			Logger.info("init...");
			channel_sdk.init(context);
		}
	}

	/**
	 * Does nothing on the manager; the verify tasks call setUID on channel_sdk instead.
	 */
	@Override
	public void setUID(String uid) {
	}

	@Override
	public void thirdLogin(Context context, String platform, String thirdUid, OnLoginListener callBack) {
		if(channel_sdk!=null)
		{
			Logger.info("thirdLogin...");
			channel_sdk.thirdLogin(context, platform, thirdUid, callBack);
		}
	}

	@Override
	public void login(Context context, boolean showFloat, final OnLoginListener callback) {
		if(channel_sdk!=null)
		{
			Logger.info("login...");
			Logger.info(channel_sdk.toString());
			// The wrapper detects account switches and, for channels other than "dy", verifies the
			// login with the server before the game's callback sees success.
			channel_sdk.login(context,showFloat, new LoginCallbackHandler(this,callback));
		}
	}



	@Override
	public void logout() {
		// The username guard means repeated logout calls reach the channel only once; isLogout is
		// set before the channel call so that a following login success is not reported as a
		// switch.
		if(channel_sdk!=null&&DYSDKManager.username!=null)
		{
			Logger.info("logout...");
			isLogout =true;
			channel_sdk.logout();
			DYSDKManager.username=null;
		}
	}

	@Override
	public void pay(
            Context ctx,
            final String roleId,
            final String roleName,
            final String roleLevel,
            final String amount,
            final String serverId,
            final String order,
            final String notifyUrl,
            final String productNameAlternate,
            String production,
            final OnPaymentListener callback) {

		Logger.info("username:"+username);

		// Skipped silently while nobody is logged in. For channels other than "dy", PayOrderTask
		// first creates an order on the server and then calls the channel's pay with the returned
		// order id.
		if(channel_sdk!=null&&DYSDKManager.username!=null)
		{
			Logger.info("pay...");
			/* other channels first create the order on the server */
			if (!channel_name.contentEquals(DEFAULT_CHANNEL)) {
				new PayOrderTask(this, roleId, roleName, roleLevel, serverId, amount, production, ctx,
						notifyUrl, productNameAlternate, callback).execute();
			} else {
				channel_sdk.pay(ctx, serverId, "", production, productNameAlternate, amount, "", roleId, roleName,
						notifyUrl, callback);
			}
		}
	}

	@Override
	public void setUserLogoutListener(OnUserLogoutListener listener) {
			// Kept here because LoginCallbackHandler reports an account switch through this
			// listener.
			logoutListener = listener;
			if(channel_sdk!=null)
			{
				Logger.info("setUserLogoutListener...");
				channel_sdk.setUserLogoutListener(listener);
			}
	}

	@Override
	public void onCreate() {
		if(channel_sdk!=null)
		{
			Logger.info("onCreate...");
			channel_sdk.onCreate();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if(channel_sdk!=null)
		{
			Logger.info("onConfigurationChanged...");
			channel_sdk.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		if(channel_sdk!=null)
		{
			Logger.info("onNewIntent...");
			channel_sdk.onNewIntent(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(channel_sdk!=null)
		{
			Logger.info("onActivityResult...");
			channel_sdk.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onPause() {
		if(channel_sdk!=null)
		{
			Logger.info("onPause...");
			channel_sdk.onPause();
		}
	}
	@Override
	public void onDestroy() {
		if(channel_sdk!=null)
		{
			Logger.info("onDestroy...");
			channel_sdk.onDestroy();
		}
	}

	@Override
	public void onStop() {
		if(channel_sdk!=null)
		{
			Logger.info("onStop...");
			channel_sdk.onStop();
		}
	}

	@Override
	public void onStart() {
		if(channel_sdk!=null)
		{
			Logger.info("onStart...");
			channel_sdk.onStart();
		}
	}

	@Override
	public void onResume() {
		if(channel_sdk!=null)
		{
			Logger.info("onResume...");
			channel_sdk.onResume();
		}
	}

	@Override
	public void onRestart() {
		if(channel_sdk!=null)
		{
			Logger.info("onRestart...");
			channel_sdk.onRestart();
		}
	}

	@Override
	public void onBackPressed() {
		if(channel_sdk!=null)
		{
			Logger.info("onBackPressed...");
			channel_sdk.onBackPressed();
		}
	}

	@Override
	public void exit(Context context, OnExitListener callback) {
		if(channel_sdk!=null)
		{
			Logger.info("exit...");
			channel_sdk.exit(context, callback);
		}
	}

	public void exit() {
		if(channel_sdk!=null)
		{
			Logger.info("exit...");
			// Passes a null context and a null callback to the channel.
			channel_sdk.exit(null, null );
		}
	}

	@Override
	public void setSwitchAccountListener(final OnSwitchAccountListener callback) {
		if(channel_sdk!=null)
		{
			Logger.info("setSwitchAccountListener...");
			// The wrapper verifies the new account with the server for channels other than "dy".
			channel_sdk.setSwitchAccountListener(new SwitchAccountCallbackHandler(this,callback));
		}
	}

	@Override
	public void updateGameRoleData(final Context context, final RoleInfo roleinfo) {
		if(channel_sdk!=null)
		{
			Logger.info("updateGameRoleData...");
			// Channels other than "dy" hand the role to a RoleUploadTask instead of calling the
			// channel.
			if (!channel_name.contentEquals(DEFAULT_CHANNEL)) {
				new RoleUploadTask(this, roleinfo, context).execute();
			} else {
				channel_sdk.updateGameRoleData(context, roleinfo);
			}
		}
	}

	@Override
	public void queryRealNameVerify(String uid, OnVerifyListener callBack) {
		if(channel_sdk!=null)
		{
			Logger.info("queryRealNameVerify...");
			channel_sdk.queryRealNameVerify(uid, callBack);
		}
	}

}
