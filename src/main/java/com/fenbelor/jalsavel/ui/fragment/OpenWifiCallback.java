package com.fenbelor.jalsavel.ui.fragment;

import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.ks.sdk.util.ToastUtil;

/**
 * Turning WiFi on: once asked, the panel shows WiFi opening (the list follows when the system
 * reports WiFi on); a refusal is shown as a toast.
 */
class OpenWifiCallback implements SdkCallback<Boolean> {
    final WifiFragment fragment;

    OpenWifiCallback(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean opened) {
        fragment.setOpenWifiVisible(true);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtil.show(fragment.getActivity(), msg);
    }
}
