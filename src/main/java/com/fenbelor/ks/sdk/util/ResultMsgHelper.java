package com.fenbelor.ks.sdk.util;

import com.fenbelor.kuaishanglib.atom.model.CarrierSsidFilter;
import com.fenbelor.kuaishanglib.util.StatusCodes;

/**
 * Which networks the SDK handles, and the texts of its result codes.
 */
public class ResultMsgHelper {

	/** Supplicant state: not connected. */
	public static final int RESULT_DISCONNECTED = 21;
	/** Supplicant state: authenticating. */
	public static final int RESULT_AUTHENTICATING = 22;
	/** Supplicant state: associating. */
	public static final int RESULT_ASSOCIATING = 23;

	/**
	 * Whether the SDK signs in and out of this network itself: the carrier hotspots (quotes
	 * around the SSID are allowed).
	 */
	public static boolean isSupportedWifi(String ssid) {
		return CarrierSsidFilter.isCarrierSsid(ssid);
	}

	public static boolean isCarrierSsid(String ssid) {
		return isSupportedWifi(ssid);
	}

	/**
	 * Text of a result code: the connect-progress states, otherwise the SDK's status text.
	 */
	public static String getResultMsg(int code) {
		switch (code) {
		case RESULT_ASSOCIATING:
			return StatusCodes.getConnectStateMessage(StatusCodes.STATE_CONNECTING);
		case RESULT_AUTHENTICATING:
			return StatusCodes.getConnectStateMessage(StatusCodes.STATE_AUTHENTICATING);
		case RESULT_DISCONNECTED:
			return StatusCodes.getDisconnectStateMessage(StatusCodes.STATE_DISCONNECT_FINISHED);
		default:
			return StatusCodes.describeCode(code);
		}
	}

	private ResultMsgHelper() {
	}
}
