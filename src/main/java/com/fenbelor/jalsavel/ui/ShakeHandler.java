/*
 * Runs ShakeDialogFragment's UI on the main thread from ShakeWifiListener's messages. Message 1 is
 * a failure carrying its error code in arg1, 2 is a connect success and 3 is a switch success.
 */
package com.fenbelor.jalsavel.ui;

import android.os.Handler;
import android.os.Message;

import com.fenbelor.jalsavel.util.ToastUtils;
import com.fenbelor.kuaishanglib.util.StatusCodes;

class ShakeHandler extends Handler {
    final ShakeDialogFragment activity;

    ShakeHandler(ShakeDialogFragment activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Codes -2, -1 and -18 share one generic "no usable network" text; any other code
                // is described by StatusCodes.describeCode.
                if (msg.arg1 == -2 || msg.arg1 == -1 || msg.arg1 == -18) {
                    this.activity.hintText.setText("没有能连通的网络");
                } else {
                    this.activity.hintText.setText(StatusCodes.describeCode(msg.arg1));
                }
                // The hint text is set before setState, because the CONNECTFAIL case keeps the
                // existing text.
                this.activity.setState(ShakeDialogFragment.ShakeState.CONNECTFAIL);
                // Restarts the 10 s dismiss countdown. The next sensor event in CONNECTFAIL
                // cancels it again, which allows another shake.
                this.activity.startPolling();
                break;
            case 2:
                ToastUtils.show(this.activity.getActivity(), "智能连接成功");
                this.activity.setState(ShakeDialogFragment.ShakeState.CONNECTSUCCESS);
                break;
            case 3:
                ToastUtils.show(this.activity.getActivity(), "智能切换成功");
                this.activity.setState(ShakeDialogFragment.ShakeState.CONNECTSUCCESS);
                break;
            default:
                break;
        }
    }
}
