/*
 * Handles the login response for RegisterActivity. On action "1" with a userId, it builds and
 * stores a bound UserInfo2, may save the avatar in the background, and posts message 5. Network
 * errors post message 6; action "3" posts message 12 only during "bingmobile".
 */
package com.fenbelor.jalsavel.ui;

import android.text.TextUtils;

import com.fenbelor.jalsavel.LoginActivity;
import com.fenbelor.jalsavel.model.UserInfo2;

import org.json.JSONObject;

import seud.game.syb123.util.FileUtils.HttpCallback;

class LoginResultCallback implements HttpCallback {
    final RegisterActivity activity;

    LoginResultCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String action, String responseCode, Object extra) {
        // extra must be a String, because the cast throws ClassCastException for any other type.
        handleResult(action, responseCode, (String) extra);
    }

    @Override
    public void onError(String action, String responseCode, Exception ex) {
        this.activity.mHandler.sendEmptyMessage(6);
    }

    public void handleResult(String action, String responseCode, String responseContent) {
        if (action.equals("1")) {
            try {
                // optString gives "" when userId is absent, so a response without it takes the
                // silent return below.
                String userId = new JSONObject(responseContent).optString("userId");
                if (!userId.equals("")) {
                    // The old user is cleared before the new one is built and stored.
                    this.activity.setUser(null);
                    UserInfo2 user = new UserInfo2();
                    user.setRemark(this.activity.phone);
                    user.setId(userId);
                    user.setBound(true);
                    // Joins the login type and the intent's "useropenid" extra with an underscore;
                    // for example, "qq" and "abc" give "qq_abc".
                    user.openId = LoginActivity.loginType + "_" + this.activity.getIntent().getStringExtra("useropenid");
                    user.token = KApplication.appChannel;
                    this.activity.setUser(user);
                    // The avatar thread starts only when the token is non-empty. Message 5 is
                    // posted either way.
                    if (!TextUtils.isEmpty(user.token)) {
                        new Thread(new AvatarSaveTask(this, user)).start();
                    }
                    this.activity.mHandler.sendEmptyMessage(5);
                    return;
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if (!action.equals("2")) {
            // Action "2" and any other value post nothing.
            if (action.equals("3") && this.activity.action.equals("bingmobile")) {
                this.activity.mHandler.sendEmptyMessage(12);
            }
        }
    }
}
