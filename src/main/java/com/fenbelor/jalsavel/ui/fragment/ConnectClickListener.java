package com.fenbelor.jalsavel.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.fenbelor.jalsavel.R;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiObject;

import java.util.Map;

/**
 * Connect button of the connect dialog: the network takes the password typed (unless it is
 * connected already), the hotspot type and, for a business hotspot, the shop's name as its name;
 * then it is shown as the current network and connected.
 */
class ConnectClickListener implements View.OnClickListener {
    /** Hotspot types, kept as the network's bus type. */
    static final int BUSINESS_HOTSPOT = 1;
    static final int PERSONAL_HOTSPOT = 2;

    final WifiFragment fragment;
    final RadioGroup typeGroup;
    final WifiObject wifi;
    final boolean isAlreadyConnected;
    final EditText passwordView;
    final EditText shopNameView;
    final Map<String, Object> wifiMap;

    ConnectClickListener(WifiFragment fragment, RadioGroup typeGroup, WifiObject wifi, boolean isAlreadyConnected,
                         EditText passwordView, EditText shopNameView, Map<String, Object> wifiMap) {
        this.fragment = fragment;
        this.typeGroup = typeGroup;
        this.wifi = wifi;
        this.isAlreadyConnected = isAlreadyConnected;
        this.passwordView = passwordView;
        this.shopNameView = shopNameView;
        this.wifiMap = wifiMap;
    }

    @Override
    public void onClick(View v) {
        if (!isAlreadyConnected) {
            wifi.setPassword(passwordView.getText().toString());
        }
        boolean business = typeGroup.getCheckedRadioButtonId() != R.id.radiobutton_personwifi;
        wifi.setWifiBusType(business ? BUSINESS_HOTSPOT : PERSONAL_HOTSPOT);
        String shopName = shopNameView.getText().toString().trim();
        if (business && shopName.length() > 0) {
            wifi.setWifiName(shopName);
        }
        fragment.connectDialog.dismiss();
        submit();
    }

    void submit() {
        fragment.updateCurrentWifi(null);
        fragment.showProgress(0);
        fragment.updateCurrentWifi(wifiMap);
        fragment.connectWifi(wifi);
    }
}
