/*
 * Handles the reply to a card renewal notice and drives an UploadCallback. A verified reply that
 * has a device id updates cached key B under the auth manager's lock. It then passes on the first
 * returned record, or reports completion.
 */
package com.fenbelor.kuaishanglib.atom.manager;

import com.fenbelor.kuaishanglib.atom.entity.ConnectInfo;
import com.fenbelor.kuaishanglib.atom.entity.LoginInfo;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;
import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;

class CardRenewListener implements ResponseCallback {
    private final WifiShareUploader.UploadCallback callback;

    CardRenewListener(WifiShareUploader.UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ConnectInfo info) {
        // A null reply triggers neither callback method, so the caller hears nothing back.
        if (info != null) {
            LoginInfo loginInfo = (LoginInfo) info;
            if (loginInfo.verified) {
                if ((loginInfo.deviceId != null) && (!"".equals(loginInfo.deviceId))) {
                    synchronized (WifiAuthManager.getSyncLock()) {
                        WifiAuthManager.setCachedKeyB(loginInfo.deviceId);
                    }
                    if (loginInfo.ssidList != null && loginInfo.ssidList.size() > 0) {
                        // Removing the head changes the reply's own list, and only one record is
                        // passed on per reply.
                        SsidInfo2 scanRecord = loginInfo.ssidList.remove(0);
                        callback.onNext(scanRecord);
                        return;
                    }
                }
            }
            callback.onDone();
        }
    }
}
