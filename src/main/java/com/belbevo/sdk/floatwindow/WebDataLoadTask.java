/*
 * Queries ad data for FloatWebActivity in the background using YTAppService's appId and gameId. On
 * the main thread it then stores the picture and push URLs on the activity and starts a
 * LoadImageTask when both are present. A null result or a code other than 1 leaves the activity
 * unchanged.
 */
package com.belbevo.sdk.floatwindow;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.drarotia.sdk.log.Logger;
import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.ServerApi;

final class WebDataLoadTask extends AsyncTask {
    final FloatWebActivity activity;

    WebDataLoadTask(FloatWebActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        ServerApi.getInstance(this.activity);
        return ServerApi.queryAd(YTAppService.appId, YTAppService.gameId);
    }

    protected final void onPostExecute(Object o) {
        ResultCode result = (ResultCode) o;
        if (null != result && result.code == 1) {
            // On success defaultView is hidden at once, even when no image load follows.
            activity.defaultView.setVisibility(View.GONE);
            activity.pictureUrl = result.pictureUrl;
            activity.pushUrl = result.pushContentUrl;

            // Both URLs must be non-empty; if either is null or empty, only a log line is written.
            if (!TextUtils.isEmpty(activity.pictureUrl) && !TextUtils.isEmpty(activity.pushUrl)) {
                new LoadImageTask(this).execute();
                return;
            } else
                Logger.info("图片或推送链接为空");
        }
    }
}
