/*
 * Runs login, pay, role upload, logout and exit in that order, and each step waits until print has
 * counted enough lines before the next begins. Screens the SDK opens are taken from
 * TestHost.nextStartedActivity and driven by tapping views found by resource name.
 */
package examples;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.belbevo.sdk.TestHost;
import com.belbevo.sdk.util.MResource;
import com.drarotia.sdk.DYSDKManager;
import com.drarotia.sdk.bean.RoleInfo;
import com.drarotia.sdk.listener.LoginResult;
import com.drarotia.sdk.listener.OnExitListener;
import com.drarotia.sdk.listener.OnLoginListener;
import com.drarotia.sdk.listener.OnPaymentListener;
import com.drarotia.sdk.listener.OnUserLogoutListener;
import com.drarotia.sdk.listener.PaymentResult;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

/**
 * The start: a short game session against the stand-in server. It plays only the host's part
 * (TestHost: meta-data, device, the system's activity and service starts, the player's taps) and
 * calls DYSDKManager as a game does, printing each callback as it arrives.
 * Run: mvn -q test -Dtest=examples.DemoGame
 */
@RunWith(RobolectricTestRunner.class)
public class DemoGame {
	private final AtomicInteger callbacks = new AtomicInteger();

	private void print(String line) {
		System.out.println("[game] " + line);
		callbacks.incrementAndGet();
	}

	private void waitForCallback(int count) {
		TestHost.waitUntil(() -> callbacks.get() >= count);
	}

	private static void tap(Activity screen, String id) {
		screen.findViewById(MResource.getIdByName(screen, "id", id)).performClick();
		TestHost.idle();
	}

	@Test
	public void play() {
		Activity game = TestHost.startGame();
		DYSDKManager sdk = DYSDKManager.getInstance(game);
		print("init: appid=" + DYSDKManager.appid + " gameid=" + DYSDKManager.gameid + " channel=" + DYSDKManager.channel_name);
		sdk.setUserLogoutListener(new OnUserLogoutListener() {
			public void onLogoutSuccess(int code, String msg) {
				print("onLogoutSuccess " + code + " " + msg);
			}

			public void onLogoutFailure(int code, String msg) {
				print("onLogoutFailure " + code + " " + msg);
			}
		});

		sdk.login(game, true, new OnLoginListener() {
			public void onLoginSuccess(LoginResult result) {
				print("onLoginSuccess " + result.username + " logintime=" + result.logintime + " sign=" + result.sign);
			}

			public void onLoginFailure(int code, String msg) {
				print("onLoginFailure " + code + " " + msg);
			}
		});
		Activity login = TestHost.nextStartedActivity(game);
		tap(login, "tv_register");
		((EditText) login.findViewById(MResource.getIdByName(login, "id", "et_code"))).setText("demoplayer");
		((EditText) login.findViewById(MResource.getIdByName(login, "id", "et_pwd"))).setText("demo123456");
		tap(login, "btn_game_in");
		waitForCallback(2);

		sdk.pay(game, "r1", "剑客", "12", "6", "s1", "order-1", "", "60元宝", "60元宝", new OnPaymentListener() {
			public void onPaySuccess(PaymentResult result) {
				print("onPaySuccess " + result.money + " " + result.msg);
			}

			public void onPayFailure(int code, String msg, String money) {
				print("onPayFailure " + code + " " + msg + " " + money);
			}
		});
		Activity charge = TestHost.nextStartedActivity(game);
		// The pay button may not be found right after the screen starts, so the test waits for it
		// before tapping.
		TestHost.waitUntil(() -> charge.findViewById(MResource.getIdByName(charge, "id", "btn_goto_pay")) != null);
		tap(charge, "btn_goto_pay");
		waitForCallback(3);

		RoleInfo role = new RoleInfo();
		role.setServerID("s1");
		role.setServerName("一区");
		role.setRoleID("r1");
		role.setRoleName("剑客");
		role.setRoleLevel("12");
		role.setCreateRole(true);
		sdk.updateGameRoleData(game, role);
		// updateGameRoleData gives no callback, so this step counts as done once StubServer has
		// stored a role under id r1.
		TestHost.waitUntil(() -> StubServer.role("r1") != null);
		print("updateGameRoleData: stored " + StubServer.role("r1"));

		sdk.logout();
		waitForCallback(5);

		sdk.exit(game, new OnExitListener() {
			public void onSuccess() {
				print("exit onSuccess");
			}

			public void onFailure() {
				print("exit onFailure");
			}
		});
		// exit shows a dialog rather than an activity, so it is taken from ShadowDialog's latest
		// dialog.
		Dialog exit = ShadowDialog.getLatestDialog();
		exit.findViewById(MResource.getIdByName(game, "id", "btn_exit_confirm")).performClick();
		waitForCallback(6);
		// Prints whether the game Activity is finishing after exit was confirmed; nothing is
		// asserted on it.
		System.out.println("[game] finishing=" + game.isFinishing());
	}
}
