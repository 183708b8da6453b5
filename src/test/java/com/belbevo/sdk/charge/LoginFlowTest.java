/*
 * Drives the SDK's login page end to end under Robolectric. Each test starts the game activity,
 * then opens the page through DYSDKManager.login or through the JavaScript bridge's switchAccount,
 * and taps the page's views, which it finds by resource name. The listener fields write into
 * result and events; the tests poll these with TestHost.waitUntil before asserting. Accounts come
 * from StubServer, where a user must be added before the page sends its request, and from
 * UserLoginDao, which holds the accounts saved on the device. Real-name steps go through the
 * static LoginActivity.cerDialog.
 */
package com.belbevo.sdk.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belbevo.sdk.TestHost;
import com.belbevo.sdk.database.dao.UserLoginDao;
import com.belbevo.sdk.domain.CloseWindowJavaScriptInterface;
import com.belbevo.sdk.floatwindow.FloatWindow;
import com.belbevo.sdk.ui.LoginActivity;
import com.belbevo.sdk.util.Constants;
import com.belbevo.sdk.util.MResource;
import com.drarotia.sdk.DYSDKManager;
import com.drarotia.sdk.listener.LoginResult;
import com.drarotia.sdk.listener.OnLoginListener;
import com.drarotia.sdk.listener.OnSwitchAccountListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
	/**
	 * The activity the game runs in; DYSDKManager starts every page from it, and UserLoginDao and
	 * the preferences are read through it.
	 */
	private Activity game;
	/**
	 * The page last opened by open or openSwitch; view, text and dialogView resolve ids against
	 * it, so reopening replaces what they search.
	 */
	private Activity page;
	/**
	 * Set only by a success callback and null until then, which is why waitForResult polls for it
	 * being non-null.
	 */
	private LoginResult result;
	/**
	 * Each failure, switch failure or cancel appends one entry, so a single failure with code 0
	 * prints as "[0 message]".
	 */
	private final List<String> events = new ArrayList<>();

	/**
	 * One login listener shared by every open call in the class.
	 */
	private final OnLoginListener listener = new OnLoginListener() {
		public void onLoginSuccess(LoginResult r) {
			result = r;
		}

		public void onLoginFailure(int code, String msg) {
			events.add(code + " " + msg);
		}
	};

	@Before
	public void setUp() {
		// Runs before each test, so every test starts from a newly started game activity.
		game = TestHost.startGame();
	}

	private void open() {
		// The login page must be the next activity that game started, so nothing else may be
		// started between the login call and this lookup.
		DYSDKManager.getInstance(game).login(game, true, listener);
		page = TestHost.nextStartedActivity(game);
	}

	private View view(String id) {
		// Resolves the id from its name on every call, so it always searches the current page.
		return page.findViewById(MResource.getIdByName(page, "id", id));
	}

	private String text(String id) {
		// EditText extends TextView, so this also reads input fields; any other view type throws
		// ClassCastException.
		return ((TextView) view(id)).getText().toString();
	}

	private void type(String id, String value) {
		((EditText) view(id)).setText(value);
	}

	/**
	 * Fills both fields before the tap; the answer arrives later, so callers wait afterwards.
	 */
	private void login(String name, String password) {
		type("et_username", name);
		type("et_pwd", password);
		view("btn_login").performClick();
	}

	private void waitForResult() {
		TestHost.waitUntil(() -> result != null);
	}

	private void waitForToast(String toast) {
		// Compares only the latest toast, so a matching toast that a later one replaced does not
		// count.
		TestHost.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void accountLoginReportsTheUserSavesItAndShowsTheFloat() {
		// The server must know the account before the page sends the login request.
		StubServer.addUser("player01", "secret01");
		open();
		login("player01", "secret01");
		waitForResult();
		assertEquals("player01", result.username);
		assertTrue(result.logintime > 0 && !result.sign.isEmpty() && !result.memkey.isEmpty());
		// A successful login also saves the account on the device, marks the float as logged in
		// and finishes the page.
		assertTrue(UserLoginDao.getInstance(game).exists("player01"));
		assertTrue(FloatWindow.userLoggedIn);
		assertTrue(page.isFinishing());
	}

	@Test
	public void wrongPasswordToastsTheServerMessageAndFails() {
		StubServer.addUser("player02", "secret02");
		open();
		login("player02", "wrong-pw");
		// A second tap before the first answer arrives; despite the two taps, exactly one failure
		// callback is expected below.
		view("btn_login").performClick();
		waitForToast("用户名或密码错误");
		// Lets the remaining work finish, so events holds the final list rather than a partial
		// one.
		TestHost.settle();
		assertEquals("[0 用户名或密码错误]", events.toString());
		// A failed login leaves the page open so the player can try again.
		assertFalse(page.isFinishing());
		// the second tap's loading took the first one's place, so none is left on screen
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void quickLoginLogsTheLastSavedAccountInAfterTheDelay() {
		StubServer.addUser("player03", "secret03");
		// An account saved on the device makes the page offer quick login for it instead of the
		// form.
		UserLoginDao.getInstance(game).insert("player03", "secret03");
		open();
		// While the saved name shows, the form stays hidden, and the login completes without any
		// tap.
		TestHost.waitUntil(() -> view("tv_saved_username").getVisibility() == View.VISIBLE);
		assertEquals("player03", text("tv_saved_username"));
		assertEquals(View.GONE, view("ll_login_form").getVisibility());
		waitForResult();
		assertEquals("player03", result.username);
	}

	@Test
	public void withoutQuickLoginTheDropDownFillsAndDeletesSavedAccounts() {
		// With the quick-login flag off in the "config" preferences, the page shows the form,
		// filled from the saved accounts.
		game.getSharedPreferences("config", 0).edit().putBoolean("isquick_login_config", false).commit();
		UserLoginDao.getInstance(game).insert("player04", "secret04");
		UserLoginDao.getInstance(game).insert("player05", "secret05");
		// the page right after a registration shows the registered account, later pages the newest saved one
		RegisterView.registered = true;
		RegisterView.registeredUsername = "player04";
		open();
		TestHost.waitUntil(() -> text("et_username").equals("player04"));
		// Finishes the first page so that the second open gets a new page, which shows the newest
		// saved account instead of the registered one.
		page.finish();
		open();
		TestHost.waitUntil(() -> text("et_username").equals("player05"));
		assertEquals(View.VISIBLE, view("ll_login_form").getVisibility());
		// The arrow opens a popup whose content is a ListView of the saved accounts, with the
		// newest, player05, at position 0.
		view("iv_account_list").performClick();
		ListView list = (ListView) shadowOf(page.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(2, list.getAdapter().getCount());
		// Keeps row 0's view from before the selection, so its delete button can still be tapped
		// afterwards.
		View newest = list.getAdapter().getView(0, null, list);
		// Picking row 1 copies both the name and the password into the form.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("player04", text("et_username"));
		assertEquals("secret04", text("et_pwd"));
		// Deleting the newest row removes it from the list and from the DAO; the last assertion
		// shows that none of this attempted a login.
		newest.findViewById(MResource.getIdByName(page, "id", "ib_delete")).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertFalse(UserLoginDao.getInstance(game).exists("player05"));
		assertTrue(events.isEmpty() && result == null);
	}

	@Test
	public void guestLoginCreatesAnAccountAndLogsItIn() {
		open();
		view("btn_guest").performClick();
		waitForResult();
		// Guest names start with "guest", and the new account is saved on the device like any
		// other.
		assertTrue(result.username.startsWith("guest"));
		assertTrue(UserLoginDao.getInstance(game).exists(result.username));
	}

	@Test
	public void phoneRegistrationSendsACodeCountsDownAndLogsIn() {
		open();
		view("btn_phoneRegister").performClick();
		// A valid number; after the code is sent, the send button turns disabled for its
		// countdown, which is what the wait checks.
		type("et_username", "13912345678");
		view("btn_sendcode_register").performClick();
		TestHost.waitUntil(() -> !view("btn_sendcode_register").isEnabled());
		// Reads the code the server generated for this number.
		type("et_code", StubServer.smsCode("13912345678"));
		type("et_pwd", "secret06");
		view("btn_game_in").performClick();
		waitForResult();
		assertEquals("13912345678", result.username);
		assertTrue(page.isFinishing());
	}

	/** Registers an account under the name the page generates; returns that name. */
	private String registerAccount(String password) {
		// Switches to account registration; sending fills et_code with a name starting with "dy",
		// and that name becomes the account name.
		view("tv_register").performClick();
		view("btn_sendcode_register").performClick();
		TestHost.waitUntil(() -> text("et_code").startsWith("dy"));
		type("et_pwd", password);
		view("btn_game_in").performClick();
		// Read right after the submit tap; the caller waits for the login result separately.
		return text("et_code");
	}

	@Test
	public void accountRegistrationUsesTheGeneratedName() {
		open();
		String name = registerAccount("secret07");
		waitForResult();
		assertEquals(name, result.username);
	}

	@Test
	public void registrationWithARealNameFlagAsksForTheRealNameThenLogsIn() {
		// Accounts the server creates from now on get real-name window 2, so after registering,
		// the dialog appears before any login callback.
		StubServer.setNewAccountRealNameWindow(2);
		open();
		String name = registerAccount("secret13");
		TestHost.waitUntil(() -> LoginActivity.cerDialog != null && LoginActivity.cerDialog.isShowing());
		// No success is reported until the real name has been submitted.
		assertTrue(result == null);
		enterRealName("王五", "110101199001011234");
		waitForResult();
		assertEquals(name, result.username);
		assertEquals("王五", StubServer.user(name).realName);
		assertTrue(page.isFinishing());
	}

	@Test
	public void registrationChecksThePhoneAndTheAccountLength() {
		open();
		view("btn_phoneRegister").performClick();
		// Eleven digits starting with "12" are rejected; the toast is checked right after the tap,
		// without waiting, so this check needs no server answer.
		type("et_username", "12345678901");
		view("btn_sendcode_register").performClick();
		assertEquals("请填写有效的手机号码", ShadowToast.getTextOfLatestToast());
		view("btn_back").performClick();
		view("tv_register").performClick();
		// "abc" is shorter than six characters, so the length check toasts and nothing is
		// submitted.
		type("et_code", "abc");
		type("et_pwd", "secret08");
		view("btn_game_in").performClick();
		assertEquals("账号只能由6到16位英文或数字组成", ShadowToast.getTextOfLatestToast());
	}

	private View dialogView(String id) {
		// Looks in the static real-name dialog but resolves ids against page's resources.
		return LoginActivity.cerDialog.findViewById(MResource.getIdByName(page, "id", id));
	}

	/** Opens the dialog's form, fills it and submits it. */
	private void enterRealName(String name, String idNo) {
		// The first confirm tap opens the form; the second submits it.
		dialogView("btn_confirm").performClick();
		((EditText) dialogView("et_real_name")).setText(name);
		((EditText) dialogView("et_id_no")).setText(idNo);
		dialogView("btn_confirm").performClick();
	}

	private void loginToRealName(int window) {
		// addUser returns the server's user record; its realNameWindow decides how the dialog
		// behaves for this account.
		StubServer.addUser("player09", "secret09").realNameWindow = window;
		open();
		login("player09", "secret09");
		TestHost.waitUntil(() -> LoginActivity.cerDialog != null && LoginActivity.cerDialog.isShowing());
	}

	@Test
	public void realNameWindowTwoKeepsTheDialogUntilAValidCheck() {
		loginToRealName(2);
		// In window 2 the dialog has no close button.
		assertEquals(View.GONE, dialogView("btn_close").getVisibility());
		// "12345" is not a valid ID number, so the server's failure keeps the dialog up and
		// reports no result.
		enterRealName("张三", "12345");
		waitForToast("实名认证失败,请重试!");
		assertTrue(LoginActivity.cerDialog.isShowing() && result == null);
		((EditText) dialogView("et_id_no")).setText("11010119900101123X");
		dialogView("btn_confirm").performClick();
		waitForResult();
		assertEquals("张三", StubServer.user("player09").realName);
		assertTrue(page.isFinishing());
	}

	@Test
	public void realNameWindowOneCanBeClosedAndStillLogsIn() {
		loginToRealName(1);
		// In window 1, closing the dialog reports the success at once; the next line checks it
		// without waiting.
		dialogView("btn_close").performClick();
		assertEquals("player09", result.username);
		assertTrue(page.isFinishing());
	}

	@Test
	public void agreementPageShowsTheAgreementAndBackCancelsTheLogin() {
		open();
		view("tv_user_aggrement").performClick();
		// The agreement link loads Constants.URL_USER_AGREMENT into the page's WebView, and
		// iv_back returns to the login form.
		assertEquals(Constants.URL_USER_AGREMENT, shadowOf((WebView) view("wv_content")).getLastLoadedUrl());
		view("iv_back").performClick();
		assertTrue(view("btn_login").isShown());
		// Back on the login page reports a failure with code 0 and closes the page.
		page.onBackPressed();
		assertEquals("[0 取消登录]", events.toString());
		assertTrue(page.isFinishing());
	}

	private void openSwitch(OnSwitchAccountListener switchListener) {
		// Logs the game in first; the switch then starts from the bridge the float pages use, with
		// the game as its activity.
		TestHost.thirdLogin(game);
		DYSDKManager.getInstance(game).setSwitchAccountListener(switchListener);
		CloseWindowJavaScriptInterface js = new CloseWindowJavaScriptInterface();
		js.activity = game;
		js.switchAccount();
		page = TestHost.nextStartedActivity(game);
	}

	/**
	 * Switch results go to the same result and events fields as plain logins, plus "cancel" from
	 * onCancel.
	 */
	private final OnSwitchAccountListener switchListener = new OnSwitchAccountListener() {
		public void onSuccess(LoginResult r) {
			result = r;
		}

		public void onFailure(int code, String msg) {
			events.add(code + " " + msg);
		}

		public void onCancel() {
			events.add("cancel");
		}
	};

	@Test
	public void switchAccountLogsTheOtherAccountIn() {
		StubServer.addUser("player10", "secret10");
		openSwitch(switchListener);
		login("player10", "secret10");
		waitForResult();
		assertEquals("player10", result.username);
	}

	@Test
	public void registrationOnTheSwitchPageReportsTheSwitchAndClosesThePage() {
		openSwitch(switchListener);
		String name = registerAccount("secret11");
		waitForResult();
		assertEquals(name, result.username);
		assertTrue(page.isFinishing());
		// A registration on the switch page reports only a success to the switch listener, with no
		// failure or cancel.
		assertTrue(events.isEmpty());
	}

	@Test
	public void realNameAfterASwitchLoginReportsToTheSwitchListener() {
		StubServer.addUser("player12", "secret12").realNameWindow = 1;
		openSwitch(switchListener);
		login("player12", "secret12");
		TestHost.waitUntil(() -> LoginActivity.cerDialog != null && LoginActivity.cerDialog.isShowing());
		dialogView("btn_close").performClick();
		assertEquals("player12", result.username);

		// Second round on the same account: cerDialog already exists from the first round, so the
		// wait only checks isShowing.
		result = null;
		StubServer.user("player12").realNameWindow = 2;
		openSwitch(switchListener);
		login("player12", "secret12");
		TestHost.waitUntil(() -> LoginActivity.cerDialog.isShowing());
		enterRealName("李四", "110101199001011234");
		waitForResult();
		assertEquals("player12", result.username);
		assertTrue(page.isFinishing());
	}

	@Test
	public void backOnTheSwitchPageCancels() {
		openSwitch(switchListener);
		page.onBackPressed();
		// Back on the switch page calls onCancel, not onFailure.
		assertEquals("[cancel]", events.toString());
	}
}
