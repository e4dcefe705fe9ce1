package com.fenbelor.jalsavel.ui.fragment;

import com.fenbelor.ks.sdk.AppContext;

/**
 * Starts the 3G/4G VPN for the logged-in account.
 */
class ConnectRunnable implements Runnable {

    private final CarrierFragment fragment;

    ConnectRunnable(CarrierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.startVpn(AppContext.getAccount());
    }
}
