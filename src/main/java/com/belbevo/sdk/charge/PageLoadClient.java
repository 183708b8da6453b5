/*
 * Shows a loading dialog while the agreement page's WebView loads a URL and dismisses it when the
 * load finishes. It uses the static activity held by AgreementPage.
 */
package com.belbevo.sdk.charge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belbevo.sdk.util.LoadingDialog;

final class PageLoadClient extends WebViewClient {

	PageLoadClient(AgreementPage agreementPage) {
		this.agreementPage = agreementPage;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		   super.onPageStarted(view, url, favicon);
		   // onPageStarted can fire more than once for a single load, for example on redirects;
		   // this check keeps a second dialog from being stacked on the first.
		   if(!LoadingDialog.isLoadingShowing()){
			   LoadingDialog.showLoading(AgreementPage.activity, "正在加载...");
		  }
	}
	  
	@Override
	   public final void onPageFinished(WebView view, String url) {
	       super.onPageFinished(view, url);
	       // Any exception from dismissing is printed and swallowed, so finishing a page never
	       // throws out of this callback.
	       try
	       {
	            LoadingDialog.dismissLoading();
	       }
	       catch(Exception es)
	       {
	        	es.printStackTrace();
	       }
	   }

	final AgreementPage agreementPage;
}
