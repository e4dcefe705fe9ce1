// Stand-in for the payment SDK's web client of its authorization page (com.alipay.sdk.app), which no package registry serves.
package com.alipay.sdk.app;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the loading dialog while a page of H5AuthActivity loads, and notes a page that could not
 * be loaded (networkError), so that Back then closes the page with the network error result.
 */
class a extends WebViewClient {

    private final H5AuthActivity activity;

    a(H5AuthActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.pageFinished = false;
        activity.networkError = false;
        activity.showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.pageFinished = true;
        activity.handler.post(activity.dismissTask);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.networkError = true;
        activity.handler.post(activity.dismissTask);
    }
}
