// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: the headers and body that
// HttpUtils.send puts on a request.
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<Header> headers = new ArrayList<Header>();
    private HttpEntity bodyEntity;

    public void addHeader(String name, String value) {
        headers.add(new BasicHeader(name, value));
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    /** The request body, or null for none. */
    public HttpEntity getBodyEntity() {
        return bodyEntity;
    }
}
