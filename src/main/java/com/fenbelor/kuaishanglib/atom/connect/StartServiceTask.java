/*
 * Runnable that starts a PortalClient portal login; KsWifiConnector runs it on a new thread for
 * each login.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import com.dallario.wifi.PortalClient;

class StartServiceTask implements Runnable {
    final KsWifiConnector owner;

    StartServiceTask(KsWifiConnector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PortalClient.getInstance().loginPortal();
    }
}
