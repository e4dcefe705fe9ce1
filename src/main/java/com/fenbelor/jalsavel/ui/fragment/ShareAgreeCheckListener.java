package com.fenbelor.jalsavel.ui.fragment;

/**
 * Agreement box of the share dialog: as in the connect dialog.
 */
class ShareAgreeCheckListener extends ConnectAgreeCheckListener {

    ShareAgreeCheckListener(WifiFragment fragment) {
        super(fragment);
    }
}
