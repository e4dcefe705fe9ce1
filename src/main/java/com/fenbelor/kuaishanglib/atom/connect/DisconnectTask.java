/*
 * Logs out of a captive portal on an AsyncTask worker thread, then tidies up and reports on the UI
 * thread. doInBackground hands off to disconnectInBackground, which picks the logout call from the
 * SSID of the controller's pendingResult. onPostExecute passes the boolean to onDisconnected. That
 * method records the session as not authenticated, cancels the "future" task, stops portal sync,
 * drops the link through connectAssist and fires the matching ConnectCallback method.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import android.os.AsyncTask;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;

/**
 * 处理断开wifi
 */
class DisconnectTask extends AsyncTask<Object, String, Boolean> {
    final OwnCardConnector controller;
    private final ConnectCallback callback;

    DisconnectTask(OwnCardConnector controller, ConnectCallback connectionCallbacks) {
        this.controller = controller;
        callback = connectionCallbacks;
    }

    /**
     * Returns true only when the portal-specific logout reports success. An unrecognized SSID
     * gives false without any network call, and so does a missing location for the two
     * province-based logouts.
     */
    protected Boolean disconnectInBackground(Object... oargs) {
        // This is running in a worker thread, continue the disconnection process
        // and report back what happens.
        JalsavelSdk.log("===自有卡开始退出===");
        if ("CMCC-WEB".equals(controller.pendingResult.SSID)) {
            if (controller.location == null)
                return false;
            boolean rs = CmccPortalAuth.logoutCmcc(controller.location.getProvince(),
                    controller.mContext);
            return rs;
        } else if ("ChinaNet".equals(controller.pendingResult.SSID)) {
            boolean rs = ChinaNetAuth.logout(controller.mContext);
            return rs;
        } else if ("ChinaUnicom".equals(controller.pendingResult.SSID)) {
            if (controller.location == null)
                return false;
            boolean rs = ChinaUnicomAuth.logoutFromSavedConfig(controller.location.getProvince(),
                    controller.mContext);
            return rs;
        } else {
            return false;
        }

    }

    @Override
    protected void onPostExecute(Boolean result) {
        onDisconnected(result);
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return disconnectInBackground(params);
    }

    /**
     * Runs on the UI thread. The cleanup happens whatever the outcome, so a failed logout still
     * ends the local session. ssid stays null when there is no pendingResult and is passed on as
     * is.
     */
    protected void onDisconnected(Boolean result) {
        super.onPostExecute(result);
        String ssid = null;
        if (controller.pendingResult != null) {
            ssid = controller.pendingResult.SSID;
            controller.connectState.saveAuthResult(
                    WifiShareUploader.toRecord(controller.pendingResult), false);
            controller.connectState.cancelTask("future");
            controller.connectState.stopPortalSync();
        }


        if (result) {
            JalsavelSdk.log("自有卡 onDisconnectSuccess");
            controller.connectAssist.disconnectIfSsidMatches(ssid);
            if (callback != null) {
                callback.onDisconnectSuccess(ssid, true);
            }
        } else {
            JalsavelSdk.log("自有卡 onDisconnectError");
            controller.connectAssist.disconnectIfSsidUnchecked(ssid);
            if (callback != null) {
                // The error code is set on the status before onDisconnectFailure so the callback can
                // read it there.
                callback.getSession().setState(-15);
                callback.onDisconnectFailure(ssid, true);
            }

        }
    }

}
