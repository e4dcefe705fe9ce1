package com.fenbelor.ks.sdk.util;

import android.net.wifi.WifiInfo;

/**
 * Support check for a connection (by ResultMsgHelper.isSupportedWifi).
 */
public class WifiUtil {

	public static boolean isSupportedWifi(WifiInfo info) {
		return info != null && ResultMsgHelper.isSupportedWifi(info.getSSID());
	}

	private WifiUtil() {
	}
}
