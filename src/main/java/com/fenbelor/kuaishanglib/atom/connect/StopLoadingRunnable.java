/*
 * Runnable that stops the current load of the WebView owned by the bridge object's manager.
 */
package com.fenbelor.kuaishanglib.atom.connect;

class StopLoadingRunnable implements Runnable {
	final WebViewManager.InJavaScriptLocalObj jsObject;

	StopLoadingRunnable(WebViewManager.InJavaScriptLocalObj jsObject) {
		this.jsObject = jsObject;
	}

	@Override
	public void run() {
		jsObject.manager.webView.stopLoading();
	}
}
