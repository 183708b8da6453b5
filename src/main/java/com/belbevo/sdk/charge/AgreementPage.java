/*
 * Builds the user-agreement view. It inflates the layout, finds the back button and web view, and
 * loads the agreement URL through PageLoadClient.
 */
package com.belbevo.sdk.charge;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.belbevo.sdk.util.Constants;
import com.belbevo.sdk.util.MResource;

/**
 * Page that shows the user agreement in a WebView; the caller sets the back button's listener.
 */
public final class AgreementPage extends BaseDialog {
	/**
	 * Static, so each new page overwrites it.
	 */
	static Activity activity;
	/**
	 * Public so the owner can attach the back action.
	 */
	public ImageView backButton;
	private WebView contentWebView;

	public AgreementPage(Activity activity) {
		AgreementPage.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(MResource.getIdByName(activity, "layout", "dysdk_ttw_user_agreement"), null);
		backButton = (ImageView) rootView.findViewById(MResource.getIdByName(activity, "id", "iv_back"));
		contentWebView = (WebView) rootView.findViewById(MResource.getIdByName(activity, "id", "wv_content"));
		contentWebView.setWebViewClient(new PageLoadClient(this));
		contentWebView.loadUrl(Constants.URL_USER_AGREMENT);
	}

	/**
	 * Empty; the back button's listener comes from the caller instead.
	 */
	public final void onClick(View v) {
	}
}
