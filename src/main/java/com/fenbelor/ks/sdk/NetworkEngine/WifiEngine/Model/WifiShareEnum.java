/*
 * Works out how a Wi-Fi entry is shared relative to the current user from a WifiObject's share id,
 * owner id and status, and parses constant names back to values. getShareStatus compares the owner
 * id with AppLog's open id through getCurrentOpenId. VERIFY_PASS and VERIFY_ERR are never returned
 * by getShareStatus; they come only from getValue.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

import android.text.TextUtils;

import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiObject;
import com.fenbelor.ks.sdk.AppLog;

public enum WifiShareEnum {
	NO_SHARE, SHARED, OWN_WIFI, OTHER_WIFI, VERIFY_PASS, VERIFY_ERR, // 已验证，并且验证失败
	VERIFY_ING;

	/**
	 * Returns true only when ownerId and AppLog.getOpenId() are both non-empty and equal; a null
	 * or empty value on either side gives false.
	 */
	public static boolean getCurrentOpenId(String ownerId){
		if (!TextUtils.isEmpty(ownerId)) {
			AppLog.getInstance();
			if(!TextUtils.isEmpty(AppLog.getOpenId())){
				AppLog.getInstance();
				if (ownerId.equals(AppLog.getOpenId())) {
					return true;
				} else {
					return false;
				}
			}else{
				return false;
			}
		} else {
			return false;
		}
	}
	
	
	public static WifiShareEnum getShareStatus(WifiObject wifiObj) {
		if (wifiObj == null) {
			return NO_SHARE;
		} else {
			// An empty share id comes first, so even an entry owned by the current user reports
			// NO_SHARE.
			if (TextUtils.isEmpty(wifiObj.getShareid())) {
				// 没有分享的wifi
				return NO_SHARE;
			} else {
				//已有分享的wifi或者是自己wifi
				
				if(TextUtils.isEmpty(wifiObj.getOccuserid())){
					// A share id with no owner id is SHARED, and the status is not checked.
					return SHARED;
				}else{
					
					boolean isCurrent = getCurrentOpenId(wifiObj.getOccuserid());
					// A status of exactly "2" gives VERIFY_ING for both owner and non-owner; an
					// empty or any other status keeps OWN_WIFI or OTHER_WIFI.
					if(isCurrent){
						
						if (TextUtils.isEmpty(wifiObj.getOccstatus())) {
							return OWN_WIFI;
						} else {

							if ("2".equals(wifiObj.getOccstatus())) {
								return VERIFY_ING;
							} else {
								return OWN_WIFI;
							}
						}
						
					}else{
						

						if (TextUtils.isEmpty(wifiObj.getOccstatus())) {
							return OTHER_WIFI;
						} else {

							if ("2".equals(wifiObj.getOccstatus())) {
								return VERIFY_ING;
							} else {
								return OTHER_WIFI;
							}
						}
					}
					
				}
			}
		}
	}

	/**
	 * Unlike the other parsers here, unknown or null text returns null, so callers must handle a
	 * null result.
	 */
	public static WifiShareEnum getValue(String shareStatus) {
		if (NO_SHARE.name().equals(shareStatus)) {
			return NO_SHARE;
		} else if (SHARED.name().equals(shareStatus)) {
			return SHARED;
		} else if (OWN_WIFI.name().equals(shareStatus)) {
			return OWN_WIFI;
		} else if (OTHER_WIFI.name().equals(shareStatus)) {
			return OTHER_WIFI;
		} else if (VERIFY_PASS.name().equals(shareStatus)) {
			return VERIFY_PASS;
		} else if (VERIFY_ERR.name().equals(shareStatus)) {
			return VERIFY_ERR;
		} else if (VERIFY_ING.name().equals(shareStatus)) {
			return VERIFY_ING;
		}
		return null;
	}

}
