package com.fenbelor.kuaishanglib.atom.connect;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.atom.manager.WifiAuthManager;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

/**
 * 自有卡连接
 * <p>
 * Logs in on ChinaNet, CMCC-WEB and ChinaUnicom with a card the KS server issued, at the carrier's
 * web portal (ChinaNetAuth, CmccPortalAuth, ChinaUnicomAuth): OwnCardLoginTask finds the portal
 * and logs in, then WifiConnectRunnable renews the card every 150 s and logs in again with it;
 * DisconnectTask logs out. One instance per process; the first context is kept.
 */
public class OwnCardConnector extends ConnectListenerAdapter {
    private static OwnCardConnector instance;

    Context mContext;

    /** 最近的位置，CMCC-WEB 与联通按省份认证 */
    BDLocation location;

    /** 当前登录或注销的结果 */
    KScanResult pendingResult;

    WifiAuthManager connectState;

    ConnectAssist connectAssist;

    ConnectCallback connectCallback;

    /** The card of the network being connected, in clear. */
    private String cardNo;
    private String cardPassword;

    private OwnCardConnector(Context context) {
        mContext = context;
        connectState = WifiAuthManager.getInstance(context);
        connectAssist = ConnectAssist.getInstance(context);
    }

    public static OwnCardConnector getInstance(Context context) {
        if (instance == null) {
            instance = new OwnCardConnector(context);
        }
        return instance;
    }

    /**
     * ChinaUnicom finds a card's province from its number in the guishu database, which is copied
     * out of the assets here.
     */
    @Override
    public void prepare(Session session) {
        ChinaUnicomAuth.initAreaDatabase(mContext);
    }

    /**
     * Clearing instance makes the next getInstance build a new connector.
     */
    @Override
    public void release(Session session) {
        pendingResult = null;
        instance = null;
    }

    /**
     * Keeps the card of result while the network is joined (joining takes the first password of
     * the list), then lets the listener join it.
     */
    void connect(KScanResult result, OperatorConnectCallback listener) {
        keepCard(result);
        listener.onNoAuthNeeded();
    }

    @Override
    public void login(BDLocation location, KScanResult kscanResult, ConnectCallback connectCallback) {
        this.location = location;
        this.connectCallback = connectCallback;
        pendingResult = (KScanResult) kscanResult.clone();
        // Reached without connect() when the network was joined already.
        if (!pendingResult.passwordList.isEmpty() || cardPassword == null
                || !TextUtils.equals(pendingResult.cardNo, cardNo)) {
            keepCard(pendingResult);
        }
        SsidInfo2 card = WifiShareUploader.toRecord(pendingResult);
        card.cardNo = cardNo;
        card.passwordText = cardPassword;
        JalsavelSdk.log("自有卡登录 " + card.ssid + " " + card.cardNo);
        new OwnCardLoginTask(this, card).execute();
    }

    /**
     * A null target fails at once with state -8.
     */
    @Override
    public void disconnect(KScanResult logOut_kscan, ConnectCallback callback) {
        if (logOut_kscan != null) {
            pendingResult = (KScanResult) logOut_kscan.clone();
            JalsavelSdk.log("自有卡注销 " + pendingResult.SSID);
            new DisconnectTask(this, callback).execute();
        } else if (callback != null) {
            callback.getSession().setState(-8);
            callback.onDisconnectFailure(null, true);
        }
    }

    /**
     * The card number as ConnectAdmin.connect decrypted it; the password is the first decrypted
     * candidate, else the password as it is.
     */
    private void keepCard(KScanResult result) {
        cardNo = result.cardNo;
        cardPassword = result.passwordList.isEmpty() ? result.password : result.passwordList.get(0);
    }
}
