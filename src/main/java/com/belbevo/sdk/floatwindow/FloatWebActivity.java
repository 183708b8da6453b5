/*
 * Web page opened from the float menu, with an ad overlay. onCreate sets the title and URL from
 * the intent, enables JavaScript and exposes a close interface. It then starts ConfigFetchTask and
 * WebDataLoadTask. Tapping the full image or banner hides both ad layouts and loads pushUrl; the
 * close view finishes the screen. The sizing helpers depend on getAdViewSize: it fills adWidth and
 * adHeight, and getCalculatedAdWidth and getTextScaleAndShadow divide by them. Closing the screen
 * shows the float icon again.
 */
package com.belbevo.sdk.floatwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbevo.sdk.domain.CloseWindowJavaScriptInterface;
import com.belbevo.sdk.util.LoadingDialog;
import com.belbevo.sdk.util.MResource;

/**
 * 浮窗菜单打开的网页（用户中心、福利中心、客服中心、论坛），带广告
 */
public class FloatWebActivity extends Activity implements View.OnClickListener {
	View defaultView;
	boolean loadError;
	String pictureUrl;
	/**
	 * Page loaded when either ad image is tapped.
	 */
	String pushUrl;
	boolean showFullImage;
	ImageView fullImageView;
	RelativeLayout fullImageLayout;
	ImageView bannerImageView;
	RelativeLayout bannerContainer;
	RelativeLayout bannerLayout;
	private View closeView;
	private WebView webView;
	private int adWidth;
	private int adHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "dysdk_float_web"));
		TextView titleView = (TextView) findViewById(MResource.getIdByName(this, "id", "tv_float_title"));
		titleView.setText(getIntent().getStringExtra("title"));
		closeView = findViewById(MResource.getIdByName(this, "id", "tv_float_close"));
		defaultView = findViewById(MResource.getIdByName(this, "id", "v_float_default"));
		fullImageLayout = (RelativeLayout) findViewById(MResource.getIdByName(this, "id", "rl_float_full_image"));
		fullImageView = (ImageView) findViewById(MResource.getIdByName(this, "id", "iv_float_full_image"));
		bannerLayout = (RelativeLayout) findViewById(MResource.getIdByName(this, "id", "rl_float_banner"));
		bannerContainer = (RelativeLayout) findViewById(MResource.getIdByName(this, "id", "rl_float_banner_container"));
		bannerImageView = (ImageView) findViewById(MResource.getIdByName(this, "id", "iv_float_banner"));
		closeView.setOnClickListener(this);
		fullImageView.setOnClickListener(this);
		bannerImageView.setOnClickListener(this);

		webView = (WebView) findViewById(MResource.getIdByName(this, "id", "wv_float"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new FloatWebViewClient(this));
		webView.setWebChromeClient(new FloatWebChromeClient(this));
		CloseWindowJavaScriptInterface jsInterface = new CloseWindowJavaScriptInterface();
		jsInterface.activity = this;
		// The object exposes this activity to page JavaScript under the name "android". It is
		// added before loadUrl so the first page already sees it.
		webView.addJavascriptInterface(jsInterface, "android");
		webView.loadUrl(getIntent().getStringExtra("url"));

		new ConfigFetchTask(this).execute();
		new WebDataLoadTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		// Any other registered view is an ad image.
		if (v.getId() == closeView.getId()) {
			finish();
			return;
		}
		// 点击广告打开推送页面
		fullImageLayout.setVisibility(View.GONE);
		bannerLayout.setVisibility(View.GONE);
		webView.loadUrl(pushUrl);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Brings the float icon back once this page is gone.
		FloatWindow.showIcon();
	}

	/**
	 * 广告区域：屏幕宽、横幅高；竖屏显示整图，横屏显示横幅
	 */
	final void getAdViewSize() {
		adWidth = getResources().getDisplayMetrics().widthPixels;
		adHeight = bannerContainer.getLayoutParams().height;
		showFullImage = LoadingDialog.isPortrait(this);
	}

	/**
	 * 图片按横幅高度等比缩放后的宽度，不超过屏幕宽
	 */
	final int getCalculatedAdWidth(BitmapDrawable drawable) {
		// Multiplying before dividing keeps integer precision: a 600×100 image with adHeight 150
		// gives 900, which is capped at a 720-pixel screen width to 720. An intrinsic height of 0
		// throws ArithmeticException.
		int width = drawable.getIntrinsicWidth() * adHeight / drawable.getIntrinsicHeight();
		return Math.min(width, adWidth);
	}

	/**
	 * 横幅占屏幕宽的比例；横幅越窄，两侧阴影越深
	 */
	final float getTextScaleAndShadow(int width) {
		// A 360-pixel banner on a 720-pixel screen gives scale 0.5 and shadow alpha 80. A
		// full-width banner gives alpha 0.
		float scale = (float) width / adWidth;
		bannerLayout.setBackgroundColor(Color.argb((int) (160 * (1 - scale)), 0, 0, 0));
		return scale;
	}
}
