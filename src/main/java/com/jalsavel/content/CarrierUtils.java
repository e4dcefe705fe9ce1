package com.jalsavel.content;

/**
 * 由SSID判断运营商热点 (CMCC, CMCC-WEB, ChinaNet, ChinaUnicom), 其余为普通WiFi
 */
public class CarrierUtils {

	public enum Carrier {
		WIFI, CMCC, CMCC_WEB, CHINA_NET, CHINA_UNICOM
	}

	public static Carrier parseCarrier(String ssid) {
		switch (WifiScanUtils.getOperatorId(ssid)) {
		case 1:
			return Carrier.CMCC;
		case 2:
			return Carrier.CHINA_UNICOM;
		case 3:
			return Carrier.CHINA_NET;
		case 4:
			return Carrier.CMCC_WEB;
		default:
			return Carrier.WIFI;
		}
	}
}
