package com.fenbelor.jalsavel.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenbelor.jalsavel.FloatLoginActivity;

/**
 * The "please log in" prompt: login opens the login screen, cancel closes the prompt.
 */
class LoginPromptClickListener implements DialogInterface.OnClickListener {
    final WifiFragment fragment;

    LoginPromptClickListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.startActivity(new Intent(fragment.getActivity(), FloatLoginActivity.class));
        }
    }
}
