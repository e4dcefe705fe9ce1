/*
 * Runnable that KsWifiConnector starts on a new thread to call PortalClient logout with the
 * connector's app key.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import com.dallario.wifi.PortalClient;

class LogoutTask implements Runnable {
    final KsWifiConnector owner;

    LogoutTask(KsWifiConnector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PortalClient.getInstance().logout(KsWifiConnector.appKey);
    }
}
