/*
 * Runs a platform-coin payment page inside a non-cancelable Dialog rather than as the activity's
 * own content. onCreate copies the order extras into fields, shows the amount and cached balance,
 * then starts BalanceRefreshTask. The refresh button reruns that task at most once per three
 * seconds, and the pay button starts PtbPayTask behind a loading dialog. refreshBalanceView sets
 * the pay button's enabled state from YTAppService.balance.
 */
package com.belbevo.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.util.LoadingDialog;
import com.belbevo.sdk.util.MResource;

/**
 * Pays with platform coins. Started with ChargeActivity's extras; its page is shown in dialog. The
 * balance is fetched at start and on the refresh button; pay is enabled while the balance covers
 * the amount.
 */
public class PtbActivity extends Activity implements View.OnClickListener {
	Context context;
	TextView balanceText;
	long lastRefreshTime;
	Dialog dialog;
	/**
	 * While true, pay clicks are dropped so no second PtbPayTask starts.
	 */
	boolean loading;
	/**
	 * Price compared with the balance; money and amount both start as the integer coin count.
	 */
	double amount;
	double money;
	int coinCount;
	String roleId;
	String roleName;
	String roleLevel;
	String serverId;
	String productName;
	String productDesc;
	String attach;
	String extra;
	private Button refreshButton;
	private Button payButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Intent intent = getIntent();
		roleId = intent.getStringExtra("roleid");
		roleName = intent.getStringExtra("rolename");
		roleLevel = intent.getStringExtra("rolelevel");
		serverId = intent.getStringExtra("serverid");
		// A missing "money" extra gives 0, so the pay button is enabled for any balance of 0 or
		// more.
		coinCount = intent.getIntExtra("money", 0);
		money = coinCount;
		amount = coinCount;
		productName = intent.getStringExtra("productname");
		productDesc = intent.getStringExtra("productdesc");
		attach = intent.getStringExtra("attach");
		extra = intent.getStringExtra("fcallbackurl");

		View view = getLayoutInflater().inflate(MResource.getIdByName(this, "layout", "dysdk_ptb"), null);
		balanceText = (TextView) view.findViewById(MResource.getIdByName(this, "id", "tv_ptb_balance"));
		TextView moneyText = (TextView) view.findViewById(MResource.getIdByName(this, "id", "tv_ptb_money"));
		refreshButton = (Button) view.findViewById(MResource.getIdByName(this, "id", "btn_ptb_refresh"));
		payButton = (Button) view.findViewById(MResource.getIdByName(this, "id", "btn_ptb_pay"));
		ImageView closeButton = (ImageView) view.findViewById(MResource.getIdByName(this, "id", "iv_close"));
		moneyText.setText(coinCount + "元");
		balanceText.setText(String.valueOf(YTAppService.balance));
		// Enables pay from the cached balance before the server answers.
		refreshBalanceView(this);
		refreshButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		closeButton.setOnClickListener(new PtbCloseClickListener(this));

		dialog = new Dialog(this, MResource.getIdByName(this, "style", "MyDialog"));
		dialog.setContentView(view);
		// The back key won't dismiss the dialog.
		dialog.setCancelable(false);
		dialog.show();
		new BalanceRefreshTask(this).execute();
	}

	public void onClick(View v) {
		if (v == refreshButton) {
			// At most one refresh every 3 seconds; lastRefreshTime is set when an answer arrives.
			if (System.currentTimeMillis() - lastRefreshTime > 3000L) {
				// Example: an answer at 10000 ms and a click at 12500 ms differ by 2500, not over
				// 3000, so the toast shows; a click at 13001 ms refreshes. Before any answer
				// lastRefreshTime is 0, so the first click refreshes.
				new BalanceRefreshTask(this).execute();
			} else {
				Toast.makeText(this, "您点击频率太快，请休息几秒钟", Toast.LENGTH_SHORT).show();
			}
		} else if (!loading) {
			LoadingDialog.showLoading(this, "正在充值中，请稍等");
			new PtbPayTask(this).execute();
		}
	}

	static void refreshBalanceView(PtbActivity activity) {
		// Example: balance 50 with amount 60 disables pay; balance 60 enables it, since equality
		// is enough.
		activity.payButton.setEnabled(YTAppService.balance >= activity.amount);
	}

	static void releaseResources(PtbActivity activity) {
		// Dismisses the page's dialog; the activity itself isn't finished here.
		activity.dialog.dismiss();
	}

	static void showError(PtbActivity activity, String msg) {
		Toast.makeText(activity.context, msg, Toast.LENGTH_SHORT).show();
	}
}
