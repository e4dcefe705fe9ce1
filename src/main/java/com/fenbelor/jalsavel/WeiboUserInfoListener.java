package com.fenbelor.jalsavel;

import com.fenbelor.ks.sdk.util.ToastUtil;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Weibo user's details (users/show): the account's id signs in as a Weibo account (type 12).
 */
class WeiboUserInfoListener implements RequestListener {
	private final LoginActivity loginActivity;

	WeiboUserInfoListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onComplete(String response) {
		try {
			String uid = new JSONObject(response).getString("idstr");
			loginActivity.userLoginByThirdPart(loginActivity, uid, "12");
		} catch (JSONException e) {
			ToastUtil.show(loginActivity, "微博登录失败");
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		ToastUtil.show(loginActivity, "微博登录失败: " + e.getMessage());
	}
}
