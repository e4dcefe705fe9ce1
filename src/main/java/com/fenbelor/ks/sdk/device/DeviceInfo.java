package com.fenbelor.ks.sdk.device;

import android.content.Context;

import com.fenbelor.jalsavel.util.AppUtils;

/**
 * This device's details (by AppUtils).
 */
public class DeviceInfo {

	/**
	 * Number of the SIM card without +86, or null when it cannot be read.
	 */
	public static String getPhoneNumber(Context context) {
		return AppUtils.getPhoneNumber(context);
	}

	private DeviceInfo() {
	}
}
