/*
 * Callback with two outcomes: success, or failure carrying an error message string.
 */
package com.dallario.wifi;

public interface SimpleCallback {
	public void onSuccess();
	public void onError(String error);
}
