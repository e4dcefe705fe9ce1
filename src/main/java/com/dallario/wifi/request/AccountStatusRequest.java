/*
 * Builds the signed account status report. The caller supplies a status number and optional error
 * text, which are sent to the card manager host along with the card code, extra data, location and
 * cell fields. The signature is the MD5 of cardCode+timestamp+sessionId.
 */
package com.dallario.wifi.request;

import com.dallario.wifi.WifiSession;
import com.dallario.wifi.WifiUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 分配账号状态请求
 */
public class AccountStatusRequest extends BaseSignedRequest {
    /**
     * Error text given at construction and sent unchanged as errMsg, so a null error becomes a
     * pair with a null value.
     */
    String error;
    /**
     * Status number given at construction, sent as decimal text in cardStatus.
     */
    int status;

    /**
     * @param status 状态码
     * @param error  错误信息，可为null
     */
    public AccountStatusRequest(WifiSession session, int status, String error) {
        super(session);
        this.status = status;
        this.error = error;
    }

    @Override
    public String getPath() {
        return "/cardmanage/service/foreign/AccountStatusServlet";
    }

    @Override
    protected void appendParams(ArrayList<NameValuePair> params) {
        // As in the heartbeat request, the form field uses getCardCodeDisconnect while sign uses
        // getCardCode.
        params.add(new BasicNameValuePair("cardCode",  settings.getCardCodeDisconnect()));
        params.add(new BasicNameValuePair("cardStatus", status + ""));
        // bLocator carries getExtraData here, while the open and activation requests send it
        // empty.
        params.add(new BasicNameValuePair("bLocator", settings.getExtraData()));
        params.add(new BasicNameValuePair("longitude", settings.getLongitude() + ""));
        params.add(new BasicNameValuePair("latitude", settings.getLatitude() + ""));
        params.add(new BasicNameValuePair("mcc", settings.getMccCode()));
        params.add(new BasicNameValuePair("mnc", settings.getMncCode()));
        params.add(new BasicNameValuePair("lac", settings.getLac() + ""));
        params.add(new BasicNameValuePair("cid", settings.getCid() + ""));
        params.add(new BasicNameValuePair("errMsg", error));
        params.add(new BasicNameValuePair("ip", settings.getPendingOrder()));
        params.add(new BasicNameValuePair("bVersion", "4.1.0.1"));
    }

    @Override
    protected String sign(String timestamp) {
        return WifiUtils.md5Hex(settings.getCardCode() + "+"
                + timestamp
                + "+" + settings.getSessionId());
    }

    @Override
    protected String getServerName() {
        return settings.getCardManagerServerForMode();
    }
}
