/*
 * Builds the charge dialog that shows the username, the amount from the launching intent and a
 * grid of payment channels. The constructor reads the saved useDycoin setting, inflates a portrait
 * or landscape layout, starts a BalanceRefreshTask and attaches a PayTypeAdapter and
 * ChargeItemClickListener. Those helpers read and write its package fields: payType,
 * discountShown, the price text, the preferences editor and the click throttle. Callers then
 * attach click handling and toggle discount and visibility through the setters.
 */
package com.belbevo.sdk.charge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.util.MResource;
import com.drarotia.sdk.log.Logger;

public final class ChargeView extends BaseDialog {
	Context context;
	private InputMethodManager inputMethodManager; // 控制输入法隐藏,显示
	private Activity activity;
	private GridView payGrid;
	PayTypeAdapter payGridAdapter;
	public static boolean isShowing = false;
	private LinearLayout chargeContainer;

	private TextView usernameText;
	private TextView moneyText;

	TextView discountedPriceText;
	private ImageView closeButton;
	private ImageView ingameIcon;
	private Button payButton;
	
	/**
	 * Loaded from the "useCoinConfig" preferences at construction; BalanceRefreshTask resets it to
	 * 0 and saves it when the refreshed balance is zero.
	 */
	public int useDycoin;
	/**
	 * Starts as "wxpay", so the WeChat row is the one checked on the first draw if that channel is
	 * listed.
	 */
	public String payType = "wxpay"; // 默认"wxpay"
	public int money = 0;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	public double balance = 0;

	public static void hideLoading() {
	}

	/**
	 * isPortrait is unboxed in the if below, so passing null throws.
	 */
	public ChargeView(FragmentActivity activity, Boolean isPortrait) {
		inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.activity = activity;
		context = activity.getApplicationContext();
		prefs = context.getSharedPreferences("useCoinConfig", 0);
		prefsEditor = prefs.edit();
		useDycoin = prefs.getInt("useDycoin", 0);
		Logger.info("useDycoin:" + useDycoin);
		Intent intent = activity.getIntent();
		// A missing "money" extra gives 0, shown as "0元"; a value of 30 shows "30元".
		money = intent.getIntExtra("money", 0);

		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// isPortrait only picks the layout. Both layouts need every id looked up below, or the casts and
		// setText calls fail on null.
		if (isPortrait) {
			this.rootView = inflater.inflate(
					MResource.getIdByName(context, "layout",
							"dysdk_sdk_charge_one"), null);
		} else {
			this.rootView = inflater.inflate(
					MResource.getIdByName(context, "layout",
							"dysdk_sdk_charge_two"), null);
		}

		chargeContainer = (LinearLayout) this.rootView
				.findViewById(MResource.getIdByName(context, "id",
						"ll_charge"));

		payGrid = (GridView) rootView.findViewById(MResource.getIdByName(
				context, "id", "gv_pay_sort"));
		closeButton = (ImageView) rootView.findViewById(MResource.getIdByName(
				context, "id", "iv_close"));
		ingameIcon = (ImageView) rootView.findViewById(MResource.getIdByName(
				context, "id", "iv_ingame"));
		payButton = (Button) rootView.findViewById(MResource.getIdByName(
				context, "id", "btn_goto_pay"));
		moneyText = (TextView) rootView.findViewById(MResource.getIdByName(
				context, "id", "tv_money"));
		usernameText = (TextView) rootView.findViewById(MResource.getIdByName(
				context, "id", "tv_username"));
		// YTAppService.userInfo must be set before this dialog is built.
		usernameText.setText(YTAppService.userInfo.username);

		discountedPriceText = (TextView) rootView.findViewById(MResource
				.getIdByName(context, "id", "tv_discounted_price_chargeview"));
		moneyText.setText(money + "元");

		// 充值页面显示的时候刷新余额
		long currentTime = System.currentTimeMillis();
		// The refresh runs when more than 3000 ms have passed since lastClickTime; otherwise only
		// the first repeat (clickCount 1) shows the warning toast and later ones just raise the
		// count.
		if (currentTime - this.lastClickTime > 3000L) {
			new BalanceRefreshTask(this).execute();
		} else {
			if (this.clickCount == 1) {
				Toast.makeText(this.context, "您点击频率太快，请休息几秒钟", Toast.LENGTH_SHORT).show();
			}
			this.clickCount++;
		}
		payGridAdapter = new PayTypeAdapter(this);
		payGrid.setAdapter(payGridAdapter);
		payGrid.setOnItemClickListener(new ChargeItemClickListener(this));
	}

	/**
	 * These initializers run before the constructor body even though they appear after it, so
	 * clickCount is already 1 when checked there.
	 */
	int clickCount = 1;
	long lastClickTime;
	boolean discountShown;

	public final void setClickListeners(OnClickListener listener) {
		closeButton.setOnClickListener(listener);
		ingameIcon.setOnClickListener(listener);
		payButton.setOnClickListener(listener);
	}

	public final void setDiscountShown(boolean shown) {
		this.discountShown = shown;
		// Passing false only records the flag and does not hide the price text. When shown, the
		// text starts empty until PayTypeAdapter draws the selected row and fills in the price.
		if (this.discountShown) {
			discountedPriceText.setVisibility(View.VISIBLE);
			discountedPriceText.setText("");
		}
	}

	public final void setChargeVisible(boolean visible) {
		if (visible) {
			chargeContainer.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the container's space in the layout, unlike GONE.
			chargeContainer.setVisibility(View.INVISIBLE);
		}
	}

	public final View getRootView() {
		return rootView;
	}

	public final void onClick(View v) {
		
	}
}
