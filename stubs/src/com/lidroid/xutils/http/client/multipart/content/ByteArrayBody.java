// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: a file part of a
// MultipartEntity from bytes in memory, with its MIME type and file name.
package com.lidroid.xutils.http.client.multipart.content;

import org.apache.http.entity.ContentType;

public class ByteArrayBody extends org.apache.http.entity.mime.content.ByteArrayBody {

    public ByteArrayBody(byte[] data, String mimeType, String filename) {
        super(data, ContentType.create(mimeType), filename);
    }
}
