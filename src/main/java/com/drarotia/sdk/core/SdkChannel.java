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

public abstract interface SdkChannel {

	public abstract void init(Context paramContext);

	public abstract void thirdLogin(Context paramContext, String loginType,
			String token, OnLoginListener listener);

	public abstract void login(Context paramActivity,
			boolean supportSwitchLogin, OnLoginListener onLoginListener);

	public abstract void logout();

	public abstract void setUserLogoutListener(
			OnUserLogoutListener userLogoutListener);

	public abstract void exit(Context paramActivity,
			OnExitListener onExitListener);

	public abstract void pay(Context context, String orderId, String spname,
			String productName, String productKey, String desc,
			String productPrice, String serverName, String roleName,
			String sharemsg, OnPaymentListener onPaymentListener);

	public abstract void updateGameRoleData(Context context,
			RoleInfo paramRoleInfo);

	public abstract void setSwitchAccountListener(
			OnSwitchAccountListener switchAccountListener);

	public abstract void queryRealNameVerify(String uid,
			OnVerifyListener onVerifyListener);

	public abstract void setUID(String uid);

	public abstract void onCreate();

	public abstract void onPause();

	public abstract void onDestroy();

	public abstract void onStop();

	public abstract void onStart();

	public abstract void onResume();

	public abstract void onRestart();

	public abstract void onActivityResult(int requestCode, int resultCode,
			Intent data);

	public abstract void onNewIntent(Intent intent);

	public abstract void onConfigurationChanged(Configuration newConfig);

	public abstract void onBackPressed();
}
