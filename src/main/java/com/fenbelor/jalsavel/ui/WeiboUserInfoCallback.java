package com.fenbelor.jalsavel.ui;

import com.fenbelor.framework.admin.third.ThirdPartyParser;

/**
 * Receives a Weibo user-info reply and stores its parsed displayName in KApplication.appChannel. a
 * is ignored.
 */
class WeiboUserInfoCallback implements com.sina.weibo.sdk.net.f {

    final LoginActivity loginActivity;

    WeiboUserInfoCallback(LoginActivity paramLoginActivity) {
        this.loginActivity = paramLoginActivity;
    }

    @Override
    public void onComplete(String paramString) {
        KApplication.appChannel = ThirdPartyParser.parseUserInfo(paramString).displayName;
    }

    @Override
    public void a(com.sina.weibo.sdk.c.c error) {
    }

}
