/*
 * Builds the dialog that shows the charge description page in a WebView. The constructor inflates
 * the layout, sets the title, hides the game icon and starts loading the page through a
 * DescWebViewClient, which shows a loading dialog while the page loads; the caller wires the back
 * button through setBackClickListener.
 */
package com.belbevo.sdk.charge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevo.sdk.util.MResource;

public final class ChargeDescView extends BaseDialog {
	/**
	 * Overwritten by each new instance; DescWebViewClient reads it as the context for its loading
	 * dialog.
	 */
	public static Context appContext;

	private TextView titleText;
	private ImageView backButton;
	private ImageView gameIcon;
	private WebView contentWebView;

	public ChargeDescView(Context context) {
		appContext = context;

		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rootView = inflater.inflate(
				MResource.getIdByName(context, "layout", "dysdk_ttw_user_agreement"), null);
		
		titleText = (TextView) this.rootView.findViewById(MResource.getIdByName(context, "id", "tv_charge_title"));
		backButton = (ImageView) rootView.findViewById(MResource.getIdByName(context, "id", "iv_back"));
		gameIcon = (ImageView) rootView.findViewById(MResource.getIdByName(context, "id", "iv_ingame"));
		contentWebView = (WebView) rootView.findViewById(MResource.getIdByName(context, "id", "wv_content"));
		
		titleText.setText("充值说明");
		gameIcon.setVisibility(View.GONE);

		contentWebView.setWebViewClient(new DescWebViewClient(this));
		contentWebView.loadUrl("http://pay.gamesdk.example/pay_des.html");
	}

	public final View getRootView() {
		return rootView;
	}

	public final void onClick(View v) {
		
	}
	
	/**
	 * The constructor attaches no listener, so the back button does nothing until this is called.
	 */
	public final void setBackClickListener(OnClickListener l) {
		backButton.setOnClickListener(l);
	}
}
