/*
 * Turns Wi-Fi broadcasts into one status string and passes it to the WifiFragment given in the
 * constructor. onReceive handles two actions. An adapter state change maps the integer state extra
 * to a label, and a network state change maps the attached NetworkInfo to connected, connecting or
 * disconnected. The label is kept in a field between broadcasts and handed to the fragment at the
 * end of every onReceive call.
 */
package com.fenbelor.jalsavel.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;

import com.fenbelor.jalsavel.ui.fragment.WifiFragment;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	private Context context;
	private WifiFragment fragment;
	private int counter = 0;
	public ConnectionChangeReceiver(Context context,WifiFragment fragment) {
		super();
		this.context = context;
		this.fragment=fragment;
		
	}
	
	private String wifiState;
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		Log.i("YY", "action:"+action);
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {

			int wifiState1 = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);

			System.out.println("WIFI状态wifiState" + wifiState1);

			// A value that no case matches leaves the label from the previous broadcast in place.
			switch (wifiState1) {
			case WifiManager.WIFI_STATE_DISABLING:
				wifiState = "WIFI_STATE_DISABLING";
				break;
			case WifiManager.WIFI_STATE_ENABLING:

				wifiState = "WIFI_STATE_ENABLING";
				break;
			case WifiManager.WIFI_STATE_DISABLED:
				wifiState = "WIFI_STATE_DISABLED";
				break;
			case WifiManager.WIFI_STATE_ENABLED:
				wifiState = "WIFI_STATE_ENABLED";
				break;
			case WifiManager.WIFI_STATE_UNKNOWN:
				wifiState = "WIFI_STATE_UNKNOWN";
				break;
			}

		}
		
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {

			Parcelable parcelableExtra = intent

					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

			if (null != parcelableExtra) {

				NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;

				NetworkInfo.State state = networkInfo.getState();

				boolean isConnected = state == NetworkInfo.State.CONNECTED;

				boolean Isconnecting = state == NetworkInfo.State.CONNECTING;//连接中

				// Any state other than CONNECTED or CONNECTING, such as DISCONNECTED or SUSPENDED,
				// is reported as WIFI_DISCONNECTED.
				if (isConnected) {

					wifiState = "WIFI_CONNECTED";
					

				} else if (Isconnecting) {
					wifiState = "WIFI_CONNECTING";
				
				} else {
					wifiState = "WIFI_DISCONNECTED";

				}
				Log.i("AAAA", "InBroadCastSate "+state);
			}

		}
		// This runs for every broadcast, even one that matches neither action. The fragment can
		// then get the previous label again, or null if no label has been set yet.
		fragment.onWifiStateChanged(wifiState);
		
	}
}
