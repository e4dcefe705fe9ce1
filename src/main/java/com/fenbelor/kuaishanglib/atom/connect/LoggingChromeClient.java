/*
 * Chrome client for the manager's WebView that logs console output and answers every JavaScript
 * dialog itself. Each handler confirms at once and returns true. No dialog reaches the user, and
 * scripts driving the portal page never stall waiting for input.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenbelor.kuaishanglib.JalsavelSdk;

class LoggingChromeClient extends WebChromeClient {
	final WebViewManager manager;

	LoggingChromeClient(WebViewManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage cm) {
		JalsavelSdk.log("WebViewManager-ConsoleMessage:" + cm.message() + " -- From line "
				+ cm.lineNumber() + " of " + cm.sourceId());
		// Returning true marks the message as handled, so the WebView does not also log it by
		// default.
		return true;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		JalsavelSdk.log("WebViewManager-onJsAlert url:" + url + " , onJsAlert message:" + message);
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		JalsavelSdk.log("WebViewManager-onJsConfirm url:" + url + " , onJsConfirm message:"
				+ message);
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
			JsPromptResult result) {
		JalsavelSdk.log("WebViewManager-onJsPrompt url:" + url + " , onJsPrompt message:"
				+ message);
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		JalsavelSdk.log("WebViewManager-onJsBeforeUnload url:" + url + " , onJsPrompt message:"
				+ message);
		// Confirming lets the page be left. A navigation started by loadUrl is never held up by a
		// before-unload handler.
		result.confirm();
		return true;
	}
}
