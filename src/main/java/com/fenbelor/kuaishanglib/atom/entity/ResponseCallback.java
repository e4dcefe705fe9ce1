/*
 * Receives the ConnectInfo result of a server request started by SdkHelper.
 */
package com.fenbelor.kuaishanglib.atom.entity;

public interface ResponseCallback {
	void onResponse(final ConnectInfo info);
}
