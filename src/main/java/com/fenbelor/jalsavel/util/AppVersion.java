package com.fenbelor.jalsavel.util;

import com.fenbelor.ks.sdk.AppContext;

/**
 * 本应用的版本
 */
public class AppVersion {

	public static int getVersionCode() {
		return PackageUtils.getVersionCode(AppContext.getContext());
	}

	private AppVersion() {
	}
}
