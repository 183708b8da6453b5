/*
 * Singleton entry point for a game. The first getInstance reads the app and game ids from manifest
 * metadata and the channel and device identifiers into YTAppService statics, loads a native
 * library and starts the service. It then launches a background service-info fetch and an update
 * check. Login, payment, switch-account and user-out listeners are handed to their screens through
 * static fields of those classes, so each new registration replaces the last. showLogin records
 * whether the float icon is wanted and showFloatView acts on that flag. initDownloadManager must
 * run before install, which uses downloadManager and id.
 */
package com.belbevo.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.belbevo.sdk.charge.NoticePopup;
import com.belbevo.sdk.domain.ConfigInfo;
import com.belbevo.sdk.domain.DesDeclaration;
import com.belbevo.sdk.domain.LoginResultCallback;
import com.belbevo.sdk.domain.OnLoginListener;
import com.belbevo.sdk.domain.OnPaymentListener;
import com.belbevo.sdk.domain.OnUserOutListener;
import com.belbevo.sdk.domain.OnVerifyListener;
import com.belbevo.sdk.floatwindow.FloatWindow;
import com.belbevo.sdk.ui.ChargeActivity;
import com.belbevo.sdk.ui.LoginActivity;
import com.belbevo.sdk.util.AppUtils;
import com.belbevo.sdk.util.ExitDialogCallback;
import com.belbevo.sdk.util.ExitDialogCancelListener;
import com.belbevo.sdk.util.ExitDialogClickListener;
import com.belbevo.sdk.util.LoadingDialog;
import com.belbevo.sdk.util.MResource;
import com.belbevo.sdk.util.ServerApi;
import com.drarotia.sdk.dialog.DownloadProgressDialog;
import com.drarotia.sdk.listener.OnUserLogoutListener;
import com.drarotia.sdk.log.Logger;

import java.util.Timer;

/**
 * SDK核心管理类：初始化、登录、支付、浮窗、更新下载
 */
public final class YTSDKManager {

	/**
	 * Created once, under the class lock, in getInstance.
	 */
	private static YTSDKManager instance;
	/**
	 * The context from the first getInstance call; contexts passed to later calls are ignored.
	 * showFloatView, initDownloadManager and install all use it.
	 */
	public static Context appContext;
	/**
	 * recycle closes and clears it.
	 */
	public static NoticePopup noticePopup;

	OnUserLogoutListener userLogoutListener;
	/**
	 * Overwritten by each showLogin; while false, showFloatView does nothing.
	 */
	private boolean showFloat;
	/**
	 * Set only when showFloatView really showed the icon, so removeFloatView never removes a float
	 * it did not show.
	 */
	private boolean floatShown;

	/**
	 * This field and the ones below form the download state; ProgressHandler, DownloadProgressTask
	 * and InstallCallback get this instance and share it.
	 */
	DownloadManager downloadManager;
	DownloadManager.Request request;
	DownloadManager.Query query;
	/**
	 * Download id handed to getUriForDownloadedFile in install.
	 */
	long id;
	ProgressHandler handler;
	DownloadProgressTask task;
	DownloadProgressDialog pDialog;

	private YTSDKManager(Context context) {
		appContext = context;
		try {
			// Only NameNotFoundException is caught. Bundle.getInt returns 0 for a missing key, so
			// an absent DY_APPID gives appId "0".
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			YTAppService.appId = String.valueOf(metaData.getInt("DY_APPID"));
			YTAppService.gameId = String.valueOf(metaData.getInt("DY_GAMEID"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		YTAppService.channelId = AppUtils.getChannelName(context);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Created before the reads so userSession exists even when they throw.
		YTAppService.userSession = new ConfigInfo();
		try {
			YTAppService.userSession.imei = tm.getDeviceId();
			// String concatenation turns a null number into text: a null line number on release
			// "9" gives "null||android9".
			YTAppService.userSession.deviceInfo = tm.getLine1Number() + "||android" + Build.VERSION.RELEASE;
		} catch (SecurityException e) {
			// without the phone-state permission, or on Android 10 and later, neither can be read
			e.printStackTrace();
		}
		// Loaded before DesDeclaration is created and getK is read, and before the service and
		// background jobs start.
		System.loadLibrary("desdeclaration");
		YTAppService.desCipher = new DesDeclaration();
		YTAppService.charBuffer = YTAppService.desCipher.getK();
		Logger.info("appid:" + YTAppService.appId + ",gameid:" + YTAppService.gameId + ",channel:" + YTAppService.channelId);
		// Started only after every YTAppService field above is set.
		YTAppService.ensureServiceRunning(context);
		new Thread(new ServiceInfoFetcher(this)).start();
		new UpdateCheckTask(this, context).execute();
	}

	/**
	 * Synchronized so that two first calls at the same time still build a single instance.
	 */
	public static synchronized YTSDKManager getInstance(Context context) {
		if (instance == null) {
			instance = new YTSDKManager(context);
		}
		return instance;
	}

	public void showLogin(Context context, boolean showFloat, OnLoginListener listener) {
		this.showFloat = showFloat;
		// Replaces any earlier login listener on LoginActivity; the caller's listener is wrapped
		// together with this manager.
		LoginActivity.loginListener = new LoginListenerWrapper(this, listener);
		Intent intent = new Intent(context, LoginActivity.class);
		// Needed because the context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void logout() {
		// Runs asynchronously; nothing is returned to the caller here.
		new LogoutTask(this).execute();
	}

	public void showPay(Context context, String serverId, String serverName, String productId, String productName,
			String money, String roleId, String roleName, String url, OnPaymentListener listener) {
		ChargeActivity.paymentListener = listener;
		Intent intent = new Intent(context, ChargeActivity.class);
		intent.putExtra("serverid", serverId);
		intent.putExtra("productname", productName);
		// The amount is parsed as a double and truncated: "6.99" becomes 6. Text that is not a
		// number throws NumberFormatException before the activity starts.
		intent.putExtra("money", (int) Double.parseDouble(money));
		intent.putExtra("roleid", roleId);
		intent.putExtra("rolename", roleName);
		intent.putExtra("fcallbackurl", url);
		// The product id travels under the key "attach".
		intent.putExtra("attach", productId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void setUserOutListener(OnUserOutListener listener) {
		// Static, so the last listener set wins.
		FloatWindow.userOutListener = listener;
	}

	public void setLogoutListener(OnUserLogoutListener listener) {
		this.userLogoutListener = listener;
	}

	public void setSwitchAccountListener(LoginResultCallback listener) {
		LoginActivity.switchAccountListener = listener;
	}

	public void queryRealNameVerify(String username, OnVerifyListener listener) {
		new RealNameQueryTask(this, username, listener).execute();
	}

	/**
	 * 退出确认框：取消或返回键回调onCancel，确定回调onConfirm并关闭游戏界面
	 */
	public void exit(Context context, ExitDialogCallback callback) {
		// The context must be an Activity, or the cast throws ClassCastException. The dialog and
		// both buttons live in LoadingDialog statics, and one click listener serves both buttons.
		LoadingDialog.activity = (Activity) context;
		LoadingDialog.primaryDialog = new Dialog(context, MResource.getIdByName(context, "style", "MyDialog"));
		View view = LayoutInflater.from(context).inflate(
				MResource.getIdByName(context, "layout", "dysdk_sdk_exit_dialog"), null);
		LoadingDialog.firstButton = (Button) view.findViewById(MResource.getIdByName(context, "id", "btn_cancel"));
		LoadingDialog.fifthButton = (Button) view.findViewById(MResource.getIdByName(context, "id", "btn_exit_confirm"));
		ExitDialogClickListener clickListener = new ExitDialogClickListener(callback);
		LoadingDialog.firstButton.setOnClickListener(clickListener);
		LoadingDialog.fifthButton.setOnClickListener(clickListener);
		LoadingDialog.primaryDialog.setOnCancelListener(new ExitDialogCancelListener(callback));
		LoadingDialog.primaryDialog.setContentView(view);
		LoadingDialog.primaryDialog.show();
	}

	public void setGameRoleInfo(final Context context, final String serverId, final String serverName,
			final String roleName, final String roleId, String roleBalance, final String vipLevel,
			final String roleLevel, String partyName, final String roleCreateTime, final boolean createRole) {
		// Runs on a new thread. userInfo is read when the thread runs, so a login must already
		// have set YTAppService.userInfo (LoginSuccessRunnable does).
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Called only for its effect; the returned instance is dropped before the static
				// submit call.
				ServerApi.getInstance(context);
				ServerApi.submitRoleInfo(YTAppService.appId, YTAppService.userInfo.username, roleName, roleId,
						roleLevel, vipLevel, serverId, serverName, roleCreateTime, createRole);
			}
		}).start();
	}

	public void showFloatView() {
		if (showFloat) {
			// The window is marked logged in before it is created with the app context and its
			// icon is shown.
			FloatWindow.userLoggedIn = true;
			FloatWindow.getInstance(appContext);
			FloatWindow.showIcon();
			floatShown = true;
		}
	}

	public void removeFloatView() {
		if (floatShown) {
			FloatWindow.removeFloat();
			floatShown = false;
		}
	}

	public void recycle() {
		// Removes the float, closes the notice popup, dismisses the download dialog and then all
		// LoadingDialog dialogs. Each step is skipped when there is nothing to close.
		removeFloatView();
		if (noticePopup != null) {
			noticePopup.close();
			noticePopup = null;
		}
		if (pDialog != null) {
			pDialog.dismiss();
		}
		LoadingDialog.dismissAllDialogs();
	}

	void initDownloadManager(String url) {
		downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
		request = new DownloadManager.Request(Uri.parse(url));
		query = new DownloadManager.Query();
		handler = new ProgressHandler(this);
		task = new DownloadProgressTask(this);
		pDialog = new DownloadProgressDialog(appContext);
		pDialog.setInstallListener(new InstallCallback(this));
		// The progress task first runs 1000 ms after scheduling, then every 1000 ms.
		new Timer().schedule(task, 1000L, 1000L);
	}

	/**
	 * 打开系统安装界面安装下载好的安装包
	 */
	void install() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A download that is not finished or has failed yields a null Uri here.
		intent.setDataAndType(downloadManager.getUriForDownloadedFile(id), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(intent);
	}
}
