/*
 * Wait dialog with a frame animation and an optional timeout countdown. create sets the layout and
 * message and shows the dialog. show starts the animation and, when a timeout is set, a one-second
 * CountdownHelper that writes remainingMillis and calls setMessage on each tick. dismiss clears
 * the message and stops the animation and the timer.
 */
package com.fenbelor.jalsavel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;

/**
 *
 * 说明：带有加载动画的等待对话框
 *
 */
public class LoadingDialog extends Dialog {
    private AnimationDrawable frameAnimation;
    private TextView messageView;
    private CountDownTimer countdownTimer;
    private long timeoutMillis;
    private boolean showCountdown = true;
    String message;
    TimeoutCallback timeoutCallback;
    long remainingMillis;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static LoadingDialog create(Context context, String message) {
        // A timeout of 0 means no timer starts and no timeout callback fires.
        return create(context, message, 0, null);
    }

    public static LoadingDialog create(Context context, String message, int timeoutInSeconds, TimeoutCallback timeoutCallback) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.Jason_Dialog_None);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.message = message;
        // Converts seconds to milliseconds, for example 30 to 30000.
        dialog.timeoutMillis = timeoutInSeconds * 1000;
        dialog.timeoutCallback = timeoutCallback;
        dialog.messageView = (TextView) dialog.findViewById(R.id.message);
        dialog.messageView.setText(message);
        dialog.show();
        return dialog;
    }

    @Override
    public void show() {
        // Expects the layout to be set first, as create does, and the loading image's drawable to
        // be an AnimationDrawable.
        ImageView loadingView = (ImageView) findViewById(R.id.iv_loading);
        frameAnimation = (AnimationDrawable) loadingView.getDrawable();
        frameAnimation.start();
        startCountdown();
        super.show();
    }

    public void setMessage(String msg){
        this.message = msg;
        // With a countdown running, whole seconds are appended. For example, "Loading" with 4500
        // ms left shows "Loading(4)". A value of 0 shows the plain message.
        if (showCountdown) {
            messageView.setText(this.message + (remainingMillis == 0 ? "" : "("
                    + (remainingMillis / 1000) + ")"));
        }else {
            messageView.setText(this.message);
        }
    }

    private void startCountdown() {
        // A zero timeout creates no timer, so the dialog stays until it is dismissed.
        if (timeoutMillis != 0) {
            countdownTimer = new CountdownHelper(this, timeoutMillis, 1000);
            countdownTimer.start();
        }
    }

    //隐藏界面
    @Override
    public void dismiss() {
        // The message is cleared before the window hides.
        setMessage("");
        if (frameAnimation != null) {
            frameAnimation.stop();
        }
        if (timeoutMillis != 0 && countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.dismiss();
    }

    public void setShowCountdown(boolean showCountdown) {
        // Takes effect the next time setMessage runs, which is the next tick while counting.
        this.showCountdown = showCountdown;
    }

    public static interface TimeoutCallback {
        public abstract void onTimeout();
    }
}
