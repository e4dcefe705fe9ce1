package com.fenbelor.jalsavel.ui;

import android.content.DialogInterface;

/**
 * Dismisses the dialog, then opens the mobile-binding step of the login activity.
 */
class ExitDialogListener2
        implements DialogInterface.OnClickListener {
    final LoginActivity loginActivity;

    ExitDialogListener2(LoginActivity paramLoginActivity) {
        this.loginActivity = paramLoginActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        loginActivity.openBindMobile();
    }
}
