package com.belbevo.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.belbevo.sdk.charge.RegisterView;
import com.belbevo.sdk.database.dao.UserLoginDao;
import com.belbevo.sdk.floatwindow.FloatWindow;
import com.belbevo.sdk.util.LoadingDialog;
import com.belbevo.sdk.util.ServerApi;
import com.drarotia.sdk.DYSDKManager;
import com.drarotia.sdk.listener.LoginResult;
import com.drarotia.sdk.listener.OnLoginListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/**
 * Plays the host game's part in tests: the app's meta-data, its APK's channel entries, the
 * device, the system starting YTAppService, and a fresh process state for each test.
 */
public final class TestHost {
	public static final String CHANNEL = "800001";
	public static final int CHANNEL_VERSION = 5;

	public static Activity startGame() {
		prepare();
		return launch();
	}

	/** A fresh process and a stand-in server with its default records; tests may set the server up after it. */
	public static void prepare() {
		StubServer.start();
		StubServer.reset();
		freshProcess();
	}

	/** Starts the game as a host app does: its meta-data and APK, the device, then DYSDKManager's init. */
	public static Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SYSTEM_ALERT_WINDOW,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(TelephonyManager.class);
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setLine1Number("13800000000");
		Bundle metaData = new Bundle();
		metaData.putInt("DY_APPID", 1001);
		metaData.putInt("DY_GAMEID", 2001);
		String apk = hostApk();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.sourceDir = apk;
		app.getApplicationInfo().sourceDir = apk;
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		DYSDKManager.getInstance(game).init(game);
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(YTAppService.class, service).create().startCommand(0, 1);
		// init's service-info thread and version check (then notice or update) finish within the test
		waitUntil(() -> YTAppService.servicePhone != null);
		settle();
		return game;
	}

	/** Waits until no AsyncTask runs and the main looper has nothing left to do. */
	public static void settle() {
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
				&& shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** Logs in through DYSDKManager.thirdLogin, as a game with its own account system does. */
	public static LoginResult thirdLogin(Activity game) {
		final LoginResult[] result = new LoginResult[1];
		DYSDKManager.getInstance(game).thirdLogin(game, "qq", "10086", new OnLoginListener() {
			public void onLoginSuccess(LoginResult r) {
				result[0] = r;
			}

			public void onLoginFailure(int code, String msg) {
				throw new AssertionError(code + " " + msg);
			}
		});
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return result[0] != null;
			}
		});
		return result[0];
	}

	/** Builds and resumes the Activity that was started last, as the system would. */
	@SuppressWarnings("unchecked")
	public static Activity nextStartedActivity(Activity from) {
		Intent intent = from != null ? shadowOf(from).getNextStartedActivity()
				: shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("no activity was started", intent != null);
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until cond holds; background work (AsyncTask, threads) goes on meanwhile. */
	public static void waitUntil(Callable<Boolean> cond) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				idle();
				if (cond.call()) {
					return;
				}
				assertTrue("condition not met within 10 s", System.currentTimeMillis() < end);
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The game's APK as the SDK reads it: the channel and channel-version entries under META-INF. */
	private static String hostApk() {
		try {
			File file = File.createTempFile("game", ".apk");
			file.deleteOnExit();
			ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
			zip.putNextEntry(new ZipEntry("META-INF/gamechannel_" + CHANNEL));
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry("META-INF/dy_channel_version_" + CHANNEL_VERSION));
			zip.closeEntry();
			zip.close();
			return file.getPath();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Static state lives as long as the process; each test starts as a new process would. */
	public static void freshProcess() {
		set(DYSDKManager.class, "instance", null);
		DYSDKManager.username = null;
		DYSDKManager.UID = null;
		DYSDKManager.isLogout = false;
		set(YTSDKManager.class, "instance", null);
		YTSDKManager.noticePopup = null;
		set(ServerApi.class, "instance", null);
		set(ServerApi.class, "appContext", null);
		set(FloatWindow.class, "sInstance", null);
		set(FloatWindow.class, "floatView", null);
		FloatWindow.userLoggedIn = false;
		set(LoadingDialog.class, "loadingDialog", null);
		LoadingDialog.primaryDialog = null;
		YTAppService.userInfo = null;
		YTAppService.isLoggedIn = false;
		YTAppService.isChannelDebug = false;
		YTAppService.canGetGift = false;
		YTAppService.balance = 0;
		YTAppService.servicePhone = null;
		RegisterView.registered = false;
		set(UserLoginDao.class, "instance", null);
	}

	private static void set(Class<?> type, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
