/*
 * Logs a device into a captive Wi-Fi portal and out again through one shared instance.
 * authenticate fetches a probe URL. When the response lacks the expected marker text, it scrapes a
 * login URL from the portal page, following a Refresh link first when one is present, and stores
 * it in lastLoginUrl. loginWithRetry and loginOnce then use that URL, and response code "50"
 * counts as a successful login. loginOnce also persists a logoff URL that logout uses, and
 * reportAccountStatus posts an account status form before calling logout. init should run before
 * logout so a saved logoff URL is loaded.
 */
package com.dallario.wifi.portal;

import android.content.Context;
import android.util.Log;

import com.dallario.wifi.CUtils;
import com.dallario.wifi.ConnectCallback;
import com.dallario.wifi.FileLogger;
import com.dallario.wifi.LogListener;
import com.dallario.wifi.ServerConfig;
import com.dallario.wifi.WifiSession;
import com.dallario.wifi.WifiUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import com.jalsavel.content.ServerSettings;

public class PortalLogin implements ServerConfig {
	/**
	 * Created eagerly, and the private constructor leaves getInstance as the only way to reach it,
	 * so all callers share the fields below.
	 */
	private static PortalLogin instance = new PortalLogin();
	
	/**
	 * Response code from the latest loginOnce call. It is reset to empty at the start of each
	 * call, so it stays empty when the call fails before parsing.
	 */
	private String loginCode = "";
	/**
	 * Read by loginWithRetry to decide whether to try again, and cleared before each retry
	 * sequence.
	 */
	private String retryCode = "";
	/**
	 * Login URL scraped by authenticate. Logging in runs only while it is non-null, and a non-200
	 * probe clears it.
	 */
	private String lastLoginUrl;
	/**
	 * Loaded by init and replaced whenever a successful login reports a LogoffURL. logout falls
	 * back to a fixed URL when this is empty.
	 */
	private String logoutUrl;
	private String pageUrl;
	/**
	 * Account code of the last successful login. authenticate skips logging in again when it
	 * equals the requested account.
	 */
	private String loggedAccount;
	private PortalLogin() {
	}
	
	private LogListener listener;
	public void setListener(LogListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Messages reach logcat and the file log only when a listener is set; with no listener every
	 * message is dropped.
	 */
	private void log(String msg) {
		if (listener != null) {
			listener.log(msg);
			Log.d("DKF", msg);
			FileLogger.getInstance().log(msg);
		}
	}
	
	public static PortalLogin getInstance() {
		return instance;
	}
	
	/**
	 * Restores the URL persisted by saveLogoutUrl, so logout can use it after a restart.
	 */
	public void init(Context context) {
		logoutUrl = WifiUtils.getPrefString(context, "com.dallario.wifi.portal_logout_url");
	}
	
	void setLastLoginUrl(Context context, String url) {
		lastLoginUrl = url;
	}
	
	void saveLogoutUrl(Context context, String logoutUrl) {
		this.logoutUrl = logoutUrl;
		WifiUtils.putPrefString(context, "com.dallario.wifi.portal_logout_url", logoutUrl);
	}
	
	public String getLoginCode() {
		return loginCode;
	}
	
	public String getPageUrl() {
		return pageUrl;
	}
	
	/**
	 * Returns 1 on success, 0 on failure and 3 when the connection failed.
	 */
	public synchronized int authenticate(Context context, final String url,
			final ConnectCallback wificallback, final String ca, final String cp) {
		// Stays 1 unless the probe answers with a non-200 status. Exceptions return 3 directly and
		// skip the cleanup at the end.
		int result = 1;
		long runCounter = System.currentTimeMillis();
		wificallback.onConnectProgress(70, "尝试连接网络");
		
		HttpGet hg = new HttpGet(ServerSettings.resolve(url));
		hg.addHeader("User-Agent", "CDMA+WLAN");
		HttpClient httpClient = HttpClients.getClient();
		// Ten-second connect and read timeouts bound both the probe and the redirect fetch.
		httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 10000);
		try {
			log("try to connect baidu");
			HttpResponse response = httpClient.execute(hg);
			int statusCode = response.getStatusLine().getStatusCode();
			log("connect baidu, response code = " + statusCode);

			if (statusCode == HttpStatus.SC_OK) {
				// 返回的字符串
				String s = EntityUtils.toString(response.getEntity());
				// Removing newlines and tabs lets the .* groups in the patterns below span the
				// whole body, because . does not match line breaks.
				s = s.replaceAll("\n", "").replaceAll("\t", "");
				log("first access baidu return: " + s);
				// The marker being present means the probe reached the internet directly, so there
				// is no portal page to parse.
				if (s.contains("baidu")) {
					log("access baidu success");
					//check if it's already logged in
					if(loggedAccount != null && loggedAccount.equals(ca)) {
						return 1;
					} else {
						// A login URL stored by an earlier call is reused to log the new account
						// in. With none stored, the method still reports 1.
						if(lastLoginUrl != null && !loginWithRetry(context, ca, cp)) {
							return 0;
						}
					}
					
					result = 1;
				} else {
					
				

				log("connect baidu, response code = " + statusCode);
				
				wificallback.onConnectProgress(80, "获取登录url");
					// Group 3 is the link target after the word Refresh. That page is fetched, and
					// its body replaces s.
					String refreshToken = "(.*Refresh.*)(<a href=\")(.*)(\">)(.*)";
					Pattern refreshPattern = Pattern.compile(refreshToken);
					Matcher refreshMatcher = refreshPattern.matcher(s);
					MatchResult refreshResult;
					if (refreshMatcher.find()) {
						refreshResult = refreshMatcher.toMatchResult();
						String refreshUrl = refreshResult.group(3); // refresh URL
						log("get redirect url: " + refreshUrl);
						hg.setURI(URI.create(ServerSettings.resolve(refreshUrl)));
						hg.addHeader("User-Agent", "CDMA+WLAN");
						response = httpClient.execute(hg);
						log("response getStatusCode: " + response.getStatusLine().getStatusCode());
						if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							s = EntityUtils.toString(response.getEntity());
							log("get redirect content: " + s);
						} else {
							// A non-200 redirect fetch fails the attempt without clearing
							// lastLoginUrl.
							log("get redirect content failed " + s);
							return 0;
						}
					}
					// 正则表达式解析
					String token = "(.*)(<LoginURL>)(.*)(</LoginURL>)(.*)";
					Pattern pattern = Pattern.compile(token);
					Matcher matcher = pattern.matcher(s);

					MatchResult res;
					String temp;
					if (matcher.find()) {

						wificallback.onConnectProgress(90, "登录服务器");
						res = matcher.toMatchResult();

						// 识别url并赋值函数变量
						temp = res.group(3);
						setLastLoginUrl(context, temp);

						log("233,get last login url: " + temp);

					} else {
						String token_url = "(ct10000.*)";
						pattern = Pattern.compile(token_url);
						matcher = pattern.matcher(s);

						if (matcher.find()) {

							// 识别url并赋值函数变量
							int startIndex = s.indexOf("ct10000");
							if(startIndex == -1) {
								log("263,get login url error ");
								return 0;
							}
							
							String front = s.substring(0, startIndex);
							String end = s.substring(startIndex,
									s.length());
							String url1 = front.substring(
									front.lastIndexOf("=") + 1,
									front.length());
							if (url1.startsWith("\"")
									|| url1.startsWith("'")) {
								url1 = url1.substring(1);
							}
							String url2 = end.split("\"")[0];
							if (url2.indexOf("'") != -1) {
								url2 = url2.split("'")[0];
							}
							String temp_url = url1 + url2;
							setLastLoginUrl(context, temp_url);

							log("259,get last login url: " + temp_url);
						} else {
							return 0;
						} // 匹配login url

					} // 匹配login url

					// This is the only success exit on the portal path, and it is reached only
					// after a login URL has been stored.
					if(lastLoginUrl != null && loginWithRetry(context, ca, cp)) {
						return 1;
					}
					return 0;
				}

			} else {
				result = 0;
				log("server response error, return code = " + statusCode);
			}
		} catch (Exception e) {
			log(e.toString());
			return 3;
		} finally {
			// abort releases the connection on every exit, including the early returns.
			hg.abort();
		}
		
		// Only a non-200 probe arrives here with 0, and it drops the stored login URL so the next
		// call does not reuse it.
		if(result == 0) {
			setLastLoginUrl(context, null);
		}

		return result;
	}

	/**
	 * Makes up to three attempts against lastLoginUrl. Another attempt runs only while the last
	 * one failed and retryCode is "50", so any other code, or no parsed code, ends the loop after
	 * one try.
	 */
	private boolean loginWithRetry(Context context, String ca, String cp) {
		boolean ret = false;
		int retryCount = 0;
		retryCode = "";
		while(retryCount < 3 && !ret) {
			retryCount++;
			ret = loginOnce(context, lastLoginUrl, ca, cp);
			if(!retryCode.equals("50")) break;
		}
		
		// Recording the account lets authenticate return early next time for the same account.
		if(ret) {
			loggedAccount = ca;
		}
		
		return ret;
	}

	/**
	 * Returns true only when the portal answers with response code "150". Empty credentials return
	 * false before any request, and any exception yields false.
	 */
	public synchronized boolean logout(Context context, final String ca,
			final String cp) {
		boolean result = false;

		String url = WifiUtils.isEmpty(logoutUrl) ? "https://wlan.ct10000.com/portal2/ClientLogout.do" : logoutUrl;
		
		if (WifiUtils.isEmpty(ca) || WifiUtils.isEmpty(cp)) {
			return false;
		}

		log("logout portal,url=" + url);

		HttpClient httpClient = HttpClients.getClient();
		HttpGet hg = new HttpGet(ServerSettings.resolve(url));
		String s = "";
		try {
			HttpResponse response = httpClient.execute(hg);
			s = EntityUtils.toString(response.getEntity());
			log("portal function logout return string: " + s);

			// 正则表达式解析状态码
			String token = "(.*)(<ResponseCode>)(.*)(</ResponseCode>)(.*)";
			Pattern pattern = Pattern.compile(token);
			Matcher matcher = pattern.matcher(s);
			MatchResult res;
			String temp;
			if (matcher.find()) {
				res = matcher.toMatchResult();
				temp = res.group(3);

				if ("150".equals(temp)) {
					result = true;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			log(e.getMessage());
		} finally {
			hg.abort();
		}

		return result;

	}

	/**
	 * Passes the URL, account, password and user agent to CUtils.decryptAndSend, then parses the
	 * returned text. Only response code "50" counts as success. loginCode and retryCode both
	 * receive the parsed code, and a LogoffURL in a successful response is persisted for logout.
	 */
	boolean loginOnce(Context context, String url, String ca,
			String cp) {
		boolean result = false;
		loginCode = "";

		// An empty URL, account or password fails without a request, which leaves loginCode empty.
		if (WifiUtils.isEmpty(url) || WifiUtils.isEmpty(ca) ||WifiUtils.isEmpty(cp)) {
			return result;
		}
		String message;
		try {
			String ua = "CDMA+WLAN";
			String s = CUtils.getInstance().decryptAndSend(url, ca, cp, ua);
			log("portal function login url: " + url
					+ "; login accountCode: " + ca
					+ "; return string: " + s);

			if (s != null && s.length() > 0) {
				String token = "(.*)(<ResponseCode>)(.*)(</ResponseCode>)(.*)";
				Pattern pattern = Pattern.compile(token);
				Matcher matcher = pattern.matcher(s);
				MatchResult res;
				String temp;
				if (matcher.find()) {
					res = matcher.toMatchResult();
					temp = res.group(3);
					loginCode = temp;
					retryCode = temp;
					if ("50".equals(temp)) {
						token = "(.*)(<LogoffURL>)(.*)(</LogoffURL>)(.*)";
						pattern = Pattern.compile(token);
						matcher = pattern.matcher(s);
						if (matcher.find()) {
							res = matcher.toMatchResult();
							temp = res.group(3);
							saveLogoutUrl(context, temp);
						}

						result = true;
					}
				}

			}

		} catch (Exception e) {
			message = e.toString();
			log(message);

		}

		return result;
	}

	/**
	 * Posts the account status to the card manager server, then tries to log out of the portal up
	 * to three times. Only a successful logout clears the session's account code, password and
	 * expiry and returns true. The outcome of the POST never affects the result.
	 */
	public synchronized boolean reportAccountStatus(Context context, WifiSession session) {

		// The account code and password are required because the logout below sends them.
		if(session == null || WifiUtils.isEmpty(session.getAccountCardCode()) || WifiUtils.isEmpty(session.getAccountCardPwd())) {
			return false;
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cardCode", session.getCardCodeDisconnect()));
		params.add(new BasicNameValuePair("cardStatus", "2"));
		params.add(new BasicNameValuePair("bLocator", session.getExtraData()));
		params.add(new BasicNameValuePair("longitude", session.getLongitude() + ""));
		params.add(new BasicNameValuePair("latitude", session.getLatitude() + ""));
		params.add(new BasicNameValuePair("mcc", session.getMccCode()));
		params.add(new BasicNameValuePair("mnc", session.getMncCode()));
		params.add(new BasicNameValuePair("lac", session.getLac() + ""));
		params.add(new BasicNameValuePair("cid", session.getCid() + ""));
		params.add(new BasicNameValuePair("errMsg" , ""));
		params.add(new BasicNameValuePair("ip", session.getPendingOrder()));
		params.add(new BasicNameValuePair("bVersion", "4.1.0.1"));
		String comKey = session.getComKey();
		String appKey = session.getAppKey();
		String requestTime = WifiUtils.currentTimestamp();
		params.add(new BasicNameValuePair("compCode", comKey));
		params.add(new BasicNameValuePair("applCode", appKey));
		params.add(new BasicNameValuePair("requestTime", requestTime));
		params.add(new BasicNameValuePair("packName", session.getPackageName()));
		// The signature is the MD5 hex of cardCode, requestTime and sessionId joined by +, so the
		// same requestTime value is sent in the form. When md5Hex returns null, the field is
		// omitted.
		String signature
				= WifiUtils.md5Hex(session.getCardCode() + "+" + requestTime + "+" + session.getSessionId());
		if (signature != null) {
			params.add(new BasicNameValuePair("signature", signature));
		}


		String url = "http://" + session.getCardManagerServerForMode()
				+ "/cardmanage/service/foreign/AccountStatusServlet";
		HttpClient client = HttpClients.getClient();
		// Two-minute timeouts for the report, against the ten seconds authenticate uses.
		client.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 120000);
		client.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 120000);
		HttpPost request = new HttpPost(ServerSettings.resolve(url));

		request.addHeader("Content-Type", "application/x-www-form-urlencoded");
		request.addHeader("Accept-Encoding", "gzip");
    
		try {
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// 执行请求

			HttpResponse response = client.execute(request);
			log("statusCode=" + response.getStatusLine().getStatusCode());
		} catch (Exception e) {
			e.printStackTrace();
			log(e.getMessage());
		} finally {
			request.abort();
		}

		// log out of the portal even if the status report failed
		boolean logoutSuccess = false;
		try {
			for(int i = 0; i < 3; i++) {
				logoutSuccess = logout(context, session.getAccountCardCode(), session.getAccountCardPwd());
				if(logoutSuccess) {
					break;
				}
			}
		} catch (Exception e) {
			log(e.getMessage());
			return false;
		}
		
		if(logoutSuccess) {
			try {
				log("cleanup");
				session.setAccountCardCode(null);
				session.setAccountCardPwd(null);
				session.setAccountCardExpireTime(0);
				return true;
			} catch(Exception e) {
				log(e.getMessage());
			}
		}
    
    
		return false;
	}
}
