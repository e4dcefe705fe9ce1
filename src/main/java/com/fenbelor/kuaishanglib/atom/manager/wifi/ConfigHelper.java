package com.fenbelor.kuaishanglib.atom.manager.wifi;

import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;
import com.fenbelor.kuaishanglib.atom.model.CarrierSsidFilter;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.WifiEncryption;

/**
 * The key kind of a network (OPEN, WEP, PSK, EAP, and CARRIER for the carriers' open hotspots)
 * and how a key of that kind goes into a WifiConfiguration. A scan result and its saved
 * configuration have the same kind.
 */
public class ConfigHelper {

    public static final String OPEN = "OPEN";
    public static final String WEP = "WEP";
    public static final String PSK = "PSK";
    public static final String EAP = "EAP";
    public static final String CARRIER = "CARRIER";

    public static ConfigHelper create() {
        return new ConfigHelper();
    }

    /**
     * The kind by the scan's encryption, or by its capabilities text when it has none.
     */
    public String networkKey(KScanResult sr) {
        if (CarrierSsidFilter.isCarrierSsid(sr.SSID)) {
            return CARRIER;
        }
        WifiEncryption encryption = sr.encryption;
        if (encryption == null) {
            String caps = sr.capabilities == null ? "" : sr.capabilities;
            if (caps.contains("EAP")) {
                return EAP;
            } else if (caps.contains("PSK") || caps.contains("WPA") || caps.contains("SAE")) {
                return PSK;
            } else if (caps.contains("WEP")) {
                return WEP;
            }
            return OPEN;
        }
        switch (encryption) {
            case EAP:
                return EAP;
            case WEP:
                return WEP;
            case WPA:
            case WPA2:
            case WPA_WPA2:
                return PSK;
            default:
                return OPEN;
        }
    }

    public String keyOf(WifiConfiguration config) {
        if (CarrierSsidFilter.isCarrierSsid(WifiShareUploader.stripQuotes(config.SSID))) {
            return CARRIER;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return EAP;
        }
        if (config.wepKeys != null && config.wepKeys[0] != null) {
            return WEP;
        }
        return OPEN;
    }

    /**
     * Sets config up for a key of kind. A text key is quoted; a WEP key of 10, 26 or 58 hex
     * digits and a PSK of 64 hex digits are raw keys and go in as they are. An empty key leaves
     * the stored key unchanged.
     */
    public void applyKey(WifiConfiguration config, String kind, String key) {
        config.allowedKeyManagement.clear();
        config.allowedAuthAlgorithms.clear();
        if (PSK.equals(kind)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            if (!TextUtils.isEmpty(key)) {
                config.preSharedKey = key.length() == 64 && isHex(key) ? key : '"' + key + '"';
            }
        } else if (EAP.equals(kind)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
            if (!TextUtils.isEmpty(key)) {
                config.enterpriseConfig.setPassword(key);
            }
        } else if (WEP.equals(kind)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            if (!TextUtils.isEmpty(key)) {
                int length = key.length();
                boolean raw = (length == 10 || length == 26 || length == 58) && isHex(key);
                config.wepKeys[0] = raw ? key : '"' + key + '"';
                config.wepTxKeyIndex = 0;
            }
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
    }

    public boolean isCarrierKey(String kind) {
        return CARRIER.equals(kind);
    }

    private static boolean isHex(String key) {
        for (int i = 0; i < key.length(); i++) {
            if (Character.digit(key.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
