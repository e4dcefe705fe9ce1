package com.dallario.wifi;

/**
 * The texts of the portal SDK's result codes, for callers outside the package. The texts are
 * WifiUtils.getResultMessage's, the same that PortalClient.getErrorMessage gives.
 */
public class WifiMessages {

	private static WifiMessages instance;

	public static synchronized WifiMessages getInstance() {
		if (instance == null) {
			instance = new WifiMessages();
		}
		return instance;
	}

	private WifiMessages() {
	}

	public String getMessage(int code) {
		return WifiUtils.getResultMessage(code);
	}
}
