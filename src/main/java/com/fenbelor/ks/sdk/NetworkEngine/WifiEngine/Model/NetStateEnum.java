/*
 * Lists connection states and parses a state name back to its constant, mapping null or unknown
 * text to NONE.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

public enum NetStateEnum {
	NONE, CONNECTING, CONNECTED;

	public static NetStateEnum getValue(String netState) {
		if (NONE.name().equals(netState)) {
			return NONE;
		} else if (CONNECTING.name().equals(netState)) {
			return CONNECTING;
		} else if (CONNECTED.name().equals(netState)) {
			return CONNECTED;
		} else {
			return NONE;
		}

	}
}
