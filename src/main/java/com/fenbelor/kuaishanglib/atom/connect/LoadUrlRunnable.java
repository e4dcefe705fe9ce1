/*
 * Makes one load attempt for PageLoadThread and is posted to run through runOnUiThread.
 */
package com.fenbelor.kuaishanglib.atom.connect;

class LoadUrlRunnable implements Runnable {
	final PageLoadThread loader;
	private final WebViewManager.LoadCallback loadCallback;
	private final String url;

	LoadUrlRunnable(PageLoadThread loader, WebViewManager.LoadCallback loadCallback, String url) {
		this.loader = loader;
		this.loadCallback = loadCallback;
		this.url = url;
	}

	@Override
	public void run() {
		loader.manager.exeJS = true;
		// When the callback is finished, two empty data loads blank the view before the real URL
		// is fetched, and onPageFinished skips those data URLs. Otherwise the plug-in script runs
		// against the page already shown.
		if (loadCallback.isFinished()) {
			loader.manager.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			loader.manager.webView.loadData("", "text/html", "utf-8");
			loader.manager.webView.loadUrl(url);
		} else
			loader.manager.webView.loadUrl(loadCallback.jsPlug());
	}
}
