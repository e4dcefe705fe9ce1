/*
 * Callback for the Wi-Fi switch-on that openWifiAndNotify starts; the listener may be null.
 */
package com.fenbelor.kuaishanglib.business;

import android.os.SystemClock;

import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;

class ShakeOpenCallback implements WifiAdmin.WifiStateCallback {

	/*package*/ ShakeOpenCallback(WifiOptionManager owner, ConnectCallback listener) {
		super();
		this.owner = owner;
		this.listener = listener;
	}

	final WifiOptionManager owner;
	private final ConnectCallback listener;

	@Override
	public void onResult(int msg) {

		if (msg == 1) {
			// Blocks this thread for two seconds before reporting success; any other result
			// reports failure.
			SystemClock.sleep(2 * 1000);
			if (listener != null) {
				listener.onWifiOpenSuccess();
			}

		} else {
			if (listener != null) {
				listener.onWifiOpenFailure();
			}
		}

	}

}
