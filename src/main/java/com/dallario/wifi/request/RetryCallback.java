/*
 * Runs after a preliminary request finishes and decides whether to send the real one that it
 * holds.
 */
package com.dallario.wifi.request;

import android.content.Context;

class RetryCallback implements ResponseCallback {
    private final Context context;
    private final ApiRequest request;
    private final ResponseCallback callback;

    RetryCallback(Context context, ApiRequest request, ResponseCallback callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiRequest sentRequest, ApiResponse response) {
        switch (response.getStatus()) {
            // A 200 queues the held request on a new background task with the caller's callback,
            // so the caller sees only the second response.
            case ApiResponse.STATUS_OK:
                RequestExecutor executor =
                        new RequestExecutor(context, request, callback);
                new RequestTask().execute(executor);
                break;
            default:
                // Any other status, including 1000, reaches the caller as 1001 paired with the
                // held request, and the first code is dropped.
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.setStatus(ApiResponse.STATUS_SERVER_ERROR);
                callback.onResponse(request, apiResponse);
                break;
        }
    }
}
