/*
 * Callback with the same three outcomes: success, failure with an error message, or cancellation.
 */
package com.dallario.wifi;

public interface DataCallback {
	public void onSuccess();
	public void onError(String error);
	public void onCancel();
}
