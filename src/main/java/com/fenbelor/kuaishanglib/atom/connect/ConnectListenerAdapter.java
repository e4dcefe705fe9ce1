package com.fenbelor.kuaishanglib.atom.connect;

import com.baidu.location.BDLocation;
import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

/**
 * What CarrierConnector asks of each carrier connector (DKF, Wifiin and own cards): set up and
 * tear down with the SDK session, log in on the carrier network and log out again.
 */
public abstract class ConnectListenerAdapter {

    public abstract void prepare(Session session);

    public abstract void release(Session session);

    /**
     * Logs in on kscanResult's network, which is already joined (or joined by the connector's own
     * SDK). The outcome reaches connectCallback.
     */
    public abstract void login(BDLocation location, KScanResult kscanResult, ConnectCallback connectCallback);

    /**
     * Logs out of logOut_kscan's network; the outcome reaches callback.
     */
    public abstract void disconnect(KScanResult logOut_kscan, ConnectCallback callback);

    /**
     * Keep-alive hook for connectors whose SDK asks for one; the others keep themselves alive.
     */
    public void heartbeat(int ismaxflowdaily) {
    }
}
