/*
 * Ask-dialog callback for IntegralCenterActivity: confirming opens LoginActivity, and cancelling
 * opens RegisterActivity1.
 */
package com.fenbelor.jalsavel.ui;

import android.content.Intent;

import com.fenbelor.jalsavel.LoginActivity;
import com.fenbelor.jalsavel.widget.AskDialog;

class IntegralLoginDialogListener implements AskDialog.AskCallback {
    final IntegralCenterActivity integralActivity;

    IntegralLoginDialogListener(IntegralCenterActivity activity) {
        integralActivity = activity;
    }

    @Override
    public void onConfirm() {
        integralActivity.startActivity(new Intent(integralActivity, LoginActivity.class));
    }

    @Override
    public void onCancel() {
        // Sends the extra target="register", the same extra that HomeLoginDialogListener uses for
        // registration.
        Intent intent = new Intent(integralActivity, RegisterActivity1.class);
        intent.putExtra("target", "register");
        integralActivity.startActivity(intent);
    }
}
