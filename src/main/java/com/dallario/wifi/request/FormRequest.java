/*
 * Abstract base for API requests that send their body URL-encoded; it only forwards the session
 * and fixes the content type.
 */
package com.dallario.wifi.request;

import com.dallario.wifi.WifiSession;

/**
 * 以表单方式提交的请求
 */
abstract class FormRequest extends ApiRequest {
    protected FormRequest(WifiSession session) {
        super(session);
    }

    /**
     * Constant for every subclass unless one overrides it.
     */
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }
}
