package com.fenbelor.kuaishanglib.atom.connect;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

/**
 * 运营商网络连接
 * <p>
 * Hands a carrier network to the connector its card belongs to. The KS server issues the card
 * with the scan result: a card number starting with "dkf" is a DKF card (KsWifiConnector), one
 * starting with "wfi" a Wifiin member account (WifiinConnector), any other is an own card that
 * logs in at the carrier's web portal (OwnCardConnector). A result that carries a portal script
 * logs in through the web view instead. One instance per process; the first context is kept. The
 * connectors are looked up on each call, since a released connector is built anew.
 */
public class CarrierConnector {
    private static CarrierConnector instance;

    private Context mContext;

    private CarrierConnector(Context context) {
        mContext = context;
    }

    public static CarrierConnector getInstance(Context context) {
        if (instance == null) {
            instance = new CarrierConnector(context);
        }
        return instance;
    }

    public void prepare(Session session) {
        KsWifiConnector.getInstance(mContext).prepare(session);
        WifiinConnector.getInstance(mContext).prepare(session);
        OwnCardConnector.getInstance(mContext).prepare(session);
    }

    /**
     * Releases the connectors; the next getInstance builds a new dispatcher.
     */
    public void release(Session session) {
        KsWifiConnector.getInstance(mContext).release(session);
        WifiinConnector.getInstance(mContext).release(session);
        OwnCardConnector.getInstance(mContext).release(session);
        instance = null;
    }

    /**
     * Makes the card of result ready and tells listener how to go on: a DKF card is opened unless
     * it is open already, a Wifiin member account is bound (the Wifiin SDK then joins the network
     * itself), an own card needs nothing before the network is joined.
     */
    public void connect(KScanResult result, OperatorConnectCallback listener, ConnectCallback callback) {
        if (result.portalInfo != null && !TextUtils.isEmpty(result.portalInfo.portalContext)) {
            JalsavelSdk.log("CarrierConnector-portal脚本登录 " + result.SSID);
            listener.onAuthSuccess();
            return;
        }
        ConnectListenerAdapter connector = connectorOf(result);
        JalsavelSdk.log("CarrierConnector-" + connector.getClass().getSimpleName() + " " + result.SSID);
        if (connector instanceof KsWifiConnector) {
            KsWifiConnector ksConnector = (KsWifiConnector) connector;
            if (ksConnector.canConnect()) {
                listener.onNoAuthNeeded();
            } else {
                ksConnector.startLogin(listener);
            }
        } else if (connector instanceof WifiinConnector) {
            ((WifiinConnector) connector).bindMember(listener);
        } else {
            ((OwnCardConnector) connector).connect(result, listener);
        }
    }

    public void login(BDLocation location, KScanResult result, ConnectCallback callback) {
        connectorOf(result).login(location, result, callback);
    }

    public void disconnect(KScanResult result, ConnectCallback callback) {
        connectorOf(result).disconnect(result, callback);
    }

    private ConnectListenerAdapter connectorOf(KScanResult result) {
        String cardNo = result == null ? null : result.cardNo;
        if (cardNo != null && cardNo.startsWith("dkf")) {
            return KsWifiConnector.getInstance(mContext);
        } else if (cardNo != null && cardNo.startsWith("wfi")) {
            return WifiinConnector.getInstance(mContext);
        }
        return OwnCardConnector.getInstance(mContext);
    }
}
