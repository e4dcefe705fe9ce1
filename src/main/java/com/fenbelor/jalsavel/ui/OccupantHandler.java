/*
 * Turns occupy results posted by OccupantScanListener into UI actions on the handler's looper
 * thread. Message 5 shows a success toast, dismisses the progress dialog, returns the phone under
 * "occupantrphone" with RESULT_OK and finishes the activity. Message 6 dismisses the dialog and
 * shows the error code carried in arg1. Other codes are ignored.
 */
package com.fenbelor.jalsavel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenbelor.jalsavel.util.ToastUtils;

class OccupantHandler extends Handler {
    final OccupantActivity activity;

    OccupantHandler(OccupantActivity occupantactivity) {
        super();
        activity = occupantactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            case 5:
                ToastUtils.showSuccessToast(activity, "\u606D\u559C\u60A8\u7F51\u7EDC\u5DF2\u5728\u5BA1\u6838\u4E2D,\u8BF7\u7A0D\u540E\u67E5\u770B\u72B6\u6001");
                // The dialog can be null if it was never shown, so it is checked before
                // dismissing.
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                Intent intent1 = new Intent();
                intent1.putExtra("occupantrphone", activity.phone);
                activity.setResult(Activity.RESULT_OK, intent1);
                activity.finish();
                break;

            case 6:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // arg1 holds the errorCode that OccupantScanListener copied from the failure
                // callback.
                ToastUtils.showErrorCode(activity, msg.arg1);
                break;
        }
    }
}
