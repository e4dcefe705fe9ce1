/*
 * Common parent for signed form requests; it overrides getFallbackRequest to return null, so these
 * requests have no fallback.
 */
package com.dallario.wifi.request;

import com.dallario.wifi.WifiSession;

/**
 * 需要验证的POST的接口
 */
public abstract class BaseSignedRequest extends FormRequest {

    protected BaseSignedRequest(WifiSession session) {
        super(session);
    }

    @Override
    protected ApiRequest getFallbackRequest() {
        return null;
    }
}
