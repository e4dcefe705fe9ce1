/*
 * Runnable that sends one PortalClient heartbeat; KsWifiConnector runs it on a new thread each
 * time.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import com.dallario.wifi.PortalClient;

class StopServiceTask implements Runnable {
    final KsWifiConnector owner;

    StopServiceTask(KsWifiConnector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PortalClient.getInstance().heartBeat();
    }
}
