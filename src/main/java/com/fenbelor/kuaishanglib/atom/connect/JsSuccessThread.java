/*
 * Finishes a load successfully. Under manager.obj it clears isLoad and calls statusRestore(true),
 * then hands the result string to the LoadCallback outside the lock. A new load can start once
 * isLoad is false.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import com.fenbelor.kuaishanglib.JalsavelSdk;

class JsSuccessThread extends Thread {
	final WebViewManager.InJavaScriptLocalObj jsObject;
	private final String result;

	JsSuccessThread(WebViewManager.InJavaScriptLocalObj jsObject, String result) {
		this.jsObject = jsObject;
		this.result = result;
	}

	@Override
	public void run() {
		JalsavelSdk.log("WebViewManager-success");
		synchronized (jsObject.manager.obj) {
			if (jsObject.manager.isLoad)
				jsObject.manager.isLoad = false;
			jsObject.manager.statusRestore(true);
		}
		if (jsObject.manager.mLoadCall != null)
			jsObject.manager.mLoadCall.success(result);
	}
}
