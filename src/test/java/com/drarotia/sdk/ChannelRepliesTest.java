/*
 * Feeds channel tasks hand-written server replies and records each listener callback in events.
 * The first test calls onPostExecute directly on the login, switch and order tasks with replies
 * missing fields. It expects each task to report code -99, and the order also passes back its
 * amount "6". The second test runs RoleInfoFetchTask's background step on the test thread and
 * expects code -1.
 */
package com.drarotia.sdk;

import static org.junit.Assert.assertEquals;

import com.drarotia.sdk.bean.RoleInfo;
import com.drarotia.sdk.bean.RoleInfoResponse;
import com.drarotia.sdk.listener.LoginResult;
import com.drarotia.sdk.listener.OnLoginListener;
import com.drarotia.sdk.listener.OnPaymentListener;
import com.drarotia.sdk.listener.OnSwitchAccountListener;
import com.drarotia.sdk.listener.PaymentResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Replies of the servers that other channels check logins, switches, orders and role times with.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelRepliesTest {
	/**
	 * Each callback appends a tagged token, so the final string shows which callbacks ran and in
	 * what order.
	 */
	private final StringBuilder events = new StringBuilder();

	@Test
	public void repliesMissingTheirFieldsFailTheLoginSwitchAndOrder() {
		// This reply has code 0 and data but no message field, and both verify tasks are given the
		// same string.
		String noMessage = "{\"code\":0,\"data\":{\"username\":\"u1\",\"logintime\":\"1700000000\",\"sign\":\"s\"}}";
		LoginVerifyTask login = new LoginVerifyTask(null, new OnLoginListener() {
			public void onLoginSuccess(LoginResult result) {
				events.append("login success;");
			}

			public void onLoginFailure(int code, String msg) {
				events.append("login ").append(code).append(';');
			}
		});
		// The task's result field gets a fresh LoginResult before onPostExecute is called
		// directly.
		login.result = new LoginResult();
		login.onPostExecute(noMessage);

		SwitchAccountVerifyTask change = new SwitchAccountVerifyTask(null, new OnSwitchAccountListener() {
			public void onSuccess(LoginResult result) {
				events.append("switch success;");
			}

			public void onFailure(int code, String msg) {
				events.append("switch ").append(code).append(';');
			}

			public void onCancel() {
			}
		});
		change.result = new LoginResult();
		change.onPostExecute(noMessage);

		new PayOrderTask(null, "r1", "剑客", "1", "s1", "6", "60元宝", null, "", "", new OnPaymentListener() {
			public void onPaySuccess(PaymentResult result) {
				events.append("pay success;");
			}

			public void onPayFailure(int code, String msg, String amount) {
				events.append("pay ").append(code).append(' ').append(amount).append(';');
			}
		}).onPostExecute("{\"code\":0,\"message\":\"ok\",\"data\":{}}");

		assertEquals("login -99;switch -99;pay -99 6;", events.toString());
	}

	@Test
	public void roleTimesFailWhenTheReplyIsNoJson() {
		RoleInfo role = new RoleInfo();
		role.setServerName("一区");
		role.setRoleID("r1");
		RoleInfoFetchTask fetch = new RoleInfoFetchTask(null, role, RuntimeEnvironment.getApplication());
		// no JSON comes back for this path here: the stand-in answers a plain request with an error
		RoleInfoResponse reply = fetch.doInBackground();
		// doInBackground and onPostExecute are called in turn on the test thread with no executor,
		// and the second call only has to complete without throwing.
		assertEquals(-1, reply.code);
		fetch.onPostExecute(reply);
	}
}
