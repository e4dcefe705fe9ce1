/*
 * Logs a device into a carrier Wi-Fi captive portal, and out of it, by posting form fields through
 * one shared Apache HttpClient. loginPortal probes a plain web page, follows the portal's refresh
 * link, extracts the login URL, posts the credentials, and stores the account, login URL and
 * logoff URL under the "wifi_chinanet_config" preferences. login reuses that stored login URL with
 * new credentials, so it only has a target after loginPortal has saved one, and logout reads the
 * stored logoff URL. Success is read from a <ResponseCode> tag in the reply: "50" for login, "150"
 * for logout.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import android.content.Context;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;
import com.fenbelor.kuaishanglib.http.HttpUtil;
import com.fenbelor.kuaishanglib.util.PhoneRegionMatcher;
import com.fenbelor.kuaishanglib.util.PreferenceHelper;
import com.fenbelor.kuaishanglib.util.StatusCodes;

import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import com.jalsavel.content.ServerSettings;

/**
 * 天翼电信登陆门户认证
 */
public class ChinaNetAuth {
    /**
     * Prefix for every log line written by this class.
     */
    public static String tag = "WIFI-ChinaNet:";

    /**
     * 登陆电信门户认证
     */
    public static boolean login(Context context,SsidInfo2 ssidInfo2 ){
        JalsavelSdk.log(tag+"doChinaNetAuth-"+ssidInfo2);
        PortalAccount portalAccount = new PortalAccount();
        portalAccount.setUserName(ssidInfo2.cardNo);
        portalAccount.setPassword(ssidInfo2.passwordText);
        // The device id field carries the portal login URL saved by loginPortal and becomes the
        // POST target below. The account is stored before any request, so the stored logout URL is
        // replaced by this fresh account's value until a successful reply supplies a new one.
        portalAccount.setDeviceId(PreferenceHelper.getString(context, "wifi_chinanet_config", "loginUrl"));
        //保存账户
        saveAccount(context,portalAccount);
        //登陆
        HttpClient sharedHttpClient = HttpUtil.getSharedHttpClient();
        // Ten-second timeouts are set on the shared client's params, so they also apply to every
        // later request through that client, including those made by loginPortal and logout.
        sharedHttpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 10000);
        sharedHttpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 10000);
        // The "CDMA+WLAN" user agent is set both as a client parameter and as an explicit header
        // on the request.
        HttpProtocolParams.setUserAgent(sharedHttpClient.getParams(), "CDMA+WLAN");
        // Declared outside the try so the finally block can abort it whichever path is taken.
        HttpPost httpPost = null;
        try {
            httpPost = new HttpPost(ServerSettings.resolve(portalAccount.getDeviceId()));
            httpPost.addHeader("User-Agent","CDMA+WLAN");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            String suffix = "";
            // A region suffix is appended only when the user name has no "@". A bare card number
            // gets whatever suffix PhoneRegionMatcher returns for it, while a name that already
            // contains "@" is sent unchanged.
            if(portalAccount.getUserName().indexOf("@") == -1){
                suffix = PhoneRegionMatcher.getInstance().matchRegion(portalAccount.getUserName());
            }
            params.add(new BasicNameValuePair("UserName", portalAccount.getUserName() + suffix));
            params.add(new BasicNameValuePair("Password", portalAccount.getPassword()));
            // This method never sets the button, FNAME and OriginatingServer values, so they carry
            // whatever a new PortalAccount holds.
            params.add(new BasicNameValuePair("button", portalAccount.getLoginPage()));
            params.add(new BasicNameValuePair("FNAME", portalAccount.getLoginType()));
            params.add(new BasicNameValuePair("OriginatingServer", portalAccount.getTestUrl()));
            // Fields are form-encoded as UTF-8, so non-ASCII characters in the name or password
            // are kept.
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            JalsavelSdk.log(tag+"ChinaNet 登录参数："+portalAccount.toString());
            JalsavelSdk.log(tag+"ChinaNet 登录参数UserName+suffix："+portalAccount.getUserName()+suffix);
            HttpResponse httpResponse = sharedHttpClient.execute(httpPost);
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            JalsavelSdk.log(tag+"ChinaNet 登录返回状态："+responseCode);
            // Only HTTP 200 is read; any other status falls through to return false.
            if (responseCode == HttpURLConnection.HTTP_OK) { // 判断是否请求成功
                String responseMeaage = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                JalsavelSdk.log(tag+"ChinaNet 登录返回报文："+responseMeaage);
                if(responseMeaage != null && responseMeaage.length() > 0){
                    // Here '.' does not match line breaks, so the tag must sit on one line. The
                    // greedy first group makes group 3 the content of the last <ResponseCode> on
                    // that line; for example, "<ResponseCode>50</ResponseCode>" yields "50".
                    Pattern p = Pattern.compile("(.*)(<ResponseCode>)(.*)(</ResponseCode>)(.*)");
                    Matcher m = p.matcher(responseMeaage);
                    if(m.find()){
                        String responseCoded = m.toMatchResult().group(3);
                        JalsavelSdk.log(tag+"ChinaNet 登录返回responseCode:"+responseCoded);
                        //重定向认证通过跳转
                        if("50".equals(responseCoded)){
                            // Only "50" counts as success; any other code leaves the method to
                            // return false.
                            String logoutUrl = "";
                            Pattern pattern = Pattern.compile("(.*)(<LogoffURL>)(.*)(</LogoffURL>)(.*)");
                            Matcher matcher = pattern.matcher(responseMeaage);
                            // A missing LogoffURL still returns true. In that case logout uses
                            // whatever logout URL the preferences hold.
                            if(matcher .find()){
                                logoutUrl = matcher.toMatchResult().group(3);
                                JalsavelSdk.log(tag+"ChinaNet 登录返回logoutUrl："+logoutUrl);
                                portalAccount.setLogoutUrl(logoutUrl);
                                // Saved again so the logoff URL persists for logout.
                                saveAccount(context,portalAccount);
                            }
                            return true;
                        }
                    }else{
                        JalsavelSdk.log(tag+"ChinaNet登录返回不合法:"+responseMeaage);
                    }
                }else{
                    JalsavelSdk.log(tag+"ChinaNet登录返回为空");
                }
            }else{
                JalsavelSdk.log(tag+"ChinaNet登录返回错误");
            }
        } catch (Exception e) {
            JalsavelSdk.log(tag+"ChinaNet登陆认证发生错误："+ StatusCodes.stackTraceToString(e));
        }finally{
            // Aborting in finally drops any connection the request still holds, even after return
            // true, so the shared client is not left with one in use.
            if(httpPost != null){
                httpPost.abort();
            }
        }
        // Reached on a non-200 status, an empty or unparseable reply, a code other than "50", or
        // any exception.
        return false;
    }

    /**
     * 访问百度重定向登陆
     */
    public static boolean loginPortal(Context context,PortalAccount portalAccount){
        JalsavelSdk.log(tag+"doChinaNetAuth");
        // Unlike login, this method sets no timeouts; the shared client keeps whatever values
        // earlier calls put on it.
        HttpClient sharedHttpClient = HttpUtil.getSharedHttpClient();
        HttpProtocolParams.setUserAgent(sharedHttpClient.getParams(), "CDMA+WLAN");
        // A plain page is requested to detect the captive portal. If the real page comes back, the
        // device is already online.
        String url = "http://www.baidu.com";
        HttpPost httpPost = null;
        HttpGet get = null;
        try {
            get = new HttpGet(ServerSettings.resolve(url));
            get.addHeader("User-Agent", "CDMA+WLAN");
            HttpResponse httpResponse = sharedHttpClient.execute(get);
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            if(responseCode == HttpURLConnection.HTTP_OK){
                String responseMessage = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                JalsavelSdk.log(tag+"ChinaNet 请求http://www.baidu.com反回报文："+responseMessage);
                // Finding "百度" in the body means no portal intercepted the request, so no login is
                // attempted and false is returned.
                if(responseMessage.contains("百度")){
                    //登陆无需重定向
                    return false;//不登陆
                }else{
                    //需要重定向
                    responseMessage = responseMessage.replaceAll("\n","").replaceAll("\t","");
                    // Line breaks and tabs were stripped first because '.' does not cross lines.
                    // The groups are greedy, so the URL runs from the last <a href=" that follows
                    // "Refresh" up to the last "> in the page.
                    Pattern pa = Pattern.compile("(.*Refresh.*)(<a href=\")(.*)(\">)(.*)");
                    Matcher ma = pa.matcher(responseMessage);
                    if(ma .find()){
                        String refreshUrl = ma.toMatchResult().group(3);
                        // The same HttpGet is reused with the new URI, and its header is added
                        // again.
                        get.setURI(URI.create(ServerSettings.resolve(refreshUrl)));
                        get.addHeader("User-Agent", "CDMA+WLAN");
                        HttpResponse httpResponse1 = sharedHttpClient.execute(get);
                        int responseCode1 = httpResponse1.getStatusLine().getStatusCode();
                        if(responseCode1 == HttpURLConnection.HTTP_OK){
                            responseMessage = EntityUtils.toString(httpResponse1.getEntity(), "UTF-8");
                            JalsavelSdk.log(tag+"ChinaNet 重定向返回报文："+responseMessage);
                        }else{
                            // A non-200 status on the refresh page ends the attempt. When no
                            // refresh link matched, the original body is searched for the login
                            // URL instead.
                            JalsavelSdk.log(tag+"ChinaNet 重定请求失败："+responseCode1);
                            return false;
                        }
                    }
                    // The login URL comes from a <LoginURL> tag when one is present; otherwise it
                    // is cut out of the page around the text "ct10000".
                    String loginUrl = "";
                    Pattern pattern = Pattern.compile("(.*)(<LoginURL>)(.*)(</LoginURL>)(.*)");
                    Matcher matcher = pattern.matcher(responseMessage);
                    if(matcher.find()){
                        loginUrl = matcher.toMatchResult().group(3);
                    }else{
                        //1,判断是否包含特征字符
                        Pattern pa1 = Pattern.compile("(ct10000.*)");
                        Matcher ma1 = pa1.matcher(responseMessage);
                        if(ma1.find()){
                            //2,截取
                            int index = responseMessage.indexOf("ct10000");
                            if(index != -1){
                                String s1 = responseMessage.substring(0,index);
                                String s2 = responseMessage.substring(index,responseMessage.length());
                                //3,去掉=号，"号，'号
                                int a1 = s1.lastIndexOf("=");
                                String s3 = s1.substring(a1 + 1,s1.length());
                                if(s3.startsWith("\"") || s3.startsWith("'")){
                                    s3 = s3.substring(1);
                                }
                                String[] t1 = s2.split("\"");
                                s2 = t1[0];
                                if(s2.indexOf("'") != -1){
                                    s2 = s2.split("'")[0];
                                }
                                loginUrl = s3+s2;
                            }else{
                                return false;
                            }
                        }else{
                            return false;
                        }
                    }
                    // The found URL is kept in the device id field so that saveAccount stores it
                    // as "loginUrl", which login later posts to.
                    httpPost = new HttpPost(ServerSettings.resolve(loginUrl));
                    httpPost.addHeader("User-Agent","CDMA+WLAN");
                    portalAccount.setDeviceId(loginUrl);

                    // The form matches login's: a region suffix only for names without "@", and
                    // the same five UTF-8 fields.
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    String suffix = "";
                    if(portalAccount.getUserName().indexOf("@") == -1){
                        suffix = PhoneRegionMatcher.getInstance().matchRegion(portalAccount.getUserName());
                    }
                    params.add(new BasicNameValuePair("UserName", portalAccount.getUserName() + suffix));
                    params.add(new BasicNameValuePair("Password", portalAccount.getPassword()));
                    params.add(new BasicNameValuePair("button", portalAccount.getLoginPage()));
                    params.add(new BasicNameValuePair("FNAME", portalAccount.getLoginType()));
                    params.add(new BasicNameValuePair("OriginatingServer", portalAccount.getTestUrl()));
                    httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    JalsavelSdk.log(tag+"ChinaNet 登录参数："+portalAccount.toString());
                    JalsavelSdk.log(tag+"ChinaNet 登录参数UserName+suffix："+portalAccount.getUserName()+suffix);
                    //保存账户
                    saveAccount(context,portalAccount);
                    // The account and login URL are already saved at this point, so a failed post
                    // still leaves them for login to reuse.
                    HttpResponse httpResponse2 = sharedHttpClient.execute(httpPost);
                    int responseCode2 = httpResponse2.getStatusLine().getStatusCode();
                    JalsavelSdk.log(tag+"ChinaNet 登录返回状态："+responseCode2);
                    if (responseCode2 == HttpURLConnection.HTTP_OK) { // 判断是否请求成功
                        String responseMeaage = EntityUtils.toString(httpResponse2.getEntity(), "UTF-8");
                        JalsavelSdk.log(tag+"ChinaNet 登录返回报文："+responseMeaage);
                        if(responseMeaage != null && responseMeaage.length() > 0){
                            Pattern p = Pattern.compile("(.*)(<ResponseCode>)(.*)(</ResponseCode>)(.*)");
                            Matcher m = p.matcher(responseMeaage);
                            if(m.find()){
                                String responseCoded = m.toMatchResult().group(3);
                                JalsavelSdk.log(tag+"ChinaNet 登录返回responseCode:"+responseCoded);
                                //重定向认证通过跳转
                                if("50".equals(responseCoded)){
                                    // Handled as in login: "50" is the only success code, the
                                    // logoff URL is saved if present, and true is returned.
                                    String logoutUrl = "";
                                    Pattern pattern1 = Pattern.compile("(.*)(<LogoffURL>)(.*)(</LogoffURL>)(.*)");
                                    Matcher matcher1 = pattern1.matcher(responseMeaage);
                                    if(matcher1 .find()){
                                        logoutUrl = matcher1.toMatchResult().group(3);
                                        JalsavelSdk.log(tag+"ChinaNet 登录返回logoutUrl："+logoutUrl);
                                        portalAccount.setLogoutUrl(logoutUrl);
                                        saveAccount(context,portalAccount);
                                    }
                                    return true;
                                }
                            }else{
                                JalsavelSdk.log(tag+"ChinaNet登录返回不合法:"+responseMeaage);
                            }
                        }else{
                            JalsavelSdk.log(tag+"ChinaNet登录返回为空");
                        }
                    }else{
                        JalsavelSdk.log(tag+"ChinaNet登录返回错误");
                    }
                }
            }else{
                //访问百度请求失败，
                return false;
            }
        } catch (Exception e) {
            JalsavelSdk.log(tag+"ChinaNet登陆认证发生错误："+ StatusCodes.stackTraceToString(e));
        }finally{
            // Both requests are aborted in finally, whichever step returned.
            if(get != null){
                get.abort();
            }
            if(httpPost != null){
                httpPost.abort();
            }
        }
        // Reached when the login post fails, its reply is not "50", or any exception occurs.
        return false;
    }

    /**
     * 中国电信 注销
     */
    public static boolean logout(Context context){
        boolean isLogout = false;
        PortalAccount portalAccount = new PortalAccount();
        // The credentials and the logoff URL come from the preferences written by saveAccount. A
        // built-in portal URL is the default when no logoff URL is stored.
        portalAccount.setUserName(PreferenceHelper.getString(context, "wifi_chinanet_config", "userName"));
        portalAccount.setPassword(PreferenceHelper.getString(context, "wifi_chinanet_config", "password"));
        portalAccount.setLogoutUrl(PreferenceHelper.getString(context, "wifi_chinanet_config", "logoutUrl", "https://wlan.ct10000.com/portal2/ClientLogout.do"));
        JalsavelSdk.log(tag + "下线参数："+portalAccount.toString());
        HttpClient sharedHttpClient = null;
        HttpGet httpGet = null;
        try {
            sharedHttpClient = HttpUtil.getSharedHttpClient();
            String logoutUrl = portalAccount.getLogoutUrl();
            JalsavelSdk.log(tag + "下线请求"+logoutUrl);
            // No user agent is set here; whatever params earlier calls put on the shared client
            // still apply.
            httpGet = new HttpGet(ServerSettings.resolve(logoutUrl));
            HttpResponse httpResponse = sharedHttpClient.execute(httpGet);
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            JalsavelSdk.log(tag + "下线请求返回状态："+responseCode);
            // The body is read before the status check and with no charset given, so the entity is
            // consumed even when the status is not 200.
            String responseMessage = EntityUtils.toString(httpResponse.getEntity());
            if (responseCode == HttpURLConnection.HTTP_OK) { // 判断是否请求成功
                    Pattern p = Pattern.compile("(.*)(<ResponseCode>)(.*)(</ResponseCode>)(.*)");
                    Matcher m = p.matcher(responseMessage);
                    if(m.find()){
                        String responseCoded = m.toMatchResult().group(3);
                        JalsavelSdk.log(tag + "下线请求返回responseCode(150为下线成功):" + responseCoded);
                        // Only "150" marks a completed logout. Any other code, a non-200 status or
                        // an exception leaves the result false.
                        if("150".equals(responseCoded)){
                            isLogout = true;
                        }
                    }else{
                        JalsavelSdk.log(tag + "ChinaNet下线请求返回不合法:"+responseMessage);
                        return isLogout;
                    }
            }
        } catch (Exception e) {
            JalsavelSdk.log(tag + "ChinaNet下线出错:" + StatusCodes.stackTraceToString(e));
        }finally {
            if(httpGet != null){
                httpGet.abort();
            }
        }
        return isLogout;
    }


    /**
     * 保存天翼登陆账户
     */
    public static void saveAccount(Context context,PortalAccount portalAccount){
        // All four values go under "wifi_chinanet_config", and the device id is stored as
        // "loginUrl", the key that login reads back. Each call overwrites all four values,
        // including the logout URL.
        PreferenceHelper.saveValue(context, "wifi_chinanet_config", "userName", portalAccount.getUserName());
        PreferenceHelper.saveValue(context, "wifi_chinanet_config", "password", portalAccount.getPassword());
        PreferenceHelper.saveValue(context, "wifi_chinanet_config", "loginUrl", portalAccount.getDeviceId());
        PreferenceHelper.saveValue(context, "wifi_chinanet_config", "logoutUrl", portalAccount.getLogoutUrl());
    }
}
