package com.evtatix.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evtatix.tools.LogUtil;
import com.jalsavel.content.ServerSettings;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 设备、网络信息与时间工具。
 */
public class NetUtil {
	private static final String TAG = "NetUtil";

	/**
	 * 当前时间，格式 2014-10-10 11:12:45。
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/**
	 * 探测主机是否可达，0 为可达。以对 http://host 的一次不跟随跳转的 GET 代替 ping：
	 * 只有主机本身应答 200 才算可达，portal 的跳转或连接失败都算不可达。
	 */
	public static int ping(String host) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(ServerSettings.resolve("http://" + host)).openConnection();
			connection.setInstanceFollowRedirects(false);
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? 0 : 1;
		} catch (Exception e) {
			LogUtil.e(TAG, "ping " + host + " : " + e.toString());
			return 2;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * 当前连接的 WiFi 名称（去掉引号），未连接时为 ""。
	 */
	public static String getSsid(Context context) {
		WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		if (info == null || info.getSSID() == null) {
			return "";
		}
		return info.getSSID().replace("\"", "");
	}

	/**
	 * 当前网络类型：wifi，移动网络时为其子类型名（如 LTE），无网络时为 ""。
	 */
	public static String getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		return info.getSubtypeName();
	}

	/**
	 * 设备标识：IMEI，取不到时为 ANDROID_ID，再取不到时为 WiFi MAC。
	 */
	public static String getDeviceId(Context context) {
		String deviceId = getImei(context);
		if (deviceId == null || "".equals(deviceId)) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		if (deviceId == null || "".equals(deviceId)) {
			deviceId = getMac(context);
		}
		return deviceId;
	}

	public static String getImei(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			// 无 READ_PHONE_STATE 权限或系统不再提供 IMEI
			return "";
		}
	}

	public static String getMac(Context context) {
		WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	public static String getLanguage(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	public static String getManufacture() {
		return Build.MANUFACTURER;
	}

	public static String getDeviceType() {
		return Build.MODEL;
	}
}
