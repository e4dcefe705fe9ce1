/*
 * Classifies a Wi-Fi network's security by matching substrings in its capabilities text, turns the
 * result into display text, and parses a stored constant name back to its value. Unrecognized
 * input gives a constant rather than null.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

import android.text.TextUtils;

public enum WifiSecurityEnum {
	UNKNOWN, OPEN, EAP, WEP, WPA, WPA2, WPA_WPA2;

	/**
	 * 根据capabilities获取wifi安全模式
	 */
	public static WifiSecurityEnum getSecurityMode(String capabilities) {
		// Null or empty text gives UNKNOWN, while OPEN means non-empty text with no recognized
		// keyword.
		if (TextUtils.isEmpty(capabilities)) {
			return UNKNOWN;
		} else {
			// WPA2-PSK does not contain the substring WPA-PSK, so both flags are set only when
			// each scheme is named; [WPA-PSK-CCMP][WPA2-PSK-CCMP] gives WPA_WPA2.
			boolean isWPA = capabilities.contains("WPA-PSK");
			boolean isWPA2 = capabilities.contains("WPA2-PSK");
			boolean isWEP = capabilities.contains("WEP");
			boolean isEAP = capabilities.contains("EAP");
			
			// Order matters: PSK checks win over WEP and EAP, so a string with both WPA-PSK and
			// EAP reports WPA. Other PSK or SAE strings give WPA2, and anything else is OPEN.
			if(isWPA2 && isWPA){
				return WPA_WPA2;
			}else if(isWPA2){
				return WPA2;
			}else if(isWPA){
				return WPA;
			}else if(isWEP){
				return WEP;
			}else if(isEAP){
				return EAP;
			}else if(capabilities.contains("PSK") || capabilities.contains("SAE")){
				return WPA2;
			}else{
				return OPEN;
			}
		}
	}

	/**
	 * 安全模式转为显示文本
	 */
	public static String getSecurityModeString(WifiSecurityEnum securityMode) {
		String value = "";
		// Null and the UNKNOWN constant both produce the text UNKNOWN, and OPEN shows 无.
		if (securityMode == null) {
			return "UNKNOWN";
		} else {
			switch (securityMode) {
			case OPEN:
				value = "无";
				break;
			case WEP:
				value = "WEP";
				break;
			case EAP:
				value = "EAP";
				break;
			case WPA:
				value = "WPA PSK";
				break;
			case WPA2:
				value = "WPA2 PSK";
				break;
			case WPA_WPA2:
				value = "WPA/WPA2 PSK";
				break;

			default:
				value = "UNKNOWN";
				break;
			}
			return value;
		}
	}

	/**
	 * No branch tests UNKNOWN, so its own name, null and any other text all fall to the else.
	 */
	public static WifiSecurityEnum getValue(String securityMode) {
		if (OPEN.name().equals(securityMode)) {
			return OPEN;
		} else if (EAP.name().equals(securityMode)) {
			return EAP;
		} else if (WEP.name().equals(securityMode)) {
			return WEP;
		} else if (WPA.name().equals(securityMode)) {
			return WPA;
		} else if (WPA2.name().equals(securityMode)) {
			return WPA2;
		} else if (WPA_WPA2.name().equals(securityMode)) {
			return WPA_WPA2;
		} else {
			return UNKNOWN;
		}

	}
}
