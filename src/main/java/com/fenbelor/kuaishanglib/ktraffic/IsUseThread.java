package com.fenbelor.kuaishanglib.ktraffic;

class IsUseThread extends Thread {

    final KtrafficManager manager;
    private final KtrafficCallbackDispatcher callback;

    IsUseThread(KtrafficManager _this, ThreadGroup group, String name, KtrafficCallbackDispatcher callbacks) {
        super(group, name);
        manager = _this;
        callback = callbacks;
    }

    @Override
    public void run() {
        // The code from getErrorCode and the raw getKsState() value are reported together. useKtraffic and
        // spareKtraffic stay null.
        int code = manager.getErrorCode();
        KtrafficInfo ktraffic = new KtrafficInfo();
        ktraffic.networkType = manager.getOperatorCode();
        ktraffic.state = manager.vpnManager.getKsState();
        callback.dispatchCheck(code, ktraffic);
    }
}
