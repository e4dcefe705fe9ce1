package com.fenbelor.jalsavel.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.ui.PopupDialog;

/**
 * Password field of the connect dialog: the connect button is enabled once the password has
 * MIN_PASSWORD_LENGTH characters and the agreement is checked.
 */
class ConnectPasswordWatcher implements TextWatcher {
    /** Shortest WPA password. */
    static final int MIN_PASSWORD_LENGTH = 8;

    final WifiFragment fragment;
    final Button connectButton;

    ConnectPasswordWatcher(WifiFragment fragment, Button connectButton) {
        this.fragment = fragment;
        this.connectButton = connectButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        connectButton.setEnabled(canConnect(fragment.connectDialog));
    }

    static boolean canConnect(PopupDialog dialog) {
        int length = ((EditText) dialog.findViewById(R.id.et_wifi_password)).getText().length();
        boolean agreed = ((CheckBox) dialog.findViewById(R.id.cb_agree_checkbox)).isChecked();
        return length >= MIN_PASSWORD_LENGTH && agreed;
    }
}
