// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: the Apache HttpClient request
// that HttpUtils sends, with the method named by HttpMethod.
package com.lidroid.xutils.http.client;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

import java.net.URI;

public class HttpRequest extends HttpEntityEnclosingRequestBase {

    public enum HttpMethod {
        POST
    }

    private final HttpMethod method;

    public HttpRequest(HttpMethod method, String uri) {
        this.method = method;
        setURI(URI.create(uri));
    }

    @Override
    public String getMethod() {
        return method.name();
    }
}
