/*
 * Builds the heartbeat processing form request to the heartbeat server, sending only mac, imei and
 * ip and computing no MD5 signature.
 */
package com.dallario.wifi.request;

import com.dallario.wifi.WifiSession;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 分配账号心跳处理请求
 */
public class AccountHeartBeatProcessRequest extends FormRequest {
    public AccountHeartBeatProcessRequest(WifiSession session) {
        super(session);
    }

    @Override
    protected void appendParams(ArrayList<NameValuePair> params) {
        // Clearing first drops any pairs already in the list, so the request carries exactly these
        // three fields.
        params.clear();
        params.add(new BasicNameValuePair("mac", settings.getMacAddress()));
        params.add(new BasicNameValuePair("imei", settings.getImei()));
        params.add(new BasicNameValuePair("ip", settings.getPendingOrder()));
    }

    @Override
    protected String sign(String timestamp) {
        return null;
    }

    @Override
    public String getPath() {
        return "/heartbeat/service/foreign/AccountHeartBeatProcessServlet";
    }

    @Override
    protected String getServerName() {
        return settings.getHeartbeatServer();
    }
}
