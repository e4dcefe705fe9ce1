/*
 * Runnable that KsWifiConnector.startLogin runs on a new thread. It opens a card with PortalClient
 * for the stored user id, or reports -19 through the connector's onWarning when the id is null or
 * empty.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import android.os.Looper;

import com.dallario.wifi.PortalClient;
import com.fenbelor.kuaishanglib.atom.manager.WifiAuthManager;

class UserLoginTask implements Runnable {

    final KsWifiConnector owner;

    UserLoginTask(KsWifiConnector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Looper.prepare();
        String ksUserId = WifiAuthManager.getUserId();
        if (ksUserId == null || "".equals(ksUserId)) {
            // 获取不到凭证
            owner.onWarning(-19);
        } else {
            PortalClient.getInstance().openCard(
                    KsWifiConnector.appKey,
                    ksUserId);
        }
    }
}
