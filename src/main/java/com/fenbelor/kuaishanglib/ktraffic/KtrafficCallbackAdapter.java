/*
 * Base VpnListener whose every method only writes a log line, so subclasses override just the
 * callbacks they need.
 */
package com.fenbelor.kuaishanglib.ktraffic;

import com.fenbelor.kuaishanglib.JalsavelSdk;

public abstract class KtrafficCallbackAdapter implements VpnListener {

    /**
     * Receives the result of KtrafficManager.isUse: an error code plus operator and state info.
     */
    @Override
    public void notifyStatus(int code, KtrafficInfo info) {
        JalsavelSdk.log("KtrafficPublicCallBack t_check:code=" + code + ",info=" + info);
    }

    @Override
    public void startVpn() {
        JalsavelSdk.log("KtrafficPublicCallBack t_success");
    }

    /**
     * Logged as t_failure because KtrafficCallbackDispatcher routes failures here; notifyError
     * likewise receives progress states, hence its t_exeingState tag.
     */
    @Override
    public void notifyInfo(int index, String message) {
        JalsavelSdk.log("KtrafficPublicCallBack t_failure:code=" + index + ",info=" + message);
    }

    @Override
    public void notifyError(int index, String message) {
        JalsavelSdk.log("KtrafficPublicCallBack t_exeingState:code=" + index + ",info=" + message);
    }

    @Override
    public void notifyConfig(KtrafficInfo info) {
        JalsavelSdk.log("KtrafficPublicCallBack t_data:info=" + info);
    }

    @Override
    public void stopVpn() {
        JalsavelSdk.log("KtrafficPublicCallBack t_done");
    }
}
