/*
 * Receives the result of a verification-code request. The payload, cast to String, is taken as the
 * code: null or empty posts message 2, otherwise it is stored in authCode and message 3 is posted.
 * Transport errors also post 2, and both string arguments are ignored.
 */
package com.fenbelor.jalsavel.ui;

import android.text.TextUtils;

import seud.game.syb123.util.FileUtils;

class SmsCallback implements FileUtils.HttpCallback {
    final RegisterActivity activity;

    SmsCallback(RegisterActivity registeractivity) {
        super();
        activity = registeractivity;
    }

    @Override
    public void onResult(String respCode, String respMsg, Object params) {
        handleSendResult(respCode, respMsg, (String) params);
    }

    public void handleSendResult(String param1, String param2, String code) {
        // TextUtils.isEmpty treats null and the empty string alike.
        if (TextUtils.isEmpty(code)) {
            activity.mHandler.sendEmptyMessage(2);
        } else {
            // authCode is set before message 3 is posted, so the handler and any later check see
            // the new code.
            activity.authCode = code;
            activity.mHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onError(String param1, String param2, Exception exception) {
        activity.mHandler.sendEmptyMessage(2);
    }
}
