/*
 * Reads the order details from the launching intent, shows a loading dialog and runs one
 * AsyncTask. The background step orders at the server, runs Alipay and yields a failure text or
 * null. The post step dismisses the loading dialog, closes both screens, shows a toast and calls
 * the listener. The server is sent money, while the listener gets omoney.
 */
package com.belbevo.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.PaymentCallbackInfo;
import com.belbevo.sdk.domain.PaymentErrorMsg;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.ActivityRegistry;
import com.belbevo.sdk.util.LoadingDialog;
import com.belbevo.sdk.util.ServerApi;

import alipay.AlipayClient;

/**
 * Alipay payment: orders at the server, hands the order string to Alipay, reports the result to
 * ChargeActivity.paymentListener and closes this screen and ChargeActivity.
 */
public class AlipayActivity extends Activity {
	double money;
	double omoney;
	String roleId;
	String roleName;
	String roleLevel;
	String serverId;
	String productName;
	String productDesc;
	String callbackUrl;
	String attach;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		roleId = intent.getStringExtra("roleid");
		roleName = intent.getStringExtra("rolename");
		roleLevel = intent.getStringExtra("rolelevel");
		// A missing extra gives 0.
		money = intent.getDoubleExtra("money", 0);
		omoney = intent.getDoubleExtra("omoney", 0);
		serverId = intent.getStringExtra("serverid");
		productName = intent.getStringExtra("productname");
		productDesc = intent.getStringExtra("productdesc");
		callbackUrl = intent.getStringExtra("fcallbackurl");
		attach = intent.getStringExtra("attach");
		LoadingDialog.showLoading(this, "正在充值中，请稍等");
		new AsyncTask<Object, Object, String>() {
			/** null when paid, else the reason shown to the player */
			protected String doInBackground(Object... params) {
				ServerApi.getInstance(getApplicationContext());
				ResultCode order = ServerApi.payAlipay(YTAppService.gameId, money, productName, productDesc, "", "",
						"", roleName, roleLevel, attach, "", serverId, roleId, "", callbackUrl, "");
				// No response from the server is treated as a timeout.
				if (order == null) {
					return "网络超时,请重试！";
				}
				// Any code other than 1 fails with the server's own message.
				if (order.code != 1) {
					return order.msg;
				}
				// Alipay's pay runs on the background thread. true maps to null (paid); false maps
				// to "未支付".
				return new AlipayClient(AlipayActivity.this).pay(order.data) ? null : "未支付";
			}

			protected void onPostExecute(String failure) {
				LoadingDialog.dismissLoading();
				// Finishing is requested for both screens before the listener runs.
				finish();
				ActivityRegistry.getInstance().finishActivity("ChargeActivity");
				if (failure == null) {
					Toast.makeText(AlipayActivity.this, "支付成功", Toast.LENGTH_LONG).show();
					PaymentCallbackInfo info = new PaymentCallbackInfo();
					info.money = omoney;
					// The success report carries the intent's attach value as its msg.
					info.msg = attach;
					ChargeActivity.paymentListener.paymentSuccess(info);
				} else {
					Toast.makeText(AlipayActivity.this, failure, Toast.LENGTH_LONG).show();
					PaymentErrorMsg errorMsg = new PaymentErrorMsg();
					errorMsg.money = omoney;
					errorMsg.msg = failure;
					// Always -1, whatever code the server returned.
					errorMsg.code = -1;
					ChargeActivity.paymentListener.paymentError(errorMsg);
				}
			}
		}.execute();
	}
}
