package com.fenbelor.ks.sdk;

/**
 * Logging under a tag (by AppLog).
 */
public class LogUtil {

	public static void log(String tag, String msg) {
		AppLog.log(tag, msg);
	}

	private LogUtil() {
	}
}
