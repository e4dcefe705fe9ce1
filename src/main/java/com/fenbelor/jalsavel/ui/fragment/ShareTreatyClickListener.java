package com.fenbelor.jalsavel.ui.fragment;

/**
 * The agreement link of the share dialog: as in the connect dialog.
 */
class ShareTreatyClickListener extends ConnectTreatyClickListener {

    ShareTreatyClickListener(WifiFragment fragment) {
        super(fragment);
    }
}
