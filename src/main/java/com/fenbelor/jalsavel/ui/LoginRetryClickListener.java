package com.fenbelor.jalsavel.ui;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Dismisses the dialog, then shows the bind dialog again with the stored context.
 */
class LoginRetryClickListener
        implements DialogInterface.OnClickListener {
    private final Context context;
    final LoginActivity loginActivity;

    LoginRetryClickListener(LoginActivity paramLoginActivity, Context paramContext) {
        this.loginActivity = paramLoginActivity;
        this.context = paramContext;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        this.loginActivity.showBindDialog(this.context);
    }
}
