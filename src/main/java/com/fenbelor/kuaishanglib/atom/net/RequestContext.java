/*
 * Bundles the inputs for one server request: the command type, an optional message, user and
 * device identity, access point and network details, the occupancy mode, and card and hotspot
 * lists. Every field is public and stays null or zero unless a constructor or caller sets it; the
 * constructors fill only command and message.
 */
package com.fenbelor.kuaishanglib.atom.net;

import com.fenbelor.kuaishanglib.atom.entity.CardData;
import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;
import com.fenbelor.kuaishanglib.atom.model.KsOccMode;

import java.util.ArrayList;

/**
 * @ClassName: RequestContext
 */
public class RequestContext
{
    public int command = 0;
    public String message;

    public String userId;
    public String deviceId;

    public String mAppKey;


    public String channelId;

    public String proxyHost;
    public String proxyPort;   // 85270: the operator id (client_opearator)

    public String apName;
    public String apSignal;
    public String apMac;
    public String apModel;
    public String apSecurity;
    public String apAddress;
    public String apChannel;
    public String apVendor;

    public String wifiId;
    public String wifiName;
    public String deviceModel;
    public String osVersion;

    public KsOccMode occMode; //占锁模式

    /**
     * Each name in these comma lists is a separate String field, null until set.
     */
    public String region,city,provider,carrier,networkType,timeout,sign;

    public String appVersion,sourceId,portalUrl;

    public String extra;

    public ArrayList<CardData> cardList;

    public ArrayList<SsidInfo2> ssidList;

    public RequestContext()
    {
    }

    public RequestContext(int type)
    {
        this.command = type;
    }

    public RequestContext(int type, String message)
    {
        this.command = type;
        this.message = message;
    }
}
