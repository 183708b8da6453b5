package com.belbevo.sdk.ui;

import android.os.AsyncTask;
import android.widget.GridView;
import android.widget.Toast;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.LoadingDialog;
import com.belbevo.sdk.util.MResource;
import com.belbevo.sdk.util.ServerApi;
import com.drarotia.sdk.dialog.CancelListener;
import com.drarotia.sdk.dialog.RealNameDialog;
import com.drarotia.sdk.dialog.RealNameListener;

/**
 * Asks the server for the discounted amounts of the pay page in the background, then shows them and,
 * when ChargeActivity.realNameWindow asks for it, the real-name dialog (1 can't be closed, 2 can).
 */
final class PayChannelLoadTask extends AsyncTask<Void, Object, Boolean> implements RealNameListener, CancelListener {
	final ChargeActivity activity;

	PayChannelLoadTask(ChargeActivity activity) {
		super();
		this.activity = activity;
	}

	protected final Boolean doInBackground(Void... params) {
		ServerApi.getInstance(activity.context);
		return ServerApi.queryPayDiscount(activity.money, YTAppService.userInfo.username, YTAppService.gameId);
	}

	protected final void onPostExecute(Boolean discounted) {
		LoadingDialog.dismissLoading();
		if (discounted) {
			activity.chargeLayout.setDiscountShown(true);
		}
		// Redrawn rows write the price of the checked channel.
		((GridView) activity.chargeLayout.getRootView().findViewById(MResource.getIdByName(activity, "id",
				"gv_pay_sort"))).invalidateViews();
		if (ChargeActivity.realNameWindow == 1 || ChargeActivity.realNameWindow == 2) {
			ChargeActivity.realNameDialog = new RealNameDialog(activity, ChargeActivity.realNameWindow == 2, this);
			ChargeActivity.realNameDialog.setCancelListener(this);
			ChargeActivity.realNameDialog.show();
		}
	}

	/**
	 * Verifies the name in the background; success closes the dialog, failure leaves it open for a
	 * retry.
	 */
	public final void onSubmit(final String realName, final String idNo) {
		new AsyncTask<Object, Object, ResultCode>() {
			protected ResultCode doInBackground(Object... params) {
				return ServerApi.verifyRealName(YTAppService.appId, YTAppService.userInfo.username, realName, idNo,
						String.valueOf(System.currentTimeMillis() / 1000L));
			}

			protected void onPostExecute(ResultCode result) {
				if (result.code == 1) {
					Toast.makeText(activity, "恭喜您，实名认证成功!", Toast.LENGTH_SHORT).show();
					ChargeActivity.realNameDialog.dismiss();
				} else {
					Toast.makeText(activity, "实名认证失败,请重试!", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	/**
	 * The close button (realNameWindow 2) only closes the dialog, which it does itself.
	 */
	public final void onCancel() {
	}
}
