package com.fenbelor.jalsavel.ui;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Dismisses the dialog, then logs the activity's Tencent client out using the stored context.
 */
class QqLogoutDialogListener implements DialogInterface.OnClickListener {
    private final Context context;
    final LoginActivity loginActivity;

    QqLogoutDialogListener(LoginActivity paramLoginActivity, Context paramContext) {
        this.loginActivity = paramLoginActivity;
        this.context = paramContext;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        loginActivity.mTencent.logout(this.context);
    }
}
