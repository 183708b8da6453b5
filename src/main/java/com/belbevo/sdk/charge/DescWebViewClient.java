/*
 * Shows a shared loading dialog while the description page loads and dismisses it when loading
 * finishes, using the context stored in ChargeDescView.appContext.
 */
package com.belbevo.sdk.charge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belbevo.sdk.util.LoadingDialog;

final class DescWebViewClient extends WebViewClient {
	final ChargeDescView owner;

	DescWebViewClient(ChargeDescView owner) {
		this.owner = owner;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		try {
			LoadingDialog.dismissLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The check keeps repeated start events from opening a second dialog.
		if (!LoadingDialog.isLoadingShowing()) {
			LoadingDialog.showLoading(ChargeDescView.appContext, "正在加载...");
		}
	}
}
