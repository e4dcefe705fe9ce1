package com.fenbelor.jalsavel.ui.fragment;

import java.util.TimerTask;

/**
 * Ticks once a second while the VPN is connecting.
 */
class TrafficTimerTask extends TimerTask {

    private final CarrierFragment fragment;

    TrafficTimerTask(CarrierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.uiHandler.sendEmptyMessage(fragment.msgShowLoading);
    }
}
