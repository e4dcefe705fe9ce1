/*
 * Sends GET and POST requests over HTTP or HTTPS with Apache HttpClient in a caller-chosen charset
 * and keeps each response body, with CRLF line endings, as text readable through getSessionKey.
 * httpGet also captures a JSESSIONID or PHPSESSID pair from Set-Cookie headers into the cookie
 * field, and httpPost sends that value back as a Cookie header. Calling httpGet before httpPost
 * therefore carries the session forward. Each call builds its own client through initClient and
 * shuts its connection manager down in finally.
 */
package com.evtatix.net;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

import com.evtatix.tools.LogUtil;
import com.jalsavel.content.ServerSettings;

public class G3WlanHttpClient {
	String tag = "G3WLANHttp";
	/**
	 * Cookie segments are matched against these prefixes after trimming, and the whole
	 * "name=value" segment is stored.
	 */
	public static final String JSESSION_ID_PREFIX = "JSESSIONID=";
	public static final String PHPSESSID_PREFIX = "PHPSESSID=";
	private String cookie = null;
	private String sessionKey = null;

	HttpGet getRequest = null;
	HttpPost postRequest = null;
	HttpClient client = null;

	/**
	 * Same setup as in CectHttpClient, except that the user agent differs, circular redirects are
	 * allowed, and the content charset comes from the caller.
	 */
	private void initClient(boolean bSecure, int iPort, String charSet) {
		BasicHttpParams params = new BasicHttpParams();
		ConnManagerParams.setTimeout(params, 10000L);
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 10000);
		HttpClientParams.setRedirecting(params, true);
		HttpProtocolParams.setUserAgent(params, "G3WLAN");
		HttpProtocolParams.setContentCharset(params, charSet);

		try {
			SchemeRegistry schemeReg = new SchemeRegistry();
			Scheme httpScheme = new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80);
			schemeReg.register(httpScheme);
			Scheme sslScheme = new Scheme("https",
					SSLSocketFactory.getSocketFactory(), 443);
			schemeReg.register(sslScheme);

			SingleClientConnManager mgr = new SingleClientConnManager(params,
					schemeReg);
			client = new DefaultHttpClient(mgr, params);
			client.getParams()
					.setParameter(
							"http.protocol.allow-circular-redirects", true);
		} catch (Exception e) {
			LogUtil.error(tag, e.toString());
		}
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public boolean httpGet(boolean bSecure, String strUrl, String charSet) {
		boolean result = false;
		try {
			URI uri = new URI(ServerSettings.resolve(strUrl));
			initClient(bSecure, uri.getPort(), charSet);
			getRequest = new HttpGet(uri);
			HttpResponse response = client.execute(getRequest);
			StringBuffer strBuff = new StringBuffer();
			String line = "";
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent(), charSet));
			setSessionKey("");
			while ((line = reader.readLine()) != null) {
				// Each line gets CRLF appended, so the stored text also ends with CRLF whenever
				// the body has at least one line.
				strBuff.append(line + '\r' + '\n');
			}
			setSessionKey(strBuff.toString());
			// Within a header, the first matching segment wins. Across several Set-Cookie headers,
			// a later match overwrites an earlier one. If no header matches, the previous cookie
			// is kept.
			Header[] e = response.getHeaders("Set-Cookie");
			for (Header his : e)
				if (his.getName().equalsIgnoreCase("Set-Cookie"))
				{
					String cooklieStr = his.getValue();
					for (String ck : cooklieStr.split(";"))
						if(ck.trim().startsWith(JSESSION_ID_PREFIX)||ck.trim().startsWith(PHPSESSID_PREFIX))
						{
							setCookie(ck.trim());
							break;
						}
				}
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(tag, e.toString());
		} finally {
			if (client != null)
				client.getConnectionManager().shutdown();
		}
		return result;
	}

	public boolean httpPost(boolean bSecure, String strUrl,
			List<NameValuePair> nameValuePairs, String charSet) {
		try {
			URI uri = new URI(ServerSettings.resolve(strUrl));
			initClient(bSecure, uri.getPort(), charSet);
			postRequest = new HttpPost(uri);
			// The Cookie header is added only when httpGet or setCookie has stored a non-empty
			// value.
			if (getCookie() != null && !getCookie().equals("")) {
				postRequest.addHeader("Cookie", getCookie());
			}
			// Form pairs are URL-encoded in the same charSet that is used to decode the response.
			postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, charSet));
			HttpResponse response = client.execute(postRequest);
			StringBuffer strBuff = new StringBuffer();
			String line = "";

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent(), charSet));
			setSessionKey("");
			while ((line = reader.readLine()) != null) {
				strBuff.append(line + '\r' + '\n');
			}
			setSessionKey(strBuff.toString());
			return true;
		} catch (Exception e) {
			LogUtil.error(tag, e.toString());
			e.printStackTrace();
			return false;
		} finally {
			// The client is released whether the post succeeded or not, and its request object is
			// not reused.
			if (client != null)
				client.getConnectionManager().shutdown();
		}
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}
}
