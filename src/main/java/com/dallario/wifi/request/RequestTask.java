package com.dallario.wifi.request;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Entry point for doing http requests
 */
public class RequestTask extends AsyncTask<RequestExecutor, Integer, Void> {

    RequestTask(){
        super();
    }
    /**
     * Runs the http request on a background task. If the request has a fallback request,
     * the fallback request is sent first and the request itself only after it succeeded.
     *
     * @param actx             - Context passed to the executors
     * @param request          - request object
     * @param responseCallback - callback called with the result on the background thread
     */
    public static void start(Context actx, ApiRequest request, ResponseCallback responseCallback) {

        ApiRequest fallbackRequest = request.getFallbackRequest();
        RequestExecutor executor = null;
        if (fallbackRequest == null) {
            executor = new RequestExecutor(actx, request, responseCallback);
        } else {
            RetryCallback secondTryCallback = new RetryCallback(actx, request, responseCallback);
            executor = new RequestExecutor(actx, fallbackRequest, secondTryCallback);
        }
        new RequestTask().execute(executor);
    }

    protected Void runTasks(RequestExecutor... runners) {
        for (RequestExecutor runner : runners) {
            runner.execute();
        }
        return null;
    }


    @Override
    protected Void doInBackground(RequestExecutor... requestExecutors) {
        return runTasks(requestExecutors);
    }
}
