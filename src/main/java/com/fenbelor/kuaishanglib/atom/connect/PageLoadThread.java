/*
 * Drives one WebViewManager load on a background thread with at most two attempts. Holding
 * manager.obj, it claims the manager by setting isLoad. For each attempt it starts a
 * TimeoutWaitRunnable thread, posts a LoadUrlRunnable and waits on manager.obj until that timer
 * notifies it. wait() releases the lock, which the result threads need.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.util.StatusCodes;

class PageLoadThread extends Thread {
	final WebViewManager manager;
	private final WebViewManager.LoadCallback loadCallback;
	private final String url;

	PageLoadThread(WebViewManager manager, WebViewManager.LoadCallback loadCallback, String url) {
		this.manager = manager;
		this.loadCallback = loadCallback;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			synchronized (manager.obj) {
				// Only one load runs at a time. A request made while isLoad is set is refused with
				// -9.
				if (!manager.isLoad) {
					manager.isLoad = true;
					manager.mLoadCall = loadCallback;
					manager.count = 0;
					if (manager.mLoadCall != null
							&& !TextUtils.isEmpty(manager.mLoadCall.jsPlug())) {
						while (manager.count < 2) {
							JalsavelSdk.log("WebViewManager-count:" + manager.count);
							manager.count++;
							// Each attempt resets loadUrlTimeout to 0 and gives that id to its
							// timer. If the field changes before the timer ends, that timer
							// reports nothing.
							manager.loadUrlTimeout = 0;
							int loadUrlTimeoutId = manager.loadUrlTimeout;
							Runnable timeoutError_Stop = new TimeoutStopRunnable(this);
							Runnable timeoutError = new TimeoutErrorRunnable(this);
							Runnable timeout = new TimeoutWaitRunnable(this, loadUrlTimeoutId,
									timeoutError, timeoutError_Stop);
							new Thread(timeout).start();
							manager.runOnUiThread(new LoadUrlRunnable(this, loadCallback, url));
							manager.obj.wait();
						}
					}
				} else
					loadCallback.error(-9);
			}
		} catch (Exception ex) {
			JalsavelSdk.log("WebViewManager-" + StatusCodes.stackTraceToString(ex));
		}
	}
}
