/*
 * Routes six VPN lifecycle events to a VpnListener: check goes to notifyStatus, success to
 * startVpn, failure to notifyInfo, executing to notifyError, data to notifyConfig and done to
 * stopVpn. Each dispatch reads HeartbeatManager.getTrafficCountEnabled() at call time. When it is
 * true, the event is posted as a Message to a VpnHandler bound to the main looper, so the listener
 * runs on the main thread. When it is false, the listener is called directly on whichever thread
 * made the dispatch call, such as a StartThread.
 */
package com.fenbelor.kuaishanglib.ktraffic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenbelor.kuaishanglib.HeartbeatManager;

public class KtrafficCallbackDispatcher {
    VpnListener callback;
    private Handler mHandler;
    /**
     * Message.what codes, one per event; events without an index send arg1 as 0 and a null obj.
     */
    private final static int MSG_CHECK = 1;
    private final static int MSG_SUCCESS = 2;
    private final static int MSG_FAILURE = 3;
    private final static int MSG_EXECUTING = 4;
    private final static int MSG_DATA = 5;
    private final static int MSG_DONE = 6;


    public KtrafficCallbackDispatcher(VpnListener call) {
        this.callback = call;
        mHandler = new VpnHandler(this, Looper.getMainLooper());
    }

    public void dispatchCheck(int index, KtrafficInfo bean) {
        if (HeartbeatManager.getTrafficCountEnabled()) {
            post(MSG_CHECK, index, bean);
        } else {
            callback.notifyStatus(index, bean);
        }
    }

    public void dispatchSuccess() {
        if (HeartbeatManager.getTrafficCountEnabled()) {
            post(MSG_SUCCESS, 0, null);
        } else {
            callback.startVpn();
        }
    }

    public void dispatchFailure(int index, String message) {
        if (HeartbeatManager.getTrafficCountEnabled()) {
            post(MSG_FAILURE, index, message);
        } else {
            callback.notifyInfo(index, message);
        }
    }

    public void dispatchExecuting(int index, String message) {
        if (HeartbeatManager.getTrafficCountEnabled()) {
            post(MSG_EXECUTING, index, message);
        } else {
            callback.notifyError(index, message);
        }
    }

    public void dispatchData(KtrafficInfo bean) {
        if (HeartbeatManager.getTrafficCountEnabled()) {
            post(MSG_DATA, 0, bean);
        } else {
            callback.notifyConfig(bean);
        }
    }

    public void dispatchDone() {
        if (HeartbeatManager.getTrafficCountEnabled()) {
            post(MSG_DONE, 0, null);
        } else {
            callback.stopVpn();
        }
    }

    /**
     * Takes a pooled Message from mHandler, so it is already targeted at that handler, and queues
     * it without delay, keeping posting order.
     */
    private void post(int what, int arg1, Object obj) {
        Message m = mHandler.obtainMessage();
        m.what = what;
        m.arg1 = arg1;
        m.obj = obj;
        mHandler.sendMessage(m);
    }
}
