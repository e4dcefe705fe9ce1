package com.fenbelor.kuaishanglib.http;

import android.text.TextUtils;

import java.util.concurrent.Callable;

/**
 * The "is the Internet reachable" probe that HttpUtil.executeWithTimeout runs: true when the url
 * answers 200. The callers pass an empty url, which stands for the probe page the SDK's portal
 * code fetches.
 */
class ConnectionChecker implements Callable<Boolean> {

    private static final String PROBE_URL = "http://www.baidu.com";

    private final String url;

    ConnectionChecker(String url) {
        this.url = url;
    }

    @Override
    public Boolean call() {
        String answer = HttpUtil.get(TextUtils.isEmpty(url) ? PROBE_URL : url, null);
        // get answers "-1" for a status other than 200 and "-2" when the request fails.
        return !"-1".equals(answer) && !"-2".equals(answer);
    }
}
