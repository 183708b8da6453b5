/*
 * Drives the pay page from DYSDKManager.pay through each payment channel. Before each test the
 * game logs in through TestHost.thirdLogin as qq_10086, and the tests edit that account's
 * StubServer record to set its balance and real-name flags. After each test the PayPlugin and
 * AlipayClient answers are set back to unpaid. pay starts ChargeActivity and waits for its loading
 * dialog to close, and the helpers find views by resource name in a page's decor view or in a grid
 * row. The payment listener appends to events, so an empty string means no callback came.
 */
package com.belbevo.sdk.ui;

import static com.belbevo.sdk.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import alipay.AlipayClient;
import com.belbevo.sdk.TestHost;
import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.AccountInfo;
import com.belbevo.sdk.util.LoadingDialog;
import com.belbevo.sdk.util.MResource;
import com.belbevo.sdk.util.ServerApi;
import com.drarotia.sdk.DYSDKManager;
import com.drarotia.sdk.listener.OnPaymentListener;
import com.drarotia.sdk.listener.PaymentResult;
import com.switfpass.pay.activity.PayPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
	/**
	 * A success appends "paid " and the money; a failure appends code, message and money, e.g. "-1
	 * message 10.0" for a 10-yuan order.
	 */
	private final StringBuilder events = new StringBuilder();
	private Activity game;
	private StubServer.User user;

	@Before
	public void logIn() {
		game = TestHost.startGame();
		TestHost.thirdLogin(game);
		user = StubServer.user("qq_10086");
	}

	@After
	public void billNothing() {
		// These answers are static and would otherwise carry into the next test.
		PayPlugin.answerPaidForTest(false);
		AlipayClient.answerPaidForTest(false);
	}

	/** The game's DYSDKManager.pay of money yuan; its listener writes to events. */
	private ChargeActivity pay(String money) {
		// Only money varies between calls; r1 and s1 appear in the created order as its role and
		// server.
		DYSDKManager.getInstance(game).pay(game, "r1", "剑客", "12", money, "s1", "o1", "", "60元宝", "p1", new OnPaymentListener() {
			public void onPaySuccess(PaymentResult result) {
				events.append("paid ").append(result.money);
			}

			public void onPayFailure(int code, String msg, String money) {
				events.append(code).append(' ').append(msg).append(' ').append(money);
			}
		});
		ChargeActivity charge = (ChargeActivity) TestHost.nextStartedActivity(game);
		// The page opens behind a loading dialog; the click and choose helpers expect it to be
		// gone.
		waitUntil(() -> !LoadingDialog.isLoadingShowing());
		return charge;
	}

	private static View view(View in, String id) {
		return in.findViewById(MResource.getIdByName(in.getContext(), "id", id));
	}

	private static String text(View in, String id) {
		return ((TextView) view(in, id)).getText().toString();
	}

	private static void click(View in, String id) {
		view(in, id).performClick();
		// Idles after every click, so posted work runs before the next assertion.
		TestHost.idle();
	}

	private static View page(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	private static boolean checked(GridView grid, int row) {
		// A row counts as chosen when its check image is visible.
		return view(grid.getChildAt(row), "img_check_pay").getVisibility() == View.VISIBLE;
	}

	private void choose(ChargeActivity charge, int row) {
		GridView grid = (GridView) view(page(charge), "gv_pay_sort");
		// Rows are 0 WeChat, 1 Alipay and 2 platform coins, as
		// payPageShowsUserAmountChannelsAndDiscount asserts; the row serves as both position and
		// id.
		grid.performItemClick(grid.getChildAt(row), row, row);
		TestHost.idle();
	}

	private void chooseAlipay(ChargeActivity charge) {
		choose(charge, 1);
	}

	private void waitForResult() {
		waitUntil(() -> events.length() > 0);
	}

	/** Chooses Alipay, taps pay, builds the Alipay page the pay page started and waits for the game's callback. */
	private Activity payWithAlipay(ChargeActivity charge) {
		chooseAlipay(charge);
		click(page(charge), "btn_goto_pay");
		// The pay page starts the Alipay page, and the callback only arrives after that.
		Activity alipay = TestHost.nextStartedActivity(charge);
		waitForResult();
		return alipay;
	}

	@Test
	public void payPageShowsUserAmountChannelsAndDiscount() {
		// A 0.9 discount on 10 yuan makes the shown price 9.0.
		StubServer.setDiscount(0.9);
		ChargeActivity charge = pay("10");
		assertEquals("qq_10086", text(page(charge), "tv_username"));
		assertEquals("10元", text(page(charge), "tv_money"));
		GridView grid = (GridView) view(page(charge), "gv_pay_sort");
		assertEquals("微信支付", text(grid.getChildAt(0), "tv_pay_type"));
		assertEquals("支付宝支付", text(grid.getChildAt(1), "tv_pay_type"));
		assertEquals("平台币支付", text(grid.getChildAt(2), "tv_pay_type"));
		// WeChat, row 0, is chosen when the page opens.
		assertTrue(checked(grid, 0));
		assertFalse(checked(grid, 1));
		assertEquals("实际支付:9.0元", text(page(charge), "tv_discounted_price_chargeview"));
		chooseAlipay(charge);
		assertFalse(checked(grid, 0));
		assertTrue(checked(grid, 1));
	}

	@Test
	public void wechatUnpaidFailsAndCancelsItsOrderPaidSucceedsAndALaterFailureLeavesItAlone() {
		ChargeActivity charge = pay("10");
		// Pays with the default WeChat channel; an unpaid answer gives a -1 failure and a toast,
		// closes the page, and the order is later cancelled.
		click(page(charge), "btn_goto_pay");
		waitForResult();
		assertEquals("-1 未支付 10.0", events.toString());
		assertEquals("未支付", ShadowToast.getTextOfLatestToast());
		assertTrue(charge.isFinishing());
		StubServer.Order order = StubServer.order(YTAppService.orderId);
		// The order carries the user, the role and the server from the pay call.
		assertEquals("qq_10086 r1 s1", order.user + " " + order.role + " " + order.server);
		waitUntil(() -> "cancelled".equals(order.status));

		events.setLength(0);
		PayPlugin.answerPaidForTest(true);
		click(page(pay("10")), "btn_goto_pay");
		waitForResult();
		assertEquals("paid 10.0", events.toString());

		// Keeps the paid order; the later Alipay failure must leave it in the created state.
		StubServer.Order paid = StubServer.order(YTAppService.orderId);
		events.setLength(0);
		payWithAlipay(pay("10"));
		assertEquals("-1 未支付 10.0", events.toString());
		// Lets any pending cancel work run before the status is checked.
		TestHost.idle();
		assertEquals("created", paid.status);
	}

	@Test
	public void refusedWechatOrderToastsTheServersMessage() {
		// The server refuses an amount of 0; its message is toasted and no callback is made.
		click(page(pay("0")), "btn_goto_pay");
		waitUntil(() -> "充值金额必须大于0".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", events.toString());
	}

	@Test
	public void alipayUnpaidFailsPaidSucceedsAndBothClose() {
		ChargeActivity charge = pay("10");
		Activity alipay = payWithAlipay(charge);
		assertEquals("-1 未支付 10.0", events.toString());
		assertTrue(alipay.isFinishing());
		assertTrue(charge.isFinishing());

		events.setLength(0);
		AlipayClient.answerPaidForTest(true);
		charge = pay("10");
		payWithAlipay(charge);
		assertEquals("paid 10.0", events.toString());
		assertTrue(charge.isFinishing());
	}

	@Test
	public void secondPayTapWithinASecondIsRefused() {
		ChargeActivity charge = pay("10");
		chooseAlipay(charge);
		click(page(charge), "btn_goto_pay");
		// A second tap within a second toasts and starts nothing, so only one AlipayActivity is
		// queued and the next lookup is null.
		click(page(charge), "btn_goto_pay");
		assertEquals("您点击频率太快，请休息1秒钟", ShadowToast.getTextOfLatestToast());
		assertEquals(AlipayActivity.class.getName(), shadowOf(charge).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(charge).getNextStartedActivity());
	}

	@Test
	public void closeIconCancelsThePayment() {
		ChargeActivity charge = pay("10");
		click(page(charge), "iv_close");
		// The close icon reports a -1 failure with the amount.
		assertEquals("-1 用户取消充值！ 10.0", events.toString());
		assertTrue(charge.isFinishing());
	}

	@Test
	public void menuPagesRecordsAndDescriptionThenBackReturns() {
		for (int i = 1; i <= 6; i++) {
			// Creates six orders for this user with amounts 1 to 6 before the records page is
			// opened.
			ServerApi.createWxOrder("wxpay", i, "qq_10086", "1001", "", "", "", "", "", "", "", "", "", 0);
		}
		ChargeActivity charge = pay("10");
		View payPage = charge.chargeLayout.getRootView();
		click(page(charge), "iv_ingame");
		assertTrue(charge.menuWindow.isShowing());
		ListView menu = (ListView) view(charge.menuWindow.getContentView(), "lv_menu");
		assertEquals("充值记录", menu.getAdapter().getItem(0));
		menu.performItemClick(null, 0, 0);
		assertFalse(charge.menuWindow.isShowing());
		View records = (View) charge.mStackView.peek();
		ListView list = (ListView) view(records, "lv_order");
		// The first load gives 5 + 1 items, with the amount 6 order at the top.
		waitUntil(() -> list.getAdapter().getCount() == 5 + 1);
		assertEquals("6", ((AccountInfo) list.getAdapter().getItem(0)).money);
		// The scroll listener is read from a private field, so scrolling can be driven without a
		// layout pass.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		// Scrolling to the end and going idle loads the sixth order; the next scroll finds none
		// and toasts.
		scroll.onScroll(list, 0, 6, 6);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitUntil(() -> list.getAdapter().getCount() == 6 + 1);
		scroll.onScroll(list, 1, 6, 7);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("获取不到更多订单信息了！", ShadowToast.getTextOfLatestToast());
		click(records, "iv_back");
		// mStackView holds the pages pushed inside the pay activity; back pops to the pay page.
		assertEquals(payPage, charge.mStackView.peek());

		click(page(charge), "iv_ingame");
		((ListView) view(charge.menuWindow.getContentView(), "lv_menu")).performItemClick(null, 1, 1);
		View desc = (View) charge.mStackView.peek();
		assertEquals("充值说明", text(desc, "tv_charge_title"));
		click(desc, "iv_back");
		assertEquals(payPage, charge.mStackView.peek());
		assertFalse(charge.isFinishing());
	}

	@Test
	public void realNameFlagShowsAClosedPayDialogUntilVerified() {
		// With payRealNameWindow 1, the pay page shows the real-name dialog without a close
		// button; the first confirm tap opens the form, the second submits it.
		user.payRealNameWindow = 1;
		pay("10");
		View dialog = ChargeActivity.realNameDialog.getWindow().getDecorView();
		assertTrue(ChargeActivity.realNameDialog.isShowing());
		assertEquals(View.GONE, view(dialog, "btn_close").getVisibility());
		click(dialog, "btn_confirm");
		((TextView) view(dialog, "et_real_name")).setText("张三");
		((TextView) view(dialog, "et_id_no")).setText("110101199001011234");
		click(dialog, "btn_confirm");
		waitUntil(() -> !ChargeActivity.realNameDialog.isShowing());
		assertEquals("张三", user.realName);
	}

	@Test
	public void zeroBalanceTurnsCoinUseOff() {
		// Saves coin use as on; a zero balance sets useDycoin to 0 in both the layout and the
		// preferences.
		game.getSharedPreferences("useCoinConfig", 0).edit().putInt("useDycoin", 1).commit();
		ChargeActivity charge = pay("10");
		waitUntil(() -> charge.chargeLayout.useDycoin == 0);
		assertEquals(0, game.getSharedPreferences("useCoinConfig", 0).getInt("useDycoin", -1));
	}

	private PtbActivity startPtb(ChargeActivity charge) {
		choose(charge, 2);
		click(page(charge), "btn_goto_pay");
		PtbActivity ptb = (PtbActivity) TestHost.nextStartedActivity(charge);
		// Waits until the first balance refresh has happened.
		waitUntil(() -> ptb.lastRefreshTime > 0);
		return ptb;
	}

	@Test
	public void platformCoinsShowTheBalanceAndPay() {
		user.balance = 50;
		ChargeActivity charge = pay("10");
		PtbActivity ptb = startPtb(charge);
		View panel = ptb.dialog.getWindow().getDecorView();
		assertEquals("50.0", text(panel, "tv_ptb_balance"));
		user.balance = 60;
		// Raises the balance and resets lastRefreshTime before tapping refresh; the panel then
		// shows 60.0.
		ptb.lastRefreshTime = 0;
		click(panel, "btn_ptb_refresh");
		waitUntil(() -> "60.0".equals(text(panel, "tv_ptb_balance")));
		click(panel, "btn_ptb_pay");
		waitForResult();
		assertEquals("paid 10.0", events.toString());
		// Paying 10 from 60 leaves 50; both pages finish and the panel closes.
		assertEquals(50, user.balance, 0.001);
		assertTrue(ptb.isFinishing());
		assertTrue(charge.isFinishing());
		assertFalse(ptb.dialog.isShowing());
	}

	@Test
	public void platformCoinServerErrorShowsItsMessageAndCloseClosesBoth() {
		user.balance = 50;
		ChargeActivity charge = pay("10");
		PtbActivity ptb = startPtb(charge);
		View panel = ptb.dialog.getWindow().getDecorView();
		// The balance drops below the price after it was shown, so the server refuses the payment,
		// its message is toasted, and iv_close later closes both pages without any callback.
		user.balance = 5;
		click(panel, "btn_ptb_pay");
		waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ptb.isFinishing());
		click(panel, "iv_close");
		assertTrue(ptb.isFinishing());
		assertTrue(charge.isFinishing());
		assertEquals("", events.toString());
	}
}
