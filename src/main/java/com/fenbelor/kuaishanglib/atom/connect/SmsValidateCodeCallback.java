/*
 * Puts an SMS code into the portal page by posting, through JsLoadTask, a script that sets
 * kkg6_data.kkg6_validateCode. An empty or null code fails the load with -40.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;

class SmsValidateCodeCallback implements SmsCodeWatcher.SmsCodeCallback {
	final WebViewManager.InJavaScriptLocalObj jsObject;
	private final String url;

	SmsValidateCodeCallback(WebViewManager.InJavaScriptLocalObj jsObject, String url) {
		this.jsObject = jsObject;
		this.url = url;
	}

	@Override
	public void onCodeReceived(String code) {
		if (!TextUtils.isEmpty(code)) {
			// escape so the code cannot break out of the JS string literal
			String escaped = code.replace("\\", "\\\\").replace("'", "\\'");
			// Backslashes are doubled before quotes are escaped, so the backslash added for a
			// quote is not doubled too; a'b becomes a\'b.
			String jsRun = "kkg6_data.kkg6_validateCode='" + escaped + "';";
			JalsavelSdk.log("WebViewManager-jsSms:validateCode");
			jsObject.manager.runOnUiThread(new JsLoadTask(this, jsRun, url));
		} else
			jsObject.manager.goOutLoad(-40, true);
	}
}
