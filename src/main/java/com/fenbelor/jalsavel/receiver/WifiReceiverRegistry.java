/*
 * Wraps receiver registration for Wi-Fi and download broadcasts. Each register method builds a
 * fresh IntentFilter, registers the caller's receiver and returns that same object. The caller
 * keeps the returned receiver for unregisterReceiverSafely, which must be called on the same
 * Context.
 */
package com.fenbelor.jalsavel.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.wifi.WifiManager;

public class WifiReceiverRegistry {
	/**
	 * Two actions share one filter, so the receiver's onReceive runs for both supplicant state and
	 * network state broadcasts. It must check Intent.getAction to tell them apart.
	 */
	public static BroadcastReceiver registerSupplicantStateReceiver(Context context, 
			BroadcastReceiver recv){
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		context.registerReceiver(recv, filter);
		return recv;
	}
	public static BroadcastReceiver registerWifiStateReceiver(Context context,
			BroadcastReceiver recv){
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		context.registerReceiver(recv, filter);
		return recv;
	}
	public static BroadcastReceiver registerRssiReceiver(Context context,
			BroadcastReceiver recv){
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		context.registerReceiver(recv, filter);
		return recv;
	}
	public static BroadcastReceiver registerScanResultsReceiver(Context context,
			BroadcastReceiver recv){
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		context.registerReceiver(recv, filter);
		return recv;
	}
	public static BroadcastReceiver registerDownloadCompleteReceiver(Context context, 
			BroadcastReceiver recv){
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		context.registerReceiver(recv, filter);
		return recv;
	}
	
	/**
	 * A null receiver is skipped. Any exception from unregisterReceiver is swallowed, including
	 * the IllegalArgumentException that Android throws for a receiver that is not registered, so a
	 * repeated call returns quietly.
	 */
	public static void unregisterReceiverSafely(Context context, BroadcastReceiver receiver){
	    if(receiver!=null){
	        try{
	            context.unregisterReceiver(receiver);
	        }
	        catch (Exception e) {
	        }
	    }
	}
	
	// Does nothing: no observer is registered.
	public static void registerContentObserver(Context context, ContentObserver observer){
	}
	/**
	 * Unlike unregisterReceiverSafely, this method filters only null and catches no exception from
	 * the ContentResolver.
	 */
	public static void unregisterContentObserver2(Context context, ContentObserver observer){
	    if(observer!=null){
	    	context.getContentResolver().unregisterContentObserver(observer);
	    }
	}
}
