// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: a text part of a
// MultipartEntity, sent as UTF-8 text/plain.
package com.lidroid.xutils.http.client.multipart.content;

import org.apache.http.entity.ContentType;

public class StringBody extends org.apache.http.entity.mime.content.StringBody {

    public StringBody(String text) {
        super(text, ContentType.create("text/plain", "UTF-8"));
    }
}
