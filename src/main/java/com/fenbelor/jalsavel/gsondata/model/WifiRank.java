package com.fenbelor.jalsavel.gsondata.model;

/**
 * OccWifi.wifiarray 的一项 (占领WiFi排行); 没有调用方读取其中的字段
 */
public class WifiRank {
}
