/*
 * Decides whether an SSID is one of the five carrier hotspot names from CarrierConstants, using a
 * HashSet built once at class load. Both checks pass the SSID through
 * WifiShareUploader.stripQuotes before an exact, case-sensitive lookup.
 */
package com.fenbelor.kuaishanglib.atom.model;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;

import java.util.HashSet;
import java.util.Set;

public class CarrierSsidFilter {

    private static Set<String> CARRIER_SSIDS = new HashSet<String>();

    static {
        CARRIER_SSIDS.add(CarrierConstants.CHINANET);
        CARRIER_SSIDS.add(CarrierConstants.CHINANET_EDU);
        CARRIER_SSIDS.add(CarrierConstants.CHINA_UNICOM);
        CARRIER_SSIDS.add(CarrierConstants.CMCC_EDU);
        CARRIER_SSIDS.add(CarrierConstants.CMCC_WEB);
    }

    /**
     * Returns the set object itself, so entries a caller adds or removes change what both checks
     * accept.
     */
    public static Set<String> getCarrierSsids() {
        return CARRIER_SSIDS;
    }

    public static boolean isCarrierSsid(String ssid) {
        if (!TextUtils.isEmpty(ssid) && CarrierSsidFilter.CARRIER_SSIDS.contains(WifiShareUploader.stripQuotes(ssid))) {
            return true;
        }
        return false;
    }

    /**
     * Unlike isCarrierSsid, the empty check here runs after stripQuotes; a null wifiInfo gives
     * false.
     */
    public static boolean isCarrierWifi(WifiInfo wifiInfo) {
        if (null != wifiInfo) {
            String ssid = wifiInfo.getSSID();
            ssid = WifiShareUploader.stripQuotes(ssid);
            if (!TextUtils.isEmpty(ssid) && CARRIER_SSIDS.contains(ssid)) {
                return true;
            }
        }

        return false;
    }
}
