/*
 * Public abstract ApiRequest subclass whose only member is a constructor forwarding the session.
 */
package com.dallario.wifi.request;

import com.dallario.wifi.WifiSession;

/**
 * 抽象请求
 */
public abstract class GetRequest extends ApiRequest {
    protected GetRequest(WifiSession session) {
        super(session);
    }
}
