/*
 * Names the Wi-Fi security types, from OPEN to the mixed WPA_WPA2 mode, and maps stored names back
 * to constants.
 */
package com.fenbelor.kuaishanglib.atom.model;

public enum WifiEncryption {
    OPEN,
    EAP,
    WEP,
    WPA,
    WPA2,
    WPA_WPA2;


    /**
     * Unknown or differently cased names give null; null input throws NullPointerException.
     */
    public static WifiEncryption fromName(String string) {
        WifiEncryption type = null;
        if (string.equals(OPEN.name())) {
            type = OPEN;
        } else if (string.equals(EAP.name())) {
            type = EAP;
        } else if (string.equals(WEP.name())) {
            type = WEP;
        } else if (string.equals(WPA.name())) {
            type = WPA;
        } else if (string.equals(WPA2.name())) {
            type = WPA2;
        } else if (string.equals(WPA_WPA2.name())) {
            type = WPA_WPA2;
        }

        return type;
    }

}
