package com.fenbelor.jalsavel;

import com.fenbelor.ks.sdk.AppLog;
import com.fenbelor.ks.sdk.util.SdkCallback;

/**
 * The server's answer to the logout of the settings screen. The user is signed out here already,
 * so the answer is only logged.
 */
class LogoutCallback implements SdkCallback<Object> {
	LogoutCallback(OptionActivity optionActivity) {
	}

	@Override
	public void onSuccess(Object result) {
		AppLog.log("logout", "signed out");
	}

	@Override
	public void onFailure(String msg) {
		AppLog.log("logout", msg);
	}
}
