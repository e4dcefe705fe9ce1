/*
 * On any broadcast it receives, updates a notification, but only if NotificationSettings allows it
 * (queried with true as the second argument). It passes 2 as the first argument, with the SSID and
 * true when Wi-Fi is connected, or with an empty text and false otherwise.
 */
package com.fenbelor.jalsavel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenbelor.jalsavel.device.NetworkUtil;
import com.fenbelor.jalsavel.device.NotificationSettings;
import com.fenbelor.jalsavel.view.WifiNotificationHelper;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;

public class WifiStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NotificationSettings.isShowNotification(context, true)) {
			// The SSID from getConnectionInfo goes through WifiShareUploader.stripQuotes before it
			// is shown, because Android reports readable SSIDs wrapped in double quotes.
			if (NetworkUtil.getInstance(context).isWifiConnected()) {
				WifiNotificationHelper.getInstance(context).showNotification(
						2,
						WifiShareUploader.stripQuotes(NetworkUtil.getInstance(context).getConnectionInfo().getSSID()), true);
			} else
				WifiNotificationHelper.getInstance(context).showNotification(
						2, "", false);
		}
	}
}
