/*
 * When run, this posts message 4 to the activity's handler after 2000 ms. It works like
 * DelayedMessageRunnable with the code fixed at 4.
 */
package com.fenbelor.jalsavel.ui;

import android.os.Message;

class ResendRunnable implements Runnable {
    final RegisterActivity activity;

    ResendRunnable(RegisterActivity registeractivity) {
        super();
        activity = registeractivity;
    }

    @Override
    public void run() {
        // A new Message is built on each run, so a message already queued is never sent again.
        Message message = new Message();
        message.what = 4;
        activity.mHandler.sendMessageDelayed(message, 2000L);
    }
}
