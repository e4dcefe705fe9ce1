/*
 * Timer task that KsWifiConnector arms when a logout starts. If a logout record exists and Wi-Fi
 * is still connected to that record's SSID (quotes stripped), it disconnects Wi-Fi, then stops the
 * shared task timer.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;

import java.util.TimerTask;

class KsDisconnectTimeoutTask extends TimerTask {
	final KsWifiConnector owner;

	KsDisconnectTimeoutTask(KsWifiConnector owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.logoutResult != null) {
			if (WifiAdmin.getInstance(owner.mContext).isWifiConnected()) {
				String SSID = WifiAdmin.getInstance(owner.mContext)
						.getConnectionInfo().getSSID();
				if (SSID != null) {
					SSID = WifiShareUploader.stripQuotes(SSID);
					if (SSID.equals(owner.logoutResult.SSID)) {
						if (JalsavelSdk.isDebugMode())
							JalsavelSdk.log("DFK 超时-断开wifi-ssid" + SSID);
						WifiAdmin.getInstance(owner.mContext).disconnect();
					}
				}
			}
		}
		WifiShareUploader.TaskTimer.stop();
	}
}
