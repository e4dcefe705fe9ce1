// Stand-in for the payment SDK's loading dialog (com.alipay.sdk.widget), which no package registry serves.
package com.alipay.sdk.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/** The "loading" dialog shown over a page of the SDK while it loads. */
public class a {

    private final Activity activity;
    private ProgressDialog dialog;

    public a(Activity activity) {
        this.activity = activity;
    }

    /** Whether the dialog is showing. */
    public boolean a() {
        return dialog != null && dialog.isShowing();
    }

    /** Shows the dialog; throws when the activity can no longer show one. */
    public void b() {
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("正在加载...");
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /** Closes the dialog. */
    public void c() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
