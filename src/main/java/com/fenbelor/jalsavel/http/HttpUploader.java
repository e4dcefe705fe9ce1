package com.fenbelor.jalsavel.http;

import com.fenbelor.jalsavel.util.EncodingUtils;
import com.fenbelor.jalsavel.util.Logger;
import com.fenbelor.jalsavel.util.StringUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import seud.game.syb123.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

/**
 * 同步的HTTP请求与文件上传 (须在工作线程调用). 非200或请求失败时返回 null.
 */
public class HttpUploader {

	/** sendRequest 的 type: GET, 参数加在url后 */
	public static final int TYPE_GET = 1;
	/** sendRequest 的 type: POST, 参数为表单 */
	public static final int TYPE_POST = 2;

	private static final int TIMEOUT_MILLIS = 15 * 1000;

	public static String sendRequest(int type, String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			if (type == TYPE_POST) {
				conn = openConnection(new URL(url));
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset="
						+ EncodingUtils.getDefaultCharset());
				byte[] body = StringUtil.buildQueryString(params, false).getBytes(EncodingUtils.getDefaultCharset());
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			} else {
				conn = openConnection(new URL(url + StringUtil.buildQueryString(params, !url.contains("?"))));
				conn.setRequestMethod("GET");
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return readText(conn.getInputStream());
		} catch (IOException e) {
			Logger.logThrowable(e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static String httpGet(String url) {
		return sendRequest(TYPE_GET, url, null);
	}

	/**
	 * 以 multipart 上传一个文件 (字段名 "file") 及参数; 文件不存在时不发请求, 返回 null
	 */
	public static String uploadFile(String url, Map<String, String> params, File file) {
		return uploadFiles(url, params, Collections.singletonMap("file", file));
	}

	/**
	 * 以 multipart 上传各文件 (字段名为其键) 及参数; 有文件不存在时不发请求, 返回 null
	 */
	public static String uploadFiles(String url, Map<String, String> params, Map<String, File> files) {
		for (File file : files.values()) {
			if (file == null || !file.exists()) {
				return null;
			}
		}
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(url);
			MultipartEntity entity = new MultipartEntity();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					entity.addPart(entry.getKey(), new StringBody(entry.getValue() == null ? "" : entry.getValue(),
							Charset.forName(EncodingUtils.getDefaultCharset())));
				}
			}
			for (Map.Entry<String, File> entry : files.entrySet()) {
				entity.addPart(entry.getKey(), new FileBody(entry.getValue()));
			}
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			return EntityUtils.toString(response.getEntity(), EncodingUtils.getDefaultCharset());
		} catch (Exception e) {
			Logger.logThrowable(e);
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	public static String upload(String url, Map<String, String> params, File file) {
		return uploadFile(url, params, file);
	}

	public static HttpURLConnection openConnection(URL url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(TIMEOUT_MILLIS);
		conn.setReadTimeout(TIMEOUT_MILLIS);
		conn.setUseCaches(false);
		return conn;
	}

	private static String readText(InputStream in) throws IOException {
		try {
			return new String(IoUtils.toByteArray(in), EncodingUtils.getDefaultCharset());
		} finally {
			IoUtils.closeQuietly(in);
		}
	}
}
