/*
 * Runs on the main looper and turns each numbered message from ProxyManagerListener into one call
 * on KnetProxy's listener. Codes that carry an OperatorResult first store it in proxy.response,
 * then read the needed fields from there. Codes 15 to 20 and 22 to 25 carry nothing and leave
 * response as it was. Codes with no case, such as 3 and 9, fall to default and are dropped.
 * Because every case runs on one looper, listener calls happen in the order their messages were
 * posted.
 */
package com.fenbelor.kuaishanglib.content;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.business.operator.OperatorResult;

class ProxyMessageHandler extends Handler {
    /**
     * Shared with ProxyManagerListener so both reach the same listener and response field.
     */
    final KnetProxy proxy;

    ProxyMessageHandler(KnetProxy proxy, Looper looper) {
        super(looper);
        this.proxy = proxy;
    }

    // 消息码与 KnetProxy 中的 MSG_* 常量一一对应
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The cast assumes the sender posted an OperatorResult for this code, as
                // ProxyManagerListener.onConnectionUpdate does.
                proxy.response = (OperatorResult) msg.obj;
                JalsavelSdk.log("KnetProxyListener  handleMessage " + proxy.response.getError() + " " + proxy.response.getInfo());
                proxy.listener.onConnecting(proxy.response.getError(), proxy.response.getInfo());
                break;

            case 2:
                proxy.response = (OperatorResult) msg.obj;
                proxy.listener.onConnectSuccess(proxy.response.getScanResult());

                break;
            case 4:
                proxy.response = (OperatorResult) msg.obj;
                // Logs the list size before delivery; the list is the copyAll output from
                // onAccountBound.
                JalsavelSdk.log("KnetProxyListener  handleMessage " + msg.what + " " + proxy.response.getScanResults().size());
                proxy.listener.onBind(proxy.response.getScanResults());
                break;
            case 5:
                proxy.response = (OperatorResult) msg.obj;
                proxy.listener.onDisconnect(proxy.response.getError(), proxy.response.getInfo());
                break;
            case 6:
                proxy.response = (OperatorResult) msg.obj;
                // Info holds the SSID string and isAuthorized holds the isShared flag packed by
                // withInfoAuthorized.
                proxy.listener.onDisconnectSuccess(proxy.response.getInfo(), proxy.response.isAuthorized());
                break;
            case 7:
                proxy.response = (OperatorResult) msg.obj;
                proxy.listener.onDisconnectFailure(proxy.response.getInfo(), proxy.response.isAuthorized());
                break;
            case 8:
                proxy.response = (OperatorResult) msg.obj;
                // errno is the session state that onScanned placed in the error slot, so zero and
                // non-zero values both reach onScan.
                if (proxy.response.getError() != 0) {
                    proxy.listener.onScan(proxy.response.getScanResults(), proxy.response.getError());
                } else
                    proxy.listener.onScan(proxy.response.getScanResults(), proxy.response.getError());
                break;
            case 10:
                proxy.response = (OperatorResult) msg.obj;
                proxy.listener.onBindAccountFailure(proxy.response.getError());
                break;
            case 11:
                proxy.response = (OperatorResult) msg.obj;
                // Also the path for onConnectionFailure, which posts the session state as this
                // error.
                proxy.listener.onConnectFailure(proxy.response.getError());
                break;
            case 12:
                proxy.response = (OperatorResult) msg.obj;
                proxy.listener.onWifiFind(proxy.response.getScanResult());
                break;
            case 13:
                proxy.response = (OperatorResult) msg.obj;
                // getScanItems returns the StructAccount list posted by onQueryCardTrafficSuccess.
                proxy.listener.onQueryCardTrafficSuccess(proxy.response.getScanItems());
                break;
            case 14:
                proxy.response = (OperatorResult) msg.obj;
                proxy.listener.onQueryCardTrafficFailure(proxy.response.getError());
                break;
            case 15:
                // No payload for this code, so proxy.response is not touched.
                proxy.listener.onMobileDataOpenSuccess();
                break;
            case 16:
                proxy.listener.onMobileDataOpenFailure();
                break;
            case 17:
                proxy.listener.onCloseWifiSuccess();
                break;
            case 18:
                proxy.listener.onCloseWifiFailure();
                break;
            case 19:
                proxy.listener.onWifiOpenSuccess();
                break;
            case 20:
                proxy.listener.onWifiOpenFailure();
                break;
            case 21:
                proxy.response = (OperatorResult) msg.obj;
                proxy.listener.onIntelligentConnectFailure(proxy.response.getError());
                break;
            case 22:
                proxy.listener.onIntelligentConnectSuccess();
                break;
            case 23:
                proxy.listener.onIntelligentSwitchSuccess();
                break;

            case 24:
                // Codes 24 and 25 are posted with a null object, which is never cast here.
                proxy.listener.onWifiSharing();
                break;
            case 25:
                proxy.listener.onWifiOccupying();
                break;
            case 26:
                // Share and occupy results come from withScanResult and go out through
                // getScanResult.
                proxy.response = (OperatorResult) msg.obj;
                proxy.listener.onWifiShareSuccess(proxy.response.getScanResult());
                break;
            case 27:
                proxy.response = (OperatorResult) msg.obj;
                proxy.listener.onWifiShareFailure(proxy.response.getError());
                break;
            case 28:
                proxy.response = (OperatorResult) msg.obj;
                proxy.listener.onWifiOccupySuccess(proxy.response.getScanResult());
                break;
            case 29:
                proxy.response = (OperatorResult) msg.obj;
                proxy.listener.onWifiOccupyFailure(proxy.response.getError());
                break;
            default:
                break;
        }
    }

}
