package com.dallario.wifi.request;

import com.dallario.wifi.WifiSession;

/**
 * 抽象请求
 */
public abstract class AbstractResultListener extends ApiRequest {
    protected AbstractResultListener(WifiSession session) {
        super(session);
    }
}
