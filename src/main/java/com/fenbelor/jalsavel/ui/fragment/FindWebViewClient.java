package com.fenbelor.jalsavel.ui.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the find page's links inside its web view, ends a pull to refresh when a page is done,
 * and shows the app's error page when a page cannot be loaded.
 */
class FindWebViewClient extends WebViewClient {

    /** Page shown when loading fails. */
    static final String ERROR_PAGE = "file:///android_asset/error.html";

    private final FindFragment fragment;

    FindWebViewClient(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.refreshView.onRefreshComplete();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        view.loadUrl(ERROR_PAGE);
    }
}
