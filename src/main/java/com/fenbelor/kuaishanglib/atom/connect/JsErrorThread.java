/*
 * Finishes a load with an error code on its own thread. Under manager.obj it clears isLoad and
 * always calls statusRestore(true). It then passes the code to the LoadCallback outside the lock,
 * so the callback never runs while manager.obj is held.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import com.fenbelor.kuaishanglib.JalsavelSdk;

class JsErrorThread extends Thread {
    final WebViewManager.InJavaScriptLocalObj jsObject;
    private final int errorCode;

    JsErrorThread(WebViewManager.InJavaScriptLocalObj jsObject, int code) {
        this.jsObject = jsObject;
        this.errorCode = code;
    }

    @Override
    public void run() {
        JalsavelSdk.log("WebViewManager-error:" + errorCode);
        synchronized (jsObject.manager.obj) {
            if (jsObject.manager.isLoad)
                jsObject.manager.isLoad = false;
            jsObject.manager.statusRestore(true);
        }
        if (jsObject.manager.mLoadCall != null)
            jsObject.manager.mLoadCall.error(errorCode);
    }
}
