/*
 * Defers a toast: when run, it shows the stored message through ToastUtils with the stored context
 * and duration flag, turning a null message into an empty string and anything else into its
 * toString().
 */
package com.fenbelor.jalsavel.util;

import android.content.Context;

class ContextMessageRunnable implements Runnable {

    private final Context context;
    private final Object message;
    private final boolean isShortToast;

    ContextMessageRunnable(Context context, Object message, boolean isShortToast){
        this.context = context;
        this.message = message;
        this.isShortToast = isShortToast;
    }

    @Override
    public void run() {
        String msg = this.message == null ? "" : this.message.toString();
        ToastUtils.showToast(this.context, msg, this.isShortToast);
    }
}
