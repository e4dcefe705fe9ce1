/*
 * Builds the signed package order request to the getActivateServer host, sending an optional
 * member id, the phone number and the client version. The MD5 signature covers
 * comKey+appKey+timestamp+sessionId, the same shape as AccountActivationRequest.
 */
package com.dallario.wifi.request;

import com.dallario.wifi.WifiSession;
import com.dallario.wifi.WifiUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 订购套餐请求
 */
public class OrderPackageRequest extends BaseSignedRequest {

    public OrderPackageRequest(WifiSession session) {
        super(session);
    }

    @Override
    protected void appendParams(ArrayList<NameValuePair> params) {
        // memId is left out entirely when getOpenCardMemberId returns null, as in
        // AccountOpenRequest.
        String memberId = settings.getOpenCardMemberId();
        if (memberId != null) {
            params.add(new BasicNameValuePair("memId", memberId));
        }
        params.add(new BasicNameValuePair("phoneNumber", settings.getPhoneNumber()));
        params.add(new BasicNameValuePair("bVersion", "4.1.0.1"));
    }

    @Override
    protected String sign(String timestamp) {
        return WifiUtils.md5Hex(settings.getComKey() + "+" + settings.getAppKey() + "+" + timestamp
                + "+" + settings.getSessionId());
    }

    @Override
    public String getPath() {
        return "/cardmanage/service/foreign/OrderPackageServlet";
    }

    @Override
    protected String getServerName() {
        return settings.getActivateServer();
    }
}
