/*
 * Wraps Apache HttpClient for the app's network calls: probing whether a URL answers, and POSTing
 * a string body to return the reply as text. Each request method resolves its URL through
 * ServerSettings, builds a new client, runs one request and shuts that client's connection manager
 * down in a finally block. Failures never propagate: probeUrl returns -1 and both post methods
 * return an empty string.
 */
package com.evtatix.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import com.evtatix.common.util.NetUtil;
import com.evtatix.tools.LogUtil;
import com.jalsavel.content.ServerSettings;

/**
 * httpClient 的一些相关网络请求封装
 */
public class HttpClientHelper {

	/**
	 * Static, so every helper instance shares it. Each request method replaces it with a freshly
	 * built client and executes on the client it built, so requests on other threads never share
	 * its one connection.
	 */
	static HttpClient httpClient = null;
	static String TAG = "NetWorkConnect";

	public HttpClientHelper() {
	}
	/**
	 * Copies the whole entity into memory in 1 KB chunks and decodes it as UTF-8, whatever charset
	 * the response declares.
	 */
	private String readBody(HttpResponse response) throws IOException {
		InputStream instream = null;
		HttpEntity entity = response.getEntity();
		ByteArrayOutputStream out = null;

		try {
			instream = entity.getContent();
			out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int length = 0;
			while ((length = instream.read(buf)) > 0) {
				out.write(buf, 0, length);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			if (instream != null)
				instream.close();
			if (out != null)
				out.close();
		}
	}
	/**
	 * 初始化httpClient客户端
	 */
	private HttpClient initClient(boolean useHttps, int port) {
		HttpParams httpParams = new BasicHttpParams();

		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 5 * 1000);
		
		// Redirects are not followed, so a 3xx reply reaches the caller as is, and probeUrl
		// returns that 3xx code.
		HttpClientParams.setRedirecting(httpParams, false);
		HttpProtocolParams.setUserAgent(httpParams,
				"Mozilla/5.0 (Macintosh; Intel Mac OS X 10_7_4) AppleWebKit/534.56.5 (KHTML, like Gecko) Version/5.1.6 Safari/534.56.5");

		try {
			
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// Both schemes are registered with their standard ports, so the request URI's scheme
			// picks the socket factory and a URI without an explicit port uses 80 or 443.
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			
			// This manager holds one connection at a time, so each client serves one request and
			// must be shut down to release it.
			SingleClientConnManager mgr = new  SingleClientConnManager(httpParams, schemeRegistry);
			
			
			return httpClient = new DefaultHttpClient(mgr, httpParams);
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		}
		// Reached only when building throws; it returns whatever the static field already holds,
		// which is null before the first successful build.
		return httpClient;
	}
	
	
	/**
	 * Builds the client with the same timeouts, user agent and schemes as initClient; postData
	 * uses this one.
	 */
	private HttpClient reinitClient(boolean useHttps, int port) {
		HttpParams httpParams = new BasicHttpParams();

		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 5 * 1000);
		
		HttpClientParams.setRedirecting(httpParams, false);
		HttpProtocolParams.setUserAgent(httpParams,
				"Mozilla/5.0 (Macintosh; Intel Mac OS X 10_7_4) AppleWebKit/534.56.5 (KHTML, like Gecko) Version/5.1.6 Safari/534.56.5");

		try {
			
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			
			SingleClientConnManager mgr = new  SingleClientConnManager(httpParams, schemeRegistry);
			
			return httpClient = new DefaultHttpClient(mgr, httpParams);
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		}
		return httpClient;
	}
	
	/**
	 * 探测 Url 的连通性
	 * 
	 * @param ensureBodyNotFake 
	 *            确认页面真伪
	 * @return http 返回值,出现一些特殊异常将返回-1
	 */
	public int probeUrl(String url, Boolean ensureBodyNotFake) {
		int result = -1;
		HttpClient client = null;
		try {
			URI target = new URI(ServerSettings.resolve(url));
			
			client = initClient(Boolean.FALSE, target.getPort());
			
			// Overrides the 5-second timeouts set at build with 2 seconds, so a probe gives up
			// sooner than a post.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 2000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 2000);
			
			HttpGet httpGet = new HttpGet(target);
			HttpResponse response = client.execute(httpGet);
			String body = EntityUtils.toString(response.getEntity());
			int statusCode = response.getStatusLine().getStatusCode();
			
			if (ensureBodyNotFake) {
				// With the check on, the status is ignored and 200 comes back only when the marker
				// occurs after the first character; a match at index 0 gives -1, as does a null
				// flag, whose unboxing throws inside the try.
				if (body.indexOf("news.baidu.com") > 0) {
					result = 200;
				}
			} else {
				result = statusCode;
			}
		} catch(UnknownHostException e) {
		    LogUtil.e(TAG, e.toString());

		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());

		} finally {
			// 释放非托管资源
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return result;
	}
	
	/**
	 * 提交请求数据
	 */
	public String postData( boolean useHttps, String url, String objParams) {
		// Returned unchanged on any failure, including a null objParams, so an empty reply and a
		// failed request look the same.
		String strResult = "";
		LogUtil.e(TAG,
				"sendDataPost params==" + objParams);
		LogUtil.e("send post url:", url);

		HttpClient client = null;
		try {

			URI target = new URI(ServerSettings.resolve(url));
			client = reinitClient(useHttps, target.getPort());
			HttpPost httpPost = new HttpPost(target);

			// An empty string sends the POST with no entity; otherwise the text is encoded with
			// the platform default charset.
			if (objParams.length() > 0) {
				ByteArrayEntity entity = new ByteArrayEntity(objParams.toString().getBytes());
				httpPost.setEntity(entity);
			}

			HttpResponse response = client.execute(httpPost);

			// The body is returned whatever the HTTP status; EntityUtils uses the declared charset
			// or the library default.
			strResult = EntityUtils.toString(response.getEntity()).toString();
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());

			e.printStackTrace();
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}

		return strResult;
	}
	/**
	 * 测试是否可以连接上网络
	 */
	public boolean isNetworkAvailable() {
		// The ping runs only when the HTTP probe does not give 200; either check passing counts as
		// connected.
		return probeUrl("http://www.baidu.com", Boolean.FALSE) == 200 || 
		NetUtil.ping("www.baidu.com") == 0;
	}
	
	/**
	 * 提交请求数据流模式
	 */
	public String postDataStream( boolean useHttps, String url, String objParams) {
		String strResult = "";
		LogUtil.e(TAG,
				"sendDataPost params==" + objParams);
		LogUtil.e("send post url:", url);

		HttpClient client = null;
		try {

			URI target = new URI(ServerSettings.resolve(url));
			// Same steps as postData, but built by initClient and decoded by readBody, so the
			// reply is always read as UTF-8.
			client = initClient(useHttps, target.getPort());
			HttpPost httpPost = new HttpPost(target);

			if (objParams.length() > 0) {
				ByteArrayEntity entity = new ByteArrayEntity(objParams.toString().getBytes());
				httpPost.setEntity(entity);
			}
			HttpResponse response = client.execute(httpPost);

			strResult = readBody(response);
			
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}

		return strResult;
	}
	
}
