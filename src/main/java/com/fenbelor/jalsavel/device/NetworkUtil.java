package com.fenbelor.jalsavel.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

/**
 * 网络状态: 是否联网, WiFi/移动网络是否已连接, 当前WiFi信息与本机MAC地址
 */
public class NetworkUtil {

	/** 取不到MAC地址时的值 */
	public static final String UNKNOWN_MAC = "Unknown";

	private static NetworkUtil instance;

	private final Context context;

	private NetworkUtil(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized NetworkUtil getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkUtil(context);
		}
		return instance;
	}

	public static NetworkUtil getNetworkHelper(Context context) {
		return getInstance(context);
	}

	public static WifiManager getWifiManager(Context context) {
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	private ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * 当前网络 (任意类型) 已连接
	 */
	public boolean isConnected() {
		ConnectivityManager cm = getConnectivityManager();
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public boolean isWifiConnected() {
		return isConnected(ConnectivityManager.TYPE_WIFI);
	}

	public boolean isMobileConnected() {
		return isConnected(ConnectivityManager.TYPE_MOBILE);
	}

	private boolean isConnected(int type) {
		ConnectivityManager cm = getConnectivityManager();
		NetworkInfo info = cm == null ? null : cm.getNetworkInfo(type);
		return info != null && info.isConnected();
	}

	/**
	 * 当前WiFi连接的信息; 取不到时为 null
	 */
	public WifiInfo getConnectionInfo() {
		WifiManager wifiManager = getWifiManager(context);
		return wifiManager == null ? null : wifiManager.getConnectionInfo();
	}

	/**
	 * 本机WiFi网卡的MAC地址; 取不到时为 "Unknown"
	 */
	public static String getMacAddress(Context context) {
		WifiInfo info = getInstance(context).getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		return TextUtils.isEmpty(mac) ? UNKNOWN_MAC : mac;
	}
}
