/*
 * Reports the current connection as TYPE_WIFI, TYPE_MOBILE or TYPE_NONE by checking the WiFi
 * network's state first and the mobile one only when WiFi is not up.
 */
package seud.game.syb123.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 *网络类型 
 */
public class NetworkType {

	public static final int TYPE_NONE = 0x00;

	public static final int TYPE_WIFI = 0x01;

	public static final int TYPE_MOBILE = 0x02;

	/***
	 * 获取网络类型 0：无网络 ，1：Wifi，2：手机网络
	 * */
	public static int getNetworkType(Context context) {
		int type = TYPE_NONE;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State wifi = cm.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).getState();
		// CONNECTING counts as connected, so a network that is still joining already reports its
		// type.
		if (wifi == NetworkInfo.State.CONNECTED
				|| wifi == NetworkInfo.State.CONNECTING) {
			type = TYPE_WIFI;
		} else {
			NetworkInfo mobileInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// A device without a mobile network gets null here and falls through to TYPE_NONE.
			NetworkInfo.State mobile = mobileInfo == null ? null
					: mobileInfo.getState();
			if (mobile == NetworkInfo.State.CONNECTED
					|| mobile == NetworkInfo.State.CONNECTING) {
				type = TYPE_MOBILE;
			}
		}
		return type;
	}
}
