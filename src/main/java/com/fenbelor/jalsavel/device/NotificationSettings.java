package com.fenbelor.jalsavel.device;

import android.content.Context;

import com.fenbelor.ks.sdk.util.PreferenceUtil;

/**
 * WiFi通知栏提示的开关: 设置页 (OptionComponent) 保存的 "IsOpenNotification"
 */
public class NotificationSettings {

	public static final String KEY_SHOW_NOTIFICATION = "IsOpenNotification";

	/**
	 * @param defaultValue 尚未设置过时的值
	 */
	public static boolean isShowNotification(Context context, boolean defaultValue) {
		return PreferenceUtil.getBoolean(context, KEY_SHOW_NOTIFICATION, defaultValue);
	}

	private NotificationSettings() {
	}
}
