package com.fenbelor.jalsavel.ui.fragment;

/**
 * Cancel of the share dialog: closes it.
 */
class ShareCancelClickListener extends ConnectCancelClickListener {

    ShareCancelClickListener(WifiFragment fragment) {
        super(fragment);
    }
}
