package com.fenbelor.jalsavel.ui;

import android.os.Bundle;

import com.fenbelor.framework.admin.third.ThirdPartyManager;
import com.fenbelor.jalsavel.util.ToastUtils;

/**
 * Handles the result of a Weibo authorization.
 */
class WeiboAuthListener implements com.sina.weibo.sdk.a.c {
    final LoginActivity loginActivity;

    WeiboAuthListener(LoginActivity paramLoginActivity) {
        this.loginActivity = paramLoginActivity;
    }

    @Override
    public void onCancel() {
    }

    /**
     * b builds a token from the bundle with f and saves it through ThirdPartyManager when
     * isSessionValid holds. When pE() is non-null, its value becomes openId and appVersion, then
     * bindWeiboUser runs and a verify code is sent with type "3".
     */
    @Override
    public void b(Bundle paramBundle) {
        com.sina.weibo.sdk.a.b token = com.sina.weibo.sdk.a.b.f(paramBundle);
        if ((token != null) && (token.isSessionValid()))
            ThirdPartyManager.saveWeiboToken(this.loginActivity.getApplicationContext(), token);
        if ((token != null) && (token.pE() != null)) {
            loginActivity.openId = token.pE();
            KApplication.appVersion = token.pE();
            loginActivity.bindWeiboUser();
            loginActivity.sendVerifyCode(loginActivity.getApplication(), loginActivity.openId, "3");
        }
    }

    @Override
    public void a(com.sina.weibo.sdk.c.c error) {
        // a shows the error object's string as a toast.
        ToastUtils.showToast(this.loginActivity, error.toString());
    }
}
