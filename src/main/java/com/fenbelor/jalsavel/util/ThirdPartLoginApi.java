package com.fenbelor.jalsavel.util;

import com.fenbelor.jalsavel.callback.TaskCallback;
import com.fenbelor.ks.sdk.util.SdkCallback;
import com.jalsavel.content.ErrorCodes;
import com.jalsavel.content.UrlConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 第三方账号 (12 微博, 13 QQ, 16 微信) 在账号服务器上的登记: 新账号由服务器开户
 */
public class ThirdPartLoginApi {

	static final String THIRD_LOGIN_URL = UrlConstants.HOST + "/ua/server/app/ua/service/login/third_user_login_service";

	/**
	 * 登记 openId 的账号; callback 收到应答的各字段 ("server_" + 字段名): isnewuser ("true"/"false"),
	 * thirdopenid, thirdtype
	 */
	public static void login(String openId, String type, final SdkCallback<Map<String, Object>> callback) {
		JSONObject json = new JSONObject();
		try {
			json.put("thirdopenid", openId);
			json.put("thirdtype", type);
		} catch (JSONException e) {
			Logger.logThrowable(e);
		}
		ApiRequest.post(THIRD_LOGIN_URL, THIRD_LOGIN_URL, new TaskCallback() {
			@Override
			public void onPreExecute(boolean showProgress) {
			}

			@Override
			public void onProgressUpdate(long total, long current, boolean isUploading) {
			}

			@Override
			public void onPostExecute(String tag, JSONObject result) {
				if (!"0".equals(result.optString("status"))) {
					callback.onFailure(ErrorCodes.lookupMessage(result.optString("errorcode")));
					return;
				}
				Map<String, Object> map = new HashMap<String, Object>();
				Iterator<String> keys = result.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					map.put("server_" + key, result.opt(key));
				}
				callback.onSuccess(map);
			}

			@Override
			public void onCancelled(String result) {
				callback.onFailure(ErrorCodes.lookupMessage("-11111"));
			}
		}, json, false);
	}

	private ThirdPartLoginApi() {
	}
}
