/*
 * Receives each finished request together with its response from RequestExecutor.
 */
package com.dallario.wifi.request;

public interface ResponseCallback {
    public void onResponse(ApiRequest request, ApiResponse response);
}
