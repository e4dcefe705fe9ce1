package com.dallario.wifi;

import com.dallario.wifi.portal.HttpClients;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import com.jalsavel.content.ServerSettings;

/**
 * 网关登录
 * <p>
 * Sends the ChinaNet portal's login form (the WISPr login) with a card account and password and
 * returns the portal's reply, the XML that PortalLogin reads the ResponseCode and LogoffURL from.
 * The account and password are posted as the card server issued them; nothing is decrypted here.
 */
public class CUtils {
	private static CUtils instance = new CUtils();

	private CUtils() {
	}

	public static CUtils getInstance() {
		return instance;
	}

	/**
	 * Posts UserName and Password to the login url with the given User-Agent. Returns the reply
	 * text, or null when the portal does not answer 200. Connection errors are thrown to the
	 * caller.
	 */
	public String decryptAndSend(String url, String ca, String cp, String ua) throws Exception {
		HttpClient httpClient = HttpClients.getClient();
		HttpPost post = new HttpPost(ServerSettings.resolve(url));
		post.addHeader("User-Agent", ua);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UserName", ca));
		params.add(new BasicNameValuePair("Password", cp));
		params.add(new BasicNameValuePair("button", "Login"));
		params.add(new BasicNameValuePair("FNAME", "0"));
		params.add(new BasicNameValuePair("OriginatingServer", "http://www.baidu.com"));
		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			post.abort();
		}
	}
}
