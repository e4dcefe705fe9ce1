package com.fenbelor.kuaishanglib.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.fenbelor.kuaishanglib.JalsavelSdk;

/**
 * Helper class for registering and unregistering broadcast receivers and
 * content observers
 */
public class ReceiverUtils {

	/**
	 * Register a {@link BroadcastReceiver} for a wifi connectivity status
	 * change
	 */
	public static BroadcastReceiver registerWifiStateChange(Context context,
			BroadcastReceiver receiver) {
		// Both actions go to the same receiver, so it must check the intent action to tell them
		// apart.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		context.registerReceiver(receiver, intentFilter);
		// The same receiver is returned so callers can keep it for unregisterReceiver.
		return receiver;
	}

	/**
	 * Register a {@link BroadcastReceiver} for a connectivity status change
	 */
	public static BroadcastReceiver registerConnectivityChange(Context context,
			BroadcastReceiver receiver) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(receiver, intentFilter);
		return receiver;
	}

	/**
	 * Register a {@link BroadcastReceiver} for wifi state
	 */
	public static BroadcastReceiver registerWifiState(Context context,
			BroadcastReceiver receiver) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		context.registerReceiver(receiver, intentFilter);
		return receiver;
	}

	/**
	 * Register a {@link BroadcastReceiver} for rssi change
	 */
	public static BroadcastReceiver registerRssiChanged(Context context,
			BroadcastReceiver receiver) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		context.registerReceiver(receiver, intentFilter);
		return receiver;
	}

	/**
	 * Register a {@link BroadcastReceiver} for scan results
	 */
	public static BroadcastReceiver registerScanResults(Context context,
			BroadcastReceiver receiver) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		context.registerReceiver(receiver, intentFilter);
		return receiver;
	}

	/**
	 * Register a {@link BroadcastReceiver} for download state complete
	 */
	public static BroadcastReceiver registerDownloadComplete(Context context,
			BroadcastReceiver receiver) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		context.registerReceiver(receiver, intentFilter);
		return receiver;
	}

	/**
	 * Register a {@link BroadcastReceiver} that other apps can't reach (the system's broadcasts and
	 * this app's own still come), as Android 13 and later ask to be told; permission may be null
	 */
	public static BroadcastReceiver registerNotExported(Context context,
			BroadcastReceiver receiver, IntentFilter filter, String permission) {
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, filter, permission, null, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter, permission, null);
		}
		return receiver;
	}

	/**
	 * Unregister a {@link BroadcastReceiver}
	 */
	public static void unregisterReceiver(Context context,
			BroadcastReceiver receiver) {
		// A null context or receiver is ignored, so this can be called even when registration
		// never happened.
		if (receiver == null || context == null) {
			return;
		}
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException. It
			// is caught and logged so repeated calls do not crash.
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			JalsavelSdk.log(StatusCodes.stackTraceToString(e));
		}
	}

	/**
	 * Unregister a {@link ContentObserver}
	 */
	public static void unregisterObserver(Context context,
			ContentObserver observer) {
		if (observer == null || context == null) {
			return;
		}
		// Unlike unregisterReceiver, this call is not wrapped in a try.
		context.getContentResolver().unregisterContentObserver(observer);
	}

}
