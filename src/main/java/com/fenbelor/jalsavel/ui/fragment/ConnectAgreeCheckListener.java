package com.fenbelor.jalsavel.ui.fragment;

import android.widget.CompoundButton;

import com.fenbelor.jalsavel.R;

/**
 * Agreement box of the connect dialog: without the agreement the connect button is disabled.
 */
class ConnectAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WifiFragment fragment;

    ConnectAgreeCheckListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.connectDialog.findViewById(R.id.btn_connect).setEnabled(
                ConnectPasswordWatcher.canConnect(fragment.connectDialog));
    }
}
