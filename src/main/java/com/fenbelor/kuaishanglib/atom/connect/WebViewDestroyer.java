/*
 * Tears down the manager's WebView. It stops loading, detaches children and the script interface,
 * clears cache and history, destroys the view and nulls the field, so running it again does
 * nothing.
 */
package com.fenbelor.kuaishanglib.atom.connect;

/**
 * 销毁
 */
class WebViewDestroyer implements Runnable {
    final WebViewManager manager;

    WebViewDestroyer(WebViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.webView != null) {
            manager.webView.stopLoading();
            manager.webView.removeAllViews();
            manager.removeJavascriptInterface();
            manager.webView.clearCache(true);
            manager.webView.clearHistory();
            manager.webView.destroy();
            manager.webView = null;
        }
    }
}
