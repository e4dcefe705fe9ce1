/*
 * On a verified online-notice reply, stores the returned device id as both cached key A and cached
 * key B inside the auth manager's lock, so code that reads both keys under that lock sees them
 * change together.
 */
package com.fenbelor.kuaishanglib.atom.manager;

import com.fenbelor.kuaishanglib.atom.entity.ConnectInfo;
import com.fenbelor.kuaishanglib.atom.entity.LoginInfo;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;

class SyncResponseListener implements ResponseCallback {

    @Override
    public void onResponse(ConnectInfo info) {
        if (info != null) {
            LoginInfo loginInfo = (LoginInfo) info;
            if (loginInfo.verified) {
                synchronized (WifiAuthManager.getSyncLock()) {
                    WifiAuthManager.setCachedKeyA(loginInfo.deviceId);
                    WifiAuthManager.setCachedKeyB(loginInfo.deviceId);
                }
            }
        }
    }

}
