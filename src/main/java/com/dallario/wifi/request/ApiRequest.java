package com.dallario.wifi.request;

import android.util.Log;

import com.dallario.wifi.FileLogger;
import com.dallario.wifi.LogListener;
import com.dallario.wifi.WifiSession;
import com.dallario.wifi.WifiUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class ApiRequest {
    protected WifiSession settings;
    private LogListener logger;

    protected ApiRequest(WifiSession settings){
        this.settings = settings;
    }
    /**
     * Subclass must place here all needed parameters
     * Do not need to call super when override this method
     */
    protected abstract void appendParams(ArrayList<NameValuePair> params);

    /**
     * Creates signature string for request
     * @param timeStamp - current request time as string
     * @return Parameters signature
     * Can return null. In that case parameter 'signature' is not added to the request.
     */
    protected abstract String sign(String timeStamp);

    public abstract String getPath();

    protected ApiRequest getFallbackRequest() {
        return null;
    }

    protected final String getUrl() {
        String path = getPath();
        log(path);
        return "http://" + getServerName() + path;
    }

    protected abstract String getServerName();

    protected final ArrayList<NameValuePair> buildParams() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        final String comKey = settings.getComKey();
        final String applKey = settings.getAppKey();
        final String timeStamp = WifiUtils.currentTimestamp();

        params.add(new BasicNameValuePair("compCode", comKey));
        params.add(new BasicNameValuePair("applCode", applKey));
        params.add(new BasicNameValuePair("requestTime", timeStamp));
        params.add(new BasicNameValuePair("packName",settings.getPackageName()));

        String signatureStr = sign(timeStamp);

        if (signatureStr != null){
            params.add(new BasicNameValuePair("signature", signatureStr));
        }

        appendParams(params);

        return params;
    }
    private void log(String message) {
        if (logger!=null){
            this.logger.log(message);
            Log.d("DKF", message);
            FileLogger.getInstance().log(message);
        }
    }
}
