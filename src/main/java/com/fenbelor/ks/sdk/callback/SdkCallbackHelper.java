package com.fenbelor.ks.sdk.callback;

import com.fenbelor.ks.sdk.ServerApi;
import com.fenbelor.ks.sdk.util.SdkCallback;

import java.util.Map;

/**
 * Where the payment screen hears the outcome of the order being paid.
 */
public class SdkCallbackHelper {

	/**
	 * callback gets the state of the last order from the server (ServerApi), or a failure.
	 */
	public static void setCallback(SdkCallback<Map<String, Object>> callback) {
		ServerApi.queryLastOrder(callback);
	}

	private SdkCallbackHelper() {
	}
}
