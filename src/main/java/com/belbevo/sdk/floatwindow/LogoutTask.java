/*
 * Sends the logout request off the main thread and then applies its result. On success it clears
 * the login state, removes the float window and reports success to userOutListener; otherwise it
 * reports failure. logoutInProgress on the FloatWindow brackets the request so
 * FloatMenuCallbackImpl can refuse overlapping logouts.
 */
package com.belbevo.sdk.floatwindow;

import android.os.AsyncTask;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.ServerApi;

import org.json.JSONObject;

final class LogoutTask extends AsyncTask {
    ResultCode response = new ResultCode();
    final FloatMenuCallbackImpl owner;

    LogoutTask(FloatMenuCallbackImpl owner) {
        this.owner = owner;
    }

    protected final Object doInBackground(Object... params) {
        owner.owner.owner.logoutInProgress = true;

        //请求服务器
        JSONObject json = YTAppService.userInfo.toJson();
        ServerApi.getInstance(this.owner.owner.owner.context);
        response = ServerApi.logout(json.toString());

        return null;
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        owner.owner.owner.logoutInProgress = false;

        // Only code 1 counts as success; any other code leads to useroutFail with -1.
        if (response.code == 1) {

            // 注销成功
            YTAppService.isLoggedIn = false;
            YTAppService.userInfo = null;
            // removeFloat nulls the singleton, so a later getInstance builds a new widget.
            FloatWindow.removeFloat();

            if (FloatWindow.userOutListener != null) {
                FloatWindow.userOutListener.useroutSuccess(1, "用户退出登录成功");
            }

        } else {
            if (FloatWindow.userOutListener != null) {
                FloatWindow.userOutListener.useroutFail(-1, "用户退出登录失败");
            }
        }
    }

}
