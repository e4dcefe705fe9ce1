/*
 * Builds the signed open-card form request, with its host taken from getCardManagerServerForMode.
 * The form carries device identity, location and cell fields, the card mode and the card code. Its
 * MD5 signature adds the terminal code, so the digest input is
 * comKey+appKey+termCode+timestamp+sessionId.
 */
package com.dallario.wifi.request;

import com.dallario.wifi.WifiSession;
import com.dallario.wifi.WifiUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * DKF开卡请求
 */
public class AccountOpenRequest extends BaseSignedRequest {

    public AccountOpenRequest(WifiSession session) {
        super(session);
    }

    @Override
    public String getPath() {
        return "/cardmanage/service/foreign/AccountOpenServlet";
    }

    @Override
    protected void appendParams(ArrayList<NameValuePair> params) {
        params.add(new BasicNameValuePair("imei", settings.getImei()));
        params.add(new BasicNameValuePair("imsi", settings.getSubscriberId()));
        params.add(new BasicNameValuePair("mac", settings.getMacAddress()));
        params.add(new BasicNameValuePair("termCode", settings.getTerminalCode()));
        params.add(new BasicNameValuePair("bLocator", ""));
        // The location and cell getters are turned into text by concatenating with an empty
        // string, so these fields are always present in the form.
        params.add(new BasicNameValuePair("longitude", settings.getLongitude() + ""));
        params.add(new BasicNameValuePair("latitude", settings.getLatitude() + ""));
        params.add(new BasicNameValuePair("mcc", settings.getMccCode()));
        params.add(new BasicNameValuePair("mnc", settings.getMncCode()));
        params.add(new BasicNameValuePair("lac", settings.getLac() + ""));
        params.add(new BasicNameValuePair("cid", settings.getCid() + ""));
        params.add(new BasicNameValuePair("ip", settings.getPendingOrder()));
        // bType carries getCardMode converted to text the same way.
        params.add(new BasicNameValuePair("bType", settings.getCardMode() + ""));
        params.add(new BasicNameValuePair("cardCode", settings.getCardCode()));
        // memId is optional: when getOpenCardMemberId returns null, the field is left out entirely
        // rather than sent empty.
        String memberId = settings.getOpenCardMemberId();
        if (memberId != null) {
            params.add(new BasicNameValuePair("memId", memberId));
        }
        params.add(new BasicNameValuePair("bVersion", "4.1.0.1"));
    }

    @Override
    protected String sign(String timestamp) {
        return WifiUtils.md5Hex(settings.getComKey() + "+" + settings.getAppKey() + "+" + settings.getTerminalCode() + "+"
                + timestamp + "+" + settings.getSessionId());
    }

    @Override
    protected String getServerName() {
        return settings.getCardManagerServerForMode();
    }
}
