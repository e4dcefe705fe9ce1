/*
 * Turns the SDK's intelligent-connect callbacks into messages for ShakeDialogFragment.mHandler, so
 * UI work runs on the main thread. Each override posts its message first and then calls super.
 */
package com.fenbelor.jalsavel.ui;

import android.os.Message;

import com.fenbelor.kuaishanglib.content.BaseConnectionListener;

class ShakeWifiListener extends BaseConnectionListener {
    final ShakeDialogFragment activity;

    ShakeWifiListener(ShakeDialogFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onConnecting(int connectState, String content) {
        super.onConnecting(connectState, content);
    }

    @Override
    public void onIntelligentConnectFailure(int errorCode) {
        // what 1 marks a failure, and arg1 carries the SDK error code that ShakeHandler turns into
        // hint text.
        Message msg = new Message();
        msg.arg1 = errorCode;
        msg.what = 1;
        this.activity.mHandler.sendMessage(msg);
        super.onIntelligentConnectFailure(errorCode);
    }

    @Override
    public void onIntelligentConnectSuccess() {
        // Message 2 leads to the "connected" toast and CONNECTSUCCESS.
        this.activity.mHandler.sendEmptyMessage(2);
        super.onIntelligentConnectSuccess();
    }

    @Override
    public void onIntelligentSwitchSuccess() {
        // Message 3 leads to the "switched" toast and also ends in CONNECTSUCCESS.
        this.activity.mHandler.sendEmptyMessage(3);
        super.onIntelligentSwitchSuccess();
    }
}
