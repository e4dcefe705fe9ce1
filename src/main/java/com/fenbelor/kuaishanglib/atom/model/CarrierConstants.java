/*
 * Holds shared string constants: five carrier hotspot SSIDs, an EMPTY string, and a table from
 * Chinese province-level region names to six-digit codes. CarrierSsidFilter loads the five SSIDs
 * into its lookup set. The table is filled once, in a static initializer that runs when the class
 * is first loaded, so any reader sees the complete map.
 */
package com.fenbelor.kuaishanglib.atom.model;

import java.util.HashMap;
import java.util.Map;

public class CarrierConstants {

    public static final String EMPTY = "";

    /**
     * CarrierSsidFilter matches these by exact string equality after stripping quotes, so case and
     * hyphens here must match the stripped SSID exactly.
     */
    public static final String CHINANET_EDU = "ChinaNet-edu";
    public static final String CHINANET = "ChinaNet";
    public static final String CHINA_UNICOM = "ChinaUnicom";
    public static final String CMCC_EDU = "CMCC-edu";
    public static final String CMCC_WEB = "CMCC-WEB";

    /**
     * Keys are full names including suffixes such as 省, 市 or 自治区, so a lookup with a short name
     * like 北京 returns null. Every value ends in 0000, and 海外 sits alongside the regions with
     * 830000.
     */
    public static Map<String, String> PROVINCE_CODES = new HashMap<String, String>();

    static {
        PROVINCE_CODES.put("陕西省", "610000");
        PROVINCE_CODES.put("甘肃省", "620000");
        PROVINCE_CODES.put("青海省", "630000");
        PROVINCE_CODES.put("宁夏回族自治区", "640000");
        PROVINCE_CODES.put("新疆维吾尔自治区", "650000");
        PROVINCE_CODES.put("台湾省", "710000");

        PROVINCE_CODES.put("香港特别行政区", "810000");
        PROVINCE_CODES.put("澳门特别行政区", "820000");
        PROVINCE_CODES.put("海外", "830000");

        PROVINCE_CODES.put("江西省", "360000");
        PROVINCE_CODES.put("山东省", "370000");
        PROVINCE_CODES.put("吉林省", "220000");
        PROVINCE_CODES.put("黑龙江省", "230000");
        PROVINCE_CODES.put("上海市", "310000");
        PROVINCE_CODES.put("江苏省", "320000");
        PROVINCE_CODES.put("浙江省", "330000");

        PROVINCE_CODES.put("北京市", "110000");
        PROVINCE_CODES.put("天津市", "120000");
        PROVINCE_CODES.put("河北省", "130000");
        PROVINCE_CODES.put("山西省", "140000");
        PROVINCE_CODES.put("内蒙古自治区", "150000");
        PROVINCE_CODES.put("辽宁省", "210000");
        PROVINCE_CODES.put("安徽省", "340000");
        PROVINCE_CODES.put("福建省", "350000");
        PROVINCE_CODES.put("河南省", "410000");
        PROVINCE_CODES.put("湖北省", "420000");
        PROVINCE_CODES.put("湖南省", "430000");
        PROVINCE_CODES.put("广东省", "440000");
        PROVINCE_CODES.put("广西壮族自治区", "450000");
        PROVINCE_CODES.put("海南省", "460000");

        PROVINCE_CODES.put("重庆市", "500000");
        PROVINCE_CODES.put("四川省", "510000");
        PROVINCE_CODES.put("贵州省", "520000");
        PROVINCE_CODES.put("云南省", "530000");
        PROVINCE_CODES.put("西藏自治区", "540000");
    }
}
