package com.fenbelor.kuaishanglib.util;

import android.content.Context;
import android.util.Log;

import com.fenbelor.jalsavel.device.NetworkUtil;
import com.fenbelor.jalsavel.util.PhoneUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络状态查询: 是否联网, 移动网络/WIFI是否已连接, SIM卡运营商与本机IP地址
 */
public class NetworkUtils2 {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.getInstance(context).isConnected();
	}

	public static boolean isMobileNetworkAvailable(Context context) {
		return NetworkUtil.getInstance(context).isMobileConnected();
	}

	public static boolean isWifi(Context context) {
		return NetworkUtil.getInstance(context).isWifiConnected();
	}

	/**
	 * "中国移动", "中国联通", "中国电信" 或SIM卡上的运营商名; 没有SIM卡时为 null
	 */
	public static String getOperatorName(Context context) {
		return PhoneUtils.getOperatorName(context);
	}

	/**
	 * 第一个非回环地址 (useIPv4 为 true 时只取IPv4地址); 没有时为 ""
	 */
	public static String getIpAddress(boolean useIPv4) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Log.e("NetworkUtils2", "getIpAddress", e);
		}
		return "";
	}
}
