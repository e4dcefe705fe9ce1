/*
 * Periodic job scheduled by WifiOptionManager.startAutoScan; each tick hands its listener a Wi-Fi
 * list.
 */
package com.fenbelor.kuaishanglib.business;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.atom.manager.WifiAuthManager;
import com.fenbelor.kuaishanglib.util.NetworkUtils;

/**
 * 自动扫描的任务
 * 
 */
class AutoScanTask implements Runnable {

	/*package*/ AutoScanTask(WifiOptionManager owner, ConnectCallback listener) {

		this.owner = owner;
		this.listener = listener;
	}

	final WifiOptionManager owner;
	private final ConnectCallback listener;

	@Override
	public void run() {
		// Skips the tick once scheduledTasks is empty, as after cancelAllScans; without a network
		// it asks for the local list, otherwise the KS list.
		if (WifiOptionManager.scheduledTasks.size() > 0) {

			if (!NetworkUtils.isNetworkAvailable(WifiOptionManager.mContext)) {

				WifiAuthManager.getInstance(WifiOptionManager.mContext).getLocalWifiList(listener);

			} else {
				JalsavelSdk.log(" wifi option exec getKSWifiList ");
				WifiAuthManager.getInstance(WifiOptionManager.mContext).getKsWifiList(listener);

			}

		}
	}
}
