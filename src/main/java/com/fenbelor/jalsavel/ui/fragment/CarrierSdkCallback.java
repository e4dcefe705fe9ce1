package com.fenbelor.jalsavel.ui.fragment;

import com.fenbelor.ks.sdk.util.SdkCallback;

import de.blinkt.openvpn.Ks3Gnet;

/**
 * Receives the 3G/4G VPN states from AppContext.connect/disconnect (any thread) and hands them to
 * the page's handler.
 */
class CarrierSdkCallback implements SdkCallback<Integer> {

    private final CarrierFragment fragment;

    CarrierSdkCallback(CarrierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Integer status) {
        if (status == null) {
            return;
        }
        if (status.intValue() == Ks3Gnet.STATUS_CONNECTED) {
            fragment.uiHandler.sendEmptyMessage(fragment.msgVpnStarted);
        } else if (status.intValue() == Ks3Gnet.STATUS_IDLE) {
            fragment.uiHandler.sendEmptyMessage(fragment.msgVpnStopped);
        }
    }

    @Override
    public void onFailure(String msg) {
        fragment.uiHandler.obtainMessage(fragment.msgConnectFailed, msg).sendToTarget();
    }
}
