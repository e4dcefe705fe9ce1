package com.fenbelor.jalsavel.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the title of the page in the find page's title bar.
 */
class FindChromeClient extends WebChromeClient {

    private final FindFragment fragment;

    FindChromeClient(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        fragment.titleView.setText(title);
    }
}
