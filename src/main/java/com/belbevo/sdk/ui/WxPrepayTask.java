/*
 * Creates a wxpay order and opens the pay plugin's H5 payment for it. onPreExecute shows a
 * spinning progress dialog and stores it in the activity. doInBackground asks ServerApi for the
 * order, records a server refusal in the activity's refusalCode and refusalMessage, and otherwise
 * parses the order data into a map. onPostExecute closes the dialog and, when the map's status is
 * "0", hands its token_id to PayPlugin.
 */
package com.belbevo.sdk.ui;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.model.LoginAccount;
import com.belbevo.sdk.util.LoadingDialog;
import com.belbevo.sdk.util.MResource;
import com.belbevo.sdk.util.ServerApi;
import com.drarotia.sdk.log.Logger;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.utils.XmlUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class WxPrepayTask extends AsyncTask<Object, Object, Map> {
	final ChargeActivity activity;
	private final double amount;
	private final String roleId;

	WxPrepayTask(ChargeActivity activity, double amount, String roleId) {
		this.activity = activity;
		this.amount = amount;
		this.roleId = roleId;
	}

	protected final void onPreExecute() {
		Dialog dialog = new Dialog(activity, MResource.getIdByName(activity, "style", "dysdk_customDialog"));
		View view = LayoutInflater.from(activity).inflate(MResource.getIdByName(activity, "layout", "dysdk_ttw_pd"), null);
		ImageView circle = (ImageView) view.findViewById(MResource.getIdByName(activity, "id", "iv_circle"));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView message = (TextView) view.findViewById(MResource.getIdByName(activity, "id", "tv_msg"));
		dialog.setContentView(view);
		message.setText("正在充值中，请稍等");
		if (!dialog.isShowing()) {
			// A newly built dialog is not showing yet, so this branch runs: the dialog becomes
			// cancelable by back just before it is shown, while touches outside still do not close
			// it.
			dialog.setCancelable(true);
			circle.startAnimation(LoadingDialog.createRotateAnimation());
			dialog.show();
		}
		// onPostExecute dismisses the dialog through this activity field, so the field must keep
		// this dialog until the task ends.
		activity.progressDialog = dialog;
	}

	private Map requestPrepay() {
		ServerApi.getInstance(activity.getApplicationContext());

		// The amount and roleId come from the constructor; the other order fields are read from
		// the activity and YTAppService, and useDycoin from the activity's charge layout.
		LoginAccount order = ServerApi.createWxOrder("wxpay", amount, YTAppService.userInfo.username,
				YTAppService.appId, YTAppService.channelId, YTAppService.userInfo.channelId, roleId,
				activity.roleName, activity.roleLevel, activity.serverId, YTAppService.gameId,
				activity.productName, activity.attach, activity.chargeLayout.useDycoin);

		Logger.info("WxBean:" + order.code + "," + order.msg + "," + order.data);
		// A negative code means the server refused the order. Code and message are stored so
		// onPostExecute can toast the server's message.
		if (order.code < 0) {
			activity.refusalCode = order.code;
			activity.refusalMessage = order.msg;
			return null;
		}

		// orderId is stored for any non-negative code, before the data is parsed, so it is set
		// even when parsing later fails.
		YTAppService.orderId = order.orderId;

		try {
			// The data field holds JSON whose "content" is an XML string. Any parse failure
			// returns null without touching refusalCode.
			JSONObject json = new JSONObject(order.data);
			String content = json.optString("content");

			Logger.error("ServiceContent = " + content);
			// onPostExecute reads the status and token_id entries of this map.
			Map map = XmlUtils.parse(content);
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected final void onCancelled() {
		super.onCancelled();
	}

	protected final Map doInBackground(Object... objects) {
		return requestPrepay();
	}

	protected final void onPostExecute(Map map) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Only a refusal leaves refusalCode negative and shows the message; parse failures are only
		// logged.
		if (map == null) {
			if (activity.refusalCode < 0) {
				Toast.makeText(activity, activity.refusalMessage, Toast.LENGTH_LONG).show();
			}
			Logger.info("获取prepayid失败");
			return;
		}
		// Status "0" starts the payment; any other status is only logged and the dialog stays
		// closed.
		if (((String) map.get("status")).equalsIgnoreCase("0")) {
			//支付请求成功，开始调用支付SDK
			Logger.info("获取prepayid成功");

			RequestMsg msg = new RequestMsg();
			msg.setTokenId((String) map.get("token_id"));    //设置支付的tokenId
			msg.setTradeType(MainApplication.PAY_WX_WAP);   //设置支付类型 ， wap

			//调用微信支付
			PayPlugin.unifiedH5Pay(activity, msg);
		} else {
			Logger.info("获取prepayid失败");
		}
	}
}
