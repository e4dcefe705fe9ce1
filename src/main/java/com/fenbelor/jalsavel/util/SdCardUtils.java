package com.fenbelor.jalsavel.util;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import de.blinkt.openvpn.files.StorageUtils;

/**
 * 设备标识、应用 meta-data 与外部存储
 */
public class SdCardUtils {

	/**
	 * 手机的 IMEI; 取不到 (无权限、无电话功能) 时为 null
	 */
	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return tm == null ? null : tm.getDeviceId();
		} catch (SecurityException e) {
			Logger.logThrowable(e);
			return null;
		}
	}

	/**
	 * 本机的唯一标识 (Settings.Secure.ANDROID_ID)
	 */
	public static String getMuid(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 应用 (application 节点) 的 meta-data 值
	 */
	public static String getMetaData(Context context, String key) {
		return PackageUtils.getMetaData(context, Application.class, key);
	}

	public static boolean isSdCardAvailable() {
		return StorageUtils.isExternalStorageMounted();
	}

	private SdCardUtils() {
	}
}
