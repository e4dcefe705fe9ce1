package com.fenbelor.jalsavel.ui.fragment;

import android.text.TextUtils;

/**
 * Loads a url into the find page's web view, with its title when one is given.
 */
class PostLoadRunnable implements Runnable {

    private final FindFragment fragment;
    private final String title;
    private final String url;

    PostLoadRunnable(FindFragment fragment, String title, String url) {
        this.fragment = fragment;
        this.title = title;
        this.url = url;
    }

    @Override
    public void run() {
        if (fragment.webView == null) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            fragment.titleView.setText(title);
        }
        fragment.webView.loadUrl(url);
    }
}
