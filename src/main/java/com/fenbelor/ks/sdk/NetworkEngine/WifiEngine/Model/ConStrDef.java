package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

/**
 * Keys the SDK shares with its server.
 */
public class ConStrDef {

    /**
     * Setting (system property) that holds the DES key of the push payloads (8 characters).
     */
    public static final String SERVER_SECRETKEY_SETTING = "jalsavel.push.key";

    private static final String DEFAULT_SECRETKEY = "00000000";

    /**
     * The key push payloads are encrypted with: the setting, or eight "0" when it is not set.
     */
    public static String SERVER_SECRETKEY() {
        String key = System.getProperty(SERVER_SECRETKEY_SETTING);
        if (key == null || key.length() == 0) {
            return DEFAULT_SECRETKEY;
        }
        return key;
    }

    private ConStrDef() {
    }
}
