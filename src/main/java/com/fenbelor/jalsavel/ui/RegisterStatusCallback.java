/*
 * Maps the registration-status response codes to RegisterActivity handler messages: "4" to 14, "3"
 * to 13 and "2" to 15. The mapping is skipped once AgreementCheckListener has flagged a timeout.
 */
package com.fenbelor.jalsavel.ui;

import seud.game.syb123.util.FileUtils.HttpCallback;

class RegisterStatusCallback implements HttpCallback {
    final RegisterActivity activity;

    RegisterStatusCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String action, String responseCode, Object extra) {
        handleResult(action, responseCode, (String) extra);
    }

    @Override
    public void onError(String action, String responseCode, Exception ex) {
    }

    public void handleResult(String action, String responseCode, String responseContent) {
        // loadingCancelled is set true by the loading dialog's timeout, so late responses are
        // dropped.
        if (!this.activity.loadingCancelled) {
            if (action.equals("4")) {
                this.activity.mHandler.sendEmptyMessage(14);
            } else if (action.equals("3")) {
                this.activity.mHandler.sendEmptyMessage(13);
            } else if (action.equals("2")) {
                this.activity.mHandler.sendEmptyMessage(15);
            }
        }
    }
}
