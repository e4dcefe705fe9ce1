/*
 * Logs a Wi-Fi client into a captive portal and keeps what is needed to log out again. login()
 * first probes a public search page through the shared PortalHttpClient and returns early if the
 * network is already open. Otherwise it finds the portal address in the returned page, refreshes a
 * cached list of account locations, posts the credentials, and parses the JSON reply into
 * userInfo. The code treats portal.getLastError() as the body of the most recent response, so
 * every parser reads whatever the previous request left there. logout() then sends the logoutUrl
 * built during login.
 */
package com.evtatix.net;

import android.content.Context;

import com.evtatix.common.util.JsonUtil;
import com.evtatix.common.util.NetUtil;
import com.evtatix.core.PrefUtil;
import com.evtatix.entity.Address;
import com.evtatix.tools.LogUtil;
import com.evtatix.tools.SdkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class UnicomPortalAuthenticator
{
	
    /**
     * Tag attached to every log line written by this class.
     */
    private String tag = "AuthenPortalUnicom";
    public PortalHttpClient portal = null;
    /**
     * Must stay above zero, otherwise requestLogin, fetchUrl and fetchPage send nothing and report
     * failure.
     */
    private int retryLimit = 3;
    /**
     * Replaced during login by the portal's base URL with the login path appended.
     */
    public String loginUrl = "http://202.106.46.37/login.do";
	public String logoutUrl = "http://202.106.46.37/logout.do";
	/**
	 * Filled by parseUserInfo and emptied at the start of each call to it; login reads it to add
	 * query parameters to logoutUrl.
	 */
	private Map < String, String > userInfo = new HashMap < String, String >();
	public HttpClientHelper pinger = null;
	/**
	 * Set from the portal reply's "message" field and cleared by consumeMessage.
	 */
	public String message = "";
	/**
	 * Saved by login so that later steps can reach preferences and storage.
	 */
	private Context context = null;
	public boolean online = false;
    public UnicomPortalAuthenticator()
    {
        portal = new PortalHttpClient();
        pinger = new HttpClientHelper();
    }
    
    /*
     * Portal验证页面时使用POST请求方式
     */
    private boolean requestLogin(String username, String password, String openAddress, Context context)
    {
    	
    	// openAddress is a list of candidate locations separated by "|"; for example "A|B" gives
    	// {"A","B"}. A null, "null" or empty value leaves it null, and findOpenLocation then falls
    	// back to its default.
    	String[] findLocation = null;
    	String location = null;
    	if(openAddress != null && !"null".equals(openAddress) && !"".equals(openAddress))
    		findLocation = openAddress.split("\\|");
    	boolean bRet = false;
    	if(findLocation != null && findLocation.length > 0)
    	for(String e:findLocation){
    		// A candidate that matches the location cached by an earlier run reuses its cached
    		// code and skips the wordbook lookup.
    		if(e.equals(PrefUtil.getString(context, "openlocation"))){
    			location = PrefUtil.getString(context, "openlocationCode");
    			break;
    		}
    	}
    	
    	if(location == null){
	    	location = findOpenLocation(context, findLocation);
	    }
    	
    	StringBuffer data = new StringBuffer();
    	// The same location code fills both localArea and userOpenAddress. Only the username and
    	// password are URL-encoded.
    	data.append("localArea="+location);
    	data.append("&username="+encodeFormValue(username));
    	data.append("&userOpenAddress="+location);
    	data.append("&password="+encodeFormValue(password));
    	data.append("&sap=null");
    	
    	loginUrl = new StringBuilder(String.valueOf(portal.getBaseUrl())).append("/login.do").toString();
        if(0 < retryLimit)
        	bRet = portal.sendDataPost(false, loginUrl, data.toString());
        return bRet;
    }
    
    /**
     * Form-encodes with UTF-8, so "a b&c" becomes "a+b%26c". A null value is sent as the literal
     * text "null".
     */
    private static String encodeFormValue(String value)
    {
        if(value == null)
            return "null";
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch(UnsupportedEncodingException e)
        {
            return value;
        }
    }
    
    private boolean fetchUrl(String req)
    {
    	// Whether the request goes out secure is decided only by an "https" prefix on the URL.
    	boolean bSecure = req.startsWith("https");
        if(0 < retryLimit)
        	return portal.sendDataGet(bSecure, req);
        return false;
    }
    
    /**
     * The probe page contains this host only when the request reached the real site rather than a
     * portal redirect, so its presence counts as already logged in.
     */
    private boolean isLoggedIn(String indexPage)
    {
        boolean bRet = false;
        if(indexPage.indexOf("news.baidu.com") >= 0)
        {
            LogUtil.debug(tag, "Already loginned!~");
            bRet = true;
        }
        return bRet;
    }
    
    /**
     * Tries the parsers in a fixed order and keeps the first non-null result: logout form,
     * <nexturl> tag, meta refresh, then <LoginURL> tag. Only the form parser sees the page with
     * HTML comments removed.
     */
    private String parsePortalUrl(String indexPage)
    {
        String destUrl = null;
        destUrl = parseLogoutForm(stripComments(indexPage));
        if(destUrl == null)
        {
            destUrl = parseNextUrl(indexPage);
            if(destUrl == null)
            {
                destUrl = parseMetaRefresh(indexPage);
                if(destUrl == null)
                {
                    destUrl = parseLoginUrl(indexPage);
                    if(destUrl == null)
                        destUrl = null;
                }
            }
        }
        return destUrl;
    }
    
    private String stripComments(String indexPage)
    {
        String strTmp = null;
        StringBuffer strBuff = new StringBuffer();
        // For example "a<!--x-->b" splits into "a" and "x-->b"; the second part keeps only "b",
        // giving "ab". When "-->" is the last text of a part, that part is appended unchanged.
        String as[] = indexPage.split("<!--");
        for(String s2:as)
        {
            strTmp = s2;
            int k = strTmp.indexOf("-->");
            if(k >= 0 && (k + "-->".length()) < strTmp.length())
                strTmp = strTmp.substring(k + "-->".length());
            strBuff.append(strTmp);
        }
        return strBuff.toString();
    }
    
    /**
     * Builds action?wlanacname=..&wlanuserip=.. from the first form, for example
     * "act?wlanacname=ac1&wlanuserip=ip1". It returns null unless all three values are present and
     * non-empty.
     */
    private String parseLogoutForm(String portalPage)
    {
        String nextUrl = null;
        String action = null;
        String wlanacname = null;
        String wlanuserip = null;
        Map < String, String > FormInputs = parseFormInputs(portalPage);
        if( FormInputs.size() > 0)
        {
            action = FormInputs.get("action");
            wlanacname = FormInputs.get("wlanacname");
            wlanuserip = FormInputs.get("wlanuserip");
            if(action != null && action.length() > 0 && wlanacname != null && wlanacname.length() > 0 && wlanuserip != null &&  wlanuserip.length() > 0)
            {
                StringBuffer strBuff = new StringBuffer(action);
                strBuff.append("?");
                strBuff.append("wlanacname").append("=").append(wlanacname);
                strBuff.append("&");
                strBuff.append("wlanuserip").append("=").append(wlanuserip);
                nextUrl = strBuff.toString();
            }
        }
        return nextUrl;
    }
    
    private String parseMetaRefresh(String strHtml)
    {
        String strUrl = null;
        Document doc = Jsoup.parse(strHtml);
        Elements eles = doc.select("META");
        int iLen = eles.size();
        for(int i = 0; i < iLen; i++)
        {
            Element ele = eles.get(i);
            if(ele.attr("http-equiv").equalsIgnoreCase("refresh"))
            {
                String content = ele.attr("content");
                // The search is case-insensitive, but the cut is taken from the original text. So
                // content "0; url=/next" yields "/next".
                int idx = content.toUpperCase().indexOf("URL=");
                strUrl = idx >= 0 ? content.substring(idx + "URL=".length()) : null;
                return strUrl;
            }
        }
        return strUrl;
    }
    
    private String parseNextUrl(String portalPage)
    {
        String nextUrl = null;
        // Positions are found in a lowercased copy, which has the same length, so the substring
        // from the original page keeps the URL's case.
        int start = portalPage.toLowerCase().indexOf("<nexturl>");
        int end = portalPage.toLowerCase().indexOf("</nexturl>");
        if(start != -1 && end != -1)
            nextUrl = portalPage.substring(start + "<nexturl>".length(), end);
        return nextUrl;
    }
    
    private Map < String, String > parseFormInputs(String html)
    {
        Map < String, String > inputs = new HashMap < String, String >();
        int start = html.toLowerCase().indexOf("<form");
        int end = html.toLowerCase().indexOf("</form>");
        // pages without a form are handled by the other parsers
        if(start == -1 || end == -1)
            return inputs;
        // Only the first form is used, from "<form" to the first "</form>". Adding 7 keeps the
        // closing tag so that Jsoup sees a complete element.
        String formStr = html.substring(start, end + 7);
        try
        {
            Document doc = Jsoup.parse(formStr);
            Elements form = doc.select("form");
            inputs.clear();
            inputs.put("action", form.attr("action").trim());
            Elements frameElements = form.get(0).getElementsByTag("input");
            Iterator < Element > iterator = frameElements.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                Element inputElement = (Element) iterator.next();
                // Inputs named USER or PWD, in any case, are left out so that credentials are
                // never copied into the returned map. A later input with the same name overwrites
                // an earlier one.
                if(!"USER".equalsIgnoreCase(inputElement.attr("name")) && !"PWD".equalsIgnoreCase(inputElement.attr("name")))
                    inputs.put(inputElement.attr("name").trim(), inputElement.attr("value").trim());
            } while(true);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return inputs;
    }
    
    private String parseLoginUrl(String portalPage)
    {
        String loginUrl = null;
        // Unlike parseNextUrl, this tag is matched case-sensitively.
        int start = portalPage.indexOf("<LoginURL>");
        if(start != -1)
        {
            int end = portalPage.indexOf("</LoginURL>");
            loginUrl = portalPage.substring(start + "<LoginURL>".length(), end);
            if(loginUrl == null || loginUrl.length() <= 0)
                loginUrl = null;
        }
        return loginUrl;
    }
    
    /**
     * Return codes: 1 success on the expected SSID; 2 already online according to the probe page;
     * 3 already online because a ping succeeded; -1 portal not recognised; -2 login post failed;
     * -3 probe page not fetched; -4 no network after login; -5 connected to a different SSID.
     */
    public int login(Context con, String username, String password,String openAddress,String WiFiName)
    {
    	context = con;
    	
    	LogUtil.debug(tag, "帐号开户地："+openAddress);
    	
    	int iRet = 0;
        String respHtml = "";
        
        /*
         * 第一步 ：访问百度官网的http://www.baidu.com，不登录也会出现
         */
        if (fetchPage("http://www.baidu.com"))
        {
            respHtml = portal.getLastError();
        }
        else
        {
            LogUtil.debug(tag, "Fail to get Guide Page html!");
            iRet = -3;
            return iRet;
            
        }
        /*
         * 第二步 ：判断是否为登录状态
         */
        if (isLoggedIn(respHtml))
        {
            LogUtil.debug(tag, "Already loginned!~");
            iRet = 2;//返回帐号已经登录的状态码。
            return iRet;
        }
        /*
         * 第三步：检测是否可以PING通百度（www.baidu.com）
         */
        if(NetUtil.ping("www.baidu.com") == 0)
        {
        	 LogUtil.debug(tag, "Ping fiand already loginned!~");
        	 iRet = 3;//返回帐号已经登录的状态码。
             return iRet;
        }
        
        /*
         * 第四步 ：获取认证页面地址
         */
    	if (!portal.getLastError().contains(portal.getBaseUrl())) {
    		String destUrl = parsePortalUrl(portal.getLastError());
    		if(destUrl == null || (portal.sendDataGet(destUrl.startsWith("https:"),destUrl)&&!portal.getLastError().contains(portal.getBaseUrl())))
    		{
            	/**
        		 * 解析portal失败后，需要上传在此页面下的供网地和判定模版 
        		 */
    			Map < String,String > para = new HashMap<String, String>();
    		    // On failure, the unrecognised page is saved as an event along with the access
    		    // point MAC, SSID and location fields, so it can be studied later.
    		    para.put("LoginPortalPage", portal.getLastError());
    		    para.put("LoginPortalApMac", PrefUtil.getString(context, "apMacAddr"));
    			para.put("ApName", WiFiName);
    			para.put("LoginPortalLatitude", String.valueOf(Address.getLatitude()));
    			para.put("LoginPortalLongitude",String.valueOf(Address.getLongitude()));
    			para.put("Province", Address.getProvince());
    			para.put("City", Address.getCity());
    			para.put("LoginPortalAddress", new StringBuilder().append(Address.getProvince())
    					.append(Address.getCity())
    					.append(Address.getDistrict())
    					.append(Address.getStreet())
    					.append(Address.getStreetNumber()).toString());
    		    SdkUtils.saveEvent(context, "LoginPortalPage", para, NetUtil.getCurrentTime());
            	LogUtil.error(tag, "parse portal fial");
                return -1;
            }
        } else { 
        	 LogUtil.error(tag, "  portal 解析成功   ");
        }
        
        /**
    	 * 下载并存储供网地列表 
    	 */
        if(portal.indexUrl != null){
        	long wordbookUpdataTime = PrefUtil.getLong(context, "wordbookUpdataTime", 0L);
        	// 7*24*60*60*1000 = 604800000 ms, so the location list is downloaded at most once a
        	// week. An empty download leaves both the old list and its timestamp as they were.
        	if(wordbookUpdataTime + 7 * 24 *60 * 60 * 1000 < System.currentTimeMillis())
        	{
        		String wordbook = portal.fetchOptions(portal.indexUrl);
        		if (wordbook != null && !"".equals(wordbook)) {
        			PrefUtil.putString(context, "wordbook",wordbook);
        			PrefUtil.putLong(context, "wordbookUpdataTime",System.currentTimeMillis());
        		}
        		
        	}
        }
        
        /*
         * 第五步 ：post方式登录
         */
    	if(!requestLogin( username,  password, openAddress, context))
        {
            LogUtil.debug(tag, "Fail to request Portal authentication!");
        	iRet = -2;
            return iRet;
        }
        
        // Rebuilt from the base URL on every login; the session query is appended only when
        // parseUserInfo filled userInfo.
        logoutUrl = new StringBuilder(String.valueOf(portal.getBaseUrl())).append("/logout.do").toString();
        respHtml = portal.getLastError();
        SdkUtils.saveStringToDb(context, "response_info", respHtml);
        
        // online is true only if the reply parsed and its isLogin field is exactly "true".
        // parseUserInfo also sets message as a side effect.
        online = parseUserInfo(portal.getLastError());
        
        if(userInfo != null && userInfo.size() > 0){
        	logoutUrl += "?synLogout=y&useronline_id="+userInfo.get("useronlineId")+"&basname="+userInfo.get("basName")+
        			"&wlanuserip="+(userInfo.get("wlanuserip") == null ? "":userInfo.get("wlanuserip"));
        }
       
        if(!pinger.isNetworkAvailable())
        {
            LogUtil.debug(tag, "ping 百度失败了");
            iRet = -4;
            return iRet;
        }
        
        /**
         * 验证成功后进行ssid检查
         */
        String wlanName = NetUtil.getSsid(context);
        if(WiFiName != null && WiFiName.equals(wlanName))
	    {
	    	iRet = 1;
	    }
	    else
	    {
	    	LogUtil.debug(tag, "错误的热点名称 :"+wlanName);
	    	iRet = -5;
	    }
        
        return iRet;
    }

    /**
     * Returns the last portal message and resets it to empty, so each message is handed out once.
     */
    public String consumeMessage(){
		String msg = message;
		LogUtil.debug(tag, msg);
		message = "";
		return msg;
	}
    
    /**
     * Looks each candidate up first in the stored wordbook and then in the default wordbook, which
     * is used only if the first gives nothing. Each match is cached under openlocation and
     * openlocationCode. The loops do not break, so the last matching candidate wins; with no
     * match, "gd" is returned.
     */
    public String findOpenLocation(Context context,String[] findLocation)
    {
    	String location = null;
		
		if(findLocation != null){
			Map<String,String> wordbook = JsonUtil.toMap(PrefUtil.getString(context, "wordbook"));
			
			for(String e:findLocation){
				if(wordbook.containsKey(e)){
					 PrefUtil.putString(context, "openlocation", e);
					 PrefUtil.putString(context, "openlocationCode", wordbook.get(e));
					 location = wordbook.get(e);
				}
			}
			
			if(location == null){
				Map<String,String> dwwordbook =null; 
				for(String e:findLocation){
					 // The default wordbook is parsed again for every candidate.
					 dwwordbook = JsonUtil.toMap(SdkUtils.getDefaultWordbook());
					 if(dwwordbook.containsKey(e)){
						 PrefUtil.putString(context, "openlocation", e);
						 PrefUtil.putString(context, "openlocationCode", dwwordbook.get(e));
						 location = dwwordbook.get(e);
					}
				}
			}
				 
			
			 if(location == null){
				location = "gd";
			 }
		}
		else
		{
			location = "gd";
		}
		return location;
    }

	/**
	 * Sends the given URL, normally logoutUrl, as a GET and reports only whether the request
	 * succeeded.
	 */
	public boolean logout(String req)
	    {
		
        boolean bRet = false;
        if(!fetchUrl(req))
        {
            LogUtil.debug(tag, "Fail to logout request!");
        } else{
        	bRet = true;
        }
        return bRet;
    }
	
	public String getWordbookUrl()
	{
		return portal.indexUrl;
	}
	
	/**
	 * Always uses a plain, non-secure GET, whatever the URL's scheme.
	 */
	public boolean fetchPage(String req)
    {
        boolean bRet = false;
        if(0 < retryLimit)
            bRet = portal.sendDataGet(false, req);
        return bRet;
    }
	
	/**
	 * Expects the object to be wrapped in an outer key. Everything after the first ":" and before
	 * the last "}" is parsed, so {"data":{"isLogin":"true",...}} yields the inner object. Any of
	 * the fourteen fields being absent throws JSONException, and the method then returns false.
	 */
	public boolean parseUserInfo(String jsonStr) {
		userInfo.clear();
		int end = jsonStr.lastIndexOf("}");
		// When the text has no "}" after its first colon, there is no body to parse, so the method
		// returns false; userInfo stays empty.
		if(end < jsonStr.indexOf(":")+1)
			return false;
		String  body=jsonStr.substring(jsonStr.indexOf(":")+1,end);
		try {
			JSONObject jso = new JSONObject(body);
			userInfo.put("basName", jso.getString("basName"));
			userInfo.put("sessionId", jso.getString("sessionId"));
			userInfo.put("userinfoId", jso.getString("userinfoId"));
			userInfo.put("useronlineId", jso.getString("useronlineId"));
			userInfo.put("keepAliveTime", jso.getString("keepAliveTime"));
			userInfo.put("userName", jso.getString("userName"));
			userInfo.put("isLogin", jso.getString("isLogin"));
			userInfo.put("message", jso.getString("message"));
			userInfo.put("setUserOnline", jso.getString("setUserOnline"));
			userInfo.put("userOpenAdress", jso.getString("userOpenAdress"));
			userInfo.put("timelong", jso.getString("timelong"));
			userInfo.put("openAdress", jso.getString("openAdress"));
			userInfo.put("sap", jso.getString("sap"));
			userInfo.put("wlanuserip", jso.getString("wlanuserip"));
			
			message = jso.getString("message");
			LogUtil.debug(tag, "jso.getString(message) : "+jso.getString("message"));

			return "true".equals(userInfo.get("isLogin"));

		} catch (JSONException e) {
			LogUtil.error(tag, "json 解析异常了");
			e.printStackTrace();
			LogUtil.error(tag, e.toString());
			return false;
		}
	}
}
