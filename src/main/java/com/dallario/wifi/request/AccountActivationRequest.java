/*
 * Builds the client activation form request: it names the servlet path, takes its host from
 * getActivateServer and fills the device identity fields. It signs with an MD5 over the company
 * key, app key, timestamp and session id, joined by plus signs.
 */
package com.dallario.wifi.request;

import com.dallario.wifi.WifiSession;
import com.dallario.wifi.WifiUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 客户端手机激活请求
 */
class AccountActivationRequest extends FormRequest {

    protected AccountActivationRequest(WifiSession session) {
        super(session);
    }

    @Override
    public String getPath() {
        return "/cardmanage/service/foreign/AcountActivationServlet";
    }

    @Override
    protected void appendParams(ArrayList<NameValuePair> params) {
        params.add(new BasicNameValuePair("imei", settings.getImei()));
        params.add(new BasicNameValuePair("imsi", settings.getSubscriberId()));
        params.add(new BasicNameValuePair("ua", settings.getCarrierName()));
        params.add(new BasicNameValuePair("mac", settings.getMacAddress()));
        params.add(new BasicNameValuePair("bLocator", ""));
        params.add(new BasicNameValuePair("phoneCode", settings.getPhoneNumber()));
        params.add(new BasicNameValuePair("ip", settings.getPendingOrder()));
        params.add(new BasicNameValuePair("clientOS", "1"));
        // The same version string is hard-coded in AccountOpenRequest, AccountStatusRequest and
        // OrderPackageRequest, so changing it means changing all four.
        params.add(new BasicNameValuePair("bVersion", "4.1.0.1"));
    }

    @Override
    protected String sign(String timestamp) {
        // With parts A, B, T and S, the digest input is A+B+T+S; a null part joins as the text
        // null.
        return WifiUtils.md5Hex(settings.getComKey() + "+" + settings.getAppKey() + "+" + timestamp + "+"
                + settings.getSessionId());
    }

    @Override
    protected String getServerName() {
        return settings.getActivateServer();
    }
}
