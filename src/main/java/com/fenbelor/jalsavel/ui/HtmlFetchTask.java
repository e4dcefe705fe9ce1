/*
 * Runnable that asks the activity's web view to call the page's GetHtml JavaScript function.
 */
package com.fenbelor.jalsavel.ui;

class HtmlFetchTask implements Runnable {
	final WebContentNoCacheActivity activity;
	
	HtmlFetchTask(WebContentNoCacheActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		activity.mWebView.loadUrl("javascript:GetHtml()");
	}
}
