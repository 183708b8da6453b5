/*
 * Tests the floating icon the SDK shows after a login, its menu, and the web pages its items open.
 * logIn resets the static FloatWindow position, logs an account in through the real login page,
 * and reads the instance from the private static field sInstance. The tests then move the icon
 * with touch events, click menu items, and build each FloatWebActivity the float starts with
 * openPage. Logout goes through LoadingDialog's static dialog and buttons and is reported to the
 * logout listener, which writes into the same events list as the login listener.
 */
package com.belbevo.sdk.floatwindow;

import static com.belbevo.sdk.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevo.sdk.TestHost;
import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.CloseWindowJavaScriptInterface;
import com.belbevo.sdk.ui.LoginActivity;
import com.belbevo.sdk.util.LoadingDialog;
import com.belbevo.sdk.util.MResource;
import com.drarotia.sdk.DYSDKManager;
import com.drarotia.sdk.listener.LoginResult;
import com.drarotia.sdk.listener.OnLoginListener;
import com.drarotia.sdk.listener.OnUserLogoutListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {
	/**
	 * Query prefix of the signed pages: the game id, the account logIn uses, then a login time
	 * that varies, so URLs are compared by prefix.
	 */
	private static final String SIGNED = "?gameid=2001&username=float01&logintime=";
	/**
	 * One entry per login, logout or failure callback; logIn checks it and then clears it.
	 */
	private final List<String> events = new ArrayList<>();
	private Activity game;
	private FloatWindow fw;

	/** The game logs in with the float asked for, through the login page. */
	private void logIn(boolean gift) {
		// These statics keep their values from one test to the next, so resetting them makes the
		// icon start on the right with fresh layout params.
		FloatWindow.iconSide = "right";
		FloatWindow.layoutParams = null;
		game = TestHost.startGame();
		// The account's gift flag decides whether the gift icons turn red.
		StubServer.addUser("float01", "secret01").gift = gift;
		DYSDKManager sdk = DYSDKManager.getInstance(game);
		sdk.setUserLogoutListener(new OnUserLogoutListener() {
			public void onLogoutSuccess(int code, String msg) {
				events.add("out " + code + " " + msg);
			}

			public void onLogoutFailure(int code, String msg) {
				events.add("fail " + code + " " + msg);
			}
		});
		loginThroughPage("float01", "secret01");
		// The float appears only some time after the login succeeds.
		waitUntil(() -> FloatWindow.floatView != null);
		assertEquals("[in float01]", events.toString());
		events.clear();
		// The instance is private, so it is read by reflection to reach the icon and menu views.
		fw = ReflectionHelpers.getStaticField(FloatWindow.class, "sInstance");
	}

	private void loginThroughPage(String name, String password) {
		DYSDKManager.getInstance(game).login(game, true, new OnLoginListener() {
			public void onLoginSuccess(LoginResult result) {
				events.add("in " + result.username);
			}

			public void onLoginFailure(int code, String msg) {
				events.add(code + " " + msg);
			}
		});
		Activity page = TestHost.nextStartedActivity(game);
		((EditText) view(page, "et_username")).setText(name);
		((EditText) view(page, "et_pwd")).setText(password);
		view(page, "btn_login").performClick();
	}

	private static View view(Activity activity, String id) {
		return activity.findViewById(MResource.getIdByName(activity, "id", id));
	}

	private int drawable(String name) {
		return MResource.getIdByName(game, "drawable", name);
	}

	private static int drawableOf(ImageView view) {
		// Compares drawables by the resource id they were created from.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private void drag(int fromX, int toX) {
		long now = SystemClock.uptimeMillis();
		// Sends the down, then idles so it is handled before the move; all three events share
		// y=200, so only x decides where the icon docks.
		fw.floatIcon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		TestHost.idle();
		fw.floatIcon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 200, 0));
		fw.floatIcon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 200, 0));
		TestHost.idle();
	}

	/** Builds the page the float started, as the system would, and waits for its ad. */
	private ActivityController<FloatWebActivity> openPage() {
		// The float starts its page from the application, so the intent is taken there and the
		// activity is built by hand.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<FloatWebActivity> controller = Robolectric.buildActivity(FloatWebActivity.class, intent).setup();
		FloatWebActivity page = controller.get();
		// Either ad layout becoming visible shows that the ad has loaded.
		waitUntil(() -> page.fullImageLayout.getVisibility() == View.VISIBLE || page.bannerLayout.getVisibility() == View.VISIBLE);
		return controller;
	}

	private static String loadedUrl(Activity page) {
		return shadowOf((WebView) view(page, "wv_float")).getLastLoadedUrl();
	}

	@Test
	public void iconShowsAfterLoginDocksToTheNearerSideAndItsMenuHides() {
		logIn(false);
		assertEquals(View.VISIBLE, FloatWindow.floatView.getVisibility());
		assertTrue(FloatWindow.floatView.isAttachedToWindow());
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, FloatWindow.layoutParams.type);
		// Dropped at x=40 the icon docks left and layoutParams.x becomes screenWidth; dropped at
		// x=300 it docks right and x becomes 0.
		drag(300, 40);
		assertEquals("left", FloatWindow.iconSide);
		assertEquals(fw.screenWidth, FloatWindow.layoutParams.x);
		drag(40, 300);
		assertEquals("right", FloatWindow.iconSide);
		assertEquals(0, FloatWindow.layoutParams.x);

		// With the icon on the right, the tap opens leftMenu; without the gift flag, the gift icon
		// uses the plain drawable.
		fw.floatIcon.performClick();
		assertEquals(View.VISIBLE, fw.leftMenu.getVisibility());
		assertEquals(drawable("dysdk_float_gift_bg"), drawableOf(fw.leftGiftIcon));
		long now = SystemClock.uptimeMillis();
		// A touch outside the float's window hides the menu at once.
		FloatWindow.floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertEquals(View.GONE, fw.leftMenu.getVisibility());

		fw.floatIcon.performClick();
		// Left alone, the menu is still shown at 3900 ms and gone at 4000 ms, and the icon then
		// shows the right-side drawable.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertEquals(View.VISIBLE, fw.leftMenu.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.GONE, fw.leftMenu.getVisibility());
		assertEquals(drawable("dysdk_fload_right"), drawableOf(fw.floatIcon));
	}

	@Test
	public void giftFlagOfTheAccountMakesTheGiftIconsRed() {
		logIn(true);
		// The gift flag is filled some time after the login.
		waitUntil(() -> YTAppService.canGetGift);
		fw.floatIcon.performClick();
		assertEquals(drawable("dysdk_float_gift_bg_red"), drawableOf(fw.leftGiftIcon));
		assertEquals(drawable("dysdk_float_gift_bg_red"), drawableOf(fw.rightGiftIcon));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// After the menu hides, the icon itself keeps its red version.
		assertEquals(drawable("dysdk_fload_right_red"), drawableOf(fw.floatIcon));
		// a float page reads the flag of the logged-in account again
		YTAppService.canGetGift = false;
		fw.leftUserItem.performClick();
		openPage();
		waitUntil(() -> YTAppService.canGetGift);
	}

	private void checkPage(View item, String title, String url) {
		// Each item hides the float while its page is open; closing the page finishes it, but the
		// float shows again only once the page is destroyed.
		item.performClick();
		assertEquals(View.GONE, FloatWindow.floatView.getVisibility());
		ActivityController<FloatWebActivity> controller = openPage();
		FloatWebActivity page = controller.get();
		assertEquals(title, ((TextView) view(page, "tv_float_title")).getText().toString());
		assertTrue(loadedUrl(page), loadedUrl(page).startsWith(url));
		view(page, "tv_float_close").performClick();
		assertTrue(page.isFinishing());
		assertEquals(View.GONE, FloatWindow.floatView.getVisibility());
		controller.pause().stop().destroy();
		assertEquals(View.VISIBLE, FloatWindow.floatView.getVisibility());
	}

	@Test
	public void menuItemsOpenTheirPagesAndClosingAPageShowsTheIconAgain() {
		logIn(false);
		fw.floatIcon.performClick();
		checkPage(fw.leftUserItem, "用户中心", "http://api.example/float/user.php" + SIGNED);
		checkPage(fw.leftGiftItem, "福利中心", "http://api.example/float/giftList.php" + SIGNED);
		// The customer-service page is compared without the signed query.
		checkPage(fw.leftServerItem, "客服中心", "http://api.example/float/kefu.php");
		checkPage(fw.leftBbsItem, "论坛", "http://bbs.example/forum.php" + SIGNED);
	}

	@Test
	public void adShowsAsFullImageInPortraitAndAsBannerScaledToItsHeightInLandscape() {
		logIn(false);
		// In portrait the ad covers the page; tapping it hides it and loads the push page.
		fw.leftUserItem.performClick();
		FloatWebActivity page = openPage().get();
		assertEquals(View.VISIBLE, page.fullImageLayout.getVisibility());
		assertNotNull(page.fullImageView.getDrawable());
		page.fullImageView.performClick();
		assertEquals(View.GONE, page.fullImageLayout.getVisibility());
		assertEquals("http://api.example/float/push.html", loadedUrl(page));

		// After switching to landscape, a newly opened page shows the ad as a banner instead.
		RuntimeEnvironment.setQualifiers("+land");
		fw.leftUserItem.performClick();
		page = openPage().get();
		assertEquals(View.VISIBLE, page.bannerLayout.getVisibility());
		assertEquals(View.GONE, page.fullImageLayout.getVisibility());
		// The stand-in's ad is 8x4: twice as wide as the banner is high.
		assertEquals(2 * page.bannerContainer.getLayoutParams().height, page.bannerContainer.getLayoutParams().width);
	}

	@Test
	public void pageJavaScriptInterfaceSetsQuickLoginCopiesGiftCodesAndSwitchesAccount() {
		logIn(false);
		fw.leftGiftItem.performClick();
		FloatWebActivity page = openPage().get();
		// The page registers the bridge in its WebView under the name "android".
		CloseWindowJavaScriptInterface js = (CloseWindowJavaScriptInterface) shadowOf((WebView) view(page, "wv_float"))
				.getJavascriptInterface("android");
		js.setQuickLogin(false);
		assertFalse(js.getQuickLogin());
		// goToGift puts the code on the clipboard and shows a toast.
		js.goToGift("GIFT-8888");
		ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("GIFT-8888", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功，请尽快使用", ShadowToast.getTextOfLatestToast());
		// switchAccount starts LoginActivity with isSwitchAccount set and finishes the float page.
		js.switchAccount();
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("isSwitchAccount", false));
		assertTrue(page.isFinishing());
	}

	/** Opens the logout dialog from the menu and taps one of its buttons. */
	private void logoutDialog(int button) {
		fw.leftLogoutItem.performClick();
		assertEquals(View.GONE, FloatWindow.floatView.getVisibility());
		// The dialog is reached through LoadingDialog's static field, so it is whichever dialog
		// that class showed last.
		Dialog dialog = LoadingDialog.primaryDialog;
		assertTrue(dialog.isShowing());
		// button is 1-based, from 1 to 4; any other value throws ArrayIndexOutOfBoundsException.
		new View[] { LoadingDialog.firstButton, LoadingDialog.secondButton, LoadingDialog.thirdButton,
				LoadingDialog.fourthButton }[button - 1].performClick();
		assertFalse(dialog.isShowing());
	}

	private static String startedTitle() {
		// Takes the next started intent off the application's queue and reads its "title" extra.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("title");
	}

	@Test
	public void logoutDialogClosesOpensForumAndGiftsAndLogsOut() {
		logIn(false);
		// Button 1 only closes the dialog and shows the float again; 2 and 3 start the forum and
		// gift pages; 4 logs out.
		logoutDialog(1);
		assertEquals(View.VISIBLE, FloatWindow.floatView.getVisibility());
		logoutDialog(2);
		assertEquals("论坛", startedTitle());
		logoutDialog(3);
		assertEquals("福利中心", startedTitle());
		logoutDialog(4);
		waitUntil(() -> !events.isEmpty());
		assertEquals("[out 1 用户退出登录成功]", events.toString());
		// A successful logout removes the float view and clears the user info.
		assertNull(FloatWindow.floatView);
		assertNull(YTAppService.userInfo);
	}

	@Test
	public void afterTheFloatsLogoutTheNextLoginIsReportedAsALogin() {
		logIn(false);
		logoutDialog(4);
		waitUntil(() -> !events.isEmpty());
		// The logout also clears DYSDKManager.username, and the next page login is then reported
		// through onLoginSuccess.
		assertNull(DYSDKManager.username);
		events.clear();
		StubServer.addUser("float02", "secret02");
		// Turns quick login off so the page shows the form, instead of logging the saved float01
		// account in.
		game.getSharedPreferences("config", 0).edit().putBoolean("isquick_login_config", false).commit();
		loginThroughPage("float02", "secret02");
		waitUntil(() -> !events.isEmpty());
		assertEquals("[in float02]", events.toString());
		assertEquals("float02", DYSDKManager.username);
	}

	@Test
	public void refusedLogoutReportsFailureAndKeepsTheFloat() {
		logIn(false);
		// Resets the server before logging out, which makes the server refuse the logout: the
		// listener gets code -1, and the float and the user info stay.
		StubServer.reset();
		logoutDialog(4);
		waitUntil(() -> !events.isEmpty());
		assertEquals("[fail -1 用户退出登录失败]", events.toString());
		assertNotNull(FloatWindow.floatView);
		assertNotNull(YTAppService.userInfo);
	}
}
