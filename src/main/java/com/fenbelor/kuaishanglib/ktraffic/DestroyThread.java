/*
 * Thread started by KtrafficManager.destroy in the manager's thread group, reporting through the
 * dispatcher created for that call.
 */
package com.fenbelor.kuaishanglib.ktraffic;

/**
 * Runs whatever getKsState() returns. It tears down vpnManager and drops the singleton.
 */
class DestroyThread extends Thread {

    final KtrafficManager manager;
    private final KtrafficCallbackDispatcher callback;

    DestroyThread(KtrafficManager manager, ThreadGroup group, String name, KtrafficCallbackDispatcher callbacks) {
        super(group, name);
        this.manager = manager;
        callback = callbacks;
    }

    @Override
    public void run() {
        manager.connectState = 0;
        manager.vpnManager.removeListener();
        // The new VpnCallback wraps this call's dispatcher, so VPN events from here on reach the
        // destroy caller's listener and not an earlier start or stop listener.
        manager.vpnManager.setListener(new VpnCallback(callback, KtrafficManager.mContext));
        manager.vpnManager.destroy();
        // Cleared only after destroy() has been called, so a VpnCallback that later handles
        // onExitDone constructs a fresh manager through getInstance.
        KtrafficManager.instance = null;
    }
}
