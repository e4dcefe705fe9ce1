/*
 * Final-attempt timeout action. It stops the WebView load and fails the load with -31 through
 * goOutLoad, without restoring status.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import com.fenbelor.kuaishanglib.JalsavelSdk;

class TimeoutErrorRunnable implements Runnable {
	final PageLoadThread loader;

	TimeoutErrorRunnable(PageLoadThread loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		JalsavelSdk.log("WebViewManager-WebView: TIMEOUT ERROR -2 !");
		loader.manager.webView.stopLoading();
		loader.manager.goOutLoad(-31, false);
	}
}
