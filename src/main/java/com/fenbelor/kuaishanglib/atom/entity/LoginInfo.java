/*
 * Mutable record of a login or hotspot connect outcome, extending the connect answer fields with
 * user, device and hotspot identity, session credentials, login and connection flags, and attached
 * lists and objects. Every field is public and starts at its Java default, so the lists and nested
 * objects stay null until a caller assigns them.
 */
package com.fenbelor.kuaishanglib.atom.entity;

import com.fenbelor.kuaishanglib.atom.model.ContextParameters;
import com.fenbelor.kuaishanglib.atom.model.KSaward;
import com.fenbelor.kuaishanglib.atom.model.PortalInfo;
import com.fenbelor.kuaishanglib.ktraffic.VpnConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: LoginInfo
 */
public class LoginInfo extends ConnectInfo
{
    public String userId;
    public String signature;
    public String wifiId;
    public String ssid;
    public String bssid;
    public String mobile;
    public String mac;
    public String password;
    public boolean loggedIn;   // 是否已经登录
    public boolean connected;
    public boolean shared;     // 85230: the share was taken (share_result)
    public boolean needAuth;   // 85230: the hotspot is occupied (occ_result)
    public long timestamp;
    public PortalInfo portalInfo;
    public String deviceId;
    public String token;
    public String authKey;

    public String account;

    public List<KSaward> awards;

    public VpnConfig resultInfo;

    public CardData cardInfo;

    public ArrayList<StructAccount> accountList;
    public ArrayList<SsidInfo2> ssidList;

    public ContextParameters contextParameters;

}
