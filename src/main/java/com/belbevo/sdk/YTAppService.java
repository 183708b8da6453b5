/*
 * Keeps SDK-wide state in static fields and runs as a sticky foreground service.
 * ensureServiceRunning scans the running services for this class by name and starts it if it is
 * absent. Each start command then queries the balance when the intent carries a login_success
 * extra, builds the payment channel list once, and moves the service to the foreground. Background
 * fetchers read and write the static fields directly.
 */
package com.belbevo.sdk;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.belbevo.sdk.domain.ConfigInfo;
import com.belbevo.sdk.domain.DesDeclaration;
import com.belbevo.sdk.domain.ResultInfo;
import com.belbevo.sdk.domain.SdkParams;

import java.util.ArrayList;
import java.util.List;

public class YTAppService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binds, so the service runs only through startService.
		return null;
	}

	public static String appName;
	public static String appId;
	public static String gameId;

	public static boolean isLoggedIn = false;
	public static boolean isEnabled = true;
	public static int  serviceLevel=1;
	public static String  serviceNote;
	public static int  serviceMode = 1;
	/**
	 * serviceQq and servicePhone hold these defaults until a service info fetch replaces them.
	 */
	public static String  serviceQq="10000000";
	public static String  servicePhone="0000-00000000";
	private static Context appContext;
	public static boolean isChannelDebug = false;
	public static ConfigInfo userSession;
	public static List payChannels;
	/**
	 * Overwritten by the balance fetch after login, and stays 0.0 until then or if that fetch
	 * fails.
	 */
	public static double balance = 0.0;
	public static String channelId;
	public static String ptbKey;
	public static boolean canGetGift=false;
	public static String orderId;
	public static SdkParams userInfo;
	public static byte[] desKey;
	public static byte[] desIv;


	public static void ensureServiceRunning(Context context) {
		boolean isRun = false;
		ActivityManager manager = (ActivityManager) context
				.getSystemService(ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, so no limit cuts the list short.
		List<RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		if ((services != null) && (services.size() != 0)) {
			int i = 0;
			while (i < services.size()) {
				if (services.get(i).service
						.getClassName().equals(YTAppService.class.getName())) {
					isRun = true;
					break;
				}
				i++;
			}
		}
		if (!isRun) {
			// appContext is recorded only when a start is issued here.
			appContext = context;
			Intent svc = new Intent(context, YTAppService.class);
			svc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(svc);
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String loginFlag = "";
		// The try guards against a null intent, which a sticky restart can deliver, and falls back
		// to an empty flag.
		try {
			 loginFlag = intent.getStringExtra("login_success");	
		} catch (Exception e) {
			loginFlag = "";
		}
		
		// The balance query runs on a thread of its own, only when the start intent carries login_success.
		if ("login_success".equals(loginFlag)) {
			new Thread(new BalanceFetcher(this)).start();
		}
        // The channel list is built once per process: index 0 is wxpay, index 1 is alipay and
        // index 2 is platform coins, in that order.
        if (payChannels == null) {
			payChannels = new ArrayList<ResultInfo>();
			for (int i = 0; i < 3; i++) {
				ResultInfo model = null;
				if (i == 0) {
					model = new ResultInfo(0, "微信支付", "微信支付", "wxpay");
				}
				if (i == 1) {
					model = new ResultInfo(1, "支付宝支付", "支付宝支付", "alipay");
				}
				if (i == 2) {
					model = new ResultInfo(2, "平台币支付", "平台币支付", "ttb");
				}
				payChannels.add(model);
			}
		}
	 
		// A foreground notification needs an icon and an id other than 0: the app's icon, id 1.
		Notification notification = new Notification(getApplicationInfo().icon, "", System.currentTimeMillis());
		notification.setLatestEventInfo(this, "", "", PendingIntent.getActivity(this, 0, new Intent(), 0));
		startForeground(1, notification);

		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
		
	}

	static DesDeclaration desCipher;
	public static char[] charBuffer;

}
