/*
 * Ends a WebViewManager load with an error on its own thread. Under manager.obj it clears isLoad
 * and calls statusRestore with the given flag. It then reports errorCode to the current
 * LoadCallback outside the lock. Clearing isLoad lets PageLoadThread accept a new load.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import com.fenbelor.kuaishanglib.JalsavelSdk;

class GoOutLoadThread extends Thread {
	final WebViewManager manager;
	private final int errorCode;
	private final boolean restoreStatus;

	GoOutLoadThread(WebViewManager manager, int errorCode, boolean isRestore) {
		this.manager = manager;
		this.errorCode = errorCode;
		restoreStatus = isRestore;
	}

	@Override
	public void run() {
		JalsavelSdk.log("WebViewManager-goOutLoad error:" + errorCode);
		synchronized (manager.obj) {
			if (manager.isLoad)
				manager.isLoad = false;
			manager.statusRestore(restoreStatus);
		}
		if (manager.mLoadCall != null)
			manager.mLoadCall.error(errorCode);
	}
}
