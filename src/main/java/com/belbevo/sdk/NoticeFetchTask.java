/*
 * Fetches the current notice for the app and game off the UI thread. When the server answers with
 * code 1, it builds a centered popup from an inflated layout that shows the title, the publish
 * date and HTML content. The popup is kept in the static YTSDKManager.noticePopup, and its close
 * button and dismiss listener both receive that same NoticePopup object.
 */
package com.belbevo.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belbevo.sdk.charge.NoticeCloseListener;
import com.belbevo.sdk.charge.NoticeDismissListener;
import com.belbevo.sdk.charge.NoticePopup;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.util.MResource;
import com.belbevo.sdk.util.ServerApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class NoticeFetchTask extends AsyncTask {

	private final Context context;
	final UpdateCheckTask parentTask;

	NoticeFetchTask(UpdateCheckTask parentTask, Context context) {
		super();
		this.parentTask = parentTask;
		this.context = context;
	}

	protected final Object doInBackground(Object... params) {
		ServerApi.getInstance(this.context);
		return ServerApi.queryNotify(YTAppService.appId, YTAppService.gameId);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ResultCode resultCode = (ResultCode) result;
		Log.d("notice", "getSDKNotice onPostExecute");
		// A null result from the request, or any code other than 1, shows nothing.
		if (resultCode != null) {
			if(resultCode.code == 1){
				Log.d("notice", "getSDKNotice onPostExecute show");
				// The new popup overwrites any earlier reference held in the static field.
				YTSDKManager.noticePopup = new NoticePopup();
				NoticePopup popup = YTSDKManager.noticePopup;
				Context context = this.context;
				String title = resultCode.noticeTitle;
				String content = resultCode.msg;
				String publishTime = resultCode.time;
				popup.popupView = LayoutInflater.from(context)
						.inflate(MResource.getIdByName(context, "layout", "dysdk_sdk_notice"), null);
				TextView titleView = (TextView) popup.popupView.findViewById(
						MResource.getIdByName(context, "id", "tv_title_notice"));
				TextView dateView = (TextView) popup.popupView.findViewById(
						MResource.getIdByName(context, "id", "tv_date_notice"));
				WebView contentView = (WebView) popup.popupView.findViewById(
						MResource.getIdByName(context, "id", "tv_content_notice"));
				((ImageButton) popup.popupView.findViewById(MResource.getIdByName(context, "id", "ibtn_close")))
						.setOnClickListener(new NoticeCloseListener(popup));
				// An empty or null title becomes empty text rather than the word "null".
				titleView.setText(TextUtils.isEmpty(title) ? "" : title);
				// The time must be a numeric string of seconds, multiplied by 1000 for Date:
				// "1500" becomes 1,500,000 ms. A non-numeric value makes Long.parseLong throw
				// NumberFormatException.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				// 时间戳以秒为单位
				dateView.setText(TextUtils.isEmpty(publishTime) ? ""
						: format.format(new Date(Long.parseLong(publishTime) * 1000L)));
				contentView.setHorizontalScrollBarEnabled(false);
				contentView.setVerticalScrollBarEnabled(false);
				// The message is rendered as HTML in UTF-8 with no base URL.
				contentView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
				// WRAP_CONTENT in both directions sizes the popup to its inflated layout.
				popup.popupWindow = new PopupWindow(popup.popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popup.popupWindow.setBackgroundDrawable(new BitmapDrawable());
				// The context must be an Activity, or this cast throws ClassCastException. Its
				// whole window is then set to alpha 0.7 behind the popup.
				popup.window = ((Activity) context).getWindow();
				WindowManager.LayoutParams attributes = popup.window.getAttributes();
				attributes.alpha = 0.7F;
				popup.window.setAttributes(attributes);
				popup.popupWindow.setOnDismissListener(new NoticeDismissListener(popup));
				popup.popupWindow.showAtLocation(popup.popupView, Gravity.CENTER, 0, 0);
			}
		}
		
	}
}
