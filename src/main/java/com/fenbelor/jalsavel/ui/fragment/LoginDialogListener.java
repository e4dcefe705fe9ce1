package com.fenbelor.jalsavel.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenbelor.jalsavel.FloatLoginActivity;

/**
 * OK of the "please log in" prompt: opens the login window.
 */
class LoginDialogListener implements DialogInterface.OnClickListener {

    private final CarrierFragment fragment;

    LoginDialogListener(CarrierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CarrierFragment.resetLoginState(fragment);
        fragment.startActivity(new Intent(fragment.getActivity(), FloatLoginActivity.class));
    }
}
