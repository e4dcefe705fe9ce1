package com.fenbelor.jalsavel.util;

import android.content.Context;
import android.content.Intent;

import com.fenbelor.ks.sdk.AppContext;

/**
 * 应用内广播 (只发给本应用)
 */
public class BroadcastUtil {

	/** 广播附带的数据 (如已连接WiFi的名字) */
	public static final String EXTRA_DATA = "data";
	/** 广播附带的补充数据 */
	public static final String EXTRA_EXTRA = "extra";

	public static void sendBroadcastWithExtra(String action, String data, String extra) {
		Context context = AppContext.getContext();
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_DATA, data);
		if (extra != null) {
			intent.putExtra(EXTRA_EXTRA, extra);
		}
		context.sendBroadcast(intent);
	}

	public static void sendBroadcast(String action, String data) {
		sendBroadcastWithExtra(action, data, null);
	}

	private BroadcastUtil() {
	}
}
