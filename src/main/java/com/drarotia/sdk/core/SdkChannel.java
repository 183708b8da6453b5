/*
 * Contract for a channel layer that the SDK drives: setup, login by platform or by third-party
 * uid, logout, exit, payment, role data updates, real-name verification queries and activity
 * lifecycle callbacks. Every method returns void, so results come back through the listener passed
 * to a call or set through the setter methods.
 */
package com.drarotia.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.drarotia.sdk.bean.RoleInfo;
import com.drarotia.sdk.listener.OnExitListener;
import com.drarotia.sdk.listener.OnLoginListener;
import com.drarotia.sdk.listener.OnPaymentListener;
import com.drarotia.sdk.listener.OnSwitchAccountListener;
import com.drarotia.sdk.listener.OnUserLogoutListener;
import com.belbevo.sdk.domain.OnVerifyListener;

public interface SdkChannel {

	void init(Context context);

	void thirdLogin(Context context, String platform,
			String thirdUid, OnLoginListener listener);

	void login(Context context,
			boolean showFloat, OnLoginListener onLoginListener);

	void logout();

	void setUserLogoutListener(
			OnUserLogoutListener userLogoutListener);

	void exit(Context context,
			OnExitListener onExitListener);

	void pay(Context context, String serverId, String serverName,
			String productId, String productName, String money,
			String productDesc, String roleId, String rolename,
			String url, OnPaymentListener listener);

	/**
	 * RoleInfoFetchTask invokes updateGameRoleData on DYSDKManager.channel_sdk after filling in
	 * the role's creation and level-up times.
	 */
	void updateGameRoleData(Context context,
			RoleInfo roleInfo);

	void setSwitchAccountListener(
			OnSwitchAccountListener switchAccountListener);

	void queryRealNameVerify(String uid,
			OnVerifyListener onVerifyListener);

	void setUID(String uid);

	void onCreate();

	void onPause();

	void onDestroy();

	void onStop();

	void onStart();

	void onResume();

	void onRestart();

	void onActivityResult(int requestCode, int resultCode,
			Intent data);

	void onNewIntent(Intent intent);

	void onConfigurationChanged(Configuration newConfig);

	void onBackPressed();
}
