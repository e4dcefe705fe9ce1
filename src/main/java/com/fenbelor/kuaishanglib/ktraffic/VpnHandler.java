/*
 * Forwards messages handled on the given Looper to the dispatcher's callback, so each callback
 * runs on that Looper's thread. msg.what picks the call, arg1 carries an int code, and obj carries
 * a KtrafficInfo or a String.
 */
package com.fenbelor.kuaishanglib.ktraffic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class VpnHandler extends Handler {

    final KtrafficCallbackDispatcher service;

    VpnHandler(KtrafficCallbackDispatcher service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // Casts are unchecked: what values 5 and 1 need a KtrafficInfo in obj, and 4 and 3 need a
        // String, otherwise a ClassCastException is thrown; any other what value is ignored.
        switch (msg.what) {
            case 5:
                service.callback.notifyConfig((KtrafficInfo) msg.obj);
                break;
            case 6:
                service.callback.stopVpn();
                break;
            case 1:
                service.callback.notifyStatus(msg.arg1, (KtrafficInfo) msg.obj);
                break;
            case 2:
                service.callback.startVpn();
                break;
            case 4:
                service.callback.notifyError(msg.arg1, (String) msg.obj);
                break;
            case 3:
                service.callback.notifyInfo(msg.arg1, (String) msg.obj);
                break;
            default:
                break;
        }
    }
}
