// Stand-in for the SwiftPass pay SDK's PayPlugin (WeChat H5 pay): bills nothing. It answers the activity at once
// through its onActivityResult with resultCode "fail" (unpaid); only a test's answerPaidForTest(true) makes it "success".
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;

import com.switfpass.pay.bean.RequestMsg;

import java.lang.reflect.Method;

public class PayPlugin {
	private static boolean paid;

	public static void answerPaidForTest(boolean answer) {
		paid = answer;
	}

	public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
		Intent data = new Intent();
		data.putExtra("resultCode", paid ? "success" : "fail");
		try {
			Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			result.setAccessible(true);
			result.invoke(activity, 0, Activity.RESULT_OK, data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
