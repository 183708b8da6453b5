/*
 * Payment dialog activity: it sizes its window to a share of the screen, reads the order details
 * from the launching intent, shows a ChargeView and loads the pay channels in the background.
 * startPay opens the coin or Alipay activity, or starts a WeChat prepay task. Results come back
 * through onActivityResult, and a back press or a failure is reported to the static
 * paymentListener, which must be set before this activity starts. Dialogs held in fields,
 * including the static realNameDialog, are released in onDestroy.
 */
package com.belbevo.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.drarotia.sdk.dialog.RealNameDialog;
import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.charge.ChargeView;
import com.belbevo.sdk.charge.NoticePopup;
import com.belbevo.sdk.domain.OnPaymentListener;
import com.belbevo.sdk.domain.PaymentCallbackInfo;
import com.belbevo.sdk.domain.PaymentErrorMsg;
import com.belbevo.sdk.util.ActivityRegistry;
import com.belbevo.sdk.util.DensityUtil;
import com.belbevo.sdk.util.LoadingDialog;
import com.belbevo.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

public class ChargeActivity extends BaseActivity {
	public static OnPaymentListener paymentListener;
	private boolean isFeeFixed = false;
	private Handler handler;
	public static int realNameWindow;
	ChargeView chargeLayout;
	String productDesc;
	String productName;
	int money;
	public static RealNameDialog realNameDialog;
	String refusalMessage;
	String payChannel;
	String roleId;
	String roleName;
	String roleLevel;
	String serverId;
	String attach;
	private String callbackUrl;
	Context context;
	Dialog progressDialog;
	private NoticePopup progressHelper;
	List menuItems = new ArrayList();
	int refusalCode;
	/**
	 * Time of the last accepted pay click in ms; because it starts at 0, the first click always
	 * passes the one-second check.
	 */
	long lastClickTime;
	PopupWindow menuWindow;
	ChargeMenuAdapter menuAdapter;
	/**
	 * When true, startPay sends PayType.ALIPAY.amount as the money instead of the amount held by
	 * chargeLayout.
	 */
	boolean useCoinMoney = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		WindowManager manager = this.getWindowManager(); // 更改大小
		DisplayMetrics dm = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams p = this.getWindow().getAttributes(); // 获取对话框当前的参数值
		// Portrait uses 60% of the screen height and landscape 80%; for example, a portrait screen
		// 1920 px tall gives 1152 px.
		if(LoadingDialog.isPortrait(this)){
			p.height=(int) (dm.heightPixels * 0.6);
		}else{
			p.height = (int) (dm.heightPixels * 0.8);
		}
		p.width = (int) (dm.widthPixels * 0.8);
		p.alpha = 1.0f;
		// A dim amount of zero leaves whatever is behind this window undimmed.
		p.dimAmount = 0.0f;
		this.getWindow().setAttributes(p);

		context = this;
		YTAppService.orderId = null; // a new pay has no order yet
		Intent intent = getIntent();
		roleId = intent.getStringExtra("roleid");
		roleName = intent.getStringExtra("rolename");
		roleLevel = intent.getStringExtra("rolelevel");
		serverId = intent.getStringExtra("serverid");
		money = intent.getIntExtra("money", 0);
		productName = intent.getStringExtra("productname");
		productDesc = intent.getStringExtra("productdesc");
		callbackUrl = intent.getStringExtra("fcallbackurl");
		attach = intent.getStringExtra("attach");
		// A missing or empty description is replaced by a default label, so productDesc is never
		// null after this point.
		if (productDesc == null || productDesc.contentEquals(""))
			productDesc = "游戏商品";
		ActivityRegistry.getInstance().putActivity("ChargeActivity", this);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		chargeLayout = new ChargeView(this,LoadingDialog.isPortrait(this));

		// clickListener is a field initializer, so it already exists here even though it is
		// declared further down.
		chargeLayout.setClickListeners(clickListener);
		pushView2Stack(chargeLayout.getRootView());
		handler = new Handler();
		showPayChannelView(money);

	}

	@Override
	protected void onDestroy() {

		// Each dialog is closed and its reference cleared; realNameDialog is static, so clearing
		// it also removes it for any later instance.
		if (progressHelper != null) {
			progressHelper.close();
			progressHelper = null;
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog.cancel();
			progressDialog = null;
		}

		if (realNameDialog != null) {
			realNameDialog.dismiss();
			realNameDialog = null;
		}

		super.onDestroy();
	}

	void showPayChannelView(int amount) {
		// The loading dialog is shown before PayChannelLoadTask starts fetching the channels.
		LoadingDialog.showLoading(this, "正在努力的加载...");
		new PayChannelLoadTask(this)
				.execute();
	}

	// Shows the drop-down menu below the given anchor view
	void showMenu(View anchor) {
		// The adapter is created once and reused, but the menu view and the popup are rebuilt on
		// every call.
		if (menuAdapter == null) {
			menuAdapter = new ChargeMenuAdapter(this);
		}
		View menuView = getLayoutInflater().inflate(
				MResource.getIdByName(this, "layout", "dysdk_ttw_menu_list"), null);
		ListView menuList = (ListView) menuView.findViewById(MResource.getIdByName(this, "id", "lv_menu"));
		menuWindow = new PopupWindow(menuView, DensityUtil.dip2px(this, 100),
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		menuWindow.setFocusable(true);
		menuWindow.setOutsideTouchable(true);
		// A background drawable is set so that touching outside the popup can dismiss it.
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		// This shifts the popup left by its width less 10dp; at density 2 that is -200 + 20 = -180
		// px.
		int offsetX = -menuWindow.getWidth() + DensityUtil.dip2px(this, 10);
		menuWindow.showAsDropDown(anchor, offsetX, 0);
		menuList.setCacheColorHint(0);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(new MenuItemClickListener(this));
	}

	// Starts the payment with the selected channel, ignoring clicks within one second
	void startPay() {
		// A click within 1000 ms of the last accepted one only shows a toast and does not move
		// lastClickTime.
		if (System.currentTimeMillis() - lastClickTime <= 1000L) {
			Toast.makeText(this, "您点击频率太快，请休息1秒钟", Toast.LENGTH_SHORT).show();
			return;
		}
		lastClickTime = System.currentTimeMillis();
		boolean coins = payChannel.equals(PayType.DYPTB.code);
		if (payChannel.equals("alipay") || coins) {
			Intent intent = new Intent(this, coins ? PtbActivity.class : AlipayActivity.class);
			intent.putExtra("roleid", roleId);
			intent.putExtra("rolename", roleName);
			intent.putExtra("rolelevel", roleLevel);
			// For the coin channel this money extra is replaced below, since putExtra overwrites
			// an existing key.
			intent.putExtra("money", useCoinMoney ? PayType.ALIPAY.amount : chargeLayout.money);
			intent.putExtra("omoney", Double.valueOf(money));
			intent.putExtra("serverid", serverId);
			intent.putExtra("productname", productName);
			intent.putExtra("productdesc", productDesc);
			intent.putExtra("fcallbackurl", "");
			intent.putExtra("attach", attach);
			intent.putExtra("useDycoin", chargeLayout.useDycoin);
			if (coins) {
				intent.putExtra("money", money);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			return;
		}
		// WeChat pay runs as a prepay task with the original amount; any other channel value makes
		// the click do nothing.
		if (payChannel.equals("wxpay")) {
			new WxPrepayTask(this, (double) money, roleId).execute();
		}
	}

	
	@Override
	public void onBackPressed() {
		PaymentErrorMsg errorMsg = new PaymentErrorMsg();
		errorMsg.money = money;
		errorMsg.msg = "用户取消充值！";
		errorMsg.code = -1;
		// Cancelling reaches the listener as code -1 with the original money before the activity
		// closes.
		paymentListener.paymentError(errorMsg);
		finish();
		super.onBackPressed();
	}

	View.OnClickListener clickListener = new ChargeClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result returns without any callback and leaves the activity open.
		if (data == null) {
			return;
		}
	
		String ret = data.getExtras().getString("resultCode");
		// Only a non-empty resultCode equal to "success", ignoring case, counts as paid; anything
		// else, including a missing extra, reports code -1.
		if (!TextUtils.isEmpty(ret) && ret.equalsIgnoreCase("success")) {
			// 支付成功
			Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
			PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
			callbackInfo.money = money;
			// The success callback carries the attach string from the launching intent as its
			// message.
			callbackInfo.msg=attach;
			paymentListener.paymentSuccess(callbackInfo);
		} else {
			// 支付失败
			Toast.makeText(this, "未支付", Toast.LENGTH_LONG).show();
			PaymentErrorMsg errorMsg = new PaymentErrorMsg();
			errorMsg.money = money;
			errorMsg.msg = "未支付";
			errorMsg.code = -1;
			paymentListener.paymentError(errorMsg);
		}
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}


}
