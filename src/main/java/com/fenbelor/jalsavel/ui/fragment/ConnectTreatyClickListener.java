package com.fenbelor.jalsavel.ui.fragment;

import android.view.View;

import com.fenbelor.jalsavel.R;
import com.jalsavel.content.UrlConstants;

/**
 * The agreement link of the connect dialog: opens the WiFi sharing agreement.
 */
class ConnectTreatyClickListener implements View.OnClickListener {
    final WifiFragment fragment;

    ConnectTreatyClickListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openWebPage(fragment.getString(R.string.share_protocol_title), UrlConstants.WIFI_SHARE_URL);
    }
}
