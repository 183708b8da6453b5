/*
 * Implements SdkChannel by forwarding to a YTSDKManager singleton and wrapping each game listener
 * in an adapter that converts the manager's callbacks. init must run first: it creates the manager
 * and the SdkParams that third-party login later sends. Login, pay and exit go through the
 * manager's own screens, while thirdLogin posts straight to the server from a background task. Of
 * the lifecycle hooks, only onDestroy does anything: it recycles the manager.
 */
package com.drarotia.sdk.dy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.drarotia.sdk.core.SdkChannel;
import com.drarotia.sdk.bean.RoleInfo;
import com.drarotia.sdk.listener.OnExitListener;
import com.drarotia.sdk.listener.OnLoginListener;
import com.drarotia.sdk.listener.OnPaymentListener;
import com.drarotia.sdk.listener.OnSwitchAccountListener;
import com.drarotia.sdk.listener.OnUserLogoutListener;
import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.YTSDKManager;
import com.belbevo.sdk.domain.OnVerifyListener;
import com.belbevo.sdk.domain.SdkParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DrarotiaSDK implements SdkChannel {
    /**
     * Set in init; login, logout, pay and setUserLogoutListener use it without a null check, so
     * calling them before init throws.
     */
    YTSDKManager sdkmanager;
    /**
     * Device and channel fields filled in by initData. ThirdLoginTask reads it to build its
     * request and, on success, adds the username and publishes it.
     */
    SdkParams userInfo;

    @Override
    public void init(Context context) {
    	sdkmanager = YTSDKManager.getInstance(context);
        initData(context);
    }

    private void initData(Context context) {
    	userInfo = new SdkParams();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String deviceId = tm.getDeviceId();
			userInfo.imei = deviceId;
			// Joins the line number and the OS release with "||android", so release 9 gives the
			// number followed by ||android9.
			userInfo.deviceInfo = tm.getLine1Number() + "||android" + Build.VERSION.RELEASE;
		} catch (SecurityException e) {
			// without the phone-state permission, or on Android 10 and later, neither can be read
			e.printStackTrace();
		}
		// Set after the try, so the channel id is filled in even when the device reads fail.
		userInfo.channelId = YTAppService.channelId;
    }
    
    @Override
    public void thirdLogin(Context context, String platform, String thirdUid, OnLoginListener listener) {
    	// Returns at once; the listener is called later on the main thread from onPostExecute.
    	new ThirdLoginTask(this, context, platform, thirdUid, listener).execute();
    }
    
    /**
     * Builds the third-party login body. The single-letter keys carry the platform, device id and
     * channel from sdkParams plus the game and app ids, while platform and third_uid carry the
     * arguments. On a JSONException the error is printed and the fields put so far are still
     * returned.
     */
    public String buildJson(SdkParams sdkParams, String platform, String thirdUid) {
		JSONObject json = new JSONObject();
		try {
			json.put("c", sdkParams.platform);
			json.put("d", YTAppService.gameId);
			json.put("e", sdkParams.imei);
			json.put("f", sdkParams.channelId);
			json.put("g", YTAppService.appId);
			json.put("platform", platform);
			json.put("third_uid", thirdUid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
    
    @Override
    public void login(Context context, boolean showFloat, OnLoginListener listener) {
    	// LoginAdapter calls showFloatView on every success without looking at showFloat.
    	sdkmanager.showLogin(context, showFloat, new LoginAdapter(this, listener));
    }

    @Override
    public void logout() {
    	sdkmanager.logout();
    }

	public void pay(Context context, String serverId,
			String productName, String money, String roleId, String rolename, String url,
			OnPaymentListener listener) {
		// Short form: the server name, product id and description are sent as empty strings.
		pay(context, serverId, "", "", productName, money, "", roleId, rolename, url, listener);
	}

	@Override
	public void pay(Context context, String serverId, String serverName, String productId,
			String productName, String money, String productDesc,
			String roleId, String rolename, String url, OnPaymentListener listener) {
		// The PaymentAdapter keeps the context so that a failed payment can start an order cancel.
		sdkmanager.showPay(context, serverId, serverName, productId, productName, money, roleId, rolename, url, new PaymentAdapter(this, listener, context));
	}

	@Override
	public void setUserLogoutListener(OnUserLogoutListener logoutListener) {
		// Two registrations: the adapter receives the manager's logout callbacks, and the game's
		// listener is also handed over directly.
		sdkmanager.setUserOutListener(new LogoutAdapter(this, logoutListener));
		sdkmanager.setLogoutListener(logoutListener);
	}

    @Override
    public void setUID(String uid) {
    }
    
    @Override
    public void queryRealNameVerify(String username, OnVerifyListener listener) {
    	if (sdkmanager != null) {
    		sdkmanager.queryRealNameVerify(username, listener);
    	}
    }

    //生命周期函数
    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }
    
    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    	if (sdkmanager != null) {
        	sdkmanager.recycle();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void exit(Context context, OnExitListener exitListener) {
    	if (sdkmanager != null) {
    		sdkmanager.exit(context, new ExitAdapter(this, exitListener));
    	}
    }
    
    @Override
    public void setSwitchAccountListener(OnSwitchAccountListener listener) {
    	if (sdkmanager != null) {
    		sdkmanager.setSwitchAccountListener(new SwitchAccountAdapter(this, listener));
    	}
    }
    
    @Override
    public void updateGameRoleData(Context context, RoleInfo roleInfo) {
    	// The role dialog appears only while the server's channel debug flag is on. The context must be an
    	// Activity, or the cast throws.
    	if (YTAppService.isChannelDebug) {
    		((Activity)context).runOnUiThread(new RoleInfoDialogTask(this, context, roleInfo));
    	}
    	// Runs whether or not the debug dialog was posted, so the role data reaches the manager in
    	// both cases.
    	if (sdkmanager != null) {
    		sdkmanager.setGameRoleInfo(context, roleInfo.getServerID(), roleInfo.getServerName(), roleInfo.getRoleName(), roleInfo.getRoleID(), 
    				roleInfo.getRoleBalance(), roleInfo.getVipLevel(), roleInfo.getRoleLevel(), roleInfo.getPartyName(), roleInfo.getRoleCreateTime(), roleInfo.isCreateRole());
    	}
    }
}
