/*
 * Callback with three outcomes: success, failure with a message string, or cancellation.
 */
package com.dallario.wifi;

public interface ActionCallback {
	public void onSuccess();
	public void onError(String error);
	public void onCancel();
}
