/*
 * A chrome client for FloatWebActivity's web view whose JavaScript prompt, alert and confirm hooks
 * each return the WebChromeClient default result. Page scripts therefore get the standard dialog
 * handling of the base class.
 */
package com.belbevo.sdk.floatwindow;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class FloatWebChromeClient extends WebChromeClient {
    final FloatWebActivity activity;

    FloatWebChromeClient(FloatWebActivity activity) {
        this.activity = activity;
    }

    public final boolean onJsPrompt(WebView webview, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(webview, url, message, defaultValue, result);
    }


    public final boolean onJsAlert(WebView webview, String url, String message, JsResult result) {
        return super.onJsAlert(webview, url, message, result);
    }

    public final boolean onJsConfirm(WebView webview, String url, String message, JsResult result) {
        return super.onJsConfirm(webview, url, message, result);
    }

}
