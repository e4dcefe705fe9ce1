// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: a multipart/form-data body
// (addPart, getContentLength), written by httpmime.
package com.lidroid.xutils.http.client.multipart;

@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
