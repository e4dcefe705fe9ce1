package com.fenbelor.jalsavel.util;

import android.os.SystemClock;

import com.fenbelor.ks.sdk.AppLog;

/**
 * 使用时长统计：主界面打开时开始，退出时结束并把本次使用的秒数写入SDK日志
 */
public class SessionHelper {

	/** 本次会话开始的时刻 (开机以来的毫秒)，没有会话时为 -1 */
	private static long startTime = -1;

	public static void begin() {
		startTime = SystemClock.elapsedRealtime();
	}

	public static void end() {
		if (startTime < 0) {
			return;
		}
		long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
		startTime = -1;
		AppLog.log("session", "used " + seconds + " s");
	}

	private SessionHelper() {
	}
}
