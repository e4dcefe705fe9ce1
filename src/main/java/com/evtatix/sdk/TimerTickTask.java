/*
 * On each timer tick, increments the SDK's mTimerID counter and posts message code 0 to the SDK
 * handler.
 */
package com.evtatix.sdk;

import android.os.Message;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {
	final WifiinSDK sdk;

	TimerTickTask(WifiinSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public void run() {
		sdk.mTimerID = sdk.mTimerID + 1;
		Message msg = sdk.handler.obtainMessage();
		msg.what = 0;
		sdk.handler.sendMessage(msg);
	}
}
