// Stand-in for the Alipay app's pay step, which can't be had here: bills nothing and answers every
// order unpaid; only a test's answerPaidForTest(true) makes it answer paid.
package alipay;

import android.app.Activity;

public class AlipayClient {
	private static boolean paid;

	public AlipayClient(Activity activity) {
	}

	public static void answerPaidForTest(boolean answer) {
		paid = answer;
	}

	/** Pays the order string the server signed; true when it was paid. */
	public boolean pay(String orderInfo) {
		return paid;
	}
}
