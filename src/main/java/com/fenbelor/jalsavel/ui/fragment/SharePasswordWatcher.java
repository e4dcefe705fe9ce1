package com.fenbelor.jalsavel.ui.fragment;

import android.widget.Button;

/**
 * Password field of the share dialog: as in the connect dialog.
 */
class SharePasswordWatcher extends ConnectPasswordWatcher {

    SharePasswordWatcher(WifiFragment fragment, Button connectButton) {
        super(fragment, connectButton);
    }
}
