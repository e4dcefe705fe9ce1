/*
 * Calls JalsavelSdk.logout on a separate thread.
 */
package com.fenbelor.kuaishanglib.api.wifi;

class HeartbeatTask extends Thread {
	final AsyncWifiSdk wrapper;

	HeartbeatTask(AsyncWifiSdk wrapper) {
		super();
		this.wrapper = wrapper;
	}

	@Override
	public void run() {
		wrapper.sdk.logout();
	}
}
