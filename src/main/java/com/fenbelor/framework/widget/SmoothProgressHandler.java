/*
 * Runs the SmoothProgressBar animation. Each message with what 1 carries in arg1 the total offset
 * from the bar's oldProgress so far; the handler shows oldProgress plus that offset, then either
 * finishes at the target or schedules the next offset 100 ms later.
 */
package com.fenbelor.framework.widget;

import android.os.Message;

import com.fenbelor.framework.handler.BaseHandler;
import com.fenbelor.kuaishanglib.util.Logger;

class SmoothProgressHandler extends BaseHandler<SmoothProgressBar> {
    final SmoothProgressBar owner;

    SmoothProgressHandler(SmoothProgressBar owner, SmoothProgressBar reference) {
        super(reference);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg, SmoothProgressBar smoothProgressBar) {
        super.handleMessage(msg, smoothProgressBar);
        switch (msg.what) {
            case 1:
                int tempValue = msg.arg1;
                smoothProgressBar.setProgressDirect(smoothProgressBar.oldProgress +tempValue);
                Logger.info("===mOldProgress===" + owner.oldProgress+", tempValue:"+tempValue);
                // Stop once the next value reaches or passes the target in the step's direction
                if (owner.progressStep == 0 || (owner.progressStep < 0 ? owner.targetProgress >= owner.oldProgress +tempValue : owner.targetProgress <= owner.oldProgress +tempValue)) {
                    // With step -3 from 10 to 1, the offsets -3, -6 and -9 show 7, 4 and 1, and at
                    // 1 the target is met, so oldProgress becomes 1.
                    Logger.info("===over===");
                    removeMessages(1);
                    owner.oldProgress = owner.targetProgress;
                    smoothProgressBar.setProgressDirect(owner.targetProgress);
                } else {
                    Logger.info("===process===");
                    Message message = obtainMessage(1);
                    // Offsets accumulate, so the n-th message shows oldProgress plus n steps.
                    message.arg1 = tempValue + owner.progressStep;
                    sendMessageDelayed(message, 100);
                }
                break;
        }
    }
}
