/*
 * Builds one request to the SDK's server, sends it on a worker thread, and turns the reply into a
 * LoginInfo handed to a ResponseCallback. run() first calls buildRequestJson, which puts version,
 * device and command-specific fields into one JSON object chosen by requestParams.command. That
 * JSON may be wrapped with an MD5 sign, is encrypted by the native portalSdk, hex-encoded and
 * posted. The reply is URL-decoded, has any "jsondata=…&sign=" wrapper removed, and is parsed by
 * parseResponse (keyed on the command the server echoes) or parseNewResponse (keyed on the URL).
 * All parse helpers write into the one resultInfo object, which the listener then receives.
 */
package com.fenbelor.kuaishanglib.atom.net;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dallario.wifi.WifiUtils;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.CardData;
import com.fenbelor.kuaishanglib.atom.entity.FallbackMessages;
import com.fenbelor.kuaishanglib.atom.entity.LoginInfo;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;
import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;
import com.fenbelor.kuaishanglib.atom.entity.StructAccount;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;
import com.fenbelor.kuaishanglib.atom.model.CarrierSsidFilter;
import com.fenbelor.kuaishanglib.atom.model.ContextParameters;
import com.fenbelor.kuaishanglib.atom.model.KSaward;
import com.fenbelor.kuaishanglib.atom.model.PortalInfo;
import com.fenbelor.kuaishanglib.ktraffic.VpnConfig;
import com.fenbelor.kuaishanglib.util.StatusCodes;
import com.fenbelor.kuaishanglib.util.StringCodec;
import com.fenbelor.kuaishanglib.util.StringUtils;
import com.fenbelor.kuaishanglib.util.TimeUtils;
import com.fenbelor.kuaishanglib.jni.portalSdk;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one request; the callback is invoked directly from run(), so it runs on this
 * thread when the caller uses start().
 */
public class ServerRequestThread extends Thread {
	private Context mContext = null;
	/**
	 * Must be non-null: the constructor reads its command at once, and buildRequestJson reads its
	 * fields by command.
	 */
	private RequestContext requestParams = null;
	/**
	 * Shared output of every parse helper in this class; its command starts as the requested
	 * command and parseResponse overwrites it with the server's echo.
	 */
	private LoginInfo resultInfo = new LoginInfo();
	/**
	 * May be null or empty; run() then falls back to the default sdkvisit endpoint.
	 */
	private String url = null;
	/**
	 * May be null; run() still posts the request, but then skips parsing and reporting the reply.
	 */
	private ResponseCallback listener = null;

	public ServerRequestThread(Context ctx, String url,
			RequestContext requestParams, ResponseCallback listener) {
		this.mContext = ctx;
		this.requestParams = requestParams;
		this.listener = listener;
		this.resultInfo.command = this.requestParams.command;
		this.url = url;
	}

	/**
	 * Adds fixed client version and business fields; any JSON error is swallowed, so the request
	 * goes out without them.
	 */
	private void putVersionInfo(JSONObject json) {
		if (json != null) {
			try {
				json.put("client_vername", "3.1");
				json.put("client_vercode", 6);
				json.put("client_versubmit", "3.0.0.6");
				json.put("client_business", "100-100-100-100");
			} catch (JSONException e) {
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Adds device ID, Wi-Fi MAC and screen size to json; a failure on any step (such as a
	 * SecurityException when a permission is missing) is logged and keeps the fields already put,
	 * so later fields may be absent.
	 */
	public static void putDeviceInfo(Context ctx, JSONObject json) {
		if (json == null || ctx == null)
			return;
		try {
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(ctx.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			// Empty or null identifiers are left out instead of being sent as blank strings.
			if (!TextUtils.isEmpty(imei))
				json.put("client_imei", imei);
			WifiManager wifiManager = (WifiManager) ctx
					.getSystemService(ctx.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			String macAddr = wifiInfo.getMacAddress();
			if (!TextUtils.isEmpty(macAddr))
				json.put("client_macaddr", macAddr);

			DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
			// Written as width x height in pixels, for example 1080 and 1920 give "1080x1920".
			String screenResolution = new StringBuilder()
					.append(dm.widthPixels).append("x").append(dm.heightPixels)
					.toString();
			json.put("client_screenresolution", screenResolution);
		} catch (JSONException je) {
			Log.e("jalsavel", "setImeiAndMacAddr : " + je.getMessage());
		} catch (Exception e) {
			Log.e("jalsavel", "setImeiAndMacAddr : " + e.getMessage());
		}
	}

	@Override
	public void run() {
		long beginTick = 0;
		if (JalsavelSdk.isDebugMode()) {
			beginTick = TimeUtils.markTime("-网络请求处理开始-");
		}
		// Thread.run() does nothing here, since no Runnable was passed to the implicit super
		// constructor.
		super.run();
		HttpClient2 client = new HttpClient2(mContext);
		ResultStatus err = new ResultStatus();
		// buildRequestJson returns "" on any build failure and records the reason in err.
		String json = buildRequestJson(err);
		// An empty build result is reported as the fallback code with a fixed detail text, without
		// contacting the server; the listener still gets exactly one callback.
		if (TextUtils.isEmpty(json)) {
			if (listener != null) {
				resultInfo.resultCode = FallbackMessages.systemFallbackCode;
				resultInfo.errorDetail = "请求错误";
				listener.onResponse(resultInfo);
			}
			return;
		}
		String data = "";
		try {
			if(TextUtils.isEmpty(url)){
				url = "http://api.example/kssdk/sdkvisit.do";
			}

			// Only endpoints other than sdkvisit get the "jsondata=<json>&sign=<md5 of json>"
			// form; a URL that merely contains the sdkvisit path is sent as bare JSON too.
			if(!"http://api.example/kssdk/sdkvisit.do".equals(url)
					&& !url.contains("/kssdk/sdkvisit.do")) {
				json = "jsondata="
						+ json
						+ "&sign="
						+ StringCodec.md5(json);
			}

			if (JalsavelSdk.isDebugMode()) {
				JalsavelSdk.log("请求服务器 加密前："+json);
			}

			// The JSON text (wrapped or not) is encrypted with a fixed key by the native library
			// and sent as a hex string.
			portalSdk sdk = new portalSdk();
			byte[] outdatas = sdk.encryptByteArray(StringUtils.toBytes(json),
					StringUtils.toBytes("0000000000000000"));
			data = StringUtils.bytesToHex(outdatas);

			if (JalsavelSdk.isDebugMode()) {
				JalsavelSdk.log("请求服务器 加密后："+data);
			}
		} catch (Exception e) {
			// If encryption fails, data stays "" and err holds the message; the post below still
			// runs with that empty body, and the error text surfaces only if the reply is empty.
			JalsavelSdk.log(StatusCodes.stackTraceToString(e));
			err.resultCode = FallbackMessages.systemFallbackCode;
			err.mText = "抱歉,请求错误,请重试";
			JalsavelSdk.log("err.mText:" + err.mText);
		}
		try {
			// post fills err itself when the request fails, which the empty-response branch below
			// copies into resultInfo.
			String response = client.post(url, data, err);

			if (response != null) {
				// The reply is URL-decoded before any prefix check, so an encoded wrapper is still
				// recognised.
				response = StringUtils.decodeUrl(response);
			}

			if (listener != null) {
				// Parsing happens only inside the listener check, so a null listener means the
				// reply is read but never parsed.
				if (!WifiUtils.isEmpty(response)) {
					// 对返回数据头部 jsondata= 尾部 &sign= 的处理。
					if (response.startsWith("jsondata=")
							&& response.contains("&sign=")) {//新协议
						// Only an exact match with the default endpoint goes to parseResponse;
						// every other URL goes to parseNewResponse with the URL as its key.
						if("http://api.example/kssdk/sdkvisit.do".equals(url)) {
							// Keeps the text between the first '=' and the last "&sign=", for
							// example "jsondata={\"a\":1}&sign=ff" gives {"a":1}; the sign is not
							// checked.
							int startIndex = response.indexOf('=');
							int endIndex = response.lastIndexOf("&sign=");
							response = response.substring(startIndex + 1, endIndex);
							parseResponse(response, resultInfo);
						} else {
							int startIndex = response.indexOf('=');
							int endIndex = response.lastIndexOf("&sign=");
							response = response.substring(startIndex + 1, endIndex);
							parseNewResponse(url,response, resultInfo);
						}
					} else {
						// A reply without the wrapper is treated as the command-keyed form
						// whatever the URL.
						parseResponse(response, resultInfo);
					}
				} else {
					// An empty reply reports the transport or build error recorded in err instead
					// of parsed data.
					resultInfo.resultCode = err.resultCode;
					resultInfo.errorText = err.mText;
					resultInfo.errorDetail = err.detailMessage;
				}
				if (JalsavelSdk.isDebugMode()) {
					TimeUtils.logElapsedTime("-网络请求处理结束-", beginTick);
				}

				if (JalsavelSdk.isDebugMode()) {
					beginTick = TimeUtils.markTime("-请求结果处理开始-");
				}
				// Called once on every path that reaches here, after all parsing has written into
				// resultInfo.
				listener.onResponse(resultInfo);
				if (JalsavelSdk.isDebugMode()) {
					TimeUtils.logElapsedTime("-请求结果处理结束-", beginTick);
				}
			}
		} catch (Exception e) {
			// Any runtime failure during posting, parsing or the callback itself ends in one more
			// callback with the fallback code; if onResponse itself threw, the listener is
			// therefore called a second time.
			JalsavelSdk.log(StatusCodes.stackTraceToString(e));
			if (listener != null) {
				resultInfo.resultCode = FallbackMessages.systemFallbackCode;
				resultInfo.errorDetail += e.getLocalizedMessage();
				listener.onResponse(resultInfo);
			}
		}
	}

	/**
	 * Serialises each card's dataId, cardNo and batchNo into client_cardlist; a null list leaves
	 * the key out.
	 */
	private void putCardList(ArrayList<CardData> cardList, JSONObject json,
			ResultStatus err) {
		if (cardList != null && json != null) {
			JSONArray jsonList = new JSONArray();
			try {
				for (CardData data : cardList) {
					JSONObject obj = new JSONObject();
					obj.put("dataid", data.dataId);
					obj.put("cardno", data.cardNo);
					obj.put("batchno", data.batchNo);
					jsonList.put(obj);
				}
				json.put("client_cardlist", jsonList);
			} catch (JSONException e) {
				JalsavelSdk.log(StatusCodes.stackTraceToString(e));
				// A failure is recorded in err but does not stop buildRequestJson, which still
				// returns its JSON without client_cardlist.
				err.resultCode = FallbackMessages.systemFallbackCode;
				err.mText = "请求参数错误";
				err.detailMessage = e.getLocalizedMessage();
				JalsavelSdk
						.log("err.mText:" + err.mText + "\n" + err.detailMessage);
			} catch (Exception e) {
				JalsavelSdk.log(StatusCodes.stackTraceToString(e));
				err.resultCode = FallbackMessages.systemFallbackCode;
				err.mText = "请求参数错误";
				err.detailMessage = e.getLocalizedMessage();
				JalsavelSdk
						.log("err.mText:" + err.mText + "\n" + err.detailMessage);
			}
		}
	}

	/**
	 * Fields common to every command are put first, then the switch adds those for the command; an
	 * unknown command sends only the common fields.
	 */
	private String buildRequestJson(ResultStatus err) {
		JSONArray jsonArray = null;
		JSONObject json = null;
		String result = "";
		try {
			jsonArray = new JSONArray();
			json = new JSONObject();
			putVersionInfo(json);
			putDeviceInfo(this.mContext, json);
			// The key each value is sent under is fixed by the server protocol and does not follow
			// the RequestContext field names, so check both sides before renaming.
			json.put("client_uniquenumber", this.requestParams.apMac);
			json.put("client_command", this.requestParams.command);
			// client_userid is sent only when message is non-empty; 85240, 85250 and 85260 put it
			// again unconditionally, which overwrites the same key.
			if (!TextUtils.isEmpty(requestParams.message))
				json.put("client_userid", this.requestParams.message);

			switch (this.requestParams.command) {
			case 85130:
				json.put("client_appkey", this.requestParams.mAppKey);
				json.put("client_username", this.requestParams.sourceId);
				json.put("client_iscreate", this.requestParams.apName);
				json.put("client_packageid", this.requestParams.apChannel);
				// A null ssidList throws here, which the outer catch turns into an empty result
				// and a fallback error.
				for (SsidInfo2 wifi : this.requestParams.ssidList) {
					JSONObject obj = new JSONObject();
					// SSIDs are URL-encoded as UTF-8 so non-ASCII names survive, for example "my
					// wifi" becomes "my+wifi"; parseWifiList decodes them on the way back.
					obj.put("ssid", URLEncoder.encode(wifi.ssid, "utf-8"));
					obj.put("bssid", wifi.bssid);
					obj.put("strength", wifi.strength);
					jsonArray.put(obj);
				}
				json.put("client_ssidlist", jsonArray);
				break;
			case 85140: {
				json.put("client_gpslongitude", this.requestParams.deviceId);
				json.put("client_gpslatitude", this.requestParams.deviceModel);
				json.put("client_areacode", this.requestParams.osVersion);
				json.put("client_session", this.requestParams.userId);
				for (SsidInfo2 wifi : this.requestParams.ssidList) {
					JSONObject obj = new JSONObject();
					obj.put("ssid", URLEncoder.encode(wifi.ssid, "utf-8"));
					obj.put("bssid", wifi.bssid);
					obj.put("strength", wifi.strength);
					jsonArray.put(obj);
				}
				json.put("client_ssidlist", jsonArray);
			}
				break;
			case 85150: {
				json.put("client_wifiid", this.requestParams.wifiId);
				json.put("client_wifitypeid", this.requestParams.wifiName);
				json.put("client_bssid", this.requestParams.region);
				json.put("client_gpslatitude", this.requestParams.deviceModel);
				json.put("client_gpslongitude", this.requestParams.deviceId);
				json.put("client_mobileSystemName",
						this.requestParams.proxyHost);
				json.put("client_mobiletype", this.requestParams.city);
				json.put("client_mobiledb", this.requestParams.apAddress);
				// Card errors recorded here do not abort the build, as noted on putCardList.
				putCardList(this.requestParams.cardList, json, err);
			}
				break;
			case 85160: {
				json.put("client_wifiid", this.requestParams.wifiId);
				json.put("client_wifitypeid", this.requestParams.wifiName);
				putCardList(this.requestParams.cardList, json, err);
				json.put("client_feeorderidfirst",
						this.requestParams.appVersion);
				json.put("client_feeorderidprev",
						this.requestParams.channelId);
			}
				break;
			case 85170: {
				json.put("client_wifiid", requestParams.wifiId);
				json.put("client_wifitypeid", requestParams.wifiName);

				putCardList(requestParams.cardList, json, err);
				json.put("client_feeorderidfirst", requestParams.appVersion);
				json.put("client_feeorderidprev", requestParams.channelId);
				json.put("client_time", requestParams.apSignal);
			}
				break;

			case 85190: {
				putCardList(this.requestParams.cardList, json, err);
			}
				break;
			case 85200: {
				// GPS is put only when both coordinates are non-empty, so a half-known position is
				// never sent.
				if (!TextUtils.isEmpty(this.requestParams.deviceId)
						&& !TextUtils.isEmpty(this.requestParams.deviceModel)) {
					json.put("client_gpslongitude", this.requestParams.deviceId);
					json.put("client_gpslatitude", this.requestParams.deviceModel);
				}
				for (SsidInfo2 wifi : this.requestParams.ssidList) {
					JSONObject obj = new JSONObject();
					obj.put("wifiid", wifi.wifiId);
					obj.put("ssid", URLEncoder.encode(wifi.ssid, "utf-8"));
					obj.put("bssid", wifi.bssid);
					obj.put("password", wifi.passwordText);
					obj.put("dataid", wifi.dataId);
					obj.put("cardno", wifi.cardNo);
					obj.put("batchno", wifi.batchNo);
					obj.put("errorcode", wifi.errorCode);
					jsonArray.put(obj);
				}
				json.put("client_ssidlist", jsonArray);
			}
				break;
			case 85210: {
				json.put("client_wifitype", this.requestParams.apSecurity);
			}
				break;

			case 85220: {
				json.put("client_appkey", this.requestParams.mAppKey);
				json.put("client_wifitype", this.requestParams.apSecurity);
			}
				break;

			case 85230: {
				if (!TextUtils.isEmpty(this.requestParams.deviceId)
						&& !TextUtils.isEmpty(this.requestParams.deviceModel)) {
					json.put("client_gpslongitude", this.requestParams.deviceId);
					json.put("client_gpslatitude", this.requestParams.deviceModel);
				}
				// A null apVendor makes URLEncoder throw, which aborts the whole build.
				json.put("client_ssid", URLEncoder.encode(
						this.requestParams.apVendor, "utf-8"));
				json.put("client_password", this.requestParams.apModel);
				json.put("client_bssid", this.requestParams.region);
				json.put("client_isocc", this.requestParams.provider);
				json.put("client_wifiName", this.requestParams.networkType);
				json.put("client_wifitype", this.requestParams.apSecurity);
				json.put("client_wifiBusType", this.requestParams.carrier);
				// Empty system values are replaced with fixed defaults so the keys are always
				// present.
				String version = Build.VERSION.RELEASE;
				json.put("client_mobiletype",
						TextUtils.isEmpty(version) ? "4.2.0" : version);
				String modelName = android.os.Build.MODEL;
				json.put("client_mobileSystemName",
						TextUtils.isEmpty(modelName) ? "UNKNOWN" : modelName);
			}
				break;

			case 85240: {
				json.put("client_userid", this.requestParams.message);
				json.put("client_session", this.requestParams.userId);
			}
				break;

			case 85250: {
				json.put("client_userid", this.requestParams.message);
				json.put("client_protal", this.requestParams.portalUrl);
				json.put("client_areacode", this.requestParams.osVersion);
			}
				break;

			case 85260: {
				json.put("ver", "V1.0");
				json.put("client_userid", this.requestParams.message);
				json.put("client_wifi_id", this.requestParams.wifiId);
				// Every occMode field is read directly, so occMode must be non-null for this
				// command or the build fails.
				json.put("wifi_pwd", this.requestParams.occMode.occPassword);
				json.put("occ_phone", this.requestParams.occMode.occPhone);
				json.put("m_phone", this.requestParams.occMode.occMPhone);
				json.put("m_name", this.requestParams.occMode.occMName);
				json.put("m_add", this.requestParams.occMode.occMAdd);
				json.put("ind_id", this.requestParams.occMode.occIndId);
				json.put("ind_name", this.requestParams.occMode.occIndName);
				json.put("occ_date", this.requestParams.occMode.occDate);
				json.put("is_img", this.requestParams.occMode.occIsImg);
			}
				break;

			case 85270:{
				json.put("ver", "V1.0");
				json.put("client_session", this.requestParams.userId);
				json.put("client_opearator", this.requestParams.proxyPort);
				json.put("client_gpslongitude", this.requestParams.deviceId);
				json.put("client_gpslatitude", this.requestParams.deviceModel);
				json.put("client_areacode", this.requestParams.osVersion);
			}
				break;
			case 85280:{
				// Leaves vpn_user out when the value is null or "".
				putIfNotEmpty(json, "vpn_user", requestParams.timeout);
			}
				break;
			}

			// Reached only if nothing above threw; otherwise result stays "" and run() reports a
			// request error.
			result = json.toString();
		} catch (JSONException e) {
			JalsavelSdk.log(StatusCodes.stackTraceToString(e));
			err.resultCode = FallbackMessages.systemFallbackCode;
			err.mText = "请求参数错误";
			err.detailMessage = e.getLocalizedMessage();
			JalsavelSdk
					.log("err.mText:" + err.mText + "\n" + err.detailMessage);
		} catch (Exception e) {
			JalsavelSdk.log(StatusCodes.stackTraceToString(e));
			err.resultCode = FallbackMessages.systemFallbackCode;
			err.mText = "请求参数错误";
			err.detailMessage = e.getLocalizedMessage();
			JalsavelSdk
					.log("err.mText:" + err.mText + "\n" + err.detailMessage);
		}
		return result;
	}

	/**
	 * Skips the put for null or ""; whitespace-only strings are still sent.
	 */
	private void putIfNotEmpty(JSONObject json, String prop, String value)
			throws JSONException {
		if (!isEmpty(value)) {
			json.put(prop, value);
		}
	}

	/**
	 * Only null or a String equal to "" counts as empty; any other object, including a non-String,
	 * does not.
	 */
	private static boolean isEmpty(Object obj) {
		return obj == null || "".equals(obj);
	}

	/**
	 * Appends each server entry to list, or merges it into an existing entry that SsidInfo2.equals
	 * matches, so repeated networks collapse into one item.
	 */
	private void parseWifiList(ArrayList<SsidInfo2> list, JSONArray jsonArray,
			LoginInfo resultInfo) {
		if (list != null && jsonArray != null) {
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.get(i);
					SsidInfo2 wifi = new SsidInfo2();
					wifi.wifiId = obj.optString("wifiid");
					wifi.ssid = obj.optString("ssid");
					// The SSID was URL-encoded when sent, so it is decoded here before comparison
					// and merging.
					if (!TextUtils.isEmpty(wifi.ssid)) {
						wifi.ssid = StringUtils.decodeUrl(wifi.ssid);
					}
					wifi.bssid = obj.optString("bssid");
					wifi.strength = obj.optInt("strength");
					wifi.passwordText = obj.optString("password");
					wifi.pwdPriority = obj.optInt("priority");
					wifi.dataId = obj.optInt("dataid");
					wifi.cardNo = obj.optString("cardno");
					wifi.batchNo = obj.optString("batchno");
					wifi.portalId = obj.optString("portalid");
					wifi.portalDate = obj.optString("portaldate");
					wifi.attTypeId = obj.optString("atttypeid");
					wifi.occUserId = obj.optString("occuserid");
					wifi.shareId = obj.optString("shareid");

					wifi.wifitypeid = obj.optString("wifitypeid");
					wifi.sharePhone = obj.optString("sharephone");
					wifi.occupierPhone = obj.optString("occuserphone");
					wifi.occupyStatus = obj
							.optString("occstatus");

					// Merging uses indexOf, so entries count as duplicates only according to
					// SsidInfo2.equals.
					int index = list.indexOf(wifi);
					if (index != -1) {
						SsidInfo2 existItem = list.get(index);
						list.set(index, mergeWifi(existItem, wifi));
					} else {
						list.add(wifi);
					}
				}
			} catch (Exception e) {
				JalsavelSdk.log(StatusCodes.stackTraceToString(e));
				resultInfo.resultCode = FallbackMessages.systemFallbackCode;
				resultInfo.errorText = "解析响应参数错误";
				resultInfo.errorDetail += e.getLocalizedMessage();
				JalsavelSdk.log(resultInfo.resultCode + ":" + resultInfo.errorText + ","
						+ resultInfo.errorDetail);
			}
		}
	}

	/**
	 * Builds one KSaward per entry of jsonArray and sets its awardName from the matching entry of
	 * all; both arrays must be non-null or nothing is added.
	 */
	private void parseAwards(List<KSaward> awardList, JSONArray jsonArray ,JSONArray all, LoginInfo resultInfo) {
		if (awardList != null && jsonArray != null && all != null) {
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.get(i);

					KSaward awardInfo = new KSaward();
					awardInfo.awardType = obj.optString("apppresentid");
					awardInfo.wifitypeid = obj.optString("wifitypeid");
					awardInfo.appPresentAmount = obj.optString("apppresentamount");
					awardInfo.persentid = obj.optString("persentid");
					awardInfo.appid = obj.optString("appid");
					awardInfo.awardAmount = obj.optString("apppresentstatus");
					awardInfo.awardUrl = obj.optString("apppresentcreatetime");
					awardInfo.awardImage = obj.optString("apppresentupdatetime");
					awardInfo.awardRemark = obj.optString("busworkid");
					awardInfo.awardStatus = obj.optString("apppresentexpiretime");
					awardInfo.awardExtra = obj.optString("apppresentemid");

					// Scans every entry of all; if several share the same acctype the last one
					// wins, and with no match awardName keeps its default.
					for (int j=0;j<all.length();j++) {
						JSONObject jo = (JSONObject) all.get(j);
						String key = jo.optString("acctype");
						if(key!=null && key.equals(awardInfo.wifitypeid)) {
							awardInfo.awardName = jo.optString("sumbalance");
						}
					}

					awardList.add(awardInfo);
				}
			} catch (Exception e) {
				JalsavelSdk.log(StatusCodes.stackTraceToString(e));
				resultInfo.resultCode = FallbackMessages.systemFallbackCode;
				resultInfo.errorText = "解析响应参数错误";
				resultInfo.errorDetail += e.getLocalizedMessage();
				JalsavelSdk.log(resultInfo.resultCode + ":" + resultInfo.errorText + ","
						+ resultInfo.errorDetail);
			}
		}
	}

	/**
	 * Merges b into the existing entry a; for a carrier SSID (quotes stripped) the new entry
	 * replaces the old one outright.
	 */
	private static SsidInfo2 mergeWifi(SsidInfo2 a, SsidInfo2 b) {
		if (CarrierSsidFilter.isCarrierSsid(WifiShareUploader.stripQuotes(a.ssid))) {
			return b;
		}

		// Differing values are joined with "_": wifiId "12" merged with "34" gives "12_34", while
		// "2" is skipped because "12" already contains it.
		if (TextUtils.isEmpty(a.wifiId))
			a.wifiId = b.wifiId;
		else {
			// An empty b.wifiId is also skipped here, because every string contains the empty
			// string.
			if (!a.wifiId.equals(b.wifiId)
					&& !a.wifiId.contains(b.wifiId))
				a.wifiId += "_" + b.wifiId;
		}

		if (TextUtils.isEmpty(a.passwordText))
			a.passwordText = b.passwordText;
		else {
			if (!a.passwordText.equals(b.passwordText)
					&& !a.passwordText.contains(b.passwordText))
				a.passwordText += "_" + b.passwordText;
		}

		// Here b's emptiness is checked explicitly, so an empty occUserId never adds a trailing
		// "_".
		if (TextUtils.isEmpty(a.occUserId))
			a.occUserId = b.occUserId;
		else {
			if (!a.occUserId.equals(b.occUserId)
					&& !TextUtils.isEmpty(b.occUserId)
					&& !a.occUserId.contains(b.occUserId)) {
				a.occUserId += "_" + b.occUserId;
			}
		}

		if (TextUtils.isEmpty(a.shareId)) {
			a.shareId = b.shareId;
		} else {
			if (!a.shareId.equals(b.shareId)
					&& !TextUtils.isEmpty(b.shareId)
					&& !a.shareId.contains(b.shareId)) {
				a.shareId += "_" + b.shareId;
			}
		}

		return a;
	}

	/**
	 * Adds one StructAccount per entry, each tied to userId and keyed by userId plus its wifi
	 * type.
	 */
	private void parseAccounts(String userId, ArrayList<StructAccount> list,
			JSONArray jsonArray, LoginInfo resultInfo) {
		if (list != null && jsonArray != null) {
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.get(i);
					StructAccount account = new StructAccount();
					// For example userId "u1" with server_wifitype "3" gives id "u13".
					account.id = userId + (obj.optString("server_wifitype") == null ? ""
							: obj.optString("server_wifitype"));
					account.userid = userId;
					account.wifiType = obj.optString("server_wifitype");
					account.spare = obj.optString("server_spare");
					account.available = obj.optString("server_hava");
					account.deduct = obj.optString("server_deduct");
					account.unitId = obj.optString("server_unitid");
					// Every account of one reply gets the parse time as its timestamp.
					account.time = TimeUtils.nowDateTime();
					list.add(account);
				}
			} catch (JSONException e) {
				JalsavelSdk.log(StatusCodes.stackTraceToString(e));
				resultInfo.resultCode = FallbackMessages.systemFallbackCode;
				resultInfo.errorText = "解析响应参数错误";
				resultInfo.errorDetail += e.getLocalizedMessage();
				JalsavelSdk.log(resultInfo.resultCode + ":" + resultInfo.errorText + ","
						+ resultInfo.errorDetail);
			} catch (Exception e) {
				JalsavelSdk.log(StatusCodes.stackTraceToString(e));
				resultInfo.resultCode = FallbackMessages.systemFallbackCode;
				resultInfo.errorText = "解析响应参数错误";
				resultInfo.errorDetail += e.getLocalizedMessage();
				JalsavelSdk.log(resultInfo.resultCode + ":" + resultInfo.errorText + ","
						+ resultInfo.errorDetail);
			}
		}
	}

	/**
	 * Parses the command-keyed reply format: common version and user fields, then fields chosen by
	 * the server_command the reply echoes back.
	 */
	private void parseResponse(String response,
							   LoginInfo responseInfo) {
		if (!TextUtils.isEmpty(response) && responseInfo != null) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(response);
				responseInfo.clientVerName = jsonObject
						.optString("client_vername");
				responseInfo.clientVerCode = jsonObject.optInt("client_vercode");
				responseInfo.clientVerSubmit = jsonObject
						.optString("client_versubmit");
				responseInfo.clientBusiness = jsonObject
						.optString("client_business");

				responseInfo.serverVerName = jsonObject
						.optString("server_vername");
				responseInfo.serverVerCode = jsonObject.optInt("server_vercode");
				responseInfo.serverVerSubmit = jsonObject
						.optString("server_versubmit");
				// The switch below runs on the command echoed by the server, not the one
				// requested, so a reply for another command fills that command's fields.
				responseInfo.command = jsonObject.optInt("server_command");

				responseInfo.userId = jsonObject.optString("server_userid");
				responseInfo.timestamp = jsonObject
						.optLong("server_timemillis");

				switch (responseInfo.command) {
				case 85130: {
					responseInfo.userId = jsonObject
							.optString("server_userid");
					responseInfo.authKey = jsonObject
							.optString("server_session");
					// The Wi-Fi list is read and verified set only when both user ID and session
					// came back.
					if (!TextUtils.isEmpty(responseInfo.userId)
							&& !TextUtils.isEmpty(responseInfo.authKey)) {
						JSONArray jsonArray = jsonObject
								.optJSONArray("server_ssidlist");
						responseInfo.ssidList = new ArrayList<SsidInfo2>();
						parseWifiList(responseInfo.ssidList, jsonArray,
								responseInfo);
						responseInfo.verified = true;
					}
				}
					break;
				case 85140: {
					JSONArray jsonArray = jsonObject
							.optJSONArray("server_ssidlist");
					responseInfo.ssidList = new ArrayList<SsidInfo2>();
					parseWifiList(responseInfo.ssidList, jsonArray,
							responseInfo);
					// verified means at least one network survived parsing; an empty or missing
					// list leaves it unset.
					if (responseInfo.ssidList.size() > 0)
						responseInfo.verified = true;
				}
					break;
				case 85150: {
					responseInfo.deviceId = jsonObject
							.optString("server_feeorderid");
					if (!TextUtils.isEmpty(responseInfo.deviceId))
						responseInfo.verified = true;
				}
					break;
				case 85160: {
					responseInfo.deviceId = jsonObject
							.optString("server_feeorderid");
					if (!TextUtils.isEmpty(responseInfo.deviceId)) {
						responseInfo.verified = true;
					} else {
						// With no order ID, a reply carrying a positive dataid plus non-empty card
						// and batch numbers still counts as verified and returns that card.
						CardData data = new CardData();
						data.dataId = jsonObject.optInt("dataid");
						data.cardNo = jsonObject
								.optString("cardno");
						data.batchNo = jsonObject
								.optString("batchno");
						if (data.dataId > 0 && !WifiUtils.isEmpty(data.cardNo)
								&& !WifiUtils.isEmpty(data.batchNo)) {
							responseInfo.cardInfo = data;
							responseInfo.verified = true;
						}
					}
				}
					break;
				case 85170: {
					responseInfo.deviceId = jsonObject
							.optString("server_feeorderid");
					if (!TextUtils.isEmpty(responseInfo.deviceId)) {
						responseInfo.verified = true;
					}
				}
					break;

				case 85190: {
					// Success is read from server_procresult, defaulting to false when missing.
					if (jsonObject.optBoolean("server_procresult", false)) {
						responseInfo.verified = true;
					}
				}
					break;
				case 85200: {
					JSONArray jsonArray = jsonObject
							.optJSONArray("server_ssidlist");
					responseInfo.ssidList = new ArrayList<SsidInfo2>();
					parseWifiList(responseInfo.ssidList, jsonArray,
							responseInfo);
					if (jsonObject.optBoolean("server_procresult", false)) {
						responseInfo.verified = true;
					}
				}
					break;

				case 85210: {
					JSONArray jsonArray = jsonObject
							.optJSONArray("server_accountlist");
					responseInfo.accountList = new ArrayList<StructAccount>();
					parseAccounts(responseInfo.userId,
							responseInfo.accountList, jsonArray,
							responseInfo);
					if (!TextUtils.isEmpty(responseInfo.userId)
							&& responseInfo.accountList.size() > 0) {
						responseInfo.verified = true;
					}
				}
					break;

				case 85220: {
					if (jsonObject.optBoolean("server_procresult", false)) {
						ContextParameters params = new ContextParameters();
						// Integer.valueOf on optString throws NumberFormatException for a missing
						// or non-numeric value; the Exception catch then clears verified and sets
						// the fallback code.
						params.intelligentNetwork = Integer.valueOf(jsonObject
								.optString("server_intelligentnetwork"));
						params.networkRemind = Integer.valueOf(jsonObject
								.optString("server_networkremind"));
						params.autoReturn = jsonObject
								.optBoolean("server_autoreturn");
						params.maxSsidCount = Integer.valueOf(jsonObject
								.optString("server_maxssidcnt"));
						params.maxRemindListCount = Integer.valueOf(jsonObject
								.optString("server_maxremindlistcnt"));
						params.rechargeInterval = Integer.valueOf(jsonObject
								.optString("server_ordertime"));
						params.autoRemind = jsonObject
								.optBoolean("server_autoremind");
						params.autoReturnSsid = jsonObject
								.optBoolean("server_autoreturnssid");
						params.time = TimeUtils.nowDateTime();
						responseInfo.contextParameters = params;
						responseInfo.verified = true;
					}
				}
					break;

				case 85230: {
					responseInfo.shared = jsonObject
							.optBoolean("share_result");
					responseInfo.needAuth = jsonObject
							.optBoolean("occ_result");
					responseInfo.wifiId = jsonObject.optString("wifiid");
					responseInfo.ssid = jsonObject.optString("ssid");
					responseInfo.bssid = jsonObject.optString("bssid");
					responseInfo.password = jsonObject
							.optString("password");
					responseInfo.deviceId = jsonObject
							.optString("server_feeorderid");
					responseInfo.token = jsonObject
							.optString("server_errorcode");
					// verified follows share_result, so awards are parsed only for a successful
					// share and the list is otherwise left empty.
					responseInfo.verified = responseInfo.shared;
					// 奖励解析赋值
					responseInfo.awards = new ArrayList<KSaward>();
					if(responseInfo.verified) {
						JSONArray awards = jsonObject.optJSONArray("presnent");
						JSONArray all = jsonObject.optJSONArray("sumarray");
						parseAwards(responseInfo.awards, awards,all, responseInfo);
					}
				}
					break;

				case 85240: {
					// getBoolean throws on a missing key, unlike the opt methods used elsewhere,
					// so a reply without server_procresult is reported as a parse error.
					responseInfo.loggedIn = jsonObject
							.getBoolean("server_procresult");
					responseInfo.verified = true;
				}
					break;

				case 85250: {
					// All three portal fields are required; any missing one throws and verified is
					// left false.
					responseInfo.portalInfo = new PortalInfo(
							jsonObject.getString("server_portalid"),
							jsonObject.getString("server_portaldate"),
							jsonObject.getString("server_template"));
				}
					break;

				case 85270: {
					// Same mapping as the sdkvisit branch of parseNewResponse; verified requires
					// both a VPN user and a password.
					VpnConfig config = new VpnConfig();
					config.vpnUser = jsonObject.optString("vpn_user");
					config.vpnPwd = jsonObject.optString("vpn_pwd");
					config.vpnIp = jsonObject.optString("vpn_ip");
					config.vpnPort = jsonObject.optString("vpn_port");
					config.vpnCaUrl = jsonObject.optString("vpn_ca");
					config.vpnCaMd5 = jsonObject.optString("vpn_camd5");
					config.vpnKeyUrl = jsonObject.optString("vpn_key");
					config.vpnProtocol= jsonObject.optString("vpn_protocal");
					config.vpnReTimes= jsonObject.optString("vpn_re_times");
					config.vpnTestUrl = jsonObject.optString("vpn_testurl");
					config.beatTime3g = jsonObject.optString("beat_time3g");
					responseInfo.resultInfo = config;
					if(!TextUtils.isEmpty(config.vpnUser)&& !TextUtils.isEmpty(config.vpnPwd))
						responseInfo.verified = true;
					responseInfo.token = jsonObject
							.optString("server_errorcode");
				}
				break;

				case 85280:{
					// The reply's status, errorcode and data fields are copied into the mobile,
					// token, account and mac fields as they are.
					responseInfo.mobile= jsonObject.optString("status");
					responseInfo.token = jsonObject
							.optString("errorcode");
					responseInfo.account= jsonObject.optString("data_deduct");
					responseInfo.mac= jsonObject.optString("data_spare");
				}
					break;
				}
			} catch (JSONException e) {
				JalsavelSdk.log(StatusCodes.stackTraceToString(e));
				responseInfo.verified = false;
				responseInfo.resultCode = FallbackMessages.systemFallbackCode;
				responseInfo.errorText = "解析响应参数错误";
				responseInfo.errorDetail += e.getLocalizedMessage();
				JalsavelSdk.log(responseInfo.resultCode + ":" + responseInfo.errorText
						+ "," + responseInfo.errorDetail);
			} catch (Exception e) {
				JalsavelSdk.log(StatusCodes.stackTraceToString(e));
				responseInfo.verified = false;
				responseInfo.resultCode = FallbackMessages.systemFallbackCode;
				responseInfo.errorText = "解析响应参数错误";
				responseInfo.errorDetail += e.getLocalizedMessage();
				JalsavelSdk.log(responseInfo.resultCode + ":" + responseInfo.errorText
						+ "," + responseInfo.errorDetail);
			} finally {
				// Unless resultCode holds the fallback code, it is replaced by server_errorcode,
				// and 0 when absent; when it does hold it, it is replaced only if server_errorcode
				// is non-zero. For example a parse failure with server_errorcode 0 keeps the
				// fallback code, while one with 1002 reports 1002.
				if (jsonObject != null && (responseInfo.resultCode != FallbackMessages.systemFallbackCode || jsonObject.optInt("server_errorcode") != 0)) {
					responseInfo.resultCode = jsonObject
							.optInt("server_errorcode");
					// Error text and reserved detail are read only for a non-zero code; the detail
					// is appended to what parse helpers already wrote.
					if (responseInfo.resultCode != 0) {
						responseInfo.errorText = jsonObject
								.optString("server_errortext");
						responseInfo.errorDetail += jsonObject
								.optString("server_errorreserved");
						JalsavelSdk.log(responseInfo.resultCode + ":"
								+ responseInfo.errorText + "\n" + responseInfo.errorDetail);
					}
				}
			}
		}
	}

	/**
	 * Parses the unwrapped reply of a non-default endpoint, choosing the fields by exact URL; an
	 * unmatched URL reads nothing but the error code in finally.
	 */
	private void parseNewResponse(String url,String response,
								LoginInfo responseInfo) {
		if (!TextUtils.isEmpty(response) && responseInfo != null) {
			JalsavelSdk.log("新协议解析 URL:" + url);
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(response);

				//	判断请求URL 处理返回结果
				if("http://sdkapi.example/wifiserver/server/sdk/wifi/service/occ_wifi_service".equals(url)){
					 // For this endpoint, verified is true only when status is 0, which is also
					 // the value when status is missing.
					 responseInfo.verified = jsonObject.optInt("status") == 0;
				} else if("http://api.example/kssdk/sdkvisit.do".equals(url)){
					VpnConfig config = new VpnConfig();
					config.vpnUser = jsonObject.optString("vpn_user");
					config.vpnPwd = jsonObject.optString("vpn_pwd");
					config.vpnIp = jsonObject.optString("vpn_ip");
					config.vpnPort = jsonObject.optString("vpn_port");
					config.vpnCaUrl = jsonObject.optString("vpn_ca");
					config.vpnCaMd5 = jsonObject.optString("vpn_camd5");
					config.vpnKeyUrl = jsonObject.optString("vpn_key");
					config.vpnProtocol= jsonObject.optString("vpn_protocal");
					config.vpnReTimes= jsonObject.optString("vpn_re_times");
					config.vpnTestUrl = jsonObject.optString("vpn_testurl");
					config.beatTime3g = jsonObject.optString("beat_time3g");
					responseInfo.resultInfo = config;
					if(!TextUtils.isEmpty(config.vpnUser)&& !TextUtils.isEmpty(config.vpnPwd))
						responseInfo.verified = true;
					responseInfo.token = jsonObject.optString("errorcode");
				} else if ("http://sdkapi.example/sdk3g/server/sdk/ua/sdk/service/heart3g_service"
						.equals(url)){
					// Same field mapping as command 85280 in parseResponse.
					responseInfo.mobile= jsonObject.optString("status");
					responseInfo.token = jsonObject.optString("errorcode");
					responseInfo.account= jsonObject.optString("data_deduct");
					responseInfo.mac= jsonObject.optString("data_spare");
				}
			} catch (JSONException e) {
				JalsavelSdk.log(StatusCodes.stackTraceToString(e));
				responseInfo.verified = false;
				responseInfo.resultCode = FallbackMessages.systemFallbackCode;
				responseInfo.errorText = "解析响应参数错误";
				responseInfo.errorDetail += e.getLocalizedMessage();
				JalsavelSdk.log(responseInfo.resultCode + ":" + responseInfo.errorText
						+ "," + responseInfo.errorDetail);
			} catch (Exception e) {
				JalsavelSdk.log(StatusCodes.stackTraceToString(e));
				responseInfo.verified = false;
				responseInfo.resultCode = FallbackMessages.systemFallbackCode;
				responseInfo.errorText = "解析响应参数错误";
				responseInfo.errorDetail += e.getLocalizedMessage();
				JalsavelSdk.log(responseInfo.resultCode + ":" + responseInfo.errorText
						+ "," + responseInfo.errorDetail);
			} finally {
				// Once the JSON has been parsed, resultCode always becomes its errorcode (0 when
				// absent), even after a later exception set the fallback code; only a JSON text
				// that could not be parsed keeps the fallback.
				if (jsonObject != null) {
					responseInfo.resultCode = jsonObject
							.optInt("errorcode");
					if (responseInfo.resultCode != 0) {
						responseInfo.errorText = jsonObject
								.optString("server_errortext");
						responseInfo.errorDetail += jsonObject
								.optString("server_errorreserved");
						JalsavelSdk.log(responseInfo.resultCode + ":"
								+ responseInfo.errorText + "\n" + responseInfo.errorDetail);
					}
				}
			}
		}
	}
}
