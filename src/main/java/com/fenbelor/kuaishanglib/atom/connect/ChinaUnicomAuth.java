/*
 * Logs a device in and out of a web-portal WiFi network for two provinces, Beijing and Hunan. It
 * fetches the portal's HTML, scrapes the first form with Jsoup and posts the form fields back
 * together with the account credentials. authenticateAndLogin probes an outside page to capture
 * the portal page, then hands it to loginBeijing or loginHunan. loginWithConfig skips the probe,
 * so those methods fall back to the login page saved earlier. A successful login stores the
 * account and its logout data through saveAccount, and logoutFromSavedConfig later reads them back
 * to call logoutBeijing or logoutHunan. Area lookups read the "guishu" database, which
 * initAreaDatabase copies in from assets when it is absent.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import android.content.Context;
import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;
import com.fenbelor.kuaishanglib.atom.model.PhoneArea;
import com.fenbelor.kuaishanglib.util.AssetDatabaseCopier;
import com.fenbelor.kuaishanglib.util.StatusCodes;
import com.fenbelor.kuaishanglib.util.PreferenceHelper;
import com.fenbelor.kuaishanglib.http.HttpUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import com.jalsavel.content.ServerSettings;

public class ChinaUnicomAuth {

  /**
   * Prefix for this class's log messages.
   */
  public static String tag = "WIFI-ChinaUnicom:";

  /**
   * 本地参数登录认证
   */
  public static boolean loginWithConfig(String province, Context context, SsidInfo2 ssidInfo) {

    // Builds the account from the SSID record and logs in with an empty page string, so
    // loginBeijing or loginHunan use the login page stored by an earlier successful login. Any
    // province other than Beijing or Hunan returns false.
    PortalAccount temp = new PortalAccount();
    // 账户名 中含有省份代码,要分割
    String account = ssidInfo.cardNo;
    // Splits on "@". For "13012345678@bj" the user name becomes "13012345678" and "bj" goes into
    // portalVersion, which the login then sends as the area value instead of looking one up. Text
    // after a second "@" is dropped.
    if (account.contains("@")) {
      String[] userMsg = account.split("@");
      temp.setUserName(userMsg[0]);
      temp.setPortalVersion(userMsg[1]);// 分割出来省份代码
    } else {
      temp.setUserName(account);
    }
    temp.setPassword(ssidInfo.passwordText);

    DefaultHttpClient httpClient = (DefaultHttpClient) HttpUtil.getSharedHttpClient();
    // Timeouts are in milliseconds, giving 10 seconds each for the connect and the read, set on
    // the client returned by HttpUtil.
    httpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
    httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
    HttpProtocolParams.setUserAgent(httpClient.getParams(), "Chinaunicom /1.0 (Wlan Client;Android 1.6)");

    // The province is matched by substring, so a longer name such as "北京市" still selects Beijing.
    if (province.contains("北京")) {
      return loginBeijing(context, "", httpClient, temp);
    } else if (province.contains("湖南")) {
      return loginHunan(context, "", httpClient, temp);
    }
    return false;

  }

  /**
   * 走portal认证
   */
  public static boolean authenticateAndLogin(String serNum, Context context, PortalAccount temp) {

    // serNum picks the province by substring below; an empty value has nothing to route to.
    if (TextUtils.isEmpty(serNum))
      return false;

    String name = temp.getUserName();
    // Same "@" split as loginWithConfig, applied to the caller's account object in place.
    if (name.contains("@")) {
      String[] s1 = name.split("@");
      temp.setUserName(s1[0]);
      temp.setPortalVersion(s1[1]);// 分割出来省份代码
    }

    // 检查baidu页面. 并获取到返回页面信息
    String throughUrl = "http://www.baidu.com";
    String serverInfo = null;

    // 创建httpclient客户端
    DefaultHttpClient httpClient = (DefaultHttpClient) HttpUtil.getSharedHttpClient();
    // The Location headers are followed by hand below, one request for each header found.
    httpClient.setRedirectHandler(new NoRedirectHandler());// 取消重定向
    httpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
    httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
    HttpProtocolParams.setUserAgent(httpClient.getParams(), "Chinaunicom /1.0 (Wlan Client;Android 1.6)");

    try {
      HttpGet get = new HttpGet(ServerSettings.resolve(throughUrl));
      JalsavelSdk.log(tag + "请求" + throughUrl);

      HttpResponse response = httpClient.execute(get);
      int respCode = response.getStatusLine().getStatusCode();
      JalsavelSdk.log(tag + "请求" + throughUrl + "返回状态：" + respCode);
      // A 200 or one of these redirect codes means a page came back. Any other status leaves
      // serverInfo null, and the method ends in false.
      if (respCode == 302 || respCode == 200 || respCode == 301
          || respCode == 303 || respCode == 307) {
        // The previous body is consumed before each follow-up request. Only the reply to the last
        // Location header is read, and a further redirect from that reply is not followed.
        Header[] headers = response.getHeaders("Location");
        if (headers != null && headers.length > 0) {
          for (Header h : headers) {
            if ("Location".equals(h.getName())) {
              get = new HttpGet(ServerSettings.resolve(h.getValue()));
              JalsavelSdk.log("请求转跳：" + h.getValue());
              if (response.getEntity() != null) {
                response.getEntity().consumeContent();
              }
              response = httpClient.execute(get);
              respCode = response.getStatusLine().getStatusCode();
              JalsavelSdk.log("请求转跳：" + h.getValue() + "返回状态：" + respCode);
            }
          }

        }
        // This body is the captured portal page. If it contains "百度", the probe reached the
        // outside site directly, so no portal intercepted it and there is nothing to log into.
        serverInfo = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
        JalsavelSdk.log(tag + "请求反回报文：" + serverInfo);
        if (serverInfo.contains("百度")) {
          JalsavelSdk.log(tag + "-----不需要登录已经成功访问百度,没有弹出认证页面,没有获取到参数----");
          return false;
        }
      }

      if (!TextUtils.isEmpty(serverInfo)) {
        // 判断各地区上线
        if (serNum.contains("北京")) {// 北京模块.

          // 第一步 获取登录表单提交地址
          String url = extractFormAction(serverInfo);
          // Beijing takes two posts. The intercepted page's first form is submitted as scraped,
          // and the page that comes back is the real login form handed to loginBeijing. An empty
          // form action falls through to false.
          if (!TextUtils.isEmpty(url)) {

            // 第二步 提交登录信息
            HttpPost postNew = new HttpPost(ServerSettings.resolve(url));
            JalsavelSdk.log(tag + "请求url：" + url);
            // extractFormParams sends every input of the form, not only the hidden ones, with
            // basPushUrl replaced by the document base URI.
            List<NameValuePair> expentials = extractFormParams(serverInfo);
            postNew.setEntity(new UrlEncodedFormEntity(expentials));

            response = httpClient.execute(postNew);
            // 第三步 处理登录返回参数.

            String logoutURL = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            JalsavelSdk.log(tag + "请求反回报文：" + logoutURL);

            // The reply body is the page parsed for the login form; it is not a URL.
            return loginBeijing(context, logoutURL, httpClient, temp);
          }

        } else if (serNum.contains("湖南")) {
          // For Hunan, the intercepted page itself holds the login form.
          return loginHunan(context, serverInfo, httpClient, temp);
        }

      }
    } catch (Exception e) {
      // Any network or parsing error is logged and ends in false.
      JalsavelSdk.log(tag + StatusCodes.stackTraceToString(e));
    }
    return false;

  }

  /**
   * 读取保存的账户信息 走退出认证
   */
  public static boolean logoutFromSavedConfig(String su, Context context) {
    boolean flag = false;
    // Reads back the values saveAccount stored. logoutUrl holds whatever the province's login
    // saved: the post-login HTML for Beijing, or a complete URL for Hunan. Other provinces leave
    // flag false.
    PortalAccount temp = new PortalAccount();
    temp.setUserName(PreferenceHelper.getString(context, "wifi_chinaunicom_config", "userName"));
    temp.setPassword(PreferenceHelper.getString(context, "wifi_chinaunicom_config", "password"));
    temp.setPortalVersion(PreferenceHelper.getString(context, "wifi_chinaunicom_config", "userOpenAddress"));
    temp.setLogoutUrl(PreferenceHelper.getString(context, "wifi_chinaunicom_config", "logoutUrl"));

    if (su.contains("北京")) {
      flag = logoutBeijing(temp);
    } else if (su.contains("湖南")) {
      flag = logoutHunan(temp);
    }
    return flag;

  }

  /**
   * 北京上线
   */
  public static boolean loginBeijing(Context context, String serverInfo, DefaultHttpClient httpClient, PortalAccount temp) {

    // An empty page means the caller has none, so the page stored under "loginUrl" by a previous
    // successful login is used. If nothing is stored, the login fails.
    if (TextUtils.isEmpty(serverInfo)) {
      serverInfo = PreferenceHelper.getString(context, "wifi_chinaunicom_config", "loginUrl");
      if (TextUtils.isEmpty(serverInfo))
        return false;
    }

    HttpPost post = null;
    try {
      /**
       * 获取登录参数
       */

      // 表单数据集合
      List<NameValuePair> formData = new ArrayList<NameValuePair>();
      // The credentials go first. The hidden inputs copied below skip any field named username or
      // password, so these two are not sent twice.
      formData.add(new BasicNameValuePair("username", temp.getUserName()));
      formData.add(new BasicNameValuePair("password", temp.getPassword()));

      // 获取登录表单
      Document doc = Jsoup.parse(serverInfo);
      // Only the first form on the page is used, and its action attribute is the login target.
      Element loginForm = doc.select("form").first();

      // 获取登录表单地址
      if (loginForm != null) {
        String loginURL = loginForm.attr("action");
        // 获取其他表单字段
        Elements loginElements = loginForm.select("input");
        if (loginElements != null) {
          String inputType;
          for (Element element : loginElements) {
            inputType = element.attr("type");
            // Only inputs of type hidden are copied, each with its own name and value.
            if ("hidden".equals(inputType)) {
              if (!"username".equals(element.attr("name")) && !"password".equals(element.attr("name"))) {
                formData.add(new BasicNameValuePair(element.attr("name"), element.attr("value")));
              }
            }
          }
        } else {
          JalsavelSdk.log(tag + "错误，没有解析到input");
          return false;
        }

        // 获取归属地
        Element cityCode = loginForm.select("select").first();
        if (cityCode != null) {
          String userOpenAddress = temp.getPortalVersion();
          if (TextUtils.isEmpty(userOpenAddress)) {
            userOpenAddress = queryAreaCode(context, temp.getUserName().substring(0, 7));
          }

          // Without an area value the form cannot be completed, so the login stops here.
          if (!TextUtils.isEmpty(userOpenAddress)) {
            formData.add(new BasicNameValuePair(cityCode.attr("name"), userOpenAddress));
          } else {
            JalsavelSdk.log(tag + "错误，没有获取到归属地");
            return false;
          }
        } else {
          JalsavelSdk.log(tag + "错误，没有解析到select,归属地参数错误");
          return false;
        }

        // 进行登录操作
        temp.setDeviceId(serverInfo);
        post = new HttpPost(ServerSettings.resolve(loginURL));
        post.setEntity(new UrlEncodedFormEntity(formData));
        HttpResponse response = httpClient.execute(post);
        int respCode = response.getStatusLine().getStatusCode();
        JalsavelSdk.log(tag + "请求" + loginURL + "返回状态：" + respCode);
        // Only a 200 counts as success. The reply body becomes the logout data, which
        // logoutBeijing parses as a form, and the account is then saved.
        if (respCode == 200) {
          String logoutURL = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
          JalsavelSdk.log(tag + "请求" + loginURL + "返回报文：" + logoutURL);
          temp.setLogoutUrl(logoutURL);
          saveAccount(context, temp);
        } else {
          return false;
        }
      } else {
        JalsavelSdk.log(tag + "ChinaUnicom 错误：没有获取到loginURL." + serverInfo);
        return false;
      }
    } catch (Exception e) {
      JalsavelSdk.log(tag + StatusCodes.stackTraceToString(e));
      return false;
    } finally {
      // abort() ends the request on every path out of the try, whether the login succeeded, failed
      // or threw.
      if (post != null) {
        post.abort();
      }
    }

    return true;
  }

  /**
   * 北京下线
   */
  public static boolean logoutBeijing(PortalAccount temp) {
    // 获取退出路径
    String serverInfo = temp.getLogoutUrl();
    // The saved logout data is the HTML returned by the Beijing login. Its first form supplies
    // both the logout target and the fields to send.
    JalsavelSdk.log(tag + "下线解析页面：" + serverInfo);
    Document doc = Jsoup.parse(serverInfo);
    Element logoutForm = doc.select("form").first();
    if (logoutForm != null) {
      String logoutURL = logoutForm.attr("action");

      Elements logoutElements = logoutForm.select("input");
      if (logoutElements != null) {
        String inputType;
        List<NameValuePair> onlineData = new ArrayList<NameValuePair>();
        for (Element element : logoutElements) {
          inputType = element.attr("type");
          // All hidden fields are sent back, and each one is also logged.
          if ("hidden".equals(inputType)) {
            onlineData.add(new BasicNameValuePair(element.attr("name"), element.attr("value")));
            JalsavelSdk.log(tag + "下线参数:" + element.attr("name") + "--" + element.attr("value"));
            // Used only when the form action is empty: a basPushUrl value of "X/" gives
            // "X/logout.do".
            if ("basPushUrl".equals(element.attr("name")) && (logoutURL == null || "".equals(logoutURL))) {
              logoutURL = element.attr("value") + "logout.do";
            }
          }
        }
        HttpPost httpPost = null;
        try {
          HttpClient httpClient = HttpUtil.getSharedHttpClient();

          httpPost = new HttpPost(ServerSettings.resolve(logoutURL));
          JalsavelSdk.log(tag + "开始下线请求:" + logoutURL);
          httpPost.setEntity(new UrlEncodedFormEntity(onlineData));
          HttpResponse response = httpClient.execute(httpPost);
          int respCode = response.getStatusLine().getStatusCode();
          JalsavelSdk.log(tag + "请求" + logoutURL + "返回状态：" + respCode);
          // The body is read before the status check so that it is logged in every case. Only a
          // 200 counts as logged out.
          String logoutInfo = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
          JalsavelSdk.log(tag + "请求" + logoutURL + "返回报文：" + logoutInfo);
          if (respCode == 200) {
            return true;
          }
        } catch (Exception e) {
          JalsavelSdk.log(tag + StatusCodes.stackTraceToString(e));
          return false;
        } finally {
          if (httpPost != null) {
            httpPost.abort();
          }
        }
      } else {
        JalsavelSdk.log(tag + "错误，没有解析到input");
      }
    } else {
      JalsavelSdk.log(tag + "错误，没有解析到form");
    }

    // A missing form, a failed request and a non-200 reply all end here as false.
    return false;
  }

  /**
   * 湖南上线
   */
  public static boolean loginHunan(Context context, String serverInfo, DefaultHttpClient httpClient, PortalAccount temp) {

    // Uses the same page fallback and form scraping as loginBeijing. The difference lies in how
    // the reply is turned into a logout URL.
    if (TextUtils.isEmpty(serverInfo)) {
      serverInfo = PreferenceHelper.getString(context, "wifi_chinaunicom_config", "loginUrl");
      if (TextUtils.isEmpty(serverInfo))
        return false;
    }

    HttpPost httpPost = null;
    try {
      /**
       * 获取登录参数
       */
      List<NameValuePair> formData = new ArrayList<NameValuePair>();
      formData.add(new BasicNameValuePair("username", temp.getUserName()));
      formData.add(new BasicNameValuePair("password", temp.getPassword()));

      // 获取登录表单
      Document doc = Jsoup.parse(serverInfo);
      Element loginForm = doc.select("form").first();

      // 获取登录表单地址
      if (loginForm != null) {
        String loginURL = loginForm.attr("action");
        // 获取其他表单字段
        Elements loginElements = loginForm.select("input");
        if (loginElements != null) {
          String inputType;
          for (Element element : loginElements) {
            inputType = element.attr("type");
            if ("hidden".equals(inputType)) {
              // Hidden fields other than username and password are added alongside the
              // credentials.
              if (!"username".equals(element.attr("name")) && !"password".equals(element.attr("name")))
                formData.add(new BasicNameValuePair(element.attr("name"), element.attr("value")));
            }
          }
        } else {
          JalsavelSdk.log(tag + "错误，没有解析到input");
          return false;
        }

        // 获取归属地
        Element cityCode = loginForm.select("select").first();
        if (cityCode != null) {
          String userOpenAddress = temp.getPortalVersion();
          if (TextUtils.isEmpty(userOpenAddress)) {
            // The area value is chosen as in loginBeijing: portalVersion first, then the database
            // lookup on the first seven digits.
            userOpenAddress = queryAreaCode(context, temp.getUserName().substring(0, 7));
          }

          if (!TextUtils.isEmpty(userOpenAddress)) {
            formData.add(new BasicNameValuePair(cityCode.attr("name"), userOpenAddress));
          } else {
            JalsavelSdk.log(tag + "错误，没有获取到归属地");
            return false;
          }
        } else {
          JalsavelSdk.log(tag + "错误，没有解析到select,归属地参数错误");
          return false;
        }

        // 获取退出路径
        String logoutURL = null;
        // 进行登录操作
        temp.setDeviceId(serverInfo);
        // As in loginBeijing, the page was kept as deviceId, so a successful login also stores it
        // as "loginUrl".
        httpPost = new HttpPost(ServerSettings.resolve(loginURL));
        httpPost.setEntity(new UrlEncodedFormEntity(formData));
        HttpResponse response = httpClient.execute(httpPost);
        int respCode = response.getStatusLine().getStatusCode();
        JalsavelSdk.log(tag + "请求" + loginURL + "返回状态：" + respCode);
        if (respCode == 200) {
          String logoutInfo = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
          JalsavelSdk.log(tag + "请求" + loginURL + "返回报文：" + logoutInfo);
          // The logout URL is built from the reply's script. It takes the quoted value after the
          // last "var url = " and appends the quoted value after "paramter". For var url = "A?"
          // and paramter = "k=v"; the saved URL is "A?k=v".
          logoutURL = extractLogoutUrl(logoutInfo);
          if (logoutURL != null) {
            int flag = logoutInfo.indexOf("paramter");
            // With no "paramter" marker the login counts as failed, even though the portal
            // answered 200, and nothing is saved.
            if (flag != -1) {
              int flag1 = logoutInfo.indexOf("\"", flag);
              int flag2 = logoutInfo.indexOf("\";", flag);
              String param = logoutInfo.substring(flag1 + 1, flag2);
              String WLANNAS_UNICOM_HUNAN_LOGOUT_URL = logoutURL + param;
              temp.setLogoutUrl(WLANNAS_UNICOM_HUNAN_LOGOUT_URL);
              saveAccount(context, temp);
              JalsavelSdk.log(tag + "----------登录成功-----------");
            } else {
              return false;
            }
          } else {
            JalsavelSdk.log(tag + "logoutURL获取失败");
            return false;
          }
        } else {
          return false;
        }
      } else {
        JalsavelSdk.log(tag + "ChinaUnicom 错误：没有获取到loginURL." + serverInfo);
        return false;
      }
    } catch (Exception e) {
      JalsavelSdk.log(tag + StatusCodes.stackTraceToString(e));
      return false;
    } finally {
      if (httpPost != null) {
        httpPost.abort();
      }
    }

    // Reached only after the logout URL was built and the account saved.
    return true;

  }

  /**
   * 湖南下线
   */
  public static boolean logoutHunan(PortalAccount temp) {
    // Sends a GET to the full logout URL saved by loginHunan. Success needs both a 200 and
    // "SUCCESS" in the body; anything else, including an exception, returns false.
    HttpGet httpGet = null;
    try {
      HttpClient httpClient = HttpUtil.getSharedHttpClient();
      String logoutURL = temp.getLogoutUrl();
      JalsavelSdk.log(tag + "下线请求" + logoutURL);
      httpGet = new HttpGet(ServerSettings.resolve(logoutURL));

      HttpResponse response = httpClient.execute(httpGet);
      int respCode = response.getStatusLine().getStatusCode();
      JalsavelSdk.log(tag + "下线请求返回状态：" + respCode);
      String logoutInfo = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
      JalsavelSdk.log(tag + "下线请求返回报文：" + logoutInfo);
      if (respCode == 200) {
        if (logoutInfo.contains("SUCCESS")) {
          JalsavelSdk.log(tag + "----------下线成功-----------");
          return true;
        } else {
          JalsavelSdk.log(tag + "你正常下线不成功，请联系网络管理员！");
        }
      }

    } catch (Exception e) {
      JalsavelSdk.log(tag + "下线认证出错：" + StatusCodes.stackTraceToString(e));
    } finally {
      if (httpGet != null) {
        httpGet.abort();
      }
    }
    return false;
  }

  /**
   * Returns the action attribute of the page's first form, or null when there is no form or
   * parsing throws. Jsoup gives an empty string for a form without an action, and the caller
   * treats that like null.
   */
  public static String extractFormAction(String serverInfo) {

    String loginURL = null;
    try {
      Document doc = Jsoup.parse(serverInfo);
      Element loginForm = doc.select("form").first();
      // 获取登录表单地址
      if (loginForm != null) {
        loginURL = loginForm.attr("action");
      }
    } catch (Exception e) {
      JalsavelSdk.log(tag + StatusCodes.stackTraceToString(e));
    }
    return loginURL;
  }

  /**
   * Copies every input of the page's first form, of any type, as name/value pairs. The only
   * exception is a field named basPushUrl, which gets the document's base URI instead of its own
   * value. authenticateAndLogin calls this only after extractFormAction found a form with a
   * non-empty action.
   */
  public static List<NameValuePair> extractFormParams(String serverInfo) {

    Document doc = Jsoup.parse(serverInfo);
    Element loginForm = doc.select("form").first();
    Elements loginElements = loginForm.select("input");
    List<NameValuePair> expentials = null;
    if (loginElements != null) {
      expentials = new ArrayList<NameValuePair>();
      for (Element element : loginElements) {
        if ("basPushUrl".equals(element.attr("name"))) {
          expentials.add(new BasicNameValuePair("basPushUrl", doc.baseUri()));
        } else {
          expentials.add(new BasicNameValuePair(element.attr("name"), element.attr("value")));
        }

      }
    }
    return expentials;
  }

  /**
   * Returns the first double-quoted string after the last "var url = " in the page, so var url =
   * "A"; gives "A". The result is null when the marker is absent or the extraction throws.
   */
  public static String extractLogoutUrl(String serverInfo) {
    String logoutURL = null;
    try {
      int logoutBegin = serverInfo.lastIndexOf("var url = ");
      if (logoutBegin != -1) {
        int logoutURLBegin = serverInfo.indexOf("\"", logoutBegin);
        logoutURL = serverInfo.substring(logoutURLBegin + 1, serverInfo.indexOf("\"", logoutURLBegin + 1));
      }
    } catch (Exception e) {
      JalsavelSdk.log(tag + StatusCodes.stackTraceToString(e));
    }
    return logoutURL;
  }

  /**
   * 保存成功的用户账户
   */
  public static void saveAccount(Context context, PortalAccount portalAccount) {

    // 表明上线成功且认证通过啦
    PreferenceHelper.saveValue(context, "wifi_chinaunicom_config", "userName", portalAccount.getUserName());
    // Written under the "wifi_chinaunicom_config" preferences. deviceId holds the login page and
    // is stored as "loginUrl", which loginBeijing and loginHunan fall back to.
    PreferenceHelper.saveValue(context, "wifi_chinaunicom_config", "password", portalAccount.getPassword());
    PreferenceHelper.saveValue(context, "wifi_chinaunicom_config", "loginUrl", portalAccount.getDeviceId());
    PreferenceHelper.saveValue(context, "wifi_chinaunicom_config", "logoutUrl", portalAccount.getLogoutUrl());
  }

  // 把归属地数据库拷贝进去
  public static void initAreaDatabase(Context context) {
    // Copies the "guishu" database out of the assets only when it does not already exist, so
    // repeated calls keep the existing copy. A copy failure is only logged.
    AssetDatabaseCopier sqlCopier = new AssetDatabaseCopier(context, "guishu");
    try {
      if (!sqlCopier.checkDatabaseExists()) {
        sqlCopier.copyDatabaseFromAssets();
      }
    } catch (IOException e) {
      JalsavelSdk.log(StatusCodes.stackTraceToString(e));
    }
  }

  public static String queryAreaCode(Context context, String phNumber) {
    // 第一个参数是上下文 第二个参数是数据库名称
    DbUtils xUtils = DbUtils.create(context, "guishu");
    PhoneArea find = null;
    try {
      find = xUtils.findById(PhoneArea.class, phNumber);
    } catch (DbException e) {
      e.printStackTrace();
    }
    if (find != null) {
      return find.getMobileArea();
    }
    return "";
  }

  /**
   * 根据省份获取代码.
   */
  public static void setProvinceCode(PortalAccount temp, String accountProvince) {
    // Stores the two-letter code of the first province name found in the text into portalVersion,
    // checking names in the order below; for example, Beijing gives "bj" and Hunan "hn". Text
    // containing none of the listed names leaves portalVersion unchanged.
    if (accountProvince.indexOf("北京") != -1) {
      temp.setPortalVersion("bj");
    } else if (accountProvince.indexOf("天津") != -1) {
      temp.setPortalVersion("tj");
    } else if (accountProvince.indexOf("山东") != -1) {
      temp.setPortalVersion("sd");
    } else if (accountProvince.indexOf("河北") != -1) {
      temp.setPortalVersion("he");
    } else if (accountProvince.indexOf("内蒙古") != -1) {
      temp.setPortalVersion("nm");
    } else if (accountProvince.indexOf("山西") != -1) {
      temp.setPortalVersion("sx");
    } else if (accountProvince.indexOf("澳门") != -1) {
      temp.setPortalVersion("am");
    } else if (accountProvince.indexOf("安徽") != -1) {
      temp.setPortalVersion("ah");
    } else if (accountProvince.indexOf("上海") != -1) {
      temp.setPortalVersion("sh");
    } else if (accountProvince.indexOf("江苏") != -1) {
      temp.setPortalVersion("js");
    } else if (accountProvince.indexOf("浙江") != -1) {
      temp.setPortalVersion("zj");
    } else if (accountProvince.indexOf("福建") != -1) {
      temp.setPortalVersion("fj");
    } else if (accountProvince.indexOf("海南") != -1) {
      temp.setPortalVersion("hi");
    } else if (accountProvince.indexOf("广东") != -1) {
      temp.setPortalVersion("gd");
    } else if (accountProvince.indexOf("广西") != -1) {
      temp.setPortalVersion("gx");
    } else if (accountProvince.indexOf("青海") != -1) {
      temp.setPortalVersion("qh");
    } else if (accountProvince.indexOf("湖北") != -1) {
      temp.setPortalVersion("hb");
    } else if (accountProvince.indexOf("湖南") != -1) {
      temp.setPortalVersion("hn");
    } else if (accountProvince.indexOf("江西") != -1) {
      temp.setPortalVersion("jx");
    } else if (accountProvince.indexOf("河南") != -1) {
      temp.setPortalVersion("ha");
    } else if (accountProvince.indexOf("西藏") != -1) {
      temp.setPortalVersion("xz");
    } else if (accountProvince.indexOf("四川") != -1) {
      temp.setPortalVersion("sc");
    } else if (accountProvince.indexOf("重庆") != -1) {
      temp.setPortalVersion("cq");
    } else if (accountProvince.indexOf("陕西") != -1) {
      temp.setPortalVersion("sn");
    } else if (accountProvince.indexOf("贵州") != -1) {
      temp.setPortalVersion("gz");
    } else if (accountProvince.indexOf("云南") != -1) {
      temp.setPortalVersion("yn");
    } else if (accountProvince.indexOf("甘肃") != -1) {
      temp.setPortalVersion("gs");
    } else if (accountProvince.indexOf("宁夏") != -1) {
      temp.setPortalVersion("nx");
    } else if (accountProvince.indexOf("新疆") != -1) {
      temp.setPortalVersion("xj");
    } else if (accountProvince.indexOf("吉林") != -1) {
      temp.setPortalVersion("jl");
    } else if (accountProvince.indexOf("辽宁") != -1) {
      temp.setPortalVersion("ln");
    } else if (accountProvince.indexOf("黑龙江") != -1) {
      temp.setPortalVersion("hl");
    }

  }

}
