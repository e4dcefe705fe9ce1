package com.fenbelor.jalsavel.util;

import android.app.ActivityManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.fenbelor.jalsavel.device.NetworkUtil;
import com.fenbelor.ks.sdk.AppContext;

import java.util.List;

/**
 * 网络状态、本机号码与短信验证码等
 */
public class AppUtils {

	/** 监听网络变化的后台服务 */
	private static final String NET_MONITOR_SERVICE = "com.fenbelor.jalsavel.service.NetService";

	public static boolean isWifiConnected(Context context) {
		return NetworkUtil.getInstance(context).isWifiConnected();
	}

	public static boolean isMobileConnected(Context context) {
		return NetworkUtil.getInstance(context).isMobileConnected();
	}

	/**
	 * 网络监听服务 (NetService) 是否在运行
	 */
	public static boolean isNetMonitorRunning(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo service : services) {
				if (service.service != null && NET_MONITOR_SERVICE.equals(service.service.getClassName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 本机SIM卡的号码 (去掉 +86); 取不到时为 null
	 */
	public static String getPhoneNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String number = null;
		try {
			number = tm == null ? null : tm.getLine1Number();
		} catch (SecurityException e) {
			Logger.logThrowable(e);
		}
		if (number != null && number.startsWith("+86")) {
			number = number.substring("+86".length());
		}
		return number;
	}

	/**
	 * 已保存的用户手机号 (AppContext 的账户); 不是手机号时为 null
	 */
	public static String getSavedPhone(Context context) {
		String phone = AppContext.getUserPhone();
		return isMobileNumber(phone) ? phone : null;
	}

	public static boolean isMobileNumber(String phone) {
		return PhoneUtils.isPhoneNumber(phone);
	}

	/**
	 * 短信中的验证码
	 */
	public static String parseCode(String sms) {
		return StringUtil.extractAuthCode(sms);
	}

	public static String getOperatorName(Context context) {
		return PhoneUtils.getOperatorName(context);
	}

	private AppUtils() {
	}
}
