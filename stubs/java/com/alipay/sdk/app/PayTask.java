// Stand-in for the Alipay SDK's PayTask: bills nothing and answers every order "unpaid" (resultStatus 6001);
// only a test's answerPaidForTest(true) makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	private static boolean paid;

	public PayTask(Activity activity) {
	}

	public static void answerPaidForTest(boolean answer) {
		paid = answer;
	}

	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", paid ? "9000" : "6001");
		result.put("memo", paid ? "支付成功" : "用户中途取消");
		return result;
	}
}
