/*
 * Logs a device into a captive Wi-Fi portal and out again, over one shared httpClient whose last
 * response body is read back through getSessionKey after every request. login probes a fixed page
 * and stops early if the device already looks online. Otherwise followGuidePage walks redirects (a
 * form, a script location, a nexturl tag, or a meta refresh followed by a "var url" string) until
 * it reaches a page with the login_req marker. That page's "loginform" fields fill connParams,
 * which sendLoginRequest then posts along with the credentials. parseLoginResponse reads the
 * pipe-delimited result into errorCode and loginToken, and re-parses the response form so that
 * getLogoutUrl, getActionUrl and getConnParamsString can feed a later logout call. The errorCode,
 * loginToken and actionUrl getters are read-once and reset their field.
 */
package com.evtatix.net;

import android.content.Context;

import com.evtatix.common.util.NetUtil;
import com.evtatix.core.PrefUtil;
import com.evtatix.entity.Address;
import com.evtatix.tools.LogUtil;
import com.evtatix.tools.SdkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PortalAuthenticator {
	private String logTag = "AuthenPortal";

	/**
	 * Built by parseLoginForm as the form action followed by "&wlanuserip=…", "&wlanacname=…" and
	 * "&wlanacip=…" when present; getActionUrl empties it after reading.
	 */
	private String actionUrl = ""; // 认证action地址
	/**
	 * Holds the hidden inputs of the last parsed login form plus an "action" key. Both
	 * sendLoginRequest and getLogoutUrl remove that key, so whichever runs first consumes it.
	 */
	private Map<String, String> connParams = new HashMap<String, String>(); // 开网参数
	/**
	 * Every outgoing request is skipped while this is 0 or less; checkInternet also uses it as its
	 * attempt count.
	 */
	private int maxRetries = 3;
	/**
	 * A value of -1 means no code is pending; parseLoginResponse and parseLogoutResponse set it,
	 * and getErrorCode resets it.
	 */
	private int errorCode = -1;
	private String loginToken = null;

	/**
	 * Default login target, replaced by a non-blank form action when sendLoginRequest runs.
	 */
	private String portalUrl = "https://221.176.1.140/wlan/index.php";
	private String logoutUrl = "https://221.176.1.140/wlan/index.php";
	/**
	 * Input names that buildLocationFromForm requires before it turns a non-POST form into a GET
	 * URL.
	 */
	private String acNameKey = "wlanacname";
	private String userIpKey = "wlanuserip";
	/**
	 * Field names under which sendLoginRequest posts the username and password.
	 */
	private String userParamName = "USER";
	private String passwordParamName = "PWD";

	private Context context = null;
	
	//转换编码
	private String charset = "GB2312";

	private String apName= "CMCC";
	
	/**
	 * Consulted only after the login POST, to tell a failed network (-4) apart from the SSID
	 * check.
	 */
	public HttpClientHelper checker = null;
	public boolean loginSuccess = false;
	public G3WlanHttpClient httpClient = new G3WlanHttpClient();


	
	
	public PortalAuthenticator() {
		checker = new HttpClientHelper();
	}

	//开网
	private boolean sendLoginRequest(String username, String password, int pwdType) {
		
		List requestParams = new ArrayList<BasicNameValuePair>();
		StringBuffer paramsStr = new StringBuffer();
		// The action is removed so it is not posted as a field; a blank or missing action leaves
		// the previous portalUrl in place.
		String reqUrl = this.connParams.remove("action");
		if (reqUrl != null && reqUrl.trim().length() > 0) {
			this.portalUrl = reqUrl.trim();
		}
		
		boolean isUrlHttps = this.portalUrl.startsWith("https");
		
		paramsStr.append(this.userParamName + "=" + username);
		paramsStr.append("&" + this.passwordParamName + "=" + password);
		paramsStr.append("&forceflag=1");
		
		requestParams.add(new BasicNameValuePair(this.userParamName, username));
		requestParams.add(new BasicNameValuePair(this.passwordParamName, password));
		requestParams.add(new BasicNameValuePair("forceflag", "1"));

		Iterator<String> iter = this.connParams.keySet().iterator();
		while (iter.hasNext()) {
			String name = iter.next();
			String value = null;
			
			// The form's own pwdtype value is replaced only when the caller asks for type 2;
			// otherwise the form value is sent unchanged.
			if (name.equalsIgnoreCase("pwdtype") && pwdType == 2) {
				value = "2";
				requestParams.add(new BasicNameValuePair(name, value));
				paramsStr.append("&" + name + "=" + 2);
			}else {
				value = this.connParams.get(name);
				requestParams.add(new BasicNameValuePair(name, value));
				paramsStr.append("&" + name + "=" + value);
			}
		}

		if (this.maxRetries > 0) {
			return this.httpClient.httpPost(
					isUrlHttps,  
					this.portalUrl,
					requestParams,
					charset);
		}
		return false;
	}
	
	

	//解析网络得到连接参数
	private boolean parseLoginForm(String temp, String formName) {
		// Slices from the first "<form" to the first "</form>" (case-sensitive) and parses that
		// slice. A missing opening tag makes substring throw, which is caught and returns false.
		// connParams is replaced only when the form's name equals formName.
		try {
			int start = temp.indexOf("<form");
			int end = temp.indexOf("</form>") + 7;
			String form = temp.substring(start, end);
			Document doc = Jsoup.parse(form);
			Elements portal_form = doc.select("form");
			if (formName.equals(portal_form.attr("name"))){
				// 初始开网参数串从portal表单中获取
				this.connParams.clear();
				this.connParams.put("action", portal_form.attr("action"));
				String method = portal_form.attr("method");
				LogUtil.e(logTag, "========method=========" + method);

				// Only the first form in the slice is read.
				Element portalForm = (Element) portal_form.get(0);
				Elements elements = portalForm.getElementsByTag("input");
				for (Iterator<Element> iter = elements.iterator(); iter.hasNext();) {
					Element element = iter.next();
					if (("USER".equalsIgnoreCase(element.attr("name")))
							||("PWD".equalsIgnoreCase(element.attr("name")))) {//只过滤USER和PWD，其他字段都需要
						continue;
					}
					this.connParams.put(element.attr("name"), element.attr("value"));
				}


				LogUtil.log(logTag, " 从portal页中获取到的参数："+ connParams.toString());
				if (this.connParams.containsKey("action")) {
					this.actionUrl = "";
					this.actionUrl += this.connParams.get("action");

					if (this.connParams.containsKey("wlanuserip"))
						this.actionUrl += "&wlanuserip=" + this.connParams.get("wlanuserip");
					if (this.connParams.containsKey("wlanacname"))
						this.actionUrl += "&wlanacname=" + this.connParams.get("wlanacname");
					if (this.connParams.containsKey("wlanacip"))
						this.actionUrl += "&wlanacip=" + this.connParams.get("wlanacip");
				}
				// Returns true for a matching form even if it has no inputs.
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(this.logTag, e.toString());
			return false;
		}
	}

	private boolean sendLogoutRequest(String paramUrl, String paramStr) {
		LogUtil.e(logTag, "--requestLogout--" + paramUrl +"--logoutReq--"+paramStr);
		this.logoutUrl = paramUrl;
		// Splits the query string into pairs. For example, "a=1&b=&c" yields (a,1), (b,"") and
		// (c,""), and "x=1=2" yields (x,1). An empty string yields one pair with an empty name and
		// value.
		List requestParams = new ArrayList<BasicNameValuePair>();
		String[] params = paramStr.split("&");
		for (String str : params) {
			String[] tmpStr = str.split("=");
			requestParams.add(new BasicNameValuePair(tmpStr[0],tmpStr.length == 1 ? "" : tmpStr[1]));
		}
		boolean isUrlHttps = this.logoutUrl.startsWith("https");
		boolean result = false;
		if (this.maxRetries > 0) {
			LogUtil.e(logTag, "--requestLogout--" + requestParams );
			result  = this.httpClient.httpPost(isUrlHttps,  this.logoutUrl, requestParams, charset);
		}
		return result;

	}

	//解析返回的 errorcode
	private int parseResultCode(String paramString1, String paramString2) {
		// Appends "|" to the marker if needed and returns the integer up to the next "|". For
		// example, marker "cmcccs|login_res" in "…cmcccs|login_res|0|tok|…" gives 0. Both callers
		// check that the marker is present first; a non-numeric field leaves -1.
		int tmpInt1 = -1;
		if(!paramString1.endsWith("|")){
			paramString1=paramString1+"|";
		}
		int i = paramString2.indexOf(paramString1);
		paramString2 = paramString2.substring(i + paramString1.length());
		i = paramString2.indexOf("|");
		if (i != -1) {
			String tmpStr = paramString2.substring(0, i);
			try {
				tmpInt1 = Integer.valueOf(tmpStr).intValue();
			} catch (NumberFormatException tmpExpcn) {
				LogUtil.log(this.logTag, tmpExpcn.toString());
			}
		}
		return tmpInt1;
	}

	private boolean fetchUrl(String paramString) {
		// Plain-HTTP GET of the given URL, skipped while maxRetries is not positive.
		return this.maxRetries > 0 && this.httpClient.httpGet(false, paramString, charset);
	}

	private void reportLoginPage(String paramStr1, String paramStr2) {
		// Records the unparsed page together with the AP MAC from preferences, the AP name and
		// location data as a "LoginPortalPage" event. The address parts are concatenated without
		// separators.
		Map<String, String> params = new HashMap<String, String>();
		params.put("LoginPortalPage", paramStr1);
		params.put("LoginPortalApMac", PrefUtil.getString(context, "apMacAddr"));
		params.put("ApName", this.apName);
		params.put("LoginPortalLatitude",String.valueOf(Address.getLatitude()));
		params.put("LoginPortalLongitude",String.valueOf(Address.getLongitude()));
		params.put("Province",Address.getProvince());
		params.put("City",Address.getCity());
		if(paramStr2!=null&&!"".equals(paramStr2)){
			params.put("LoginPortalNextUrl", paramStr2);
		}
		StringBuffer buf = new StringBuffer();
		params.put("LoginPortalAddress", buf.append(Address.getProvince()).append(Address.getCity())
				.append(Address.getDistrict())
				.append(Address.getStreet())
				.append(Address.getStreetNumber()).toString());

		SdkUtils.saveEvent(this.context, "LoginPortalPage", params,NetUtil.getCurrentTime());
	}

	//跟踪解析认证网页
	private boolean followGuidePage(String paramString) {

		// Recurses through redirect pages until one contains the login_req marker, whose
		// "loginform" is then parsed. It returns false when no redirect is found, a request fails,
		// or a GET redirect has a blank location.
		boolean result = true;
		String loginStr = "cmcccs" + "|" + "login_req";
		if (paramString.indexOf(loginStr) != -1) {
			result =  parseLoginForm(paramString, "loginform");
		} else {
			Map<String, String> loginUrl = null;
			try {
				loginUrl = extractRedirect(paramString);
			} catch (Exception localException) {
				LogUtil.e(this.logTag, localException.toString());
			return false;
			}
			// Non-null maps from extractRedirect carry either the lowercase "get" built by this
			// class, or a form method that equals "post" ignoring case.
			if ((loginUrl != null)
			&& (loginUrl.get("method").equals("get"))) {
				String url = loginUrl.get("location");
				if ((url != null) && (url.trim().length() > 0)) {
					boolean tmpBln = this.httpClient.httpGet(false, url,
					charset);
					if (tmpBln) {
					return followGuidePage(this.httpClient.getSessionKey());
					}
					return false;
				}
			} else if ((loginUrl != null)
					&& (loginUrl.remove("method").equalsIgnoreCase("post"))) {
				String action = loginUrl.remove("action");
				List params = new ArrayList<BasicNameValuePair>();
				for (String key : loginUrl.keySet()) {
					params.add(new BasicNameValuePair(key, loginUrl.get(key)));
				}
				boolean tmpBoolean = this.httpClient.httpPost(false, action,
						params, charset);
				if (tmpBoolean)
					return followGuidePage(this.httpClient.getSessionKey());
			}
			result = false;
		}
		return result;
	}
	
	//提取重定向地址
	private Map<String, String> extractRedirect(String guideHtml) {
		// Comments are stripped first so commented-out markup cannot be mistaken for a redirect.
		// The strategies are tried in order: form, window.location.href, a <nexturl> tag, then a
		// meta refresh whose target is fetched and searched for "var url". The result is null when
		// none matches.
		guideHtml = removeComments(guideHtml);
		LogUtil.e(logTag, "--extractRedirectLocation--" + guideHtml);
		Map<String, String> locationParams = buildLocationFromForm(guideHtml);
		if ((locationParams == null) || (locationParams.size() <= 0)) {
			if (locationParams == null) {
				locationParams = new HashMap<String, String>();
			}
			String location = parseJsLocation(guideHtml);
			if (location != null) {
				locationParams.put("method", "get");
				locationParams.put("location", location);
			} else {
				String nextUrl = parseNextUrl(guideHtml);
				if (nextUrl != null) {
					locationParams.put("method", "get");
					locationParams.put("location", nextUrl);
				} else {
					String url= extractVarUrl(guideHtml);
					if (url != null) {
						locationParams.put("method", "get");
						locationParams.put("location", url);
					}else{
						locationParams =null;
					}
				}
			}
		}

		return locationParams;
	}
	
	private String parseMetaRefresh(String paramString) {
		String result = null;
		LogUtil.e(this.logTag, "--parseAs1stPage--" + paramString);
		Document tmpDoc = Jsoup.parse(paramString);
		Elements elements = tmpDoc.select("META");
		int len =elements.size();
		for(int i =0 ;i< len;i++ ){
			Element tmpElm = elements.get(i);
			if (tmpElm.attr("http-equiv").equalsIgnoreCase("refresh")) {
				String content = tmpElm.attr("content");
				LogUtil.e(this.logTag, "--parseAs1stPage--" + content
						+ "\n"
						+ content.substring(content.toLowerCase().indexOf("url=") + "URL=".length()));
				result = content.substring(content.toLowerCase().indexOf("url=") + "URL=".length());
				break;
			}
		}
		return result;
	}
	
	private Map<String, String> buildLocationFromForm(String paramString) {
		Map<String, String> params = extractFormParams(paramString);
		String method = params.get("method");
		if ((method == null) || (!method.equalsIgnoreCase("post"))) {
			if (params.size() > 0) {
				String action = params.get("action");
				String acName = params.get(this.acNameKey);
				String userIp = params.get(this.userIpKey);
				if ((action != null) && (action.length() > 0)
						&& (acName != null) && (acName.length() > 0)
						&& (userIp != null) && (userIp.length() > 0)) {
					StringBuffer location = new StringBuffer(action);
					location.append("?");
					location.append(this.acNameKey).append("=").append(acName);
					location.append("&");
					location.append(this.userIpKey).append("=").append(userIp);
					params.clear();
					params.put("method", "get");
					params.put("location", location.toString());
					return params;
				}
			}
			params = null;
		}
		return params;
	}

	private String parseJsLocation(String paramString) {
		String result = null;
		int i = paramString.indexOf("window.location.href");
		if (i != -1) {
			String str = paramString.substring(i
					+ "window.location.href".length());
			i = str.indexOf("=");
			if ((i != -1) && (i < str.length() - 1)) {
				str = str.substring(i + 1).trim();
				int j;
				if (str.length() > 0) {
					int k;
					if (str.startsWith("\"")) {
						k = 1;
						j = str.indexOf("\"", 1);
					} else {
						k = 0;
						j = str.indexOf(";", 0);
					}
					if (j > k) {
						return str.substring(k, j);
					}
				}
			}
		}
		return result;
	}
	
	private String parseNextUrl(String paramString) {
		// The tag search ignores case, and the text between the tags is returned untrimmed.
		int i = paramString.toLowerCase().indexOf("<nexturl>");
		int j = paramString.toLowerCase().indexOf("</nexturl>");
		if ((i == -1) || (j == -1)) {
			return null;
		}
		return paramString.substring(i + "<nexturl>".length(), j);
	}
	
	private  boolean isNewsPage(String paramString) {
		boolean result = false;

		// The presence of this fixed link in the probe response is what login and checkInternet
		// treat as already having Internet access.
		int url = paramString.indexOf("http://news.baidu.com");
		if (url >= 0) {
			result = true;
		}

		return result;
	}
	
	private String removeComments(String paramString) {
		// Splits on "<!--" and drops each piece up to its first "-->". For example, "a<!--x-->b"
		// becomes "ab". A comment that ends the string keeps its text, because nothing follows the
		// "-->".
		String[] arrayOfString = paramString.split("<!--");
		StringBuffer result = new StringBuffer();
		for (String str1 : arrayOfString) {
			int j = str1.indexOf("-->");
			if ((j >= 0) && (j + "-->".length() < str1.length())) {
				String str2 = str1.substring(j + "-->".length());
				result.append(str2);
			} else {
				result.append(str1);
			}
		}
		LogUtil.e(this.logTag, "--removeComment--" + result.toString());
		return result.toString();
	}
	
	private Map<String, String> extractFormParams(String paramString) {
		// Like parseLoginForm, but the tag search ignores case, names and values are trimmed, and
		// the form name is not checked. On an exception it returns whatever was collected so far,
		// possibly an empty map.
		Map<String, String> params = new HashMap<String, String>();
		try {
			String temp = paramString.substring(
					paramString.toLowerCase().indexOf("<form"),
					paramString.toLowerCase().indexOf("</form>") + 7);
			LogUtil.e(this.logTag, "--extractFormParams_guideHtml--"+paramString);
			LogUtil.e(this.logTag, "--extractFormParams--" + temp);
			Document doc = Jsoup.parse(temp);
			Elements portal_form = doc.select("form");
			params.clear();

			String action = portal_form.attr("action");
			String method = portal_form.attr("method");
			LogUtil.e(this.logTag, "=========method========" + method);
			LogUtil.e(this.logTag, "=========action========" + action);
			params.put("action", action.trim());
			params.put("method", method);

			Element portalForm = (Element) portal_form.get(0);
			Elements elements = portalForm.getElementsByTag("input");
			for (Iterator<Element> iter = elements.iterator(); iter.hasNext();) {
				Element element = iter.next();
				if (("USER".equalsIgnoreCase(element.attr("name")))
						|| ("PWD".equalsIgnoreCase(element.attr("name")))) {
					continue;
				}
				params.put(element.attr("name").trim(), element.attr("value").trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(this.logTag, e.toString());
		}
		return params;
	}
	
	//解析登录网页
	private boolean parseLoginResponse(String paramString) {
		// Whenever the login_res marker is present, errorCode and loginToken are updated; only
		// code 0 counts as success.
		String okResponse = "cmcccs" + "|" + "login_res";
		boolean result = false;
		if ((okResponse != null) && (paramString.indexOf(okResponse) != -1)) {
			int code = parseResultCode(okResponse, paramString);
			this.loginToken = parseLoginToken(paramString);
			this.errorCode = code;
			if (code == 0) {
				// Re-parsing the response's login form refreshes connParams and actionUrl, which
				// the logout getters then read.
				parseLoginForm(paramString, "loginform");
				return true;
			}
		}
		return result;
	}

	private String parseLoginToken(String paramString) {
		// Returns the second field after the marker. For example, "cmcccs|login_res|0|abc|…" gives
		// "abc"; a missing closing "|" gives null.
		String name ="cmcccs|login_res|";
		String result = null;
		int i = paramString.indexOf(name);
		if (i != -1) {
			if (name.length() + i < paramString.length()) {
				String str = paramString.substring(name.length() + i);
				i = str.indexOf("|");
				if ((i != -1) && (i + 1 < str.length())) {
					str = str.substring(i + 1);
					i = str.indexOf("|");
					if (i != -1) {
						return result = str.substring(0, i);
					}
				}
			}
		}
		return result;
	}
	//返回下线错误码
	private boolean parseLogoutResponse(String paramString) {
		boolean result = true;
		if("I/O error during system call"!=paramString){
			String okResponse = "cmcccs" + "|" + "offline_res";
			// With the offline_res marker present, the result is true only for code 0; without it,
			// the result is false.
			if ((okResponse != null)&& (paramString.indexOf(okResponse) != -1)) {
				this.errorCode = parseResultCode(okResponse, paramString);

				if (this.errorCode == 0){
					result = true;
				}else
					result = false;
			} else {
				LogUtil.log(this.logTag, "parseLogoutResponseCmcc error");
				result = false;
			}
		}
		return result;
	}

	public int getMaxRetries() {
		return this.maxRetries;
	}

	/**
	 * Return codes: -3 when the probe fetch fails; 2 when the probe already shows the news link; 3
	 * when ping returns 0; -1 when no login form is reached (the page is reported); -2 when the
	 * login POST fails; -4 when the network is unavailable afterwards; 1 when the current SSID
	 * equals apName; otherwise -5. A code of 1 does not depend on loginSuccess.
	 */
	public int login(String userParam, String pwdParam, int pwdType, Context context,String apName) {
		this.context = context;
		this.apName= apName;
		boolean fetchUrl = fetchUrl("http://www.baidu.com");

		if (!fetchUrl) {
			LogUtil.log(this.logTag, "Fail to get Guide Page html!");
			return  -3;
		}
		
		// 只要是百度首页，就返回2
		String response = this.httpClient.getSessionKey();
		boolean am =  isNewsPage(response);
		if (am) {
			LogUtil.log(this.logTag, "Already loginned!~");
					return  2;
		}
		int pingResult= NetUtil.ping("www.baidu.com");
		if ( pingResult== 0) {
			LogUtil.log(this.logTag, "Ping fiand already loginned!~");
			return  3;
		}

		// 再次获取百度portal页，以便从portal页中提取出connect的参数
		if (!followGuidePage(this.httpClient.getSessionKey())) {
			LogUtil.log(this.logTag, "Fail to get Guide Parameters from Guide page!~");
			reportLoginPage(this.httpClient.getSessionKey(), null);
			return  -1;
		}
		//请求认证
		if (!sendLoginRequest(userParam, pwdParam, pwdType)) {
			LogUtil.log(this.logTag, "Fail to request Portal authentication!");
			return  -2;
		}
		// The raw login response is saved before parsing.
		SdkUtils.saveStringToDb(context, "response_info", this.httpClient
		.getSessionKey());

		this.loginSuccess = parseLoginResponse(this.httpClient.getSessionKey());
		if(!checker.isNetworkAvailable()){
			return -4;
		}
		
		String ssid=NetUtil.getSsid(context);
		// A null apName always ends in -5.
		if(null!=apName&&apName.equals(ssid)){
			return 1;
		}else{
			LogUtil.log(this.logTag, "错误的热点名称 :"+ssid);
		}

		return -5;
	}

	/**
	 * A value of 0 or less disables every request this class sends.
	 */
	public void setMaxRetries(int paramInt) {
		this.maxRetries = paramInt;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}
	
	public boolean logout(String paramUrl, String paramStr) {
		// Returns false when the POST itself fails; otherwise the outcome depends on the logout
		// response code.
		boolean logoutSuccess = true;
		if (!sendLogoutRequest(paramUrl, paramStr)) {
			LogUtil.log(this.logTag, "Fail to logout request!");
			logoutSuccess = false;
		} else {
			logoutSuccess = parseLogoutResponse(this.httpClient
					.getSessionKey());
			return logoutSuccess;
		}
		return logoutSuccess;
	}


	public String extractVarUrl(String paramString) {
		String redirectUrl = null;
		String handler = parseMetaRefresh(paramString);
		if (handler == null)
			return null;
		boolean isUrlHttps = handler.startsWith("https");
		if (!this.httpClient.httpGet(isUrlHttps, handler, charset))
			return null;
		String newResponse = this.httpClient.getSessionKey();
		LogUtil.e(this.logTag, "--extractVarUrl_newResponse--" + newResponse);
		int i;
		if (newResponse != null) {
			i = newResponse.indexOf("var url");
			if (i != -1) {
				int j = newResponse.indexOf("\"", i);
				if ((j != -1) && (j < newResponse.length() - 1)) {
					int k = newResponse.indexOf("\"", j + 1);
					if (k != -1) {
						redirectUrl = newResponse.substring(j + 1, k);
						LogUtil.e(this.logTag, "--extractVarUrl_redirectUrl2--" + redirectUrl);
					}
				}
			}
		}
		return redirectUrl;
	}


	public boolean isGuangdongStrategy() {
		boolean result = false;

		String testUrl = "http://www.baidu.com";
		// True only when the probe response contains both the login_req marker and "index.jsp".
		String keyStr = "cmcccs|login_req";
		if (this.httpClient.httpGet(false, testUrl, charset)) {
			String testResponse = this.httpClient.getSessionKey();
			if ((testResponse != null)
					&& (testResponse.indexOf(keyStr) != -1)
					&& (testResponse.indexOf("index.jsp") >= 0)) {
				result = true;
				LogUtil.log(this.logTag, "Portal Strategy = guangdong");
			}
		}
		return result;
	}


	public int getErrorCode() {
		// A read-once value: it returns the pending code and resets it to -1.
		int tmpInt;
		tmpInt = this.errorCode;
		this.errorCode = -1;
		return tmpInt;
	}


	//手动设置cookie
	public void setCookieIfEmpty(String cookie) {
		// An existing non-empty cookie is never overwritten.
		if (this.httpClient.getCookie() == null || "".equals(this.httpClient.getCookie())) {
			this.httpClient.setCookie(cookie);
		}
	}

	//获取登录返回的token
	public String getLoginToken() {
		// A read-once value: a second call returns null until another login response is parsed.
		String ret = null;
		ret = this.loginToken;
		this.loginToken = null;
		return ret;
	}

	public boolean checkInternet() {
		boolean result = false;

		// Only failed requests are retried; the first successful response decides the result, and
		// a maxRetries of 0 returns false.
		for (int i = 0; i < this.maxRetries; i++) {
			if (!this.httpClient.httpGet(false,
					"http://www.baidu.com",
					charset))
				continue;
			String tmpResponse = this.httpClient.getSessionKey();
			if ((tmpResponse != null)&& (isNewsPage(tmpResponse))) {
				result = true;
			}
			break;
		}
		return result;
	}

	public String getCookie() {
		return this.httpClient.getCookie();
	}

	//获取action的下线地址
	public String getLogoutUrl() {

		LogUtil.e(logTag, " this.connParams  为空吗？"+connParams.toString());
		// Consumes the form action; if it is already gone, the last known logoutUrl (or the
		// default) is returned.
		String reqUrl = this.connParams.remove("action");
		LogUtil.e(logTag, " 下线的地址为空了吗？  == "+ reqUrl);
		if (reqUrl != null && reqUrl.trim().length() > 0) {
			this.logoutUrl = reqUrl.trim();
		}else {
			LogUtil.e(logTag, " 下线的地址为空了  ");
		}
		return this.logoutUrl;
	}
	
	public String getConnParamsString() {
		// Joins entries as name=value with "&" and no encoding, in HashMap order. For example,
		// {a=1, b=2} gives "a=1&b=2" or "b=2&a=1"; an empty map gives "".
		StringBuffer paramsStr = new StringBuffer();

		Iterator<String> iter = this.connParams.keySet().iterator();
		if (iter.hasNext()) {
			String name = iter.next();
			String value = this.connParams.get(name);
			paramsStr.append(name + "=" + value);
		}
		while (iter.hasNext()) {
			String name = iter.next();
			paramsStr.append("&" + name + "=" + this.connParams.get(name));
		}

		return paramsStr.toString();
	}
	
	public String getActionUrl() {
		// A read-once value: the next call returns "" until parseLoginForm rebuilds it.
		String result = this.actionUrl;
		this.actionUrl = "";
		return result;
	}

}
