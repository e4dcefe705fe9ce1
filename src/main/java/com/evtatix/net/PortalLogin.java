/*
 * Logs a device into a captive network portal. login fetches a probe page and first checks whether
 * access is already open, using a marker in the page and then a ping. Otherwise it follows a META
 * refresh, reads a guide XML to find the LoginURL, posts the credentials, and parses the XML
 * reply, where code 50 means success. Each request step overwrites the text that
 * portalPage.getSessionKey() returns, and every parse reads that text, so the steps must run in
 * this order. logout depends on the logoffUrl that a successful login stores, and the take methods
 * hand out reply fields only once.
 */
package com.evtatix.net;

import android.content.Context;

import com.evtatix.common.util.JsonUtil;
import com.evtatix.common.util.NetUtil;
import com.evtatix.core.PrefUtil;
import com.evtatix.entity.Address;
import com.evtatix.tools.LogUtil;
import com.evtatix.tools.SdkUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import com.jalsavel.content.ServerSettings;

public class PortalLogin {
	private String logTag = "AuthenPortalCect";
	
	/**
	 * Each request helper sends its request only while this value is above zero.
	 */
	private int retryLimit = 3;
	
	/**
	 * Filled by parseGuideXml and read for LoginURL; each parse method clears its own map before
	 * filling it.
	 */
	private Map<String, String> guideParams = new HashMap<String, String>();
	/**
	 * Filled by parseLoginReply; its LogoffURL entry becomes logoffUrl when login returns 1.
	 */
	private Map<String, String> replyParams = new HashMap<String, String>();
	private Map<String, String> logoffParams = new HashMap<String, String>();
	
	/**
	 * Set by parseLoginReply and kept until takeResponseCode or takeReplyMessage resets it to
	 * empty; a new parse does not clear it first.
	 */
	private String responseCode = "";
	private String replyMessage = "";
	
	private Context context = null;
	
	/**
	 * Copied from the guide's LoginURL on each login attempt; logoffUrl is set only on the path
	 * where login returns 1.
	 */
	public String loginUrl = "";
	public String logoffUrl = "";

	// http client
	public CectHttpClient portalPage = null;
	/**
	 * Used only for the isNetworkAvailable check that runs after the login reply is parsed.
	 */
	public HttpClientHelper loginState = null;

	
	/**
	 * Holds the result of the last parseLoginReply, so it can be true even when login then returns
	 * -4 or -5.
	 */
	public boolean loginSuccess = false;
	
	public PortalLogin() {
		portalPage = new CectHttpClient();
		loginState = new HttpClientHelper();
	}
	
	HttpClient httpClient = null;
	/**
	 * Builds a new DefaultHttpClient in the httpClient field, with 5-second connect and read
	 * timeouts and a single-connection manager; if construction throws, the field keeps its
	 * previous value.
	 */
	private void initClient(boolean ssl, int port) {
		// initialize client
	 	HttpParams params = new BasicHttpParams();
		
		HttpConnectionParams.setConnectionTimeout(params, 5000);
        HttpConnectionParams.setSoTimeout(params, 5000);
        
        // Turning off redirect following lets a portal's 3xx response reach getRedirectLocation
        // with its Location header unread.
        HttpClientParams.setRedirecting(params, false);
        HttpProtocolParams.setUserAgent(params, "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_7_4) AppleWebKit/534.56.5 (KHTML, like Gecko) Version/5.1.6 Safari/534.56.5");
        
        try {
        	SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

            ClientConnectionManager cm = new SingleClientConnManager(params, schemeRegistry);
            
            httpClient = new DefaultHttpClient(cm, params);

        }
        catch(Exception e) {
        	LogUtil.e(logTag, e.toString());
        }
	}
	/* 自动检测是否已经认证   */
	private boolean isAlreadyLoggedIn(String location, String html){
		// The probe page contains this fixed URL only when the request reached the real
		// destination instead of a portal page.
		if(html.indexOf("http://news.baidu.com") >= 0){
			LogUtil.d(logTag, "Already loginned!~");
			return true;
		}
		return false;
	}
	
	
	private boolean sendLoginRequest(String userName, String passWord, String location, Context context) {
		String[] as = null;
		// The literal text "null" counts as empty, so as stays null and resolveLocation returns
		// its default code.
		if(location != null && !"null".equals(location) && !"".equals(location))
		{
			as = location.split("\\|");;
		}
		
		String srcAccreditLocation = null;
		
		if(as != null && as.length > 0)
		{
			int size = as.length;
			for(int i = 0; i < size; i++)
			{
				String c = as[i];
				if(c.equals(PrefUtil.getString(context, "openlocationNet")))
				{
					//缓存中存在开户地的返回缓存开户地code
					srcAccreditLocation = PrefUtil.getString(context, "openlocationCodeNet");
					break;
				}
			}	
		}
		//如果缓存中没有开户地信息则查找默认的开户地编码
		if(srcAccreditLocation == null)
		{
			srcAccreditLocation = resolveLocation(context, as);
		}
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("UserName", userName + "@wlan." + srcAccreditLocation + ".chntel.com"));
		nvps.add(new BasicNameValuePair("Password", passWord));
		nvps.add(new BasicNameValuePair("OriginatingServer", "http://www.baidu.com"));
		nvps.add(new BasicNameValuePair("button", "login"));
		nvps.add(new BasicNameValuePair("FNAME","0"));
		
		// get request url
		loginUrl = guideParams.get("LoginURL");
		
		boolean postPage = false;
		if(0 < retryLimit) {
			postPage = portalPage.httpPost(loginUrl.startsWith("https://"), loginUrl, nvps);
		}
		return postPage;
	}
	
	/**
	 * The TLS choice comes from the prefix of the guideUrl argument, but the request always goes
	 * to the logoffUrl saved by the last successful login.
	 */
	private boolean requestLogoff(String guideUrl) {
		boolean getPage = false;
		boolean ssl = guideUrl.startsWith("https");
		if(0 < retryLimit) {
			getPage = portalPage.httpGet(ssl, logoffUrl);
		}
		return getPage;
	}
	
	private boolean fetchPage(String url) {
		boolean getPage = false;
		if(0 < retryLimit) {
			// The probe is always requested with the non-TLS flag.
			getPage = portalPage.httpGet(false, url);
		}
		
		return getPage;
	}
	
	/*
	 * 跟随页面中的 META Refresh 跳转，跳转请求的结果不影响返回值
	 */
	private boolean checkMetaRefresh(String html) {
		boolean flag = true;
		try {
			// The follow-up GET replaces the page text that login reads next, so after this step
			// the guide XML is taken from the refreshed page.
			if(html.toUpperCase().indexOf("HTTP-EQUIV") > 0) {
				String equiv = findMetaRefreshUrl(html);
				if(equiv != null) {
					portalPage.httpGet(equiv.startsWith("https://"), equiv);
				}
			}
		}
		catch(Exception exception) {
			 exception.printStackTrace();
			 LogUtil.e(logTag, "checkEquiv" + exception.toString());
			 flag = false;
		}	
		return flag;
	}
	
	/*
	 * 用jsoup处理META
	 */
	private String findMetaRefreshUrl(String str){
		String metaUrl = null;
		Document doc = Jsoup.parse(str);
		Elements elements = doc.select("META");
		int size = elements.size();
		for(int i = 0; i < size; i++)
		{
			Element element = elements.get(i);
			if(element.attr("HTTP-EQUIV").equalsIgnoreCase("Refresh"))
			{
				String content = element.attr("Content");
				
				int index = content.toUpperCase().indexOf("URL=");
				metaUrl = content.substring(index + "URL=".length());
				break;
			}
		}
		return metaUrl;
	}
	
	/**
	 * Reads the text of seven known tags wherever they appear, and a later duplicate tag
	 * overwrites an earlier one. The result is true only when LoginURL was found; any parser
	 * exception gives false.
	 */
	public boolean parseGuideXml(InputStream inputStream, String charset) {
		boolean flag = false;
		guideParams.clear();
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
	        parser.setInput(inputStream, charset);
	        for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
	            String tagName = parser.getName();
	            switch(eventType) {
		        	case XmlPullParser.START_TAG:
		        		if("AbortLoginURL".equals(tagName)) {	
		        			// nextText leaves the parser on the element's end tag, so the loop's
		        			// next() continues after that element.
		        			guideParams.put("AbortLoginURL", parser.nextText());
		        		}
		            
		        		if("AccessLocation".equals(tagName)) {
		        			guideParams.put("AccessLocation", parser.nextText());
		        		}
		            
		        		if("AccessProcedure".equals(tagName)) {
		        			guideParams.put("AccessProcedure", parser.nextText());
		        		}
		            
		        		if("LocationName".equals(tagName)) {
		        			guideParams.put("LocationName", parser.nextText());
		        		}

		        		if("LoginURL".equals(tagName)) {
		        			guideParams.put("LoginURL", parser.nextText());
		        		}
		            
		        		if("MessageType".equals(tagName)) {
		        			guideParams.put("MessageType", parser.nextText());
		        		}
		            
		        		if("ResponseCode".equals(tagName)) {
		        			guideParams.put("ResponseCode", parser.nextText());
		        		}
		           
		        		break;
		        	case XmlPullParser.END_TAG:
		        		if("Redirect".equals(tagName))
		        			break;
	            }
	        }
			flag = guideParams.containsKey("LoginURL");
		} 
		catch (Exception exception) {
			 exception.printStackTrace();
			 LogUtil.e(logTag, exception.toString());
			 flag = false;
		}
		
		return flag;
		
	}
	
	/*
	 * 页面含 mainFrame 时，取百度重定向地址中的门户主机并请求
	 */
	private boolean loginViaRedirect(String html){
		String cookiePath = null; // get from html												
		String redirectLocation = null;
		String portalHost = null;
		cookiePath = extractMainFrameUrl(html);
		if(cookiePath != null && cookiePath.length() > 10){
			redirectLocation = getRedirectLocation("http://www.baidu.com");
			if(redirectLocation != null && redirectLocation.length() > 0){
				String regex = "http[s]{0,1}:\\/\\/([\\w]+\\.)+[\\w]+[:0-9]{0,5}";
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(redirectLocation);

				// When the Location value holds more than one URL, the last match wins.
				while (matcher.find()) {
					portalHost = matcher.group();
				}
			}
		}
		if (portalHost != null)
		{
			return portalPage.httpGet(portalHost.startsWith("https://"), portalHost);
		}
		
		return false;
	}
	
	/**
	 * Return codes are 1 for logged in on the expected network, 2 when the marker was found, 3
	 * when the ping succeeds, -1 for a META refresh error, no usable guide or any exception, -2
	 * when the credential post fails, -3 when the probe fetch fails, -4 when the network is
	 * unavailable after the reply, and -5 when the network name does not match.
	 */
	public int login(Context context, String userName, String passWord, String locationName, String apName) {
		int retCode = -1;
		this.context = context;
		try {
			boolean getPage = fetchPage("http://www.baidu.com");
			
			if (!getPage) {
				LogUtil.d(logTag, "Fail to get Guide Page html!");
				retCode = -3;
			}
			else {
				if (isAlreadyLoggedIn(null, portalPage.getSessionKey())) {
					LogUtil.d(logTag, "Already loginned!~");
					retCode=2;
				} else {
					// A ping result of 0 means the host is reachable without a portal, so no login
					// is attempted.
					int ec = NetUtil.ping("www.baidu.com");
					if (ec == 0) {
						LogUtil.d(logTag, "Ping fiand already loginned!~");
						retCode=3;
					}
					else 
					{
						boolean isequip = checkMetaRefresh(portalPage.getSessionKey());
						if(!isequip){
							LogUtil.d(logTag, "checkEquiv error");
							retCode = -1;
						}
						else
						{
						
							// Portals can wrap the XML in an HTML comment, so the comment wrapper
							// is removed before each parse.
							portalPage.setSessionKey(unwrapComment(portalPage.getSessionKey()));
							boolean parserGuideXML = parseGuideXml(new ByteArrayInputStream(portalPage.getSessionKey().getBytes()), "UTF-8");
							if(!parserGuideXML){
								LogUtil.d(logTag, "parserGuideXML error"+portalPage.getSessionKey() );
								// This fallback may replace the page text and then parse it again.
								boolean loginViaRedirect = loginViaRedirect(portalPage.getSessionKey());
								if (!loginViaRedirect) {
									// The page is recorded before giving up so that unrecognised
									// portals can be inspected.
									reportPortalInfo(apName);
									return -1;
								}											
								portalPage.setSessionKey(unwrapComment(portalPage.getSessionKey()));
								parserGuideXML = parseGuideXml(new ByteArrayInputStream(portalPage.getSessionKey().getBytes()), "UTF-8");
								if (!parserGuideXML)
								{
									reportPortalInfo(apName);
									return -1;
								}											
							}
							boolean reqPortalAuthen = sendLoginRequest(userName, passWord, locationName, context);
							if(!reqPortalAuthen){
								LogUtil.d(logTag, "Fail to request Portal authentication!");
								retCode = -2;
							}
							else {
								portalPage.setSessionKey(unwrapComment(portalPage.getSessionKey()));
								// The raw reply is saved under "response_info" before it is
								// parsed, so it is kept even if parsing fails.
								SdkUtils.saveStringToDb(this.context, "response_info", portalPage.getSessionKey());								
								loginSuccess = parseLoginReply(
										new ByteArrayInputStream(portalPage.getSessionKey().getBytes()), "UTF-8");
								// check network login state
								
								if(!loginState.isNetworkAvailable()){
									retCode = -4;
								}
								else {
									String savedApName = NetUtil.getSsid(context);
									// apName is compared with the current network name from
									// NetUtil.getSsid; a null apName leads to -5.
									if(apName != null && apName.equals(savedApName)){
										retCode = 1;
										logoffUrl = replyParams.get("LogoffURL");
									}
									else {
										retCode = -5;
										LogUtil.d(logTag, "错误的热点名称 :"+savedApName);
									}
								}
							}// sendPortalAuthen
						}// checkEquiv
					}// ping failed case
				}	
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
			retCode = -1;
			LogUtil.e(logTag, "catch "+ex.toString());
		}
		return retCode;
	}

	/**
	 * Returns the stored code and clears it. For code "100" it returns instead the first run of
	 * letters followed by digits in replyMessage, so "error E123 occurred" gives "E123". A message
	 * with no digits leaves "100". replyMessage itself is not cleared here.
	 */
	public String takeResponseCode() {
		String tempCode = responseCode;
		if (responseCode.equals("100")) {
			Pattern pattern = Pattern.compile("[a-zA-Z]*\\d{1,}");
			Matcher matcher = pattern.matcher(replyMessage);
			if (matcher.find()) {
				tempCode = matcher.group();
			}
		}
		responseCode = "";
		return tempCode;
	}

	public String takeReplyMessage() {
		String tempMsg = replyMessage;
		replyMessage = "";
		return tempMsg;
	}
	/**
	 * Returns the text between the first "<!--" and the first "-->" when both are found and "<!--"
	 * is not at position 0; otherwise the input is returned unchanged, including null. For
	 * example, "<html><!--<X/>-->" gives "<X/>".
	 */
	private String unwrapComment(String response) {		
		if(response != null) {
			int fix = response.indexOf("<!--");
			int tail = response.indexOf("-->");
			if(fix > 0 && tail > 0) {
				response = response.substring(fix + "<!--".length(), tail);
				LogUtil.d(logTag, "process shanghai");
			}
		}
		return response;
	}
	
	
	/**
	 * The URL is first passed through ServerSettings.resolve. A new client is built and its
	 * timeouts are lowered to 2 seconds. Because redirects are off, the first header named exactly
	 * "Location" can be returned; with no such header, or on any error, the result is null.
	 */
	public String getRedirectLocation(String url) {
		String redirectLocation = null;
		HttpGet httpGet;
		HttpResponse response;
		boolean ssl = false;
		URI uri;
		try {
			uri = new URI(ServerSettings.resolve(url));
			ssl = false;
			int port = uri.getPort();
			initClient(ssl, port);
			HttpParams params = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(params, 2000);
	        HttpConnectionParams.setSoTimeout(params, 2000);
			httpGet = new HttpGet(uri);
			response = httpClient.execute(httpGet);
			Header[] headers = response.getAllHeaders();
			for(int i = 0; i < headers.length; i = i + 1) {
				if("Location".equals(headers[i].getName())) {
					redirectLocation = headers[i].getValue();
					break;
				}
			}
		} 
		catch (UnknownHostException e) {
			LogUtil.e(logTag, e.toString());
		} 
		catch(Exception exception) {
			LogUtil.e(logTag, exception.toString());
		}
		finally {
			// Shutting down the connection manager leaves httpClient unusable until initClient
			// runs again, which is why every call builds a new client.
			httpClient.getConnectionManager().shutdown();
		}
		return redirectLocation;
	}
	
	
	/*
	 * 区分各个地区开户编码
	 */
	public String resolveLocation(Context context, String[] locationNames) {
		String accreditLocation = null;
		
		if(locationNames == null || locationNames.length < 1) {
			accreditLocation = "sh"; // default value
		}
		else {
			/* 以下循环用于通过地区字符解析 开户地，取最后一个匹配的地区    */
			for(String srcLoc : locationNames) {
				Map<String,String> fromFocalProvince = JsonUtil.toMap(SdkUtils.getDefaultWordbook()); // 读取地区列表并进行反序列化
				if (fromFocalProvince.containsKey(srcLoc)) {
					/*
					 * 将解析结果保存在  preference中
					 */
					PrefUtil.putString(context, "openlocationNet", srcLoc);
					PrefUtil.putString(context, "openlocationCodeNet", fromFocalProvince.get(srcLoc));
					LogUtil.d(logTag, "从getDefultWordbook查询到的开户地信息 ： "
									+ fromFocalProvince.get(srcLoc));
					accreditLocation = fromFocalProvince.get(srcLoc);
				}
			}
			if(accreditLocation == null || "".equals(accreditLocation)){
				accreditLocation = "gd";
				LogUtil.d(logTag, "使用默认的开户地" + "gd");
			}
		}
		return accreditLocation;
	}
	
	/*
	 *  parse the login reply content
	 */
	public boolean parseLoginReply(InputStream inputStream, String charset) {
		boolean flag = false;
		replyParams.clear();
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
	        parser.setInput(inputStream, charset);
	        for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
	        	String tagName = parser.getName();
	        	
	        	 switch(eventType) {
		        	case XmlPullParser.START_TAG:
		            
		        		if("LoginResultsURL".equals(tagName)) {
		        			replyParams.put("LoginResultsURL", parser.nextText());
		        		}
		            
		        		if("LogoffURL".equals(tagName)) {
		        			replyParams.put("LogoffURL", parser.nextText());
		        		}
		            
		        		if("MessageType".equals(tagName)) {
		        			replyParams.put("MessageType", parser.nextText());
		        		}
		            
		        		if("ResponseCode".equals(tagName)) {
		        			responseCode = parser.nextText();
		        			replyParams.put("ResponseCode", responseCode);
		        		}
		            
		        		if("ReplyMessage".equals(tagName)) {
		        			replyMessage = parser.nextText();
		        			replyParams.put("ReplyMessage", replyMessage);
		        		}
		            
		        		if("KeepAliveEnable".equals(tagName)) {
		        			replyParams.put("KeepAliveEnable", parser.nextText());
		        		}
		            
		        		break;
		        	case XmlPullParser.END_TAG:
		        		if("AuthenticationReply".equals(tagName))
		        			break;
	        	}
	          
	        }
	        
	        String respCode = replyParams.get("ResponseCode");
	        // Any other code, including a missing one, counts as failure.
	        flag = "50".equals(respCode);
	        return flag;
		} 
		catch(Exception exception) {
			 exception.printStackTrace();
			 LogUtil.e(logTag, exception.toString());
			 for(StackTraceElement stackTraceElement : exception.getStackTrace()) {
				 LogUtil.e(logTag, stackTraceElement.toString());
			 }
		}
		
		return false;
	}// parseLoginReply
	
	
	/*
	 * extract mainFrame url from html
	 */
	public String extractMainFrameUrl(String html){
		
		int stndFrameIndex = html.indexOf("mainFrame");
		String res = null;
		if(stndFrameIndex != -1){
			String substring = html.substring(stndFrameIndex);
			int srcIndex = substring.indexOf("src=");
			int resizeIndex = substring.indexOf("noresize");
			if(srcIndex != -1 && resizeIndex != -1 && resizeIndex > srcIndex){
				res = substring.substring(srcIndex+"src=".length(), resizeIndex).trim();
			}
			else return null;
		}
		else return null;
		
		res = res.replace("\"", "");
		
		return res;
		
	}
	
	/*
	 *  parse the logoff reply content
	 */
	public boolean parseLogoffReply(InputStream inputStream, String charset) {
		boolean flag = false;
		logoffParams.clear();
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();
			parser.setInput(inputStream, charset);
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next()) {
				
				String tagName = parser.getName();

				switch (eventType) {
				case XmlPullParser.START_TAG:

					if ("MessageType".equals(tagName)) {
						logoffParams.put("MessageType", parser.nextText());
					}

					if ("ResponseCode".equals(tagName)) {
						logoffParams.put("ResponseCode", parser.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					if ("LogoffReply".equals(tagName)) {
						break;
					}
				}

			}

			String respCode = logoffParams.get("ResponseCode");
			flag = "150".equals(respCode);

		} catch (Exception exception) {
			exception.printStackTrace();
			LogUtil.e(logTag, exception.toString());
			for (StackTraceElement stackTraceElement : exception.getStackTrace()) {
				LogUtil.e(logTag, stackTraceElement.toString());
			}
		}

		return flag;
	}// parseLogoffReply

	/**
	 * guideLine only chooses TLS. The logoff target is logoffUrl, so this needs a previous login
	 * that returned 1.
	 */
	public boolean logout(String guideLine) {
		
		if(!requestLogoff(guideLine)) {
			LogUtil.d(logTag, "Fail to logout request!");
			return false;
		}
		else {	
			String html = portalPage.getSessionKey();
			portalPage.setSessionKey(unwrapComment(html));
			return parseLogoffReply(new ByteArrayInputStream(portalPage.getSessionKey().getBytes()), "UTF-8");
		}
	}
	/*
	 * 记录门户认证的相关信息
	 */
	private void reportPortalInfo(String apName)
	{
		Map<String,String> contents = new HashMap<String, String>();
		contents.put("LoginPortalPage", this.portalPage.getSessionKey());
		contents.put("LoginPortalApMac", PrefUtil.getString(context, "apMacAddr"));
		contents.put("ApName", apName);
		contents.put("LoginPortalLatitude",String.valueOf(Address.getLatitude()));
		contents.put("LoginPortalLongitude",String.valueOf(Address.getLongitude()));		
		
		contents.put("Province",Address.getProvince());
		contents.put("City",Address.getCity());		
		// The address parts are joined with no separator.
		contents.put("LoginPortalAddress",Address.getProvince()+Address.getCity()+Address.getDistrict()+Address.getStreet()+Address.getStreetNumber());
		SdkUtils.saveEvent(this.context, "LoginPortalPage", contents, NetUtil.getCurrentTime());		
	}
}
