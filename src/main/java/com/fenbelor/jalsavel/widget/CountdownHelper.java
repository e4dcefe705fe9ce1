/*
 * Drives the LoadingDialog countdown. Each tick stores the remaining milliseconds in the dialog
 * and re-renders its message so the seconds suffix updates. When time runs out it dismisses the
 * dialog, then calls the timeout callback if one is set.
 */
package com.fenbelor.jalsavel.widget;

import android.os.CountDownTimer;

class CountdownHelper extends CountDownTimer {
    final LoadingDialog dialog;

    CountdownHelper(LoadingDialog dialog, long millisInFuture,
                    long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long remainingMillis) {
        dialog.remainingMillis = remainingMillis;
        dialog.setMessage(dialog.message);
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
        if (dialog.timeoutCallback != null) {
            dialog.timeoutCallback.onTimeout();
        }
    }
}
