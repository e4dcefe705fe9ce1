package com.fenbelor.jalsavel.ui;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Dismisses the dialog, then shows the unbind dialog with the stored context.
 */
class RetryDialogListener
        implements DialogInterface.OnClickListener {
    private final Context context;
    final LoginActivity loginActivity;

    RetryDialogListener(LoginActivity paramLoginActivity, Context paramContext) {
        this.loginActivity = paramLoginActivity;
        this.context = paramContext;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
       paramDialogInterface.dismiss();
        loginActivity.showUnbindDialog(this.context);
    }
}
