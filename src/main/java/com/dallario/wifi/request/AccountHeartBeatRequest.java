/*
 * Builds the signed account heartbeat form request for the heartbeat server. It sends the card
 * code and ip and signs with an MD5 of card code, timestamp and session id joined by plus signs.
 */
package com.dallario.wifi.request;

import com.dallario.wifi.WifiSession;
import com.dallario.wifi.WifiUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 分配账号心跳请求
 */
public class AccountHeartBeatRequest extends BaseSignedRequest {
    public AccountHeartBeatRequest(WifiSession session) {
        super(session);
    }

    @Override
    protected void appendParams(ArrayList<NameValuePair> params) {
        // The form field reads getCardCodeDisconnect while sign reads getCardCode; these are
        // separate getters, so keep both in mind when changing either.
        params.add(new BasicNameValuePair("cardCode", settings.getCardCodeDisconnect()));
        params.add(new BasicNameValuePair("ip", settings.getPendingOrder()));
    }

    @Override
    protected String sign(String timestamp) {
        return WifiUtils.md5Hex(settings.getCardCode() + "+" + timestamp
                + "+" + settings.getSessionId());
    }

    // 返回接口路径
    @Override
    public String getPath() {
        return "/heartbeat/service/foreign/AccountHeartBeatServlet";
    }

    @Override
    protected String getServerName() {
        return settings.getHeartbeatServer();
    }
}
