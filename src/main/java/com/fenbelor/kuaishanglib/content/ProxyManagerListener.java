/*
 * Receives ConnectCallback events and forwards them to KnetProxy's listener. Most methods log
 * through JalsavelSdk, wrap their data in an OperatorResult and post it with a code equal to one
 * of KnetProxy's MSG_* values, so ProxyMessageHandler delivers it later on the main thread. Scan
 * results pass through KScanResult.copy or copyAll before posting. onScanFailure instead calls the
 * listener directly on the calling thread, and onConnectionFailure routes through onConnectFailure
 * after handing its session to the listener.
 */
package com.fenbelor.kuaishanglib.content;

import com.baidu.location.BDLocation;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.entity.StructAccount;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.business.operator.OperatorResult;

import java.util.List;

class ProxyManagerListener extends ConnectCallback {
    /**
     * Target of every post; its listener field is also called directly in onScanFailure and
     * onConnectionFailure.
     */
    final KnetProxy proxy;

    ProxyManagerListener(KnetProxy proxy, Session session) {
        super(session);
        this.proxy = proxy;
    }

    @Override
    public void onConnectionUpdate(int errno, String msg) {
        JalsavelSdk.log("KnetProxyListener onConnectioning code=" + errno + "and info = " + msg);
        // Code 1 is MSG_CONNECTING; the handler reads error and info back out and calls
        // onConnecting.
        proxy.postResponse(1, OperatorResult.withErrorInfo(errno, msg));
    }

    @Override
    public void onWifiSharing() {
        JalsavelSdk.log("KnetProxyListener onWifiSharing ....");
        // Code 24 carries no data; the null object is never read, since the handler case only
        // calls onWifiSharing.
        proxy.postResponse(24, null);
    }

    @Override
    public void onWifiShareSuccess(KScanResult result) {
        JalsavelSdk.log("KnetProxyListener onWifiShareSuccess ...." + result);
        proxy.postResponse(26, OperatorResult.withScanResult(result));
    }

    @Override
    public void onWifiOccupying() {
        JalsavelSdk.log("KnetProxyListener onWifiIsoccing ....");
        proxy.postResponse(25, null);
    }

    @Override
    public void onConnectionSuccess(KScanResult kScanResult, boolean isOccupy) {
        JalsavelSdk.log("KnetProxyListener onConnectionSuccess");
        // Code 2; only the scan result is posted, and the handler passes it to onConnectSuccess.
        proxy.postResponse(2, OperatorResult.withScanResult(KScanResult.copy(kScanResult)));
    }

    @Override
    public void onConnectionFailure(BDLocation location, KScanResult info, List<KScanResult> infos) {
        JalsavelSdk.log("KnetProxyListener onConnectionFailure");
        // Runs on the calling thread before any message is posted, so the listener already holds
        // this session when the failure arrives.
        proxy.listener.setSession(getSession());
        // The session state becomes the error code: it is posted as code 11 and reaches the
        // listener as onConnectFailure with that state.
        onConnectFailure(getSession().getState());
    }

    @Override
    public void onDisconnect(int error, String msg) {
        proxy.postResponse(5, OperatorResult.withErrorInfo(error, msg));
    }

    @Override
    public void onDisconnectSuccess(String msg, boolean isShared) {
        // withInfoAuthorized packs msg as info and isShared as the authorized flag, which the
        // handler's case 6 unpacks again.
        proxy.postResponse(6, OperatorResult.withInfoAuthorized(msg, isShared));
    }

    @Override
    public void onDisconnectFailure(String mssid, boolean isShared) {
        // Reaches the listener once, through code 7 on the main thread.
        super.onDisconnectFailure(mssid, isShared);
        proxy.postResponse(7, OperatorResult.withInfoAuthorized(mssid, isShared));
    }

    @Override
    public void onWifiOccupySuccess(KScanResult result) {
        // The base ConnectCallback handling runs first, then code 28 is posted; the share and
        // occupy failures below keep the same order.
        super.onWifiOccupySuccess(result);
        JalsavelSdk.log("KnetProxyListener onWifiOccSuccess ....");
        proxy.postResponse(28, OperatorResult.withScanResult(result));
    }

    @Override
    public void onWifiShareFailure(int error) {
        super.onWifiShareFailure(error);
        JalsavelSdk.log("KnetProxyListener onWifiShareFailure ....");
        proxy.postResponse(27, OperatorResult.withError(error));
    }

    @Override
    public void onWifiOccupyFailure(int error) {
        super.onWifiOccupyFailure(error);
        JalsavelSdk.log("KnetProxyListener onWifiOccFailure ...." + error);
        proxy.postResponse(29, OperatorResult.withError(error));
    }

    @Override
    public void onScanned(List<KScanResult> scanRes) {
        // The per-result log loop runs only in debug mode; posting happens either way.
        if (JalsavelSdk.isDebugMode()) {
            for (KScanResult ks : scanRes) {
                JalsavelSdk.log("KnetProxyListener  execute onScan:" + ks.id + ",isShared:" + ks.isShared
                        + ",isCanShare:" + ks.isCanShare + "\n");
            }
        }

        // Code 8 puts the session state in the error slot, so the errno the listener's onScan
        // receives is that state rather than a scan error.
        proxy.postResponse(8, OperatorResult.withScanResults(KScanResult.copyAll(scanRes), getSession().getState()));
    }

    @Override
    public void onScanFailure(List<KScanResult> scanRes, int errno) {
        JalsavelSdk.log("KnetProxyListener onScanFailure" + scanRes);
        // Called synchronously with the original list, not through the handler.
        proxy.listener.onScanFailure(scanRes, errno);
    }


    @Override
    public void onAccountBound(List<KScanResult> scanRes) {
        JalsavelSdk.log("KnetProxyListener onBind" + scanRes.size());
        // Error is fixed at 0 for a bind; code 4 reaches onBind.
        proxy.postResponse(4, OperatorResult.withScanResults(KScanResult.copyAll(scanRes), 0));
    }

    @Override
    public void onBindFailure(int errno) {
        JalsavelSdk.log("KnetProxyListener onBingAccounFail " + errno);
        proxy.postResponse(10, OperatorResult.withError(errno));
    }

    @Override
    public void onConnectFailure(int errno) {
        JalsavelSdk.log("KnetProxyListener onConnectFailure " + errno);
        proxy.postResponse(11, OperatorResult.withError(errno));
    }

    @Override
    public void onWifiFind(KScanResult kScanResult) {
        JalsavelSdk.log("KnetProxyListener onWifiFind " + kScanResult);
        proxy.postResponse(12, OperatorResult.withScanResult(KScanResult.copy(kScanResult)));

    }


    @Override
    public void onQueryCardTrafficSuccess(List<StructAccount> items) {
        JalsavelSdk.log("KnetProxyListener onQueryCardTrafficSuccess " + items);
        // Code 13; the handler passes getScanItems to onQueryCardTrafficSuccess.
        proxy.postResponse(13, OperatorResult.withScanItems(items));
    }

    @Override
    public void onQueryCardTrafficFailure(int errno) {
        JalsavelSdk.log("KnetProxyListener onQueryCardTrafficFailure " + errno);
        proxy.postResponse(14, OperatorResult.withError(errno));
    }


    @Override
    public void onMobileDataOpenSuccess() {
        super.onMobileDataOpenSuccess();
        // Codes 15 to 20 post only a number through postEvent, after the base ConnectCallback
        // handling.
        proxy.postEvent(15);
    }

    @Override
    public void onMobileDataOpenFailure() {
        super.onMobileDataOpenFailure();
        proxy.postEvent(16);

    }


    @Override
    public void onCloseWifiSuccess() {
        super.onCloseWifiSuccess();
        proxy.postEvent(17);
    }


    @Override
    public void onCloseWifiFailure() {
        super.onCloseWifiFailure();
        proxy.postEvent(18);
    }

    @Override
    public void onWifiOpenSuccess() {
        super.onWifiOpenSuccess();
        proxy.postEvent(19);
    }

    @Override
    public void onWifiOpenFailure() {
        super.onWifiOpenFailure();
        proxy.postEvent(20);
    }

    @Override
    public void onIntelligentConnectFailure(int errno) {
        JalsavelSdk.log("KnetProxyListener onIntelligentConnectFailure " + errno);
        proxy.postResponse(21, OperatorResult.withError(errno));
    }


    @Override
    public void onIntelligentConnectSuccess() {
        JalsavelSdk.log("KnetProxyListener onIntelligentConnectSuccess ");
        // Posts code 22 with no data; the handler calls onIntelligentConnectSuccess.
        proxy.postEvent(22);
    }


    @Override
    public void onIntelligentSwitchSuccess() {
        super.onIntelligentSwitchSuccess();
        // Code 23, posted after the base handling.
        proxy.postEvent(23);
    }

}
