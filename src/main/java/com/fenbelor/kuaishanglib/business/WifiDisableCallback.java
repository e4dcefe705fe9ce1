/*
 * Callback for the Wi-Fi switch-off in connectAfterOpen; only result 2 reaches the listener, as
 * close success, and other results are dropped without a failure call.
 */
package com.fenbelor.kuaishanglib.business;

import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;

class WifiDisableCallback implements WifiAdmin.WifiStateCallback {

	/*package*/ WifiDisableCallback(WifiOptionManager owner, ConnectCallback listener) {
		super();
		this.owner = owner;
		this.listener = listener;
	}

	final WifiOptionManager owner;
	private final ConnectCallback listener;

	@Override
	public void onResult(int msg) {

		if (msg == 2) {
			if (listener != null) {
				listener.onCloseWifiSuccess();
			}

		}

	}

}
