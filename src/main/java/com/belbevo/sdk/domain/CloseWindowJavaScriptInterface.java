/*
 * Bridges page JavaScript to the hosting Activity: the methods close it, jump to login, open a
 * browser, read or store a quick-login or gift flag, or copy a gift code. All of them use the
 * public activity field, which must be set first. Both quick-login methods share the config
 * preferences key isquick_login_config.
 */
package com.belbevo.sdk.domain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.drarotia.sdk.log.Logger;
import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.ui.LoginActivity;

public class CloseWindowJavaScriptInterface {

	/**
	 * Reloaded from the config file on each quick-login call.
	 */
	private SharedPreferences sp;
	public Activity activity;
	private static final String TAG = "CloseWindowJavaScriptInterface";

	@JavascriptInterface
	public void goToGame() {
		Log.i("game_sdk", "______________goToGame");
		activity.finish();
	}

	/**
	 * 关闭当前界面
	 */
	@JavascriptInterface
	public void closeOneself() {
		activity.finish();
	}

	/**
	 * 用于切换账号，会跳转到登录界面
	 */
	@JavascriptInterface
	public void switchAccount() {
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("isSwitchAccount", true);
		// Adds a new-task flag, then finishes this Activity so the login screen replaces it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * 用浏览器打开官网
	 */
	@JavascriptInterface
	public void goToLeyou() {
		Uri uri = Uri.parse("http://www.gamesite.example/");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}

	@JavascriptInterface
	public boolean getQuickLogin() {
		sp = activity.getSharedPreferences("config", Activity.MODE_PRIVATE);
		// Defaults to true when the key has never been written.
		return sp.getBoolean("isquick_login_config", true);
	}

	@JavascriptInterface
	public void setQuickLogin(boolean isQuick) {

		sp = activity.getSharedPreferences("config", Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("isquick_login_config", isQuick);
		// commit writes synchronously, so the read-back below sees the stored value.
		editor.commit();

		boolean b = sp.getBoolean("isquick_login_config", true);

		// Logs the requested and read-back values so a failed write shows as a mismatch.
		Logger.info("Web_isQuick：" + isQuick + ",In_fact:" + b);

	}

	@JavascriptInterface
	public void setCanGetGift(boolean state) {
		YTAppService.canGetGift = state;
	}
	
	@SuppressLint("NewApi")
	@JavascriptInterface
	public void goToGift(String code) {
		Log.i("game_sdk", "______________code" + code);
		// API levels above 11 use the ClipData clipboard; older ones fall back to the text-based
		// ClipboardManager.
		if (Build.VERSION.SDK_INT > 11) {
			ClipboardManager clipboard = (ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("simple text", code);
			clipboard.setPrimaryClip(clip);
			Toast.makeText(activity, "复制成功，请尽快使用", Toast.LENGTH_SHORT).show();
		} else {
			android.text.ClipboardManager clip = (android.text.ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(code);
			Toast.makeText(activity, "复制成功，请尽快使用", Toast.LENGTH_SHORT).show();
		}
	}

}
