package com.fenbelor.kuaishanglib.atom.connect;

import android.os.AsyncTask;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;

import java.util.concurrent.TimeUnit;

/**
 * 自有卡登录
 * <p>
 * Finds the carrier's portal through the Internet probe and logs in with the card. On success the
 * card is renewed every 150 s (first after 5 s) by WifiConnectRunnable under "future", which logs
 * in again with the renewed card; a failure is reported with state -8.
 */
class OwnCardLoginTask extends AsyncTask<Object, String, Boolean> {
    final OwnCardConnector owner;
    private final SsidInfo2 card;

    OwnCardLoginTask(OwnCardConnector owner, SsidInfo2 card) {
        this.owner = owner;
        this.card = card;
    }

    /**
     * Chooses the portal by SSID. CMCC-WEB and ChinaUnicom need the province, so they fail without
     * a location, as does any other SSID.
     */
    @Override
    protected Boolean doInBackground(Object... params) {
        JalsavelSdk.log("===自有卡开始登录===");
        PortalAccount account = new PortalAccount();
        account.setUserName(card.cardNo);
        account.setPassword(card.passwordText);
        if ("CMCC-WEB".equals(card.ssid)) {
            if (owner.location == null)
                return false;
            return CmccPortalAuth.loginCmccPortal(owner.location.getProvince(), owner.mContext, account);
        } else if ("ChinaNet".equals(card.ssid)) {
            return ChinaNetAuth.loginPortal(owner.mContext, account);
        } else if ("ChinaUnicom".equals(card.ssid)) {
            if (owner.location == null)
                return false;
            return ChinaUnicomAuth.authenticateAndLogin(owner.location.getProvince(), owner.mContext, account);
        }
        return false;
    }

    /**
     * Runs on the UI thread; success steps in the order of the other connectors.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        if (owner.pendingResult == null) {
            return;
        }
        if (result) {
            JalsavelSdk.log("自有卡 onLoginSuccess");
            owner.connectAssist.handleConnected(owner.connectCallback, owner.pendingResult);
            card.time = owner.pendingResult.time;
            owner.connectState.saveAuthResult(card, true);
            owner.connectState.scheduleTask(new WifiConnectRunnable(this, card), 5L, 150L, TimeUnit.SECONDS, "future", true);
            owner.connectState.startPortalSync();
            if (owner.connectCallback != null) {
                owner.connectCallback.onConnectionSuccess(owner.pendingResult, true);
            }
        } else {
            JalsavelSdk.log("自有卡 onLoginError");
            owner.connectAssist.onConnectionFailure(-8, owner.location, owner.pendingResult);
            if (owner.connectCallback != null) {
                owner.connectCallback.getSession().setState(-8);
                owner.connectCallback.onConnectionFailure(owner.location, owner.pendingResult,
                        owner.connectState.mergeWithStoredResults(null));
            }
        }
    }
}
