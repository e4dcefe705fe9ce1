package com.fenbelor.ks.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.fenbelor.framework.util.CryptoUtil;
import com.fenbelor.jalsavel.UserVoice;
import com.fenbelor.jalsavel.callback.TaskCallback;
import com.fenbelor.jalsavel.http.HttpManager;
import com.fenbelor.jalsavel.model.UserInfo2;
import com.fenbelor.jalsavel.model.WifiInfo2;
import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.jalsavel.util.ApiRequest;
import com.fenbelor.jalsavel.util.AppVersion;
import com.fenbelor.jalsavel.util.JsonRequests;
import com.fenbelor.ks.sdk.DBArray.DBArray;
import com.fenbelor.ks.sdk.DBArray.DBRecord;
import com.fenbelor.ks.sdk.H5.Store;
import com.fenbelor.ks.sdk.MessageEngine.Message;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Atom.WifiConnectReceiver;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Atom.WifiStateGuard;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model.NetStateEnum;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model.WifiSecurityEnum;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model.WifiShareEnum;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model.WifiTypeEnum;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiEventListener;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiObject;
import com.fenbelor.ks.sdk.util.ErrorMsgHelper;
import com.fenbelor.ks.sdk.util.PreferenceUtil;
import com.fenbelor.ks.sdk.util.ResultMsgHelper;
import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.kuaishanglib.HeartbeatManager;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.StructAccount;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.ShareStatus;
import com.fenbelor.kuaishanglib.atom.model.WifiEncryption;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;
import com.fenbelor.kuaishanglib.ktraffic.KtrafficInfo;
import com.fenbelor.kuaishanglib.ktraffic.VpnListener;
import com.jalsavel.content.ErrorCodes;
import com.jalsavel.content.ServerSettings;
import com.jalsavel.content.UrlConstants;
import com.jalsavel.content.WifiScanUtils;

import de.blinkt.openvpn.Ks3Gnet;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's SDK facade, one static call per job. Each job is done by the code made for it:
 * Wi-Fi by JalsavelSdk (its KScanResult records become WifiObject through WifiInfo2 and
 * WifiScanUtils), the 3G/4G VPN by HeartbeatManager and Ks3Gnet, the account server by
 * ApiRequest with JsonRequests' request bodies (files and the update check by HttpManager),
 * messages by the Message records in DBArray, H5 pages from one base address. The signed-in
 * user is kept in the app's default preference file.
 */
public class AppContext {

	private static final String UA_SERVICE_URL = UrlConstants.HOST + "/ua/server/app/ua/service";
	/** Reading and changing the user's details and picture. */
	static final String USER_URL = UrlConstants.HOST + "/ua/server/app/ua/service/accmanage/app_acc_manage_service";
	static final String MESSAGE_URL = UA_SERVICE_URL + "/msg/user_msg_service";
	static final String STORE_URL = UA_SERVICE_URL + "/store/store_list_service";
	static final String ORDER_URL = UA_SERVICE_URL + "/order/order_service";
	static final String WORDS_URL = UA_SERVICE_URL + "/order/wifi_words_service";
	/** Setting the pay password. */
	static final String PAY_PWD_URL = UA_SERVICE_URL + "/pwd/user_paypwd_modify_service";
	private static final String UPDATE_URL = "http://api.example/appServer/update.do";
	/** Page timed by testSpeed. */
	private static final String SPEED_TEST_URL = "http://www.baidu.com/";

	/** verify code kind sent with every code request (JsonRequests.buildVerifyCodeRequest). */
	private static final int VERIFY_CODE_TYPE = 1;
	private static final int PAGE_SIZE = 20;

	private static final String KEY_USER_ID = "ks_user_id";
	private static final String KEY_PHONE = "ks_user_phone";
	private static final String KEY_TOKEN = "ks_user_token";
	private static final String KEY_LATEST_VERSION = "ks_latest_version";
	/** Read by the settings screen (OptionComponent): the user has a login password. */
	private static final String KEY_PASSWORD_SET = "isSettingPSW";

	/** Last code sent to each phone number, sent with the code login and the password reset. */
	private static final Map<String, String> sentCodes = new HashMap<String, String>();

	private static NetStateEnum netState = NetStateEnum.NONE;
	private static WifiObject connectedWifi;
	/** Seconds of Wi-Fi time left, from the last balance query. */
	private static long remainingTime = 0;
	private static Runnable pendingTask;
	private static Intent resultData;
	private static boolean versionChecked = false;

	/** Answer of the account server: the JSON of a status "0" answer, or the error text. */
	interface Reply {
		void onOk(JSONObject result) throws JSONException;

		void onError(String msg);
	}

	/** Network state answer of requestStatus. */
	public interface StatusCallback {
		void dataCallback(int status);
	}

	// ---------------------------------------------------------------- app

	public static Context getContext() {
		return AppLog.getInstance().getContext();
	}

	public static String getAppKey() {
		return KApplication.APP_KEY;
	}

	public static String getAppId() {
		return "YOUR_APP_ID";
	}

	public static int getVersionCode() {
		return AppVersion.getVersionCode();
	}

	/**
	 * Newest version code known: the app's own until the update server has told of a newer one
	 * (asked once per run, by HttpManager, the answer arriving for a later call).
	 */
	public static int getLatestVersion() {
		final int current = getVersionCode();
		if (!versionChecked) {
			versionChecked = true;
			Map<String, String> params = new HashMap<String, String>();
			params.put("packageName", getContext().getPackageName());
			params.put("versionCode", String.valueOf(current));
			HttpManager.getInstance().post(UPDATE_URL, params, new HttpManager.SimpleHttpCallback() {
				@Override
				public void onSuccess(String tag, String response) {
					try {
						JSONObject json = new JSONObject(response);
						JSONObject data = json.getJSONObject("data");
						if (json.getInt("status") == 1 && "1".equals(data.getString("update"))) {
							PreferenceUtil.put(getContext(), KEY_LATEST_VERSION, data.getInt("versionCode"));
						}
					} catch (JSONException e) {
						AppLog.info(ErrorMsgHelper.getErrorMsg(e));
					}
				}
			});
		}
		return Math.max(current, PreferenceUtil.get(getContext(), KEY_LATEST_VERSION, current));
	}

	/** Analytics: the event goes to the SDK log. */
	public static void countEvent(String event) {
		AppLog.log("count", event);
	}

	public static void onEvent(String event) {
		countEvent(event);
	}

	public static boolean hasPendingTask() {
		return pendingTask != null;
	}

	public static void runPendingTask() {
		Runnable task = pendingTask;
		pendingTask = null;
		if (task != null) {
			task.run();
		}
	}

	/** Result of the picture a web page asked for (the page's request 1). */
	public static Intent getResultData() {
		return resultData;
	}

	/** The app is closing: stops the Wi-Fi SDK's work, writes the log and closes the store. */
	public static void release() {
		JalsavelSdk.getInstance(getContext()).destroy();
		AppLog.getInstance().flush();
		DBArray.unload();
	}

	// ---------------------------------------------------------------- H5 pages

	/** Address of an H5 page: its path on the app's server, as the server setting (ServerSettings) places it. */
	public static String buildUrl(String path) {
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return ServerSettings.resolve(UrlConstants.HOST + (path.startsWith("/") ? path : "/" + path));
	}

	public static String getFullUrl(String path) {
		return buildUrl(path);
	}

	public static String getH5Url(String path) {
		return buildUrl(path);
	}

	public static String getUrl(String path) {
		return buildUrl(path);
	}

	public static String resolveUrl(String path) {
		return buildUrl(path);
	}

	// ---------------------------------------------------------------- the signed-in user

	public static boolean isLogin() {
		return !TextUtils.isEmpty(getUserId());
	}

	public static boolean isLoggedIn() {
		return isLogin();
	}

	public static String getUserId() {
		return com.fenbelor.jalsavel.util.PreferenceUtil.getString(getContext(), KEY_USER_ID, "");
	}

	public static String getOpenId() {
		return AppLog.getOpenId();
	}

	/** Phone number of the account (also kept after logout until clearLoginInfo). */
	public static String getUserPhone() {
		return com.fenbelor.jalsavel.util.PreferenceUtil.getString(getContext(), KEY_PHONE, "");
	}

	public static String getPhone() {
		return getUserPhone();
	}

	public static String getAccount() {
		return getUserPhone();
	}

	public static String getUserToken() {
		return com.fenbelor.jalsavel.util.PreferenceUtil.getString(getContext(), KEY_TOKEN, "");
	}

	public static void setToken(String token) {
		com.fenbelor.jalsavel.util.PreferenceUtil.putString(getContext(), KEY_TOKEN, token);
	}

	private static void saveUser(JSONObject user) {
		Context context = getContext();
		com.fenbelor.jalsavel.util.PreferenceUtil.putString(context, KEY_USER_ID, user.optString("userid"));
		com.fenbelor.jalsavel.util.PreferenceUtil.putString(context, AppLog.KEY_OPEN_ID, user.optString("openid"));
		com.fenbelor.jalsavel.util.PreferenceUtil.putString(context, KEY_PHONE, user.optString("mphone"));
		setToken(user.optString("token"));
		shareUser();
	}

	/** Hands the signed-in user (or nobody) to the app's other screens, which read KApplication's. */
	private static void shareUser() {
		KApplication app = KApplication.getInstance();
		if (app == null) {
			return;
		}
		if (!isLogin()) {
			app.setUser(null);
			return;
		}
		UserInfo2 user = new UserInfo2();
		user.setId(getUserId());
		user.setOpenId(getOpenId());
		user.setRemark(getUserPhone());
		user.token = getUserToken();
		user.setBound(true);
		app.setUser(user);
	}

	// ---------------------------------------------------------------- codes, login, passwords

	/** Sends a verify code to phone; the callback gets the code. */
	public static void sendCaptcha(final String phone, final SdkCallback<String> callback) {
		post(UrlConstants.SMS_URL, JsonRequests.getInstance().buildVerifyCodeRequest(phone, VERIFY_CODE_TYPE), new Reply() {
			@Override
			public void onOk(JSONObject result) {
				String code = result.optString("verifycode");
				sentCodes.put(phone, code);
				callback.onSuccess(code);
			}

			@Override
			public void onError(String msg) {
				callback.onFailure(msg);
			}
		});
	}

	public static void sendSmsCode(String phone, SdkCallback<String> callback) {
		sendCaptcha(phone, callback);
	}

	public static void sendVerifyCode(String phone, SdkCallback<String> callback) {
		sendCaptcha(phone, callback);
	}

	public static void requestCaptcha(String phone, SdkCallback<String> callback) {
		sendCaptcha(phone, callback);
	}

	/** Signs in with phone and password; the callback gets the user ("server_" + field). */
	public static void loginByPassword(String phone, String password, SdkCallback<Map<String, Object>> callback) {
		JSONObject json = JsonRequests.getInstanceWithContext(getContext()).buildLoginRequest(phone, password);
		login(json, true, callback);
	}

	/** Signs in with phone and the code last sent to it (sendCaptcha). */
	public static void loginByCode(String phone, SdkCallback<Map<String, Object>> callback) {
		JSONObject json = JsonRequests.getInstanceWithContext(getContext()).buildLoginRequest(phone, null);
		try {
			json.put("verifycode", sentCodes.get(phone));
		} catch (JSONException e) {
			AppLog.info(ErrorMsgHelper.getErrorMsg(e));
		}
		login(json, false, callback);
	}

	public static void login(String phone, SdkCallback<Map<String, Object>> callback) {
		loginByCode(phone, callback);
	}

	/** Signs in with a QQ/Weibo/WeChat account (type 13/12/16) and its nick name. */
	public static void loginByThirdPart(String openId, String nickName, String type, SdkCallback<Map<String, Object>> callback) {
		JSONObject json = newRequest();
		try {
			json.put("thirdopenid", openId);
			json.put("thirdtype", type);
			json.put("nickname", nickName);
		} catch (JSONException e) {
			AppLog.info(ErrorMsgHelper.getErrorMsg(e));
		}
		login(json, false, callback);
	}

	public static void loginWithThirdAccount(String openId, String type, SdkCallback<Map<String, Object>> callback) {
		loginByThirdPart(openId, null, type, callback);
	}

	/**
	 * Sends a login request; on success the user is kept, the Wi-Fi SDK signs the same account in
	 * and the user's messages are fetched before the callback hears of it.
	 */
	private static void login(JSONObject json, final boolean byPassword, final SdkCallback<Map<String, Object>> callback) {
		post(UrlConstants.LOGIN_URL, json, new Reply() {
			@Override
			public void onOk(JSONObject result) throws JSONException {
				final JSONObject user = result.getJSONObject("user");
				saveUser(user);
				JalsavelSdk.getInstance(getContext()).login(true, getUserPhone(), getAppKey(), new BaseConnectionListener());
				sentCodes.remove(user.optString("mphone"));
				if (byPassword) {
					PreferenceUtil.putBoolean(getContext(), KEY_PASSWORD_SET, true);
				}
				refreshMessages(new Runnable() {
					@Override
					public void run() {
						callback.onSuccess(toServerMap(user));
					}
				});
			}

			@Override
			public void onError(String msg) {
				callback.onFailure(msg);
			}
		});
	}

	/**
	 * Ends the session here and on the server (named by the user id, as the caller may have
	 * dropped the token already); the user's messages kept here go with it.
	 */
	public static void logout(final SdkCallback<Object> callback) {
		JSONObject json = newRequest();
		try {
			json.put("logout", "1");
			json.put("userid", getUserId());
		} catch (JSONException e) {
			AppLog.info(ErrorMsgHelper.getErrorMsg(e));
		}
		Context context = getContext();
		com.fenbelor.jalsavel.util.PreferenceUtil.putString(context, KEY_USER_ID, "");
		com.fenbelor.jalsavel.util.PreferenceUtil.putString(context, AppLog.KEY_OPEN_ID, "");
		setToken("");
		shareUser();
		DBArray.getArrayFromName(AppLog.MESSAGE_ARRAY).removeAll();
		post(UrlConstants.LOGIN_URL, json, new Reply() {
			@Override
			public void onOk(JSONObject result) {
				callback.onSuccess(null);
			}

			@Override
			public void onError(String msg) {
				callback.onFailure(msg);
			}
		});
	}

	/** Signs out of the Wi-Fi SDK (carrier hotspot sessions). */
	public static void logoutWifi(SdkCallback<Object> callback) {
		JalsavelSdk.getInstance(getContext()).logout();
		callback.onSuccess(null);
	}

	/** Forgets the saved account: phone, codes sent and the password flag. */
	public static void clearLoginInfo(Context context, SdkCallback<Object> callback) {
		com.fenbelor.jalsavel.util.PreferenceUtil.putString(context, KEY_PHONE, "");
		PreferenceUtil.putBoolean(context, KEY_PASSWORD_SET, false);
		sentCodes.clear();
		callback.onSuccess(null);
	}

	/** New password for phone, proven by the code last sent to it. */
	public static void resetPassword(String phone, String password, final SdkCallback<Object> callback) {
		post(UrlConstants.PWD_MODIFY_URL,
				JsonRequests.getInstance().buildResetPasswordRequest(phone, password, sentCodes.get(phone)),
				new Reply() {
					@Override
					public void onOk(JSONObject result) {
						callback.onSuccess(null);
					}

					@Override
					public void onError(String msg) {
						callback.onFailure(msg);
					}
				});
	}

	/** Sets the login password of the signed-in account. */
	public static void setLoginPassword(String account, String password, final SdkCallback<Object> callback) {
		JSONObject json = newRequest();
		try {
			json.put("mphone", account);
			json.put("pwd", password);
		} catch (JSONException e) {
			AppLog.info(ErrorMsgHelper.getErrorMsg(e));
		}
		post(UrlConstants.BUS_PWD_URL, json, new Reply() {
			@Override
			public void onOk(JSONObject result) {
				PreferenceUtil.putBoolean(getContext(), KEY_PASSWORD_SET, true);
				callback.onSuccess(null);
			}

			@Override
			public void onError(String msg) {
				callback.onFailure(msg);
			}
		});
	}

	/** New pay password of the signed-in account (phone), proven by the code last sent to it. */
	public static void resetPayPassword(String phone, String password, final SdkCallback<Object> callback) {
		JSONObject json = newRequest();
		try {
			json.put("mphone", phone);
			json.put("paypwd", password);
			json.put("verifycode", sentCodes.get(phone));
		} catch (JSONException e) {
			AppLog.info(ErrorMsgHelper.getErrorMsg(e));
		}
		post(PAY_PWD_URL, json, new Reply() {
			@Override
			public void onOk(JSONObject result) {
				sentCodes.remove(phone);
				callback.onSuccess(null);
			}

			@Override
			public void onError(String msg) {
				callback.onFailure(msg);
			}
		});
	}

	// ---------------------------------------------------------------- user details, balance

	/** Details of the user (the signed-in one when userId is empty). */
	public static void getUserInfo(String userId, final SdkCallback<UserVoice> callback) {
		JSONObject json = newRequest();
		try {
			json.put("optype", "query");
			json.put("userid", userId);
		} catch (JSONException e) {
			AppLog.info(ErrorMsgHelper.getErrorMsg(e));
		}
		post(USER_URL, json, new Reply() {
			@Override
			public void onOk(JSONObject result) throws JSONException {
				callback.onSuccess(new UserVoice(result.getJSONObject("user")));
			}

			@Override
			public void onError(String msg) {
				callback.onFailure(msg);
			}
		});
	}

	/**
	 * Changes the signed-in user's details: keys client_username, client_usergender,
	 * client_userhobby, client_area, client_userborn, client_phone. The callback gets the user.
	 */
	public static void updateUserInfo(Map<String, Object> param, final SdkCallback<Object> callback) {
		JSONObject json = newRequest();
		try {
			json.put("optype", "update");
			json.put("userinfo", new JSONObject(param));
		} catch (JSONException e) {
			AppLog.info(ErrorMsgHelper.getErrorMsg(e));
		}
		post(USER_URL, json, new Reply() {
			@Override
			public void onOk(JSONObject result) throws JSONException {
				callback.onSuccess(toServerMap(result.getJSONObject("user")));
			}

			@Override
			public void onError(String msg) {
				callback.onFailure(msg);
			}
		});
	}

	/** Uploads the user's picture (by HttpManager); the callback gets its address. */
	public static void uploadImage(String name, String path, final SdkCallback<Object> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("optype", "image");
		params.put("bappuid", getOpenId());
		params.put("token", getUserToken());
		params.put("name", name);
		HttpManager.getInstance().postFile(USER_URL, params, new File(path), new HttpManager.SimpleHttpCallback() {
			@Override
			public void onSuccess(String tag, String response) {
				try {
					JSONObject result = readSigned(response);
					if ("0".equals(result.optString("status"))) {
						callback.onSuccess(result.getJSONObject("user").optString("userimage"));
					} else {
						callback.onFailure(ErrorCodes.lookupMessage(result.optString("errorcode")));
					}
				} catch (Exception e) {
					callback.onFailure(ErrorCodes.lookupMessage("-11112"));
				}
			}

			@Override
			public void onFailure(String tag, int statusCode) {
				callback.onFailure(ErrorCodes.lookupMessage("-11111"));
			}
		});
	}

	/**
	 * Balances of the signed-in account: server_userintegral (points), server_wifitime (seconds
	 * of Wi-Fi), server_g3flow (3G/4G data, KB) and server_todaymoney.
	 */
	public static void queryBalance(String productKey, final SdkCallback<Map<String, Object>> callback) {
		JSONObject json = JsonRequests.getInstance().buildAccountTypesRequest(getOpenId());
		try {
			json.put("bappkey", productKey);
			json.put("token", getUserToken());
		} catch (JSONException e) {
			AppLog.info(ErrorMsgHelper.getErrorMsg(e));
		}
		post(UrlConstants.ACCOUNT_URL, json, new Reply() {
			@Override
			public void onOk(JSONObject result) throws JSONException {
				Map<String, Object> balances = new HashMap<String, Object>();
				JSONArray list = result.getJSONArray("sumbalance");
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.getJSONObject(i);
					long amount = item.optLong("sumbalance");
					switch (item.optInt("acctype")) {
					case 70:
						balances.put("server_userintegral", amount);
						break;
					case 97:
						balances.put("server_wifitime", amount);
						remainingTime = amount;
						break;
					case 80:
						balances.put("server_g3flow", amount);
						break;
					case 81:
						balances.put("server_todaymoney", amount);
						break;
					default:
						break;
					}
				}
				callback.onSuccess(balances);
			}

			@Override
			public void onError(String msg) {
				callback.onFailure(msg);
			}
		});
	}

	/** Seconds of Wi-Fi time left (as of the last balance query). */
	public static long getRemainingTime() {
		return remainingTime;
	}

	// ---------------------------------------------------------------- messages and stores

	/** The user's messages, newest first: title, text, date, url and isRead. */
	public static List<Message> getMessageList() {
		List<Message> messages = new ArrayList<Message>();
		DBArray array = DBArray.getArrayFromName(AppLog.MESSAGE_ARRAY);
		for (int i = 0; i < array.size(); i++) {
			DBRecord record = array.get(i);
			if (record instanceof Message) {
				messages.add((Message) record);
			}
		}
		return messages;
	}

	public static List<Message> getMessages() {
		return getMessageList();
	}

	/**
	 * Changes a kept message (e.g. isRead) and tells the server; false when there is no such
	 * message.
	 */
	public static boolean updateMessage(String id, Map<String, Object> values) {
		DBArray array = DBArray.getArrayFromName(AppLog.MESSAGE_ARRAY);
		DBRecord message = array.getFromId(id);
		if (message == null) {
			return false;
		}
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			message.set(entry.getKey(), entry.getValue());
		}
		if (!array.setWithUpdateTime(message, message.getUpdateTime())) {
			return false;
		}
		JSONObject json = newRequest();
		try {
			json.put("optype", "update");
			json.put("msgid", id);
			json.put("content", new JSONObject(values));
		} catch (JSONException e) {
			AppLog.info(ErrorMsgHelper.getErrorMsg(e));
		}
		post(MESSAGE_URL, json, new Reply() {
			@Override
			public void onOk(JSONObject result) {
			}

			@Override
			public void onError(String msg) {
				AppLog.info(msg);
			}
		});
		return true;
	}

	/** Fetches the user's messages from the server into the message store, then runs done. */
	private static void refreshMessages(final Runnable done) {
		JSONObject json = newRequest();
		try {
			json.put("optype", "list");
		} catch (JSONException e) {
			AppLog.info(ErrorMsgHelper.getErrorMsg(e));
		}
		post(MESSAGE_URL, json, new Reply() {
			@Override
			public void onOk(JSONObject result) throws JSONException {
				JSONArray list = result.getJSONArray("messages");
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.getJSONObject(i);
					Map<String, Object> content = new HashMap<String, Object>();
					content.put("title", item.optString("title"));
					content.put("text", item.optString("text"));
					content.put("date", item.optString("date"));
					content.put("url", item.optString("url"));
					content.put("isRead", Boolean.valueOf(item.optBoolean("isread")));
					Message message = new Message(item.getString("msgid"), content, "", new java.util.Date(item.optLong("time")));
					AppLog.getInstance().saveMessage(message);
				}
				done.run();
			}

			@Override
			public void onError(String msg) {
				AppLog.info(msg);
				done.run();
			}
		});
	}

	/** One page of all stores; the callback gets "stores", a list of Store. */
	public static void getStores(int page, SdkCallback<Map<String, Object>> callback) {
		getStoresByType(0, page, callback);
	}

	/** One page of the stores of a type (0: every type). */
	public static void getStoresByType(int type, int page, final SdkCallback<Map<String, Object>> callback) {
		JSONObject json = newRequest();
		try {
			if (type != 0) {
				json.put("sitype", type);
			}
			json.put("pageindex", page < 1 ? 1 : page);
			json.put("pagesize", PAGE_SIZE);
		} catch (JSONException e) {
			AppLog.info(ErrorMsgHelper.getErrorMsg(e));
		}
		post(STORE_URL, json, new Reply() {
			@Override
			public void onOk(JSONObject result) throws JSONException {
				List<Store> stores = new ArrayList<Store>();
				JSONArray list = result.getJSONArray("stores");
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.getJSONObject(i);
					Store store = new Store();
					store.setType("Store");
					store.setId(item.optString("siId"));
					Iterator<String> keys = item.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						store.set(key, item.get(key));
					}
					stores.add(store);
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("stores", stores);
				callback.onSuccess(map);
			}

			@Override
			public void onError(String msg) {
				callback.onFailure(msg);
			}
		});
	}

	// ---------------------------------------------------------------- Wi-Fi

	/** NetStateEnum name of the Wi-Fi connection the SDK made. */
	public static String getNetState() {
		return netState.name();
	}

	/** The connected network, or null when Wi-Fi is not connected. */
	public static WifiObject getCurrentWifi() {
		WifiInfo info = JalsavelSdk.getInstance(getContext()).getConnectedWifiInfo();
		if (info == null || TextUtils.isEmpty(info.getBSSID()) || info.getNetworkId() == -1) {
			return null;
		}
		String ssid = stripQuotes(info.getSSID());
		if (connectedWifi != null && ssid.equals(connectedWifi.getSsid())) {
			return connectedWifi;
		}
		WifiObject wifi = new WifiObject();
		wifi.setId(ssid + info.getBSSID());
		wifi.setSsid(ssid);
		wifi.setBssid(info.getBSSID());
		wifi.setLevel(info.getRssi());
		wifi.setmWifiInfo(info);
		wifi.setAlreadyConnect(true);
		// its security, as the last scan saw the access point
		for (ScanResult result : WifiAdmin.getInstance(getContext()).getCachedScanResults()) {
			if (info.getBSSID().equals(result.BSSID)) {
				wifi.setCapabilities(result.capabilities);
				wifi.setSecurityMode(WifiSecurityEnum.getSecurityMode(result.capabilities));
			}
		}
		if (ResultMsgHelper.isCarrierSsid(ssid)) {
			wifi.setWifiTypeId(WifiTypeEnum.getValue(ssid.toUpperCase().replace('-', '_')));
			wifi.setNeedTimer(true);
		}
		return wifi;
	}

	public static void queryCurrentWifi(SdkCallback<WifiObject> callback) {
		WifiObject wifi = getCurrentWifi();
		if (wifi != null) {
			callback.onSuccess(wifi);
		} else {
			callback.onFailure(ErrorMsgHelper.getErrorMsg(-24));
		}
	}

	/** The networks the system saw last (no new scan). */
	public static void getSysWifiList(final SdkCallback<ArrayList<WifiObject>> callback) {
		ArrayList<KScanResult> results = JalsavelSdk.getInstance(getContext()).manualScanWifi(new BaseConnectionListener());
		callback.onSuccess(toWifiList(results));
	}

	/** Scans anew; the callback gets the networks found. */
	public static void scanWifiList(final SdkCallback<ArrayList<WifiObject>> callback) {
		JalsavelSdk.getInstance(getContext()).manualScanWifi(new BaseConnectionListener() {
			@Override
			public void onScan(List<KScanResult> scanRes, int errno) {
				callback.onSuccess(toWifiList(scanRes));
			}

			@Override
			public void onScanFailure(List<KScanResult> scanRes, int errno) {
				callback.onFailure(ErrorMsgHelper.getErrorMsg(errno));
			}
		});
		WifiManager manager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		manager.startScan();
	}

	/** Connects a network with its password; progress and outcome go to the listener. */
	public static void connectWifi(WifiObject wifi, WifiEventListener listener) {
		connectNetwork(wifi, false, listener);
	}

	/**
	 * Shares a network: it is connected with the password the user gave, which the SDK then
	 * uploads for others.
	 */
	public static void shareWifi(WifiObject wifi, WifiEventListener listener) {
		connectNetwork(wifi, true, listener);
	}

	/** Connects wifi; the SDK shares it once joined only when share is set. */
	private static void connectNetwork(final WifiObject wifi, boolean share, final WifiEventListener listener) {
		final Context context = getContext();
		netState = NetStateEnum.CONNECTING;
		synchronized (WifiStateGuard.lock) {
			WifiStateGuard.errorReported = false;
		}
		final WifiConnectReceiver receiver = new WifiConnectReceiver(new WifiEventListener() {
			@Override
			public void onWifiState(int code, String msg) {
				listener.onWifiState(code, msg);
			}

			@Override
			public void onWifiConnected() {
				// connected to the access point; the SDK still signs in before it reports success
			}

			@Override
			public void onWifiError(int code, String msg) {
				reportError(listener, code);
			}
		});
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		context.registerReceiver(receiver, filter);
		JalsavelSdk.getInstance(context).connect(toScanResult(wifi), wifi.getPassword(), share, new BaseConnectionListener() {
			@Override
			public void onConnecting(int errno, String msg) {
				listener.onWifiState(errno, msg);
			}

			@Override
			public void onConnectSuccess(KScanResult kscan) {
				finish(context, receiver);
				netState = NetStateEnum.CONNECTED;
				wifi.setAlreadyConnect(true);
				connectedWifi = wifi;
				listener.onWifiConnected();
			}

			@Override
			public void onConnectFailure(int errno) {
				finish(context, receiver);
				reportError(listener, errno);
			}

			@Override
			public void onWifiShareFailure(int errno) {
				finish(context, receiver);
				reportError(listener, errno);
			}
		});
	}

	private static void finish(Context context, WifiConnectReceiver receiver) {
		try {
			context.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// already unregistered by the other outcome
		}
	}

	private static void reportError(WifiEventListener listener, int code) {
		synchronized (WifiStateGuard.lock) {
			if (WifiStateGuard.errorReported) {
				return;
			}
			WifiStateGuard.errorReported = true;
		}
		netState = NetStateEnum.NONE;
		listener.onWifiError(code, ErrorMsgHelper.getErrorMsg(code));
	}

	public static void disconnectWifi(final SdkCallback<String> callback) {
		JalsavelSdk.getInstance(getContext()).disconnect(new BaseConnectionListener() {
			@Override
			public void onDisconnectSuccess(String mssid, boolean isShared) {
				netState = NetStateEnum.NONE;
				connectedWifi = null;
				callback.onSuccess(mssid);
			}

			@Override
			public void onDisconnectFailure(String mssid, boolean isShared) {
				callback.onFailure(mssid);
			}
		});
	}

	/** Turns Wi-Fi on. */
	public static void openWifi(SdkCallback<Boolean> callback) {
		if (JalsavelSdk.getInstance(getContext()).openWifi(new BaseConnectionListener())) {
			callback.onSuccess(Boolean.TRUE);
		} else {
			callback.onFailure(ErrorMsgHelper.getErrorMsg(-6));
		}
	}

	/** Times the download of a page; the callback gets the speed in KB/s. */
	public static void testSpeed(final SdkCallback<Integer> callback) {
		final long start = SystemClock.elapsedRealtime();
		HttpManager.getInstance().get(SPEED_TEST_URL, new HttpManager.SimpleHttpCallback() {
			@Override
			public void onSuccess(String tag, String response) {
				long millis = Math.max(1, SystemClock.elapsedRealtime() - start);
				callback.onSuccess(Integer.valueOf((int) (response.length() * 1000L / 1024 / millis)));
			}

			@Override
			public void onFailure(String tag, int statusCode) {
				callback.onFailure(ErrorMsgHelper.getErrorMsg(-2));
			}
		});
	}

	/** State of the SDK's account on the network (0: in service, else the error code). */
	public static void requestStatus(final StatusCallback callback) {
		JalsavelSdk.getInstance(getContext()).queryAccountInfo(new BaseConnectionListener() {
			@Override
			public void onQueryCardTrafficSuccess(List<StructAccount> items) {
				callback.dataCallback(0);
			}

			@Override
			public void onQueryCardTrafficFailure(int errno) {
				callback.dataCallback(errno);
			}
		});
	}

	private static ArrayList<WifiObject> toWifiList(List<KScanResult> results) {
		ArrayList<WifiObject> list = new ArrayList<WifiObject>();
		if (results != null) {
			for (KScanResult result : results) {
				list.add(toWifiObject(result));
			}
		}
		return list;
	}

	/** KScanResult -> WifiInfo2 (WifiScanUtils) -> WifiObject. */
	static WifiObject toWifiObject(KScanResult result) {
		WifiInfo2 info = WifiScanUtils.toWifiInfo(result);
		String ssid = stripQuotes(info.SSID);
		WifiObject wifi = new WifiObject();
		wifi.setId(ssid + (info.BSSID == null ? "" : info.BSSID));
		wifi.setSsid(ssid);
		wifi.setBssid(info.BSSID);
		wifi.setCapabilities(info.capabilities);
		wifi.setFrequency(info.frequency);
		wifi.setLevel(info.level);
		wifi.setTimestamp(info.timestamp);
		wifi.setPassword(info.password);
		wifi.setmWifiId(info.ID);
		wifi.setShareid(info.apGroup);
		wifi.setOccuserid(info.apName);
		wifi.setCardNumber(result.cardNo);
		wifi.setBatchno(result.batchNo);
		wifi.setSecurityMode(WifiSecurityEnum.getSecurityMode(info.capabilities));
		wifi.setWifiStatus(info.wifiLocation == null ? WifiShareEnum.NO_SHARE : WifiShareEnum.valueOf(info.wifiLocation.name()));
		if (ResultMsgHelper.isCarrierSsid(ssid)) {
			wifi.setWifiTypeId(WifiTypeEnum.getValue(ssid.toUpperCase().replace('-', '_')));
			wifi.setNeedTimer(true);
		} else if (info.portalRequired) {
			wifi.setWifiTypeId(WifiTypeEnum.PORTAL);
		}
		wifi.setConnectable(true);
		wifi.setAlreadyConnect(connectedWifi != null && ssid.equals(connectedWifi.getSsid()));
		return wifi;
	}

	/** WifiObject -> WifiInfo2 -> KScanResult (WifiScanUtils). */
	static KScanResult toScanResult(WifiObject wifi) {
		WifiInfo2 info = new WifiInfo2();
		info.SSID = wifi.getSsid();
		info.BSSID = wifi.getBssid();
		info.capabilities = wifi.getCapabilities();
		info.frequency = wifi.getFrequency();
		info.level = wifi.getLevel();
		info.timestamp = wifi.getTimestamp();
		info.password = wifi.getPassword();
		info.ID = wifi.getmWifiId();
		info.apGroup = wifi.getShareid();
		info.apName = wifi.getOccuserid();
		info.portalRequired = wifi.getWifiTypeId() == WifiTypeEnum.PORTAL;
		info.wifiLocation = ShareStatus.valueOf(wifi.getWifiStatus().name());
		KScanResult result = WifiScanUtils.toScanResult(info);
		// a carrier hotspot's card, which picks its connector
		result.cardNo = wifi.getCardNumber();
		result.batchNo = wifi.getBatchno();
		// the SDK's share rule (WifiAuthManager.refreshConnectability), with the shop's name and type
		result.isCanShare = result.encryption != WifiEncryption.OPEN && wifi.getWifiStatus() == WifiShareEnum.NO_SHARE
				&& !wifi.isCarrier();
		result.shareSource = wifi.getWifiName();
		result.shareRemark = String.valueOf(wifi.getWifiBusType());
		return result;
	}

	private static String stripQuotes(String ssid) {
		if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			return ssid.substring(1, ssid.length() - 1);
		}
		return ssid == null ? "" : ssid;
	}

	// ---------------------------------------------------------------- 3G/4G VPN

	/**
	 * Starts the 3G/4G VPN for username from the activity context (which asks the user's VPN
	 * consent, answered through setAuthResult). The callback gets the Ks3Gnet state on each
	 * change, STATUS_IDLE once it stopped.
	 */
	public static void connect(final Context context, final String username, final SdkCallback<Integer> callback) {
		final VpnListener listener = vpnListener(callback);
		final JalsavelSdk sdk = JalsavelSdk.getInstance(context);
		if (sdk.isUserReady()) {
			HeartbeatManager.getInstance(context).startHeartbeat((Activity) context, "", listener);
			return;
		}
		sdk.login(true, username, getAppKey(), new BaseConnectionListener() {
			@Override
			public void onBind(List<KScanResult> scanRes) {
				HeartbeatManager.getInstance(context).startHeartbeat((Activity) context, "", listener);
			}

			@Override
			public void onBindAccountFailure(int errno) {
				callback.onFailure(ErrorMsgHelper.getErrorMsg(errno));
			}
		});
	}

	/** Stops the 3G/4G VPN and its heartbeat. */
	public static void disconnect(Context context, SdkCallback<Integer> callback) {
		HeartbeatManager.getInstance(context).removeListener(vpnListener(callback));
	}

	/** The user's answer to the VPN consent asked by connect. */
	public static void setAuthResult(Context context, boolean allowed) {
		Ks3Gnet.getInstance().userPermissionChoise(allowed);
	}

	private static VpnListener vpnListener(final SdkCallback<Integer> callback) {
		return new VpnListener() {
			@Override
			public void notifyConfig(KtrafficInfo info) {
			}

			@Override
			public void startVpn() {
				callback.onSuccess(Integer.valueOf(Ks3Gnet.STATUS_CONNECTED));
			}

			@Override
			public void notifyStatus(int status, KtrafficInfo info) {
				callback.onSuccess(Integer.valueOf(status));
			}

			@Override
			public void stopVpn() {
				callback.onSuccess(Integer.valueOf(Ks3Gnet.STATUS_IDLE));
			}

			@Override
			public void notifyError(int error, String errorMessage) {
				callback.onFailure(TextUtils.isEmpty(errorMessage) ? ErrorMsgHelper.getErrorMsg(error) : errorMessage);
			}

			@Override
			public void notifyInfo(int infoType, String infoMessage) {
				AppLog.log("vpn", infoType + ":" + infoMessage);
			}
		};
	}

	// ---------------------------------------------------------------- account server

	/** Request body with the common fields and the signed-in user. */
	static JSONObject newRequest() {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "V1.0");
			json.put("bappkey", getAppKey());
			json.put("bappuid", getOpenId());
			json.put("token", getUserToken());
		} catch (JSONException e) {
			AppLog.info(ErrorMsgHelper.getErrorMsg(e));
		}
		return json;
	}

	/**
	 * Sends json to the account server (ApiRequest: encrypted and signed) and answers on the main
	 * thread: status "0" to onOk, anything else to onError with the error code's text.
	 */
	static void post(String url, JSONObject json, final Reply reply) {
		ApiRequest.post(url, url, new TaskCallback() {
			@Override
			public void onPreExecute(boolean showProgress) {
			}

			@Override
			public void onProgressUpdate(long total, long current, boolean isUploading) {
			}

			@Override
			public void onPostExecute(String tag, JSONObject result) {
				if ("0".equals(result.optString("status"))) {
					try {
						reply.onOk(result);
					} catch (JSONException e) {
						reply.onError(ErrorCodes.lookupMessage("-11112"));
					}
				} else {
					reply.onError(ErrorCodes.lookupMessage(result.optString("errorcode")));
				}
			}

			@Override
			public void onCancelled(String result) {
				reply.onError(ErrorCodes.lookupMessage("-11111"));
			}
		}, json, false);
	}

	/**
	 * Reads a decrypted "jsondata=<url-encoded JSON>&sign=<md5 of the JSON>" answer, as
	 * util/ResponseCallback does.
	 */
	static JSONObject readSigned(String text) throws Exception {
		String[] parts = text.split("&");
		String sign = parts[1].substring("sign=".length());
		String body = URLDecoder.decode(parts[0].substring("jsondata=".length()), "UTF-8");
		if (!CryptoUtil.md5HexOfString(body).equals(sign)) {
			throw new JSONException("bad sign");
		}
		return new JSONObject(body);
	}

	/** The fields of a server object under "server_" + name, as the screens read them. */
	static Map<String, Object> toServerMap(JSONObject json) {
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put("server_" + key, json.opt(key));
		}
		return map;
	}

	private AppContext() {
	}
}
