/*
 * First-attempt timeout action. It only stops the WebView load, so PageLoadThread can go on to its
 * second attempt.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import com.fenbelor.kuaishanglib.JalsavelSdk;

class TimeoutStopRunnable implements Runnable {
	final PageLoadThread loader;

	TimeoutStopRunnable(PageLoadThread loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		JalsavelSdk.log("WebViewManager-WebView: TIMEOUT ERROR —1 !");
		loader.manager.webView.stopLoading();
	}
}
