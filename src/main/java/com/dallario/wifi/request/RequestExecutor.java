/*
 * Sends one ApiRequest synchronously and hands the result to its callback on the same thread.
 * execute builds a GET or a form POST and runs it on a fresh DefaultHttpClient. It reads the body
 * only on 200, unzipping it when the server reports gzip, and turns any exception during the call
 * into STATUS_UNKNOWN_ERROR. Once the request has been built, the callback fires exactly once,
 * whether the call succeeded, returned another status or failed.
 */
package com.dallario.wifi.request;

import android.content.Context;
import android.util.Log;

import com.dallario.wifi.FileLogger;
import com.dallario.wifi.LogListener;
import com.dallario.wifi.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import com.jalsavel.content.ServerSettings;

class RequestExecutor implements ServerConfig {

    protected static final int DEFAULT_TIMEOUT = 20000;
    protected static final int BUFFER_SIZE = 4096;
    protected ApiRequest request;
    protected ResponseCallback callback;
    protected Context context;

    private LogListener logger;

    RequestExecutor(Context context, ApiRequest apiRequest, ResponseCallback callback) {
        this.context = context;
        this.request = apiRequest;
        this.callback = callback;

    }

    void execute() {

        ApiResponse response = new ApiResponse();
        InputStream tempIs = null;

        HttpUriRequest httpUriRequest = createHttpRequest();
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // Timeouts here are 120000 ms, set directly on this client and independent of
        // HttpClientManager's pool settings.
        httpClient.getParams().setIntParameter("http.connection.timeout", 120000);
        httpClient.getParams().setIntParameter("http.socket.timeout", 120000);
        try {
            log("execute(httpUriRequest)");
            HttpResponse httpResponse = httpClient.execute(httpUriRequest);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            response.setStatus(statusCode);
            Log.d("DKF", "server response code " + statusCode + "[request-" + request.getClass().getName());
            log("server response code " + statusCode + "[request-" + request.getClass().getName());
            // Only 200 reads a body, so any other status leaves the body null and the caller sees
            // just the code.
            switch (statusCode) {
                case HttpStatus.SC_OK: {
                    tempIs = httpResponse.getEntity().getContent();
                    Header ce = httpResponse.getFirstHeader("Content-Encoding");
                    // The match is case-insensitive and by substring, so a value such as x-gzip
                    // also triggers decompression.
                    if (ce != null && ce.getValue().toLowerCase().contains("gzip")) {
                        tempIs = new GZIPInputStream(tempIs);
                    }
                    int size;
                    byte[] buffer = new byte[BUFFER_SIZE];
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Copies the stream in 4096-byte chunks until read returns -1.
                    while ((size = tempIs.read(buffer)) > 0) {
                        baos.write(buffer, 0, size);
                    }
                    response.setBody(baos.toByteArray());
                    break;
                }
            }
        } catch (Exception e) {
            log(e.getMessage());
            // Overwrites any HTTP status already set, so a failure while reading a 200 body is
            // reported as 1000.
            response.setStatus(ApiResponse.STATUS_UNKNOWN_ERROR);
            e.printStackTrace();
        } finally {
            try {
                if (tempIs != null) {
                    tempIs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Aborting releases the connection whether or not the body was read.
            httpUriRequest.abort();
        }

        callback.onResponse(request, response);
    }

    private HttpUriRequest createHttpRequest() {
        HttpUriRequest httpUriRequest;
        String url = request.getUrl();
        // Any request that is not a GetRequest is cast to FormRequest. Other subclasses therefore
        // throw here, before the try in execute, and the callback is never called.
        if (request instanceof GetRequest) {
            httpUriRequest = new HttpGet(ServerSettings.resolve(url));
            // Asking for gzip is what makes the Content-Encoding check in execute matter.
            httpUriRequest.addHeader("Accept-Encoding", "gzip");
        } else {
            FormRequest baseRequest = (FormRequest) request;
            HttpPost httpPost = new HttpPost(ServerSettings.resolve(url));
            httpPost.addHeader("Content-Type", baseRequest.getContentType());
            httpPost.addHeader("Accept-Encoding", "gzip");

            try {
                // If encoding the parameters fails, the exception is printed and the POST goes out
                // without a body.
                HttpEntity entity = new UrlEncodedFormEntity(baseRequest.buildParams(), HTTP.UTF_8);
                httpPost.setEntity(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            httpUriRequest = httpPost;
        }

        return httpUriRequest;
    }
    private void log(String message) {
        if (logger!=null){
            this.logger.log(message);
            Log.d("DKF", message);
            FileLogger.getInstance().log(message);
        }
    }
}
