/*
 * Keeps navigation inside FloatWebActivity's web view and ties a shared loading dialog to each
 * page load. The dialog is shown when a page starts and dismissed when it finishes. After that,
 * the activity's default view is revealed unless activity.loadError is true.
 */
package com.belbevo.sdk.floatwindow;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belbevo.sdk.util.LoadingDialog;

final class FloatWebViewClient extends WebViewClient {
    final FloatWebActivity activity;

    FloatWebViewClient(FloatWebActivity activity) {
        this.activity = activity;
    }

    // 防止加载网页时调起系统浏览器
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        System.out.println("showDialog url =" + url);
        // Returning false lets the WebView load the URL itself instead of handing it to another
        // app.
        return false;
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        System.out.println("onPageStarted");
        if (!activity.isFinishing()) {
            // The check keeps a redirect or a second onPageStarted from stacking another loading
            // dialog, and a finishing activity gets none.
            if (!LoadingDialog.isLoadingShowing()) {
                LoadingDialog.showLoading(activity, "正在加载...");
            }
        }
    }

    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        System.out.println("onPageFinished");
        try {
            LoadingDialog.dismissLoading();
            // loadError is only read here; when it is true, defaultView keeps whatever visibility
            // it already has, such as GONE after WebDataLoadTask succeeds.
            if (activity.loadError)
                return;
            activity.defaultView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
