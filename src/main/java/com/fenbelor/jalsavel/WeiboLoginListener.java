package com.fenbelor.jalsavel;

import android.content.Context;
import android.os.Bundle;

import com.fenbelor.ks.sdk.util.ToastUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Outcome of the Weibo sign-in: the token is kept in the prefs "com_weibo_sdk_android" (where
 * LoginActivity.loadWeiboUserInfo reads it) and the user's details are asked for; else the user is
 * told the sign-in did not happen.
 */
class WeiboLoginListener implements WeiboAuthListener {
	private final LoginActivity loginActivity;

	WeiboLoginListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
		if (token == null || !token.isSessionValid()) {
			ToastUtil.show(loginActivity, "微博登录失败");
			return;
		}
		loginActivity.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).edit()
				.putString("uid", token.getUid())
				.putString("access_token", token.getToken())
				.putLong("expires_in", token.getExpiresTime())
				.commit();
		loginActivity.loadWeiboUserInfo();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		ToastUtil.show(loginActivity, "微博登录失败: " + e.getMessage());
	}

	@Override
	public void onCancel() {
		ToastUtil.show(loginActivity, "微博登录已取消");
	}
}
