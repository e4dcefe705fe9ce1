/*
 * Shortcut that returns a new client from HttpClientManager's shared pool.
 */
package com.dallario.wifi.portal;

import org.apache.http.client.HttpClient;

public class HttpClients {

    public static HttpClient getClient(){
       return HttpClientManager.getHttpClient();
    }
}
