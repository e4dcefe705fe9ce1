package com.fenbelor.jalsavel.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * 启动其他应用
 */
public class IntentUtil {

	/**
	 * 启动包名为 packageName 的应用 (其启动页); 该应用不存在或没有启动页时不做任何事
	 */
	public static void openApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return;
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.logThrowable(e);
		}
	}

	/**
	 * 打开系统设置 (包名 "com.android.settings")
	 */
	public static void openSystemSettings(Context context, String packageName) {
		openApp(context, packageName);
	}

	public static void openPackage(Context context, String packageName) {
		openApp(context, packageName);
	}

	private IntentUtil() {
	}
}
