package com.fenbelor.kuaishanglib.ktraffic;

class StopThread extends Thread {

    final KtrafficManager manager;
    private final KtrafficCallbackDispatcher callback;

    StopThread(KtrafficManager _this, ThreadGroup threadGroup, String name, KtrafficCallbackDispatcher callbacks) {
        super(threadGroup, name);
        manager = _this;
        callback = callbacks;
    }

    @Override
    public void run() {
        // With getKsState() at 0, done is reported without touching vpnManager.
        if (manager.vpnManager.getKsState() == 0) {
            if (callback != null) {
                callback.dispatchDone();
            }
        } else {
            // Reset before closeKs3G() so that the later exit-done event reports dispatchDone.
            manager.connectState = 0;
            manager.vpnManager.removeListener();
            manager.vpnManager.setListener(new VpnCallback(callback, KtrafficManager.mContext));
            manager.vpnManager.closeKs3G();
        }
    }
}
