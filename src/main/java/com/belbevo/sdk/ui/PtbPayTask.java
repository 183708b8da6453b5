/*
 * Pays for a purchase with platform coins. doInBackground sends the activity's role, server and
 * product fields through ServerApi.payTtb, and onPostExecute hides the loading dialog and handles
 * the result. The activity's loading flag is set while the request runs and cleared afterwards. On
 * success it closes this activity and ChargeActivity and reports through
 * ChargeActivity.paymentListener; otherwise it shows an error on the activity.
 */
package com.belbevo.sdk.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.charge.ChargeView;
import com.belbevo.sdk.domain.OnPaymentListener;
import com.belbevo.sdk.domain.PaymentCallbackInfo;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.ActivityRegistry;
import com.belbevo.sdk.util.LoadingDialog;
import com.belbevo.sdk.util.ServerApi;
import com.drarotia.sdk.log.Logger;

final class PtbPayTask extends AsyncTask<Object, Object, ResultCode> {
    final PtbActivity activity;

    PtbPayTask(PtbActivity activity) {
        super();
        this.activity = activity;
    }

    protected final ResultCode doInBackground(Object... params) {
        // loading is set on the worker thread here and cleared on the UI thread in onPostExecute.
        this.activity.loading = true;
        ServerApi.getInstance(activity.context);
        ResultCode result = ServerApi.payTtb("ptb", activity.amount, YTAppService.userInfo.username,
                YTAppService.appId, YTAppService.channelId, YTAppService.userInfo.channelId, activity.roleId,
                activity.roleName, activity.roleLevel, activity.serverId, YTAppService.gameId,
                activity.productName, activity.productDesc, activity.attach, activity.extra);
        return result;
    }

    protected final void onPostExecute(ResultCode result) {
        try {
            LoadingDialog.dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.loading = false;

        // Only code 1 counts as paid; a null result means no response and gets a timeout message,
        // while any other code shows the server's msg.
        if (result != null && result.code == 1) {
            ChargeView.isShowing = true;
            OnPaymentListener listener = ChargeActivity.paymentListener;
            Logger.info("平台币充值结果：result.code = " + result.code);
            Intent service = new Intent(activity.context, YTAppService.class);
            service.putExtra("login_success", "login_success");
            activity.context.startService(service);
            PtbActivity.releaseResources(activity);
            activity.finish(); // PtbActivity
            ActivityRegistry.getInstance().finishActivity("ChargeActivity");
            Toast.makeText(activity.context, "使用平台充值成功！谢谢您的支持！", Toast.LENGTH_SHORT).show();
            // The success callback runs last, after both activities are finished and the toast is
            // shown; money and coinCount come from the activity's fields.
            PaymentCallbackInfo info = new PaymentCallbackInfo();
            info.money = activity.money;
            info.msg = activity.coinCount + "充值成功！";
            listener.paymentSuccess(info);
        } else if (result == null) {
            PtbActivity.showError(activity, "网络超时,请重试！");
        } else {
            PtbActivity.showError(activity, result.msg);
        }
        super.onPostExecute(result);
    }
}
