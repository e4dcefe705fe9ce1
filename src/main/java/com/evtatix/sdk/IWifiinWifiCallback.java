package com.evtatix.sdk;

/**
 * 连接、断开与在线时长回调，都在主线程调用。
 */
public interface IWifiinWifiCallback {

	void onConnectProgress(int status, String msg);

	void onConnectError(int errorCode, String errorMessage);

	void onConnectSuccess();

	void onDisconnectError(String errorMessage);

	void onDisconnectSuccess();

	/** 本次连接的在线秒数。 */
	void onUpdateTime(long duration);

	void wifiFound();

	void wifiLose();
}
