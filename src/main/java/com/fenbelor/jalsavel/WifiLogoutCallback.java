package com.fenbelor.jalsavel;

import com.fenbelor.ks.sdk.AppLog;
import com.fenbelor.ks.sdk.util.SdkCallback;

/**
 * Answer to signing out of the supported WiFi at logout; only logged.
 */
class WifiLogoutCallback implements SdkCallback<Object> {
	WifiLogoutCallback(OptionActivity optionActivity) {
	}

	@Override
	public void onSuccess(Object result) {
		AppLog.log("logout", "wifi signed out");
	}

	@Override
	public void onFailure(String msg) {
		AppLog.log("logout", "wifi: " + msg);
	}
}
