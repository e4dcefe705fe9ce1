/*
 * Timer for one load attempt, run on its own thread. It waits up to loadUrlTimeoutValue
 * milliseconds on syn_obj, and once more if isSms was set. If loadUrlTimeout still holds the
 * attempt's id, it posts the stop action, or the error action when count is 2. It always ends by
 * notifying manager.obj, which wakes PageLoadThread.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.util.StatusCodes;

class TimeoutWaitRunnable implements Runnable {
	final PageLoadThread loader;
	private final int urlTimeoutId;
	private final Runnable onCountTwo;
	private final Runnable onFirstTimeout;

	TimeoutWaitRunnable(PageLoadThread loader, int loadUrlTimeoutId, Runnable timeoutError, Runnable timeoutError_Stop) {
		this.loader = loader;
		urlTimeoutId = loadUrlTimeoutId;
		onCountTwo = timeoutError;
		onFirstTimeout = timeoutError_Stop;
	}

	@Override
	public void run() {
		try {
			synchronized (loader.manager.syn_obj) {
				loader.manager.syn_obj.wait(loader.manager.loadUrlTimeoutValue);
			}
		} catch (InterruptedException e) {
			JalsavelSdk.log("WebViewManager-" + StatusCodes.stackTraceToString(e));
		}
		// getAndSet(false) consumes the flag, so one SMS wait extends only one timer by one
		// period.
		if (loader.manager.isSms.getAndSet(false)) {
			try {
				synchronized (loader.manager.syn_obj) {
					loader.manager.syn_obj.wait(loader.manager.loadUrlTimeoutValue);
				}
			} catch (InterruptedException e) {
				JalsavelSdk.log("WebViewManager-" + StatusCodes.stackTraceToString(e));
			}
		}
		if (loader.manager.loadUrlTimeout == urlTimeoutId) {
			JalsavelSdk.log("WebViewManager-TIMEOUT ERROR!");
			if (loader.manager.count == 2)
				loader.manager.runOnUiThread(onCountTwo);
			else
				loader.manager.runOnUiThread(onFirstTimeout);
		}
		synchronized (loader.manager.obj) {
			loader.manager.obj.notify();
		}
		JalsavelSdk.log("WebViewManager-timeout over !");
	}
}
