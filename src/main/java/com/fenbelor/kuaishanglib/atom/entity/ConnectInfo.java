package com.fenbelor.kuaishanglib.atom.entity;

/**
 * 连接状态信息
 */
public class ConnectInfo {
    public int signalLevel;
    public String portalUrl;
    public String portalId;
    public int strength;

    public int retryCount = 0;
    public int maxRetry = 0;
    public String extraData = "";
    public String extraInfo = "";
    public boolean verified = false;
    public String occupierName;
    public String shareName;
    public String shareTag;
}
