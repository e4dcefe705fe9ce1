/*
 * Fetches portal pages over HTTP or HTTPS with Apache HttpClient and stores each response body as
 * text, which callers read back through getSessionKey. Every request method first calls initClient
 * to build a new client, keeps its request in the shared getRequest or postRequest field, reads
 * the body line by line (gb2312 for httpGet and httpPost, utf-8 for fetchOptions), and shuts that
 * client's connection manager down in finally. fetchOptions also scrapes the page's OPTION list
 * into a JSON map from name to value and falls back to SdkUtils' default wordbook.
 */
package com.evtatix.net;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

import com.evtatix.common.util.JsonUtil;
import com.evtatix.tools.LogUtil;
import com.evtatix.tools.SdkUtils;
import com.jalsavel.content.ServerSettings;

public class CectHttpClient {
	String tag = "CectHttp";
	private String sessionKey = null;
    private String body = null;
    public String homeUrl = "https://wlan.ct10000.com/portal/index.do?NasType=Huawei&NasName=BJ-DW-SR-1.M.ME60";
	
	HttpGet getRequest = null;
	HttpPost postRequest = null;
	HttpClient client = null;
	
	/**
	 * Replaces the client field on every call. The three 10-second limits cover waiting for a
	 * managed connection, connecting, and each socket read. Redirects are followed, but a redirect
	 * back to a URL already visited is refused. http and https are registered on ports 80 and 443,
	 * and SingleClientConnManager holds one connection at a time. If setup throws, the error is
	 * only logged.
	 */
	private void initClient(boolean bSecure, int iPort) {
		BasicHttpParams params = new BasicHttpParams();
		ConnManagerParams.setTimeout(params, 10000L);
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 10000);
		HttpClientParams.setRedirecting(params, true);
		HttpProtocolParams.setUserAgent(params, "CDMA+WLAN");
		HttpProtocolParams.setContentCharset(params, "utf-8");

		try {
			SchemeRegistry schemeReg = new SchemeRegistry();
			Scheme httpScheme = new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80);
			schemeReg.register(httpScheme);
			Scheme sslScheme = new Scheme("https", SSLSocketFactory.getSocketFactory(),
					443);
			schemeReg.register(sslScheme);

			SingleClientConnManager mgr = new SingleClientConnManager(params, schemeReg);
			client = new DefaultHttpClient(mgr, params);
			client.getParams().setParameter("http.protocol.allow-circular-redirects", false);
		} catch (Exception e) {
			LogUtil.error(tag, e.toString());
		}
	}
	
	public String getBody() {
        return body;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
    
    public boolean httpGet(boolean bSecure, String strUrl) {
		try {
			// ServerSettings.resolve produces the final URL. A malformed result throws
			// URISyntaxException, so the method returns false.
			URI uri = new URI(ServerSettings.resolve(strUrl));
			initClient(bSecure, uri.getPort());
			getRequest = new HttpGet(uri);
			HttpResponse response = client.execute(getRequest);
			StringBuffer strBuff = new StringBuffer();
			String line = "";
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "gb2312"));
			// Clearing the stored text first means a failure while reading leaves an empty string
			// rather than the previous response.
			setSessionKey("");
			while ((line = reader.readLine()) != null) {
				// readLine drops line terminators, so the stored text is every line joined with
				// nothing between them.
				strBuff.append(line);
			}
			setSessionKey(strBuff.toString());
			return true;
		} catch (Exception e) {
			LogUtil.error(tag, e.toString());
			return false;
		} finally {
			// Runs on success and on failure. Shutting down the manager releases the single
			// connection of the client built for this call.
			if (getRequest != null)
				getRequest.abort();
			if (client != null)
				client.getConnectionManager().shutdown();
		}
	}
	
	public boolean httpPost(boolean bSecure, String strUrl, List<NameValuePair> nameValuePairs) {        
		try {
			URI uri = new URI(ServerSettings.resolve(strUrl));
			initClient(bSecure, uri.getPort());
			postRequest = new HttpPost(uri);
			// No charset is given to the form entity here, unlike G3WlanHttpClient, which encodes
			// with the caller's charSet.
			postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = client.execute(postRequest);
			StringBuffer strBuff = new StringBuffer();
			String line = "";

			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity()
					.getContent(), "gb2312"));
			setSessionKey("");
			while ((line = reader.readLine()) != null) {
				strBuff.append(line);
			}
			setSessionKey(strBuff.toString());
			return true;
		} catch (Exception e) {
			LogUtil.error(tag, e.toString());
			return false;
		} finally {
			//clean up
			if (postRequest != null)
				postRequest.abort();
			if (client != null)
				client.getConnectionManager().shutdown();
		}
	} 
	
	public String getSessionKey() {
        return sessionKey;
    }
    
    /**
     * Returns JSON mapping each option's visible text to its value attribute, scraped from the
     * fetched HTML. A page without "<OPTION" returns the default wordbook, and so does any
     * exception, including a missing "id=otherUserPwd" marker or an entry without '>'.
     */
    public String fetchOptions(String urlstr) {
		try {
			URI uri = new URI(ServerSettings.resolve(urlstr));
			initClient(false, uri.getPort());
			getRequest = new HttpGet(uri);
			HttpResponse response = client.execute(getRequest);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent(), "utf-8"));
			String line = "";
			StringBuffer strBuff = new StringBuffer();
			while ((line = reader.readLine()) != null)
				strBuff.append(line);
			reader.close();
			String html = strBuff.toString();
			if (html.contains("<OPTION")) {
				Map<String, String> opts = new HashMap<String, String>();
				// Keeps only the span from the first "<OPTION" up to the "id=otherUserPwd" marker.
				// If the marker is absent, indexOf gives -1 and substring throws into the
				// fallback.
				html = html.substring(html.indexOf("<OPTION"),html.indexOf("id=otherUserPwd"));
				// lastIndexOf finds the "OPTION" inside the final "</OPTION>", and adding 7, the
				// length of "OPTION>", keeps that closing tag whole.
				String allOpt = html.substring(html.indexOf("<OPTION"), html.lastIndexOf("OPTION")+ 7);
				// Removes the placeholder entry whose value is all, then strips each opening
				// "<OPTION value=" and any " selected" flag, leaving segments of the form
				// "value>text".
				String optStr = allOpt.replace("<OPTION value=all>--请选择开户地--</OPTION>","")
						.replace("<OPTION value=","").replace(" selected","");
				LogUtil.debug(tag, optStr);
				String[] opt = optStr.split("</OPTION>");
				for (String e : opt) {
						// For example "01>Alpha" splits into ["01", "Alpha"], which puts the entry
						// Alpha → 01.
						String[] kv = e.split(">");
						// A repeated option text overwrites the earlier value, since the text is
						// the key.
						opts.put(kv[1].trim(), kv[0].trim());
				}
				return JsonUtil.toJson(opts);
	        }
			return SdkUtils.getDefaultWordbook();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(tag, e.toString());
			StackTraceElement[] trace = e.getStackTrace();
			for (StackTraceElement e1 : trace)
				LogUtil.error(tag, e1.toString());
			return SdkUtils.getDefaultWordbook();
		} finally {
			if (getRequest != null)
				getRequest.abort();
			if (client != null)
				client.getConnectionManager().shutdown();
		}
	}
}
