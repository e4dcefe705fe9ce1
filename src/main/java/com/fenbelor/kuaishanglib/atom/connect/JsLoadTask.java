package com.fenbelor.kuaishanglib.atom.connect;

import com.fenbelor.kuaishanglib.JalsavelSdk;

/**
 * Runs js in the page on the UI thread, if the page that asked for it (url) is still the one
 * shown.
 */
class JsLoadTask implements Runnable {
    final SmsValidateCodeCallback callback;
    private final String js;
    private final String url;

    JsLoadTask(SmsValidateCodeCallback callback, String js, String url) {
        this.callback = callback;
        this.js = js;
        this.url = url;
    }

    @Override
    public void run() {
        WebViewManager manager = callback.jsObject.manager;
        if (manager.webView != null && (url == null || url.equals(manager.webView.getUrl()))) {
            manager.webView.loadUrl("javascript:" + js);
        } else {
            JalsavelSdk.log("WebViewManager-jsSms:page changed " + url);
        }
    }
}
