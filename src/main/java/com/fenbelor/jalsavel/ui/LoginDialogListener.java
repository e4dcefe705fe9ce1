/*
 * Answers the two buttons of the login prompt that MineFragment shows: confirm starts the login
 * screen through the host activity, and cancel opens RegisterActivity1 from the fragment.
 */
package com.fenbelor.jalsavel.ui;

import android.content.Intent;

import com.fenbelor.jalsavel.widget.AskDialog;

class LoginDialogListener implements AskDialog.AskCallback {
    final MineFragment fragment;

    LoginDialogListener(MineFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onConfirm() {
        fragment.activity.startLoginActivity();
    }

    @Override
    public void onCancel() {
        Intent intent = new Intent(fragment.activity, RegisterActivity1.class);
        fragment.startActivity(intent);
    }
}
