/*
 * Logs a device into a CMCC wireless portal and logs it out again, sending requests with Apache
 * HttpClient and using Jsoup to read frames, forms and inputs from the portal pages.
 * loginCmccPortal fetches a fixed probe page. When the reply lacks the expected text, it follows
 * the first frame to the portal page, reads the access-controller fields, stores them with
 * saveAccount, and posts the static-password form built by buildLoginParams. loginCmcc replays the
 * stored fields without that discovery step, and logoutCmcc reads them back to build a logoff GET.
 * State passes between the methods through the "wifi_cmcc_config" preferences and the shared
 * client from HttpUtil, so a login must have saved values before a replay or logout can use them.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import android.content.Context;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;
import com.fenbelor.kuaishanglib.util.TextEncoding;
import com.fenbelor.kuaishanglib.util.StatusCodes;
import com.fenbelor.kuaishanglib.util.PreferenceHelper;
import com.fenbelor.kuaishanglib.http.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import com.jalsavel.content.ServerSettings;

/**
 * 中国移动无线上网认证
 */
public class CmccPortalAuth {

	/**
	 * Prefix put in front of every log line this class writes.
	 */
	public static String tag = "WIFI-CMCC:";

	/**
	 * 使用已保存的认证参数登录CMCC；湖南走表单提交的认证方式。
	 **/
	public static boolean loginCmcc(String ispcn, Context ctx, SsidInfo2 wifiAccount) {
		boolean isSuccess = false;

		PortalAccount account = new PortalAccount();
		account.setUserName(wifiAccount.cardNo);
		account.setPassword(wifiAccount.passwordText);

		String wlanacip = PreferenceHelper.getString(ctx, "wifi_cmcc_config", "wlanacip");
		String wlanacname = PreferenceHelper.getString(ctx, "wifi_cmcc_config", "wlanacname");
		String wlanuserip = PreferenceHelper.getString(ctx, "wifi_cmcc_config", "wlanuserip");
		String uaId = PreferenceHelper.getString(ctx, "wifi_cmcc_config", "uaid");
		String loginUrl = PreferenceHelper.getString(ctx, "wifi_cmcc_config", "loginUrl");

		// The portal fields ride in PortalAccount slots whose names differ from the fields:
		// wlanacip goes in queryString, wlanacname in acName, wlanuserip in serviceId, the SSID in
		// clientIp, uaId in clientMac and the login URL in deviceId. saveAccount and
		// buildLoginParams read them back with the same mapping.
		account.setQueryString(wlanacip);
		account.setAcName(wlanacname);
		account.setServiceId(wlanuserip);
		// The SSID is fixed to "CMCC" here instead of being read from the stored wlanacssid value.
		account.setClientIp("CMCC");
		account.setClientMac(uaId);
		account.setDeviceId(loginUrl);

		// The client is shared, so the 10-second connect and read timeouts and the user agent set
		// on its params stay in effect for every later request through it.
		HttpClient mHttpClient = HttpUtil.getSharedHttpClient();
		mHttpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10 * 1000);
		mHttpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 10 * 1000);
		HttpProtocolParams.setUserAgent(mHttpClient.getParams(), "G3WLAN");

		// 湖南走表单提交的认证方式
		if ("湖南".equals(ispcn)) {
			String fromUrl = account.getDeviceId();
			isSuccess = submitLoginForm(fromUrl, ctx, mHttpClient, account);
			return isSuccess;
		}

		HttpPost loginMethod = null;
		try {

			loginMethod = new HttpPost(ServerSettings.resolve(account.getDeviceId()));
			loginMethod.setEntity(new UrlEncodedFormEntity(buildLoginParams(account)));

			HttpResponse response = mHttpClient.execute(loginMethod);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				String html = EntityUtils.toString(response.getEntity());
				// Success is judged only by this marker text in a 200 body. The first form's
				// action on the success page is then stored as the logout URL.
				if (html.contains("上网过程中不要关闭该窗口")) {
					String logoutUrl = parseFormAction(html);
					account.setLogoutUrl(logoutUrl);
					saveAccount(ctx, account);
					isSuccess = true;
					JalsavelSdk.log(tag + "===验证成功===");
				} else {
					// 解析错误信息
					int index = html.indexOf("var errmsg = '");
					// Searching for "';" from the marker's position keeps the end after the start.
					// For example, a body containing var errmsg = 'bad'; yields "bad". Without the
					// marker, end stays -1 and nothing is logged.
					int end = index == -1 ? -1 : html.indexOf("';", index);
					if (end != -1) {
						String errmsg = html.substring(index + "var errmsg = '".length(), end);
						if (null != errmsg && !"".equals(errmsg)) {
							JalsavelSdk.log(tag + "CMCC返回errmsg:" + errmsg);
						}
					}
				}

			} else {
				JalsavelSdk.log(tag + "CMCC 认证:" + account.getDeviceId() + "返回错误!");
			}
		} catch (Exception e) {
			JalsavelSdk.log(tag + "CMCC登录认证错误：" + StatusCodes.stackTraceToString(e));
		} finally {
			if (null != loginMethod) {
				// Aborting releases the connection on the shared client whether the POST
				// succeeded, failed or threw.
				loginMethod.abort();
			}
		}
		return isSuccess;
	}

	/** 常规的认证方法 */
	public static boolean loginCmccPortal(String ispcn, Context ctx, PortalAccount account) {

		boolean isSuccess = false;
		JalsavelSdk.log(tag + "===请求百度===");
		HttpClient mHttpClient = HttpUtil.getSharedHttpClient();
		mHttpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10 * 1000);
		mHttpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 10 * 1000);
		HttpProtocolParams.setUserAgent(mHttpClient.getParams(), "G3WLAN");

		// The probe's body decides the path taken: text containing "百度" means the network is
		// already open. Otherwise the page is treated as a portal redirect that holds a frame.
		HttpGet getMethod = new HttpGet(ServerSettings.resolve("http://www.baidu.com"));// 请求百度
		HttpPost loginMethod = null;
		String baiduPage = null;
		try {
			HttpResponse hr = mHttpClient.execute(getMethod);
			if (hr.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The probe is decoded with TextEncoding's default charset, while the portal page
				// further down is decoded as UTF-8.
				baiduPage = EntityUtils.toString(hr.getEntity(), TextEncoding.getDefaultCharset());
			}
		} catch (IOException e) {
			JalsavelSdk.log(tag + "CMCC登录认证错误：" + StatusCodes.stackTraceToString(e));
			return false;
		}
		try {
			if (baiduPage == null) {
				// A non-200 probe leaves the page null. This and the already-online case both
				// return false, so callers see the same result for both.
				return false;
			}

			if (baiduPage.contains("百度")) {
				JalsavelSdk.log(tag + "可以上网!");
				return false;
			} else {
				// 从返回页面的frame中取出认证页面地址
				String location = parseFrameSrc(baiduPage);
				getMethod = new HttpGet(ServerSettings.resolve(location));
				HttpResponse hr = mHttpClient.execute(getMethod);
				if (hr.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// If the portal page is not 200, baiduPage keeps the probe body and the steps
					// below parse that instead.
					baiduPage = EntityUtils.toString(hr.getEntity(), "UTF-8");
				}
				JalsavelSdk.log(tag + "CMCC登录页面：" + baiduPage);
				// 湖南用户走表单提交的认证方式
				if ("湖南".equals(ispcn)) {
					// The Hunan path gets the portal page's HTML and returns its result without
					// the parameter parsing below.
					isSuccess = submitLoginForm(baiduPage, ctx, mHttpClient, account);
					return isSuccess;
				}

				// Returns null when the form or any of the five named inputs is missing from the
				// page.
				Map<String, String> httpParams = parseLoginParams(baiduPage);
				if (httpParams == null) {
					JalsavelSdk.log(tag + "CMCC--httpParams Error!");
					JalsavelSdk.log(tag + "CMCC参数解析错误：" + baiduPage);
					return false;
				}

				account.setQueryString(httpParams.get("wlanacip"));
				account.setAcName(httpParams.get("wlanacname"));
				account.setServiceId(httpParams.get("wlanuserip"));
				account.setClientIp(httpParams.get("wlanacssid"));
				account.setClientMac(httpParams.get("uaId"));

				String loginUrl = httpParams.get("loginURL");
				account.setDeviceId(loginUrl);
				// Saved before the POST, so the discovered fields persist even if the login fails.
				// On success they are saved again with the logout URL.
				saveAccount(ctx, account);

				loginMethod = new HttpPost(ServerSettings.resolve(loginUrl));
				loginMethod.setEntity(new UrlEncodedFormEntity(buildLoginParams(account)));

				HttpResponse response = mHttpClient.execute(loginMethod);
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == HttpStatus.SC_OK) {
					String html = EntityUtils.toString(response.getEntity());

					// This marker is shorter than the one loginCmcc checks, so it matches any body
					// containing "关闭该窗口".
					if (html.contains("关闭该窗口")) {
						String logoutUrl = parseFormAction(html);
						account.setLogoutUrl(logoutUrl);
						saveAccount(ctx, account);
						isSuccess = true;
						JalsavelSdk.log(tag + "===验证成功===");
					} else {
						// 解析错误信息
						int index = html.indexOf("var errmsg = '");
						int end = index == -1 ? -1 : html.indexOf("';", index);
						if (end != -1) {
							String errmsg = html.substring(index + "var errmsg = '".length(), end);
							if (null != errmsg && !"".equals(errmsg)) {
								JalsavelSdk.log(tag + "CMCC返回errmsg:" + errmsg);
							}
						}
					}

				} else {
					JalsavelSdk.log(tag + "CMCC 认证:" + loginUrl + "返回错误!");
				}
			}
		} catch (Exception e) {
			JalsavelSdk.log(tag + "CMCC登录认证错误：" + StatusCodes.stackTraceToString(e));
			return false;
		} finally {
			// getMethod refers to the last GET built, the portal page request once the frame has
			// been followed.
			if (getMethod != null) {
				getMethod.abort();
			}
			if (loginMethod != null) {
				loginMethod.abort();
			}
		}

		return isSuccess;
	}

	// 湖南特殊送登录认证
	public static boolean submitLoginForm(String fromUrl, Context ctx, HttpClient mHttpClient,
			PortalAccount account) {
		List<NameValuePair> params;
		HttpPost loginMethod = null;
		try {
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("username", account.getUserName()));
			params.add(new BasicNameValuePair("password", account.getPassword()));

			Document doc = Jsoup.parse(fromUrl);
			Element form = doc.select("form").first();
			// Without a form the method skips everything and reaches the final return false.
			if (null != form) {

				String loginUrl = form.attr("action");
				Elements inputs = form.select("input");
				if (null != inputs) {
					for (Element input : inputs) {
						if ("hidden".equals(input.attr("type"))) {
							if (!"username".equals(input.attr("name")) && !"password".equals(input.attr("name"))) {
								params.add(new BasicNameValuePair(input.attr("name"), input.attr("value")));
							}
						}
					}
				} else {
					JalsavelSdk.log(tag + "错误，没有解析到input");
					return false;
				}
				// The string this method was given is stored in the deviceId slot, which loginCmcc
				// later reads back as loginUrl.
				account.setDeviceId(fromUrl);
				saveAccount(ctx, account);
				loginMethod = new HttpPost(ServerSettings.resolve(loginUrl));
				loginMethod.setEntity(new UrlEncodedFormEntity(params));

				HttpResponse response = mHttpClient.execute(loginMethod);
				int statusCode = response.getStatusLine().getStatusCode();
				JalsavelSdk.log(tag + "请求" + loginUrl + "返回状态：" + statusCode);
				if (statusCode == HttpStatus.SC_OK) {
					String html = EntityUtils.toString(response.getEntity());
					if (html.contains("关闭该窗口")) {
						String logoutUrl = parseFormAction(html);
						account.setLogoutUrl(logoutUrl);
						saveAccount(ctx, account);
						JalsavelSdk.log(tag + "===验证成功===");
						return true;
					} else {
						// 解析错误信息
						int index = html.indexOf("var errmsg = '");
						int end = index == -1 ? -1 : html.indexOf("';", index);
						if (end != -1) {
							String errmsg = html.substring(index + "var errmsg = '".length(), end);
							if (null != errmsg && !"".equals(errmsg)) {
								JalsavelSdk.log(tag + "CMCC返回errmsg:" + errmsg);
							}
						}
						return false;
					}

				} else {
					JalsavelSdk.log(tag + "CMCC 认证:" + loginUrl + "返回错误!");
					return false;
				}

			}
		} catch (Exception e) {
			JalsavelSdk.log(tag + "CMCC登录认证错误：" + StatusCodes.stackTraceToString(e));
			return false;
		} finally {
			if (loginMethod != null) {
				loginMethod.abort();
			}
		}
		// Reached only when the parsed input contains no form.
		return false;
	}

	/** 认证退出 **/
	public static boolean logoutCmcc(String ispcn, Context ctx) {
		PortalAccount account = new PortalAccount();
		String username = PreferenceHelper.getString(ctx, "wifi_cmcc_config", "userName");
		String pwd = PreferenceHelper.getString(ctx, "wifi_cmcc_config", "password");

		account.setUserName(username);
		account.setPassword(pwd);

		String wlanacip = PreferenceHelper.getString(ctx, "wifi_cmcc_config", "wlanacip");
		String wlanacname = PreferenceHelper.getString(ctx, "wifi_cmcc_config", "wlanacname");
		String wlanuserip = PreferenceHelper.getString(ctx, "wifi_cmcc_config", "wlanuserip");
		String uaId = PreferenceHelper.getString(ctx, "wifi_cmcc_config", "uaid");
		String logoutUrl = PreferenceHelper.getString(ctx, "wifi_cmcc_config", "logoutUrl");

		account.setQueryString(wlanacip);
		account.setAcName(wlanacname);
		account.setServiceId(wlanuserip);
		account.setClientIp("CMCC");
		account.setClientMac(uaId);
		account.setLogoutUrl(logoutUrl);

		// acName and serviceId are required because they go into the logoff query string. The
		// stored logout URL itself is not checked.
		if (account.getAcName() == null || "".equals(account.getAcName()) || account.getServiceId() == null
				|| "".equals(account.getServiceId())) {
			JalsavelSdk.log(tag + "CMCC 下线错误：参数不合法。");
			return false;
		}

		HttpClient mHttpClient = null;
		HttpGet mEndSession = null;

		try {
			mHttpClient = HttpUtil.getSharedHttpClient();
			String logoffUrl = account.getLogoutUrl() + "?wlanacname=" + account.getAcName() + "&wlanuserip="
					+ account.getServiceId() + "&ssid=CMCC";

			mEndSession = new HttpGet(ServerSettings.resolve(logoffUrl));
			HttpResponse response = mHttpClient.execute(mEndSession);
			int statusCode = response.getStatusLine().getStatusCode();
			// The body is read before the status is checked, so it is consumed for any status
			// code.
			String html = EntityUtils.toString(response.getEntity());

			if (statusCode == HttpStatus.SC_OK) {
				// Only a 200 reply whose body contains "下线成功" counts as logged out; every other
				// outcome returns false.
				if (html.contains("下线成功")) {
					return true;
				} else {
					JalsavelSdk.log(tag + "CMCC 下线错误：下线失败。");
				}
			} else {
				JalsavelSdk.log(tag + "CMCC 下线错误：请求失败。");
			}
		} catch (Exception e) {
			JalsavelSdk.log(tag + "CMCC 下线错误：" + StatusCodes.stackTraceToString(e));
		} finally {
			if (mEndSession != null) {
				mEndSession.abort();
			}
		}

		return false;
	}

	/** 解析根据百度返回值跳转的app地址,如果成功，返回地址，否则返回空 */
	public static String parseFrameSrc(String html) {
		// Returns the first frame's src. It is null when there is no frame or parsing throws, and
		// Jsoup gives an empty string when the frame has no src.
		String frameSrc = null;
		try {
			Document doc = Jsoup.parse(html);
			Element frame = doc.select("frame").first();
			if (null != frame) {
				frameSrc = frame.attr("src");
			}
		} catch (Exception e) {
			JalsavelSdk.log(tag + StatusCodes.stackTraceToString(e));
		}
		return frameSrc;
	}

	/** 根据百度解析得到的地址再次解析出来真正认证页面的参数 */
	public static Map<String, String> parseLoginParams(String html) {
		// The name$= selectors match inputs whose name ends with the given text, and the first
		// match for each name is used. If any of the six elements is missing the result is null.
		// If parsing throws, the map is returned as built so far rather than null.
		Map<String, String> params = new HashMap<String, String>();
		try {
			Document doc = Jsoup.parse(html);
			Element form = doc.select("form").first();
			Element wlanacip = doc.select("input[name$=wlanacip]").first();
			Element wlanacname = doc.select("input[name$=wlanacname]").first();
			Element wlanuserip = doc.select("input[name$=wlanuserip]").first();
			Element wlanacssid = doc.select("input[name$=wlanacssid]").first();
			Element uaId = doc.select("input[name$=uaId]").first();
			if (form == null || wlanacip == null || wlanacname == null || wlanuserip == null || wlanacssid == null
					|| uaId == null) {
				return null;
			} else {
				params.put("loginURL", form.attr("action"));
				params.put("wlanacip", wlanacip.attr("value"));
				params.put("wlanacname", wlanacname.attr("value"));
				params.put("wlanuserip", wlanuserip.attr("value"));
				params.put("wlanacssid", wlanacssid.attr("value"));
				params.put("uaId", uaId.attr("value"));
			}
		} catch (Exception e) {
			JalsavelSdk.log(tag + StatusCodes.stackTraceToString(e));
		}
		return params;
	}

	public static String parseFormAction(String html) {
		// Gives the first form's action, which callers store as the logout URL after a successful
		// login. It is null when no form is found or parsing throws.
		String action = null;
		try {
			Document doc = Jsoup.parse(html);
			Element form = doc.select("form").first();
			if (null != form) {
				action = form.attr("action");
			}
		} catch (Exception e) {
			JalsavelSdk.log(tag + StatusCodes.stackTraceToString(e));
		}
		return action;
	}

	/** 组装CMCC静态密码登录表单的参数 */
	public static List<NameValuePair> buildLoginParams(PortalAccount account) {
		// Fixed values fill the static-password form: empty placeholders for the validation and
		// button fields, loginmode "static", portion "cmcc" and Token "First". The rest come from
		// the account slots described above.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("staticusername", account.getUserName()));
		params.add(new BasicNameValuePair("spid", ""));
		params.add(new BasicNameValuePair("staticpassword", account.getPassword()));
		params.add(new BasicNameValuePair("sloginvalidate", ""));
		params.add(new BasicNameValuePair("sloginhiddenvalidate", ""));
		params.add(new BasicNameValuePair("button2", ""));
		params.add(new BasicNameValuePair("loginmode", "static"));
		params.add(new BasicNameValuePair("wlanacip", account.getQueryString()));
		params.add(new BasicNameValuePair("wlanacname", account.getAcName()));
		params.add(new BasicNameValuePair("wlanuserip", account.getServiceId()));
		params.add(new BasicNameValuePair("wlanacssid", account.getClientIp()));
		params.add(new BasicNameValuePair("portion", "cmcc"));
		params.add(new BasicNameValuePair("uaId", account.getClientMac()));
		params.add(new BasicNameValuePair("obsReturnAccount", ""));
		params.add(new BasicNameValuePair("Token", "First"));
		return params;
	}

	/**
	 * Writes all nine values under "wifi_cmcc_config", using the key names that loginCmcc and
	 * logoutCmcc read back, such as "uaid" and "loginUrl".
	 */
	public static void saveAccount(Context ctx, PortalAccount account) {
		PreferenceHelper.saveValue(ctx, "wifi_cmcc_config", "userName", account.getUserName());
		PreferenceHelper.saveValue(ctx, "wifi_cmcc_config", "password", account.getPassword());
		PreferenceHelper.saveValue(ctx, "wifi_cmcc_config", "wlanacip", account.getQueryString());
		PreferenceHelper.saveValue(ctx, "wifi_cmcc_config", "wlanacname", account.getAcName());
		PreferenceHelper.saveValue(ctx, "wifi_cmcc_config", "wlanuserip", account.getServiceId());
		PreferenceHelper.saveValue(ctx, "wifi_cmcc_config", "wlanacssid", account.getClientIp());
		PreferenceHelper.saveValue(ctx, "wifi_cmcc_config", "uaid", account.getClientMac());
		PreferenceHelper.saveValue(ctx, "wifi_cmcc_config", "loginUrl", account.getDeviceId());
		PreferenceHelper.saveValue(ctx, "wifi_cmcc_config", "logoutUrl", account.getLogoutUrl());
	}
}
