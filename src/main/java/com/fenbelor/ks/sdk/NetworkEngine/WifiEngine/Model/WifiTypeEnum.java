/*
 * Lists Wi-Fi network categories, namely carrier portals and education networks, business, generic
 * portal, portal error and personal, and parses a stored name back to its constant.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

public enum WifiTypeEnum {

	CHINANET, // 中国电信Portal
	CHINANET_EDU, // 中国电信教育网
	CMCC_WEB, // 中国移动网页
	CMCC_EDU, // 中国移动教育网
	CHINAUNICOM, // 中国联通
	BUSINESS_PWD, // 商业密码
	BUSINESS_OPEN, //开放
	PORTAL,//portal
	PORTAL_ERROR,//portal错误，无法认证
	PERSONAL;	// 个人
	
	/**
	 * PERSONAL has no branch of its own: its name, null and any unmatched text all fall through to
	 * the else, so an unknown type is treated as PERSONAL.
	 */
	public static WifiTypeEnum getValue(String wifiType) {
		if (CHINANET.name().equals(wifiType)) {
			return CHINANET;
		} else if (CHINANET_EDU.name().equals(wifiType)) {
			return CHINANET_EDU;
		} else if (CMCC_WEB.name().equals(wifiType)) {
			return CMCC_WEB;
		} else if (CMCC_EDU.name().equals(wifiType)) {
			return CMCC_EDU;
		} else if (CHINAUNICOM.name().equals(wifiType)) {
			return CHINAUNICOM;
		} else if (BUSINESS_PWD.name().equals(wifiType)) {
			return BUSINESS_PWD;
		} else if (BUSINESS_OPEN.name().equals(wifiType)) {
			return BUSINESS_OPEN;
		} else if (PORTAL.name().equals(wifiType)) {
			return PORTAL;
		} else if (PORTAL_ERROR.name().equals(wifiType)) {
			return PORTAL_ERROR;
		} else {
			return PERSONAL;
		}
	}
}
