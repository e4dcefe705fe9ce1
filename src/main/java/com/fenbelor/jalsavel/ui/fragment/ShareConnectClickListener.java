package com.fenbelor.jalsavel.ui.fragment;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiObject;

/**
 * Share button of the share dialog: the network takes the dialog's input as in the connect
 * dialog and is then shared (which needs login).
 */
class ShareConnectClickListener extends ConnectClickListener {

    ShareConnectClickListener(WifiFragment fragment, RadioGroup typeGroup, WifiObject wifi, EditText passwordView,
                              EditText shopNameView) {
        super(fragment, typeGroup, wifi, false, passwordView, shopNameView, null);
    }

    @Override
    void submit() {
        fragment.submitShare(wifi);
    }
}
