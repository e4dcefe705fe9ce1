/*
 * A ProgressBar whose setProgress steps the shown value toward the requested one instead of
 * jumping. setProgress records the target and a step of one tenth of the distance from
 * oldProgress, then sends a message to a SmoothProgressHandler bound to this bar. The handler
 * advances through setProgressDirect every 100 ms and sets oldProgress to the target when done.
 * oldProgress, targetProgress and progressStep are package-private so the handler can read them.
 */
package com.fenbelor.framework.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.fenbelor.framework.handler.BaseHandler;
import com.fenbelor.kuaishanglib.util.Logger;

public class SmoothProgressBar extends ProgressBar {

    static final boolean DEBUG = true;

    private static final int MSG_UPDATE_PROGRESS = 1;
    /**
     * Per instance, so each bar has its own handler bound to it.
     */
    private BaseHandler<SmoothProgressBar> handler;
    int oldProgress = 0;
    int targetProgress = 0;
    int progressStep = 0;
    public SmoothProgressBar(Context context) {
        super(context);
        init();
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        Logger.info("===init===");
        handler = new SmoothProgressHandler(this,this);
        // If it is in Android Studio Edit Mode, then set preview progress
        if (isInEditMode()) {
            setPreviewProgress();
        }
    }

    private void setPreviewProgress() {
        setProgress(20);
    }

    @Override
    public synchronized void setProgress(int targetProgress) {
        Logger.info("===setProgress===" + targetProgress);
        this.targetProgress = targetProgress;
        // Integer division truncates toward zero: from 0 to 55 the step is 5, while any distance
        // under 10 gives 0, and the handler then jumps straight to the target.
        progressStep = ((this.targetProgress- oldProgress) /10);

        // If we have a Handler then use it to animate the progress, otherwise just set the progress directly
        if (handler == null) {
            super.setProgress(targetProgress);
        } else {
            // Cancelling the pending update restarts the animation from oldProgress with the new
            // step.
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            Message msg = handler.obtainMessage(MSG_UPDATE_PROGRESS);
            msg.arg1 = progressStep;
            handler.sendMessage(msg);
        }
    }
    /**
     * Bypasses the animation; the handler calls this for each intermediate value.
     */
    void setProgressDirect(int progress) {
        super.setProgress(progress);
    }
}
