/*
 * Listener that start, stop and destroy register on Ks3Gnet, turning each VPN event into a call on
 * one KtrafficCallbackDispatcher. Connection progress events send connect-state codes (1, 14, 2,
 * 10, 3, 9, 11, 12, 13), and teardown events send disconnect codes 231 to 233, each with its
 * StatusCodes message. Start success resets HeartbeatManager's spare counters and starts the SDK
 * heartbeat. Byte counts feed those counters and trigger a throttled data report. Exit events stop
 * the heartbeat and unregister HeartbeatManager's receiver.
 */
package com.fenbelor.kuaishanglib.ktraffic;

import android.content.Context;

import com.fenbelor.kuaishanglib.HeartbeatManager;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.SdkHelper;
import com.fenbelor.kuaishanglib.util.StatusCodes;

import de.blinkt.openvpn.Ks3GnetListener;
import de.blinkt.openvpn.core.VpnStatus;

public class VpnCallback implements Ks3GnetListener {

    private KtrafficCallbackDispatcher callback;
    private Context mContext;
    /**
     * Time of the last data report in milliseconds; starting at 0 makes the first byte-count event
     * report at once.
     */
    private long lastUpdateTime;
    private static final long UPDATE_INTERVAL_MS = 1000L * 60;

    public VpnCallback(KtrafficCallbackDispatcher _callback, Context context) {
        super();
        callback = _callback;
        mContext = context;
    }

    @Override
    public void onVpnStartSuccess() {
        JalsavelSdk.log("onVpnStartSuccess");
        callback.dispatchSuccess();
        HeartbeatManager.getInstance(mContext).resetSpareCounters();
        SdkHelper.getInstance(mContext).startHeartBeat(15L);
    }

    /**
     * The library's error code and message are passed through unchanged as a failure.
     */
    @Override
    public void onVpnStartFailure(int error, String erromsg) {
        JalsavelSdk.log("onVpnStartFailure error:" + error + ",errName:" + erromsg);
        callback.dispatchFailure(error, erromsg);
    }

    @Override
    public void updateState(String level, String message, VpnStatus.ConnectionStatus resid) {

    }

    @Override
    public void newLog(VpnStatus.LogItem line) {

    }

    /**
     * Every event adds in plus out to HeartbeatManager, but a data report goes out at most once
     * per UPDATE_INTERVAL_MS. With the last report at 100000 ms, an event at 150000 is skipped and
     * one at 160000 reports.
     */
    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {
        JalsavelSdk.log("updateByteCount in:" + in + ",out:" + out + ",diffIn:" + diffIn + ",diffOut:" + diffOut);
        HeartbeatManager.getInstance(mContext).updateSpareBytes(in + out);
        long time = System.currentTimeMillis();
        if ((time - lastUpdateTime) >= UPDATE_INTERVAL_MS) {// 每隔 60 秒上报一次
            long spareBytes = HeartbeatManager.getInstance(mContext).getSpareByteCount();
            // A negative count sends nothing and leaves lastUpdateTime unchanged, so the next
            // event checks again.
            if (spareBytes >= 0) {
                KtrafficInfo config = new KtrafficInfo();
                config.spareKtraffic = spareBytes + "";
                JalsavelSdk.log("update spare byte count :" + config.spareKtraffic);
                callback.dispatchData(config);
                lastUpdateTime = time;
            }
        }
    }

    @Override
    public void onConnecting() {
        JalsavelSdk.log("onConnecting");
        callback.dispatchExecuting(1, StatusCodes.getConnectStateMessage(1));
    }

    @Override
    public void onWaitting() {
        JalsavelSdk.log("onWaitting");
        callback.dispatchExecuting(14, StatusCodes.getConnectStateMessage(14));
    }

    @Override
    public void onAuth() {
        JalsavelSdk.log("onAuth");
        callback.dispatchExecuting(2, StatusCodes.getConnectStateMessage(2));
    }

    @Override
    public void onGetConfig() {
        JalsavelSdk.log("onGetConfig");
        callback.dispatchExecuting(10, StatusCodes.getConnectStateMessage(10));
    }

    @Override
    public void onAssignIp() {
        JalsavelSdk.log("onAssignIp");
        callback.dispatchExecuting(3, StatusCodes.getConnectStateMessage(3));
    }

    @Override
    public void onAddRoutes() {
        JalsavelSdk.log("onAddRoutes");
        callback.dispatchExecuting(9, StatusCodes.getConnectStateMessage(9));
    }

    @Override
    public void onReConnected() {
        JalsavelSdk.log("onReConnected");
        callback.dispatchExecuting(11, StatusCodes.getConnectStateMessage(11));
    }

    @Override
    public void onDisconnected(long in, long out) {
        JalsavelSdk.log("onDisconnected in:" + in + ",out:" + out);
        callback.dispatchExecuting(231, StatusCodes.getDisconnectStateMessage(231));
    }

    /**
     * The same cleanup is repeated in onExitDone, so it runs if either of the two exit events
     * arrives.
     */
    @Override
    public void onExiting(long in, long out) {
        JalsavelSdk.log("onExiting in:" + in + ",out:" + out);
        callback.dispatchExecuting(232, StatusCodes.getDisconnectStateMessage(232));
        SdkHelper.getInstance(mContext).stopHeartBeat();
        HeartbeatManager helper = HeartbeatManager.getInstance(mContext);
        helper.resetSpareCounters();
        helper.unregisterReceiver();
    }

    @Override
    public void onExitDone() {
        JalsavelSdk.log("onExitDone");
        callback.dispatchExecuting(233, StatusCodes.getDisconnectStateMessage(233));
        // Looked up through getInstance: once DestroyThread has cleared the singleton, this builds
        // a new manager whose connectState starts at 0, so done is reported.
        if (KtrafficManager.getInstance(mContext).getConnectState() == 0) {
            callback.dispatchDone();
        }
        SdkHelper.getInstance(mContext).stopHeartBeat();
        HeartbeatManager helper = HeartbeatManager.getInstance(mContext);
        helper.resetSpareCounters();
        helper.unregisterReceiver();
    }

    @Override
    public void onResolve() {
        JalsavelSdk.log("onResolve");
        callback.dispatchExecuting(12, StatusCodes.getConnectStateMessage(12));
    }

    @Override
    public void onTCPConnecting() {
        JalsavelSdk.log("onTCPConnecting");
        callback.dispatchExecuting(13, StatusCodes.getConnectStateMessage(13));
    }

}
