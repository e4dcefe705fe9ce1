/*
 * Lists network types and parses a type name back to its constant; null or unrecognized text
 * yields UNKNOW.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

public enum NetTypeEnum {
	UNKNOW, ThirdG, WIFI;

	public static NetTypeEnum getValue(String netType) {
		if (UNKNOW.name().equals(netType)) {
			return UNKNOW;
		} else if (ThirdG.name().equals(netType)) {
			return ThirdG;
		} else if (WIFI.name().equals(netType)) {
			return WIFI;
		} else {
			return UNKNOW;
		}
	}
}
