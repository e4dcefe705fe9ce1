package com.fenbelor.jalsavel.ui.fragment;

import java.util.TimerTask;

/**
 * Ticks once a second while the VPN is connected, for the "已连接 hh:mm:ss" time.
 */
class PrepaidTimerTask extends TimerTask {

    private final CarrierFragment fragment;

    PrepaidTimerTask(CarrierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.uiHandler.sendEmptyMessage(fragment.msgDataChanged);
    }
}
