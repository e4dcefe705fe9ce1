package com.fenbelor.ks.sdk.util;

import com.fenbelor.kuaishanglib.util.StatusCodes;

/**
 * Texts of the SDK's error codes and of exceptions (by StatusCodes).
 */
public class ErrorMsgHelper {

	public static String getErrorMsg(int code) {
		return StatusCodes.describeCode(code);
	}

	public static String getErrorMessage(int code) {
		return getErrorMsg(code);
	}

	public static String getErrorMsg(Exception e) {
		return StatusCodes.stackTraceToString(e);
	}

	private ErrorMsgHelper() {
	}
}
