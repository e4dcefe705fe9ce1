package com.fenbelor.jalsavel.ui;

import android.os.Bundle;

import com.fenbelor.framework.admin.third.ThirdPartyManager;
import com.fenbelor.jalsavel.util.ToastUtils;

class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
    final LoginActivity loginActivity;

    WeiboAuthListener(LoginActivity paramLoginActivity) {
        this.loginActivity = paramLoginActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Bundle paramBundle) {
        com.sina.weibo.sdk.auth.Oauth2AccessToken token = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(paramBundle);
        // The token is saved only when its session is valid.
        if ((token != null) && (token.isSessionValid()))
            ThirdPartyManager.saveWeiboToken(this.loginActivity.getApplicationContext(), token);
        // The uid becomes the openId and KApplication.appVersion, then drives the
        // Weibo binding and a verify-code request of type "3".
        if (token.getUid() != null) {
            loginActivity.openId = token.getUid();
            KApplication.appVersion = token.getUid();
            loginActivity.bindWeiboUser();
            loginActivity.sendVerifyCode(loginActivity.getApplication(), loginActivity.openId, "3");
        }
    }

    @Override
    public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException error) {
        ToastUtils.showToast(this.loginActivity, error.toString());
    }
}
