package com.fenbelor.jalsavel.ui;

import com.fenbelor.framework.admin.third.ThirdLoginListener;
import com.fenbelor.framework.admin.third.ThirdUserInfo;

/**
 * Receives user info from a third-party login. A verify code with type "2" is sent when openId is
 * set. The channel and openId are stored in KApplication statics, and progress and finish events
 * are ignored.
 */
class ThirdLoginCallback implements ThirdLoginListener {
    final LoginActivity loginActivity;

    ThirdLoginCallback(LoginActivity paramLoginActivity) {
        this.loginActivity = paramLoginActivity;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onPageProgress(int paramInt1, int paramInt2) {
    }

    @Override
    public void onUserInfo(ThirdUserInfo paramThirdUserInfo) {
        if (paramThirdUserInfo.openId != null) {
            this.loginActivity.sendVerifyCode(loginActivity.getApplication(), paramThirdUserInfo.openId, "2");
        }
        // These statics are written even when openId is null.
        KApplication.appChannel = paramThirdUserInfo.channel;
        KApplication.appVersion = paramThirdUserInfo.openId;
    }
}
