/*
 * Classifies scanned networks and copies fields between the SDK scan type KScanResult and
 * WifiInfo2. getEncryptionType parses the capabilities text and feeds isFreeWifi, isOpenEncryption
 * and the conversion back to KScanResult. getOperatorId matches exact SSIDs for isFreeWifi, and
 * the list conversion maps each element through toWifiInfo.
 */
package com.jalsavel.content;

import android.text.TextUtils;

import com.fenbelor.jalsavel.model.WifiInfo2;
import com.fenbelor.jalsavel.util.CollectionUtil;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.WifiEncryption;

import java.util.ArrayList;
import java.util.List;

public class WifiScanUtils {

	public static final String CMCC = "CMCC";
	public static final String CMCC_WEB = "CMCC-WEB";
	public static final String CHINA_NET = "ChinaNet";
	public static final String CHINA_UNICOM = "ChinaUnicom";

	/** 获取到Id */
	static int getOperatorId(String ssid) {
		if (TextUtils.isEmpty(ssid)) {
			return -1;
		}
		int id = -1;
		if (CMCC.equals(ssid)) {
			id = 1;
		} else if (CHINA_UNICOM.equals(ssid)) {
			id = 2;
		} else if (CHINA_NET.equals(ssid)) {
			id = 3;
		} else if (CMCC_WEB.equals(ssid)) {
			id = 4;
		}
		return id;
	}

	/** 是否是免费的WIFI */
	public static boolean isFreeWifi(WifiInfo2 wifi) {
		if (null == wifi) {
			return false;
		}
		// Both checks must hold: SSID "ChinaNet" with capabilities "[ESS]" gives true, while the
		// same SSID with "[WPA2-PSK-CCMP]" gives false.
		if ((getOperatorId(wifi.SSID) != -1) && getEncryptionType(wifi.capabilities) == WifiEncryption.OPEN) {
			return true;
		}
		return false;
	}

	/** KScanResult 转化为 WifiInfo2 */
	public static WifiInfo2 toWifiInfo(KScanResult kResult) {
		if (kResult == null) {
			return null;
		}
		WifiInfo2 info = new WifiInfo2();
		info.SSID = kResult.SSID;
		info.BSSID = kResult.BSSID;
		info.level = kResult.level;
		info.capabilities = kResult.capabilities;
		// A null encryption is stored as 0, the first ordinal, so the stored number depends on the
		// declaration order of WifiEncryption.
		info.securityType = kResult.encryption == null ? 0 : kResult.encryption.ordinal();
		info.ssidKey = kResult.ssidKey;
		info.password = kResult.password;
		info.frequency = kResult.frequency;
		info.timestamp = kResult.timestamp;
		info.isHotspot = kResult.isHotspot;
		info.isCanShare = kResult.isCanShare;
		// The SDK's wifiStatus lands in wifiLocation here. The reverse conversion copies neither
		// it, isFree nor awards.
		info.wifiLocation = kResult.wifiStatus;
		info.isFree = kResult.isFree;
		info.ID = kResult.wifiId;
		info.portalRequired = kResult.portalRequired;
		info.sourceType = kResult.sourceType;
		info.awards = kResult.awards;
		info.apName = kResult.apName;
		info.apCode = kResult.apCode;
		info.apGroup = kResult.apGroup;
		info.apRemark = kResult.apRemark;
		return info;
	}

	/** WifiInfo2 转 为KScanResult */
	public static KScanResult toScanResult(WifiInfo2 wifi) {
		if (null == wifi) {
			return null;
		}
		KScanResult kResult = new KScanResult();
		kResult.SSID = wifi.SSID;
		kResult.BSSID = wifi.BSSID;
		kResult.level = wifi.level;
		kResult.capabilities = wifi.capabilities;
		// securityType must be a valid WifiEncryption ordinal, or this index throws
		// ArrayIndexOutOfBoundsException; the value is then replaced below by the type parsed from
		// capabilities.
		kResult.encryption = WifiEncryption.values()[wifi.securityType];
		kResult.ssidKey = wifi.ssidKey;
		kResult.password = wifi.password;
		kResult.frequency = wifi.frequency;
		kResult.timestamp = wifi.timestamp;
		kResult.isHotspot = wifi.isHotspot;
		kResult.isCanShare = wifi.isCanShare;
		kResult.portalRequired = wifi.portalRequired;
		kResult.encryption = getEncryptionType(wifi.capabilities);
		kResult.sourceType = wifi.sourceType;
		kResult.apName = wifi.apName;
		kResult.apCode = wifi.apCode;
		kResult.apGroup = wifi.apGroup;
		kResult.apRemark = wifi.apRemark;
		kResult.wifiId = wifi.ID;
		kResult.wifiId = wifi.ID;
		return kResult;
	}

	public static WifiEncryption getEncryptionType(String capabilities) {

		WifiEncryption type = WifiEncryption.OPEN;
		// Null or empty capabilities count as OPEN, so isOpenEncryption returns true for them.
		if (TextUtils.isEmpty(capabilities)) {
			return type;
		}

		// These are plain substring checks taken in order: "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" gives
		// WPA_WPA2, "[WPA2-EAP-CCMP]" gives EAP, "[RSN-SAE-CCMP]" gives WPA2, and "[ESS]" stays
		// OPEN.
		boolean isWPA = capabilities.contains("WPA-PSK");
		boolean isWPA2 = capabilities.contains("WPA2-PSK");
		boolean isWEP = capabilities.contains("WEP");

		if (isWPA2 && isWPA) {
			type = WifiEncryption.WPA_WPA2;
		} else if (isWPA2) {
			type = WifiEncryption.WPA2;
		} else if (isWPA) {
			type = WifiEncryption.WPA;
		} else if (isWEP) {
			type = WifiEncryption.WEP;
		} else if (capabilities.contains("EAP")) {
			type = WifiEncryption.EAP;
		} else if (capabilities.contains("SAE") || capabilities.contains("PSK")) {
			type = WifiEncryption.WPA2;
		}

		return type;
	}

	/** list的KScanResult 到 WifiInfo2 */
	public static List<WifiInfo2> toWifiInfoList(List<KScanResult> resultList) {
		// When CollectionUtil reports the list empty, the result is null rather than an empty
		// list. Null elements become null entries, because toWifiInfo returns null for them.
		if (!CollectionUtil.isListEmpty(resultList)) {
			List<WifiInfo2> list = new ArrayList<WifiInfo2>();
			for (KScanResult kScanResult : resultList) {
				WifiInfo2 wifiInfo = toWifiInfo(kScanResult);
				list.add(wifiInfo);
			}
			return list;
		}
		return null;
	}

	public static boolean isOpenEncryption(String capabilities) {
		return getEncryptionType(capabilities) == WifiEncryption.OPEN;
	}

}
