/*
 * Step that OpenWifiCallback posts after Wi-Fi is switched on; it runs the scan-list connect with
 * the saved request.
 */
package com.fenbelor.kuaishanglib.business;

import com.fenbelor.kuaishanglib.business.operator.OperatorConfig;

class ConnectDelayTask implements Runnable {

	/*package*/ ConnectDelayTask(OpenWifiCallback parent, OperatorConfig request) {
		super();
		this.parent = parent;
		this.request = request;
	}

	final OpenWifiCallback parent;
	private final OperatorConfig request;

	@Override
	public void run() {
		// A fresh intelligent-connect option code is looked up, replacing the code the connect
		// began with.
		String optionCode = OptionCodes.getOptionCode(WifiOptionManager.mContext, OptionCodes.OptionScene.INTELLIGENTCONNECT, null);
		parent.owner.connectWithScanList(optionCode, request);

	}

}
