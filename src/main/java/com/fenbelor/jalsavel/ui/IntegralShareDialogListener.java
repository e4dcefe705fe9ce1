package com.fenbelor.jalsavel.ui;

import android.content.Intent;

import com.fenbelor.jalsavel.LoginActivity;
import com.fenbelor.jalsavel.ShareKSActivity;
import com.fenbelor.jalsavel.widget.AskDialog;

/**
 * Confirm opens login, while cancel leads to the share screen rather than registration.
 */
class IntegralShareDialogListener implements AskDialog.AskCallback {
    final IntegralCenterActivity integralActivity;

    IntegralShareDialogListener(IntegralCenterActivity activity) {
        integralActivity = activity;
    }

    @Override
    public void onConfirm() {
        integralActivity.startActivity(new Intent(integralActivity, LoginActivity.class));
    }

    @Override
    public void onCancel() {
        integralActivity.startActivity(new Intent(integralActivity, ShareKSActivity.class));
    }
}
