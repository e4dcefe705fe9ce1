/*
 * Ask-dialog callback for HomeActivity that maps confirm to the login screen and cancel to
 * registration.
 */
package com.fenbelor.jalsavel.ui;

import android.content.Intent;

import com.fenbelor.jalsavel.widget.AskDialog;

class HomeLoginDialogListener implements AskDialog.AskCallback {
    final HomeActivity homeActivity;

    HomeLoginDialogListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onConfirm() {
        homeActivity.startLoginActivity();
    }

    @Override
    public void onCancel() {
        // Cancel opens registration: RegisterActivity1 is started with the extra target set to
        // "register".
        Intent intent=new Intent(homeActivity,RegisterActivity1.class);
        intent.putExtra("target","register");
        homeActivity.startActivity(intent);
    }
}
