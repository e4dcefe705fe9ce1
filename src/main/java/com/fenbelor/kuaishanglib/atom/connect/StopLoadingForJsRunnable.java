/*
 * Runnable that stops the current load of the WebView owned by the bridge object's manager.
 */
package com.fenbelor.kuaishanglib.atom.connect;

class StopLoadingForJsRunnable implements Runnable {
	final WebViewManager.InJavaScriptLocalObj jsObject;

	StopLoadingForJsRunnable(WebViewManager.InJavaScriptLocalObj jsObject) {
		this.jsObject = jsObject;
	}

	@Override
	public void run() {
		jsObject.manager.webView.stopLoading();
	}
}
