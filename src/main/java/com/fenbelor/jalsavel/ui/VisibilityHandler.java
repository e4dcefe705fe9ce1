package com.fenbelor.jalsavel.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows or hides RegisterActivity1's network error tip from handler messages on its looper.
 * Message 1 hides it, message 2 shows it, and any other message is ignored.
 */
class VisibilityHandler extends Handler {
    final RegisterActivity1 activity;

    VisibilityHandler(RegisterActivity1 activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.errorNetTips.setVisibility(View.GONE);
                return;
            case 2:
                this.activity.errorNetTips.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
