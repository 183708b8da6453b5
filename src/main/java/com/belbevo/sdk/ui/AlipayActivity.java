package com.belbevo.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.PaymentCallbackInfo;
import com.belbevo.sdk.domain.PaymentErrorMsg;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.ActivityRegistry;
import com.belbevo.sdk.util.LoadingDialog;
import com.belbevo.sdk.util.ServerApi;

import java.util.HashMap;
import java.util.Map;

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
		money = intent.getDoubleExtra("money", 0);
		omoney = intent.getDoubleExtra("omoney", 0);
		serverId = intent.getStringExtra("serverid");
		productName = intent.getStringExtra("productname");
		productDesc = intent.getStringExtra("productdesc");
		callbackUrl = intent.getStringExtra("fcallbackurl");
		attach = intent.getStringExtra("attach");
		LoadingDialog.showLoading(this, "正在充值中，请稍等");
		new AsyncTask<Object, Object, Map>() {
			protected Map doInBackground(Object... params) {
				ServerApi.getInstance(getApplicationContext());
				ResultCode order = ServerApi.payAlipay(YTAppService.channel, money, productName, productDesc, "", "",
						"", roleName, roleLevel, attach, "", serverId, roleId, "", callbackUrl, "");
				if (order != null && order.code == 1) {
					return new PayTask(AlipayActivity.this).payV2(order.data, true);
				}
				Map result = new HashMap();
				result.put("memo", order == null ? "网络超时,请重试！" : order.msg);
				return result;
			}

			protected void onPostExecute(Map result) {
				LoadingDialog.dismissLoading();
				finish();
				ActivityRegistry.getInstance().finishActivity("ChargeActivity");
				// 9000 is Alipay's "paid"; every other answer is reported as a failure with its memo.
				if ("9000".equals(result.get("resultStatus"))) {
					Toast.makeText(AlipayActivity.this, "支付成功", Toast.LENGTH_LONG).show();
					PaymentCallbackInfo info = new PaymentCallbackInfo();
					info.money = omoney;
					info.msg = attach;
					ChargeActivity.paymentListener.paymentSuccess(info);
				} else {
					Toast.makeText(AlipayActivity.this, (String) result.get("memo"), Toast.LENGTH_LONG).show();
					PaymentErrorMsg errorMsg = new PaymentErrorMsg();
					errorMsg.money = omoney;
					errorMsg.msg = (String) result.get("memo");
					errorMsg.code = -1;
					ChargeActivity.paymentListener.paymentError(errorMsg);
				}
			}
		}.execute();
	}
}
