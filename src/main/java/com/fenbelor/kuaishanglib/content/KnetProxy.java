/*
 * Bridges the callback manager to an app listener on the main thread. The constructor builds a
 * ProxyManagerListener as the ConnectCallback that business code drives, and a ProxyMessageHandler
 * bound to the main looper. ProxyManagerListener turns each callback into a numbered message via
 * postResponse or postEvent. The handler then calls the matching listener method, storing any
 * result in response first.
 */
package com.fenbelor.kuaishanglib.content;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.business.operator.OperatorResult;

public class KnetProxy {
    private static final String TAG = "KnetProxyListener ";
    /**
     * Null if the constructor got a null listener; otherwise the ProxyManagerListener handed out
     * by getManager and getCallback.
     */
    private ConnectCallback manager;
    private Handler mHandler;
    private static final int MSG_CONNECTING = 1;
    private static final int MSG_CONNECT_SUCCESS = 2;
    private static final int MSG_RESERVED = 3;
    private static final int MSG_BIND = 4;
    private static final int MSG_DISCONNECT = 5;
    private static final int MSG_DISCONNECT_SUCCESS = 6;
    private static final int MSG_DISCONNECT_FAILURE = 7;
    private static final int MSG_SCAN = 8;
    private static final int MSG_BIND_ACCOUNT_FAILURE = 10;
    private static final int MSG_CONNECT_FAILURE = 11;
    private static final int MSG_WIFI_FIND = 12;
    private static final int MSG_QUERY_CARD_TRAFFIC_SUCCESS = 13;
    private static final int MSG_QUERY_CARD_TRAFFIC_FAILURE = 14;
    private static final int MSG_MOBILE_DATA_OPEN_SUCCESS = 15;
    private static final int MSG_MOBILE_DATA_OPEN_FAILURE = 16;
    private static final int MSG_CLOSE_WIFI_SUCCESS = 17;
    private static final int MSG_CLOSE_WIFI_FAILURE = 18;
    private static final int MSG_WIFI_OPEN_SUCCESS = 19;
    private static final int MSG_WIFI_OPEN_FAILURE = 20;
    private static final int MSG_INTELLIGENT_CONNECT_FAILURE = 21;
    private static final int MSG_INTELLIGENT_CONNECT_SUCCESS = 22;
    private static final int MSG_INTELLIGENT_SWITCH_SUCCESS = 23;

    private static final int MSG_WIFI_SHARING = 24;
    private static final int MSG_WIFI_OCCUPYING = 25;
    private static final int MSG_WIFI_SHARE_SUCCESS = 26;
    private static final int MSG_WIFI_SHARE_FAILURE = 27;
    private static final int MSG_WIFI_OCCUPY_SUCCESS = 28;
    private static final int MSG_WIFI_OCCUPY_FAILURE = 29;

    /**
     * Written by ProxyMessageHandler on the main thread with the last OperatorResult it unpacked;
     * events without a payload leave it unchanged.
     */
    OperatorResult response;
    BaseConnectionListener listener;

    /**
     * The Session is built from the sessionId argument, while the manager's tag comes from the
     * listener's own random id, so the two can differ.
     */
    public KnetProxy(BaseConnectionListener listener, String sessionId) {
        if (listener != null) {
            Session session = new Session(sessionId);
            this.listener = listener;
            mHandler = new ProxyMessageHandler(this, Looper.getMainLooper());
            manager = new ProxyManagerListener(this, session);
            manager.setTag(listener.getSessionId());
        }
    }


    /**
     * Message.obj carries the result across threads; the handler casts it back to OperatorResult
     * for codes that carry one.
     */
    final void postResponse(int msgType, OperatorResult resp) {
        Message m = mHandler.obtainMessage();
        m.what = msgType;
        m.obj = resp;
        mHandler.sendMessage(m);
    }

    /**
     * Like postResponse, this relies on mHandler, which exists only when the constructor received
     * a listener.
     */
    final void postEvent(int msgType) {
        Message m = mHandler.obtainMessage();
        m.what = msgType;
        mHandler.sendMessage(m);
    }

    public ConnectCallback getManager() {
        return manager;
    }

    /** getManager under the name the business services call it by. */
    public ConnectCallback getCallback() {
        return getManager();
    }
}
