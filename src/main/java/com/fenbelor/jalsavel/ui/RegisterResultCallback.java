/*
 * Handles the registration response for RegisterActivity. Action "1" posts message 8 and saves the
 * password to preferences, action "4" posts message 10, and network errors post message 9.
 */
package com.fenbelor.jalsavel.ui;

import seud.game.syb123.util.FileUtils.HttpCallback;
import seud.wo1m.a.a.a.PrefsStore;

class RegisterResultCallback implements HttpCallback {
    final RegisterActivity activity;

    RegisterResultCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String action, String responseCode, Object extra) {
        handleResult(action, responseCode, (String) extra);
    }

    @Override
    public void onError(String action, String responseCode, Exception ex) {
        this.activity.mHandler.sendEmptyMessage(9);
    }

    public void handleResult(String action, String responseCode, String responseContent) {
        if (action.equals("1")) {
            this.activity.mHandler.sendEmptyMessage(8);
            // The password is stored under "user_pwd" after message 8 is queued. The handler runs
            // later on its looper, so this write takes place before message 8 is handled.
            PrefsStore.putString(this.activity, "user_pwd", this.activity.password);
        } else if (!action.equals("2") && action.equals("4")) {
            this.activity.mHandler.sendEmptyMessage(10);
        }
    }
}
