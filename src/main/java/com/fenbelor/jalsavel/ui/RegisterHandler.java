/*
 * Dispatches RegisterActivity's message codes 2 to 17, such as those posted by SmsCallback (2, 3)
 * and BindCallback (5, 6, 7). Each message first dismisses the loading dialog, then shows a toast,
 * resets a form step, broadcasts a success action, or finishes the activity. Codes 13 and 14
 * branch on activity.action to choose between calling verifyPhone and restoring the resend button.
 */
package com.fenbelor.jalsavel.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.util.ToastUtils;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity registeractivity) {
        super();
        activity = registeractivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This runs before the switch, so every message, including unknown codes, ends the loading
        // state.
        if (activity.mlLoadingDialog != null)
            activity.mlLoadingDialog.dismiss();
        switch (msg.what) {
            default:
                break;

            case 2:
                ToastUtils.showToast(activity, "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u83b7\u53d6");
                break;

            case 3:
                // The code was sent successfully: the send button is re-enabled and step 1 fields
                // are reset.
                activity.sendCodeButton.setEnabled(true);
                ToastUtils.showToast(activity, "\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536");
                activity.resetStepFields(1);
                break;

            case 4:
                activity.resetStepFields(2);
                break;

            case 5:
                ToastUtils.showSuccessToast(activity, "\u6ce8\u518c\u6210\u529f\uff01");
                // Registration success is broadcast before finishing, so other screens can react
                // after this one closes.
                Intent intent3 = new Intent("com.fenbelor.jalsavel.loginactivity.registersuccess");
                activity.sendBroadcast(intent3);
                activity.finish();
                break;

            case 6:
                ToastUtils.showToast(activity, "\u6ce8\u518c\u5931\u8d25\uff01");
                break;

            case 7:
                ToastUtils.showToast(activity, "\u8BE5\u8D26\u6237\u5DF2\u5B58\u5728\uFF01\u65E0\u6CD5\u91CD\u590D\u6CE8\u518C");
                break;

            case 8:
                // Finishes with result code 1 and no extra data.
                activity.setResult(1);
                activity.finish();
                break;

            case 9:
                ToastUtils.showToast(activity, "\u627e\u56de\u5bc6\u7801\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
                break;
            case 10:
                ToastUtils.showToast(activity, "\u8BE5\u8D26\u6237\u4E0D\u5B58\u5728\uFF01");
                break;
            case 11:
                Intent intent2 = new Intent("com.fenbelor.jalsavel.loginactivity.bindingsuccess");
                activity.sendBroadcast(intent2);
                activity.finish();
                break;

            case 12:
                ToastUtils.showToast(activity, "\u8BE5\u624B\u673A\u53F7\u5DF2\u7ECF\u6CE8\u518C\uFF0C\u8BF7\u7528\u624B\u673A\u53F7\u767B\u5F55!");
                break;
            case 13:
                // For findpwd an existing phone is what that flow needs, so it proceeds to
                // verifyPhone. Any other action stops the timer and restores the resend button.
                if (activity.action.equals("findpwd")) {
                    activity.verifyPhone(activity, activity.phone);
                    break;
                } else {
                    ToastUtils.showToast(activity, "\u8BE5\u624B\u673A\u53F7\u5DF2\u7ECF\u6CE8\u518C\uFF0C\u8BF7\u7528\u624B\u673A\u53F7\u767B\u5F55!");
                    activity.cancelAuthCodeTimer();
                    ((Button) activity.findViewById(R.id.btn_register_resend)).setText("\u53D1\u9001");
                    activity.findViewById(R.id.btn_register_resend).setEnabled(true);
                    if (activity.mlLoadingDialog != null)
                        activity.mlLoadingDialog.dismiss();
                    break;
                }
            // This is the mirror of 13: findpwd stops here, while register and bingmobile go on to
            // verifyPhone. Any other action does nothing.
            case 14:
                if (activity.action.equals("findpwd")) {
                    ToastUtils.showToast(activity, "\u7528\u6237\u4E0D\u5B58\u5728,\u8BF7\u5148\u6CE8\u518C!");
                    activity.cancelAuthCodeTimer();
                    ((Button) activity.findViewById(R.id.btn_register_resend)).setText("\u53D1\u9001");
                    activity.findViewById(R.id.btn_register_resend).setEnabled(true);
                    if (activity.mlLoadingDialog != null)
                        activity.mlLoadingDialog.dismiss();
                }
                if (activity.action.equals("register") || activity.action.equals("bingmobile"))
                    activity.verifyPhone(activity, activity.phone);
                break;

            case 15:
                if (activity.mlLoadingDialog != null)
                    activity.mlLoadingDialog.dismiss();
                ToastUtils.showToast(activity, "\u53C2\u6570\u683C\u5F0F\u9519\u8BEF!");
                break;

            case 16:
                if (activity.mlLoadingDialog != null)
                    activity.mlLoadingDialog.dismiss();
                ToastUtils.showToast(activity, "\u7F51\u7EDC\u4E0D\u7ED9\u529B,\u7A0D\u540E\u518D\u8BD5");
                break;
            case 17:
                // Unlike 5 and 11, this broadcasts without finishing the activity.
                Intent intent = new Intent("com.fenbelor.jalsavel.loginactivity.loginsuccess");
                activity.sendBroadcast(intent);
                break;
        }
    }
}
