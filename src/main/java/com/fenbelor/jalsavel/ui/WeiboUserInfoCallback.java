package com.fenbelor.jalsavel.ui;

import com.fenbelor.framework.admin.third.ThirdPartyParser;

/**
 * Stores the parsed display name in KApplication.appChannel. Errors are ignored.
 */
class WeiboUserInfoCallback implements com.sina.weibo.sdk.net.RequestListener {

    final LoginActivity loginActivity;

    WeiboUserInfoCallback(LoginActivity paramLoginActivity) {
        this.loginActivity = paramLoginActivity;
    }

    @Override
    public void onComplete(String paramString) {
        KApplication.appChannel = ThirdPartyParser.parseUserInfo(paramString).displayName;
    }

    @Override
    public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException error) {
    }

}
