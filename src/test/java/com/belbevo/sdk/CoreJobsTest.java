/*
 * Drives the SDK end to end under Robolectric against the stub server: init and service info, the
 * notice, the update download, third-party login and logout, exit, role reporting, the real-name
 * query and release on destroy. Each test starts from TestHost, which resets static state and
 * launches a game activity. waitUntil then lets background work finish while the main looper runs.
 * Outcomes are read from static fields, the latest dialog and the events buffer that listeners
 * append to.
 */
package com.belbevo.sdk;

import static com.belbevo.sdk.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.belbevo.sdk.util.MResource;
import com.drarotia.sdk.DYSDKManager;
import com.drarotia.sdk.bean.RoleInfo;
import com.drarotia.sdk.dialog.DownloadProgressDialog;
import com.drarotia.sdk.dialog.UpdateDialog;
import com.drarotia.sdk.listener.LoginResult;
import com.drarotia.sdk.listener.OnExitListener;
import com.drarotia.sdk.listener.OnLoginListener;
import com.drarotia.sdk.listener.OnUserLogoutListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
	/**
	 * JUnit makes a new instance per test, so each test starts with an empty buffer; compact
	 * tokens let one string compare check which callback ran and with what.
	 */
	private final StringBuilder events = new StringBuilder();

	/**
	 * Looks the view up by resource name in the dialog's context, clicks it, then drains the main
	 * looper so posted work runs before the next assert.
	 */
	private void clickIn(Dialog dialog, String id) {
		dialog.findViewById(MResource.getIdByName(dialog.getContext(), "id", id)).performClick();
		TestHost.idle();
	}

	@Test
	public void initSetsSessionFetchesServiceInfoAndShowsTheNotice() {
		Activity game = TestHost.startGame();
		assertEquals("1001", YTAppService.appId);
		assertEquals("2001", YTAppService.gameId);
		assertEquals(TestHost.CHANNEL, YTAppService.channelId);
		assertEquals("860000000000001", YTAppService.userSession.imei);
		assertNotNull(YTAppService.charBuffer);
		assertEquals(3, YTAppService.payChannels.size());
		// Service info arrives off the main thread, so it is polled rather than asserted at once.
		waitUntil(() -> "400-000-0000".equals(YTAppService.servicePhone) && YTAppService.serviceNote != null);
		assertEquals("800000000", YTAppService.serviceQq);

		waitUntil(() -> YTSDKManager.noticePopup != null && YTSDKManager.noticePopup.window == game.getWindow());
		TextView title = (TextView) YTSDKManager.noticePopup.popupView.findViewById(MResource.getIdByName(game, "id", "tv_title_notice"));
		assertEquals("游戏公告", title.getText().toString());
		assertTrue(YTSDKManager.noticePopup.popupWindow.isShowing());
		// The notice dims the game window to 0.7 alpha while showing; closing restores 1.0.
		assertEquals(0.7F, game.getWindow().getAttributes().alpha, 0.001);
		YTSDKManager.noticePopup.popupView.findViewById(MResource.getIdByName(game, "id", "ibtn_close")).performClick();
		assertFalse(YTSDKManager.noticePopup.popupWindow.isShowing());
		assertEquals(1.0F, game.getWindow().getAttributes().alpha, 0.001);
	}

	@Test
	public void initWithoutThePhoneStatePermissionStillStartsTheSdk() {
		Activity game = TestHost.startGame();
		// Resets static state after the first launch so init runs again as in a new process, now
		// with the phone-state permission denied.
		TestHost.freshProcess();
		shadowOf(game.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		DYSDKManager.getInstance(game).init(game);
		waitUntil(() -> YTAppService.servicePhone != null);
		TestHost.settle();
		// Without the permission no IMEI is read, yet init still reaches the service info.
		assertNull(YTAppService.userSession.imei);
		// the login page and its registration page open as well
		DYSDKManager.getInstance(game).login(game, false, null);
		Activity page = TestHost.nextStartedActivity(game);
		page.findViewById(MResource.getIdByName(page, "id", "tv_register")).performClick();
		assertNotNull(page.findViewById(MResource.getIdByName(page, "id", "btn_game_in")));
	}

	@Test
	public void newerVersionOffersUpdateAndConfirmStartsTheDownload() {
		TestHost.prepare();
		// Server version 6 is above the APK's channel version 5, so init offers an update, and the
		// notice stays null.
		StubServer.setVersion(TestHost.CHANNEL_VERSION + 1, "http://api.example/download/game.apk", 0);
		Activity game = TestHost.launch();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		clickIn(ShadowDialog.getLatestDialog(), "btn_confirm");
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof DownloadProgressDialog);
		assertTrue(progress.isShowing());
		assertTrue(((TextView) progress.findViewById(MResource.getIdByName(progress.getContext(), "id", "tv_progress")))
				.getText().toString().endsWith("%"));
		assertNull(YTSDKManager.noticePopup);

		// the download manager reports the download finished: the dialog offers the install
		YTSDKManager manager = YTSDKManager.getInstance(game);
		shadowOf(shadowOf(manager.downloadManager).getRequest(manager.id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		View install = progress.findViewById(MResource.getIdByName(progress.getContext(), "id", "btn_install"));
		waitUntil(() -> install.getVisibility() == View.VISIBLE);
		assertTrue(progress.isShowing());
		install.performClick();
		// Install starts a view intent for the downloaded file's URI with the APK MIME type.
		Intent installer = shadowOf(game.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(manager.downloadManager.getUriForDownloadedFile(manager.id), installer.getData());
	}

	@Test
	public void serviceInfoFallsBackToDefaultsWhenTheServerFails() {
		TestHost.prepare();
		StubServer.setService(null, null, 3, "note", 2);
		// With this stub setup the phone and QQ come back as the built-in defaults, and the preset
		// 7 shows serviceLevel is not overwritten.
		YTAppService.serviceLevel = 7;
		TestHost.launch();
		assertEquals("0000-00000000", YTAppService.servicePhone);
		assertEquals("10000000", YTAppService.serviceQq);
		assertEquals(7, YTAppService.serviceLevel);
	}

	@Test
	public void thirdLoginReportsTheServersUser() {
		Activity game = TestHost.startGame();
		LoginResult result = TestHost.thirdLogin(game);
		// Platform "qq" and id "10086" come back joined as "qq_10086", which also becomes
		// DYSDKManager.username.
		assertEquals("qq_10086", result.username);
		assertTrue(result.logintime > 0);
		assertFalse(result.sign.isEmpty());
		assertEquals("qq_10086", DYSDKManager.username);
	}

	@Test
	public void refusedThirdLoginReportsFailure() {
		Activity game = TestHost.startGame();
		// An empty id makes thirdLogin report failure with code 0 and never success.
		DYSDKManager.getInstance(game).thirdLogin(game, "qq", "", new OnLoginListener() {
			public void onLoginSuccess(LoginResult result) {
				events.append("success");
			}

			public void onLoginFailure(int code, String msg) {
				events.append("failure ").append(code);
			}
		});
		waitUntil(() -> events.length() > 0);
		assertEquals("failure 0", events.toString());
	}

	@Test
	public void logoutEndsTheSessionAndTellsTheGame() {
		Activity game = TestHost.startGame();
		DYSDKManager sdk = DYSDKManager.getInstance(game);
		sdk.setUserLogoutListener(new OnUserLogoutListener() {
			public void onLogoutSuccess(int code, String msg) {
				events.append(code).append(msg);
			}

			public void onLogoutFailure(int code, String msg) {
				events.append("failure");
			}
		});
		TestHost.thirdLogin(game);
		sdk.logout();
		waitUntil(() -> events.length() > 0);
		// The logout listener gets code 1 and message "success", so the buffer reads "1success";
		// both user fields are cleared.
		assertEquals("1success", events.toString());
		assertNull(YTAppService.userInfo);
		assertNull(DYSDKManager.username);
	}

	private OnExitListener exitListener() {
		return new OnExitListener() {
			public void onSuccess() {
				events.append("exit;");
			}

			public void onFailure() {
				events.append("stay;");
			}
		};
	}

	@Test
	public void exitConfirmedFinishesTheGame() {
		Activity game = TestHost.startGame();
		DYSDKManager.getInstance(game).exit(game, exitListener());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Confirming calls onSuccess, finishes the game and dismisses the exit dialog.
		clickIn(dialog, "btn_exit_confirm");
		assertEquals("exit;", events.toString());
		assertTrue(game.isFinishing());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitCancelledKeepsTheGame() {
		Activity game = TestHost.startGame();
		DYSDKManager.getInstance(game).exit(game, exitListener());
		// Cancelling calls onFailure and leaves the game running.
		clickIn(ShadowDialog.getLatestDialog(), "btn_cancel");
		assertEquals("stay;", events.toString());
		assertFalse(game.isFinishing());
	}

	@Test
	public void roleDataReachesTheServerAndShowsInDebug() throws Exception {
		TestHost.prepare();
		// Version -1 is below the channel version, so no update dialog appears; with these stub
		// values the test waits for YTAppService.isChannelDebug to turn true.
		StubServer.setVersion(-1, "", 1);
		Activity game = TestHost.launch();
		waitUntil(() -> YTAppService.isChannelDebug);
		TestHost.thirdLogin(game);
		RoleInfo role = new RoleInfo();
		role.setServerID("s1");
		role.setServerName("一区");
		role.setRoleID("r1");
		role.setRoleName("剑客");
		role.setRoleLevel("12");
		role.setVipLevel("3");
		role.setCreateRole(true);
		DYSDKManager.getInstance(game).updateGameRoleData(game, role);
		waitUntil(() -> StubServer.role("r1") != null);
		// The stub stores the role under short keys: c the role name, e the level, h the server
		// name, j the createRole flag.
		JSONObject stored = StubServer.role("r1");
		assertEquals("剑客", stored.getString("c"));
		assertEquals("12", stored.getString("e"));
		assertEquals("一区", stored.getString("h"));
		assertTrue(stored.getBoolean("j"));
		// In debug mode the report is also shown in an AlertDialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void realNameQueryAnswersFromTheUsersRecord() {
		Activity game = TestHost.startGame();
		StubServer.User user = StubServer.addUser("player01", "secret1");
		user.realName = "张三";
		user.idCard = "110101199001011234";
		final JSONObject[] data = new JSONObject[1];
		// The stub user's recorded real name is what the query answers with, under the realname
		// key.
		DYSDKManager.getInstance(game).queryRealNameVerify("player01", (code, msg, json) -> {
			events.append(code);
			data[0] = json;
		});
		waitUntil(() -> events.length() > 0);
		assertEquals("1", events.toString());
		assertEquals("张三", data[0].optString("realname"));
	}

	@Test
	public void onDestroyReleasesTheNotice() {
		Activity game = TestHost.startGame();
		waitUntil(() -> YTSDKManager.noticePopup != null && YTSDKManager.noticePopup.window == game.getWindow());
		final android.widget.PopupWindow notice = YTSDKManager.noticePopup.popupWindow;
		// onDestroy dismisses the notice, clears YTSDKManager.noticePopup and restores the window
		// alpha to 1.0.
		DYSDKManager.getInstance(game).onDestroy();
		assertNull(YTSDKManager.noticePopup);
		assertFalse(notice.isShowing());
		assertEquals(1.0F, game.getWindow().getAttributes().alpha, 0.001);
	}
}
