package com.fenbelor.jalsavel.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号校验与手机状态 (电量, 运营商)
 */
public class PhoneUtils {

	/** 11位手机号: 1 后接 3/4/5/7/8, 再9位数字 */
	private static final Pattern MOBILE = Pattern.compile("[1][34578]\\d{9}");

	public static boolean isPhoneNumber(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}

	public static boolean isValidPhone(String phone) {
		return isPhoneNumber(phone);
	}

	public static boolean isValid(String phone) {
		return isPhoneNumber(phone);
	}

	/**
	 * 电量百分比 (0-100); 取不到时为 -1
	 */
	public static int getBatteryStatus(Context context) {
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery == null) {
			return -1;
		}
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		if (level < 0 || scale <= 0) {
			return -1;
		}
		return level * 100 / scale;
	}

	/**
	 * SIM卡运营商: "中国移动", "中国联通", "中国电信" (由MCC+MNC判断), 其余为SIM卡上的运营商名;
	 * 没有SIM卡时为 null
	 */
	public static String getOperatorName(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
			return null;
		}
		String operator = tm.getSimOperator();
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004")
					|| operator.equals("46007") || operator.equals("46008")) {
				return "中国移动";
			} else if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
				return "中国联通";
			} else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
				return "中国电信";
			}
		}
		String name = tm.getSimOperatorName();
		return TextUtils.isEmpty(name) ? null : name;
	}

	private PhoneUtils() {
	}
}
