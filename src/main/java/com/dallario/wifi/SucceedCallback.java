/*
 * Callback offering success, an error message, and a separate succeeded notification.
 */
package com.dallario.wifi;

public interface SucceedCallback {
	public void onSuccess();
	public void onError(String error);
	public void onSucceeded();
}
