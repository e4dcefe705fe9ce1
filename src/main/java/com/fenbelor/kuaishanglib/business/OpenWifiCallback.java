/*
 * Callback for the Wi-Fi switch-on that connectWifiOption starts when Wi-Fi is off.
 */
package com.fenbelor.kuaishanglib.business;

import android.os.Handler;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;
import com.fenbelor.kuaishanglib.business.operator.OperatorConfig;

class OpenWifiCallback implements WifiAdmin.WifiStateCallback {

	/*package*/ OpenWifiCallback(WifiOptionManager owner, ConnectCallback listener, OperatorConfig request) {
		super();
		this.owner = owner;
		this.listener = listener;
		this.request = request;
	}

	final WifiOptionManager owner;
	private final ConnectCallback listener;
	private final OperatorConfig request;

	@Override
	public void onResult(int msg) {

		// Result 1 posts ConnectDelayTask 3000 ms later on a Handler bound to the current thread's
		// Looper; any other result fails the connect with -6.
		if (msg == 1) {
			Handler handler = new Handler();
			handler.postDelayed(new ConnectDelayTask(this, request), 3000);
		} else {
			JalsavelSdk.log(" netWifiShakeConnect 打开wifi失败");
			listener.onIntelligentConnectFailure(-6);
		}

	}

}
