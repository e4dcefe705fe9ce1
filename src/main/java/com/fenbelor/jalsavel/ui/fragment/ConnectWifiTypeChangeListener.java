package com.fenbelor.jalsavel.ui.fragment;

import android.view.View;
import android.widget.RadioGroup;

import com.fenbelor.jalsavel.R;

/**
 * Hotspot type of the connect dialog: a business hotspot asks for the shop's name, a personal one
 * does not.
 */
class ConnectWifiTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final WifiFragment fragment;

    ConnectWifiTypeChangeListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.connectDialog.findViewById(R.id.View_shop_name).setVisibility(
                checkedId == R.id.radiobutton_personwifi ? View.GONE : View.VISIBLE);
    }
}
