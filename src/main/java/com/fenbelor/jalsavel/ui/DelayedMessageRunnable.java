/*
 * When run, this posts a message carrying the what code given to the constructor to the activity's
 * handler, delivered after 2000 ms.
 */
package com.fenbelor.jalsavel.ui;

import android.os.Message;

class DelayedMessageRunnable implements Runnable {
    final RegisterActivity activity;
    private final int what;

    DelayedMessageRunnable(RegisterActivity registeractivity, int i) {
        super();
        activity = registeractivity;
        what = i;
    }

    @Override
    public void run() {
        // A fresh Message is built on each run, so the runnable can be run again without resending
        // an already queued message.
        Message message = new Message();
        message.what = what;
        activity.mHandler.sendMessageDelayed(message, 2000L);
    }
}
