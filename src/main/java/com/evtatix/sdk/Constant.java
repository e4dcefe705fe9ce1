/*
 * Keeps fixed network-name labels as public static final strings, so other code can refer to one
 * shared value instead of repeating the literal.
 */
package com.evtatix.sdk;

public class Constant {

    public static final String WINKS_AP0 = "Winks AP0";
    public static final String CHINAUNICOM = "ChinaUnicom";
    
    public static final String CHINANET_EDU = "ChinaNet-edu";
    public static final String CMCC_EDU = "CMCC-edu";
    
    public static final String CMCC_WEB="CMCC-WEB";
    
    public static final String CMCC = "CMCC";

    public static final String CHINANET = "ChinaNet";

}
