package com.fenbelor.jalsavel;

import android.content.Context;

import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.ks.sdk.util.ToastUtil;

import java.util.Map;

/**
 * Answer of ThirdPartLoginApi for a Weibo or WeChat account: the login screen goes on with it;
 * else the reason is shown.
 */
class ThirdPartLoginCallback implements SdkCallback<Map<String, Object>> {
	private final LoginActivity loginActivity;
	private final Context context;

	ThirdPartLoginCallback(LoginActivity loginActivity, Context context) {
		this.loginActivity = loginActivity;
		this.context = context;
	}

	@Override
	public void onSuccess(Map<String, Object> map) {
		loginActivity.onThirdPartLoginResult(map, (String) map.get("server_thirdopenid"),
				(String) map.get("server_thirdtype"));
	}

	@Override
	public void onFailure(String msg) {
		ToastUtil.show(context, msg);
	}
}
