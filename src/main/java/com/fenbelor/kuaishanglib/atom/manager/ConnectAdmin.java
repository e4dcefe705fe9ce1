/*
 * Drives wifi connect and disconnect for the SDK through a lazily created singleton that holds the
 * shared helper singletons. connect decrypts the account and password candidates in place on the
 * KScanResult, then routes it one of two ways. Carrier SSIDs go to CarrierConnector. Other
 * networks are joined directly, and portal login then runs in a web view. The join outcome arrives
 * asynchronously through WifiConnectHandler or WifiConnectListener, and failures are reported
 * through tryNextWifi. The result being authenticated is shared with WifiAuthManager under its
 * shared lock, and disconnectWifi takes it to log out before dropping the network; release clears
 * the singleton so the next getInstance builds new helpers.
 */
package com.fenbelor.kuaishanglib.atom.manager;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.connect.CarrierConnector;
import com.fenbelor.kuaishanglib.atom.connect.ConnectAssist;
import com.fenbelor.kuaishanglib.atom.connect.WebViewManager;
import com.fenbelor.kuaishanglib.atom.model.CarrierSsidFilter;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.PortalInfo;
import com.fenbelor.kuaishanglib.atom.model.WifiEncryption;
import com.fenbelor.kuaishanglib.jni.portalSdk;
import com.fenbelor.kuaishanglib.util.StatusCodes;
import com.fenbelor.kuaishanglib.util.StringUtils;
import com.fenbelor.kuaishanglib.http.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 连接WiFi管理类
 */
public class ConnectAdmin {
    /**
     * Cleared by release; until then every getInstance call returns this object.
     */
    private static ConnectAdmin instance;
    /**
     * Context from the first getInstance call; later calls with another context do not replace it.
     */
    Context mContext;

    public WifiDataCache getPortalStore() {
        return portalStore;
    }

    WifiAdmin wifiAdmin;

    public WifiAdmin getWifiAdmin() {
        return wifiAdmin;
    }

    CarrierConnector connector;
    /**
     * Source of the last location and of the stored results merged into failure reports.
     */
    WifiAuthManager store;

    public WifiAuthManager getStore() {
        return store;
    }

    WifiDataCache portalStore;
    /**
     * Receives handleConnected, onConnectionFailure and the disconnect notices from this class and
     * its web-view callbacks.
     */
    ConnectAssist recorder;
    /**
     * Runs the portal login and logout scripts, paired here with LoginCallback,
     * PortalLoginCallback and DisconnectCallback.
     */
    WebViewManager webViewManager;

    /**
     * Each helper singleton is fetched once with the same context, so every call path shares them.
     */
    private ConnectAdmin(Context context) {
        mContext = context;
        store = WifiAuthManager.getInstance(context);
        connector = CarrierConnector.getInstance(context);
        wifiAdmin = WifiAdmin.getInstance(context);
        portalStore = WifiDataCache.getInstance(context);
        recorder = ConnectAssist.getInstance(context);
        webViewManager = WebViewManager.getInstance(context);
    }

    /**
     * The context argument only matters on the first call after creation or after release.
     */
    public static ConnectAdmin getInstance(Context context) {
        if (instance == null) {
            JalsavelSdk.log("创建ConnectAdmin");
            instance = new ConnectAdmin(context);
        }
        return instance;
    }

    /**
     * Prepares the auth store and the carrier connector for the session; release undoes both.
     */
    public void init(Session session) {
        store.init();
        connector.prepare(session);
    }

    /**
     * Tears down the helpers and the shared HTTP client, then nulls the singleton so a later
     * getInstance rebuilds everything; this object's fields still point at the released helpers.
     */
    public void release(Session session) {
        store.destroy();
        connector.release(session);
        HttpUtil.releaseClient();
        webViewManager.onDestroy();
        instance = null;
    }

    // region Disconnect
    public void disconnect(final ConnectCallback callback) {
        // Passes disconnectNetwork=true, so the wifi is dropped unless a carrier or portal logout
        // takes over.
        JalsavelSdk.log("ConnectAdmin-断开网络");
        disconnectWifi(true, callback);
    }

    /**
     * Logs out of the remembered session on the current wifi and, when
     * disconnectNetwork is set and no logout took over, disconnects the wifi.
     */
    private void disconnectWifi(boolean disconnectNetwork, final ConnectCallback callback) {
        // Not connected at all: success is reported with a null ssid and requiredAuth false.
        if (!wifiAdmin.isConnected()) {
            if (callback != null) {
                callback.onDisconnectSuccess(null, false);
            }
        } else {
            WifiInfo info = wifiAdmin.getConnectionInfo();
            // Without connection info nothing is reported to the callback.
            if (info != null) {// Get info.
                final String ssidWithQuotes = info.getSSID();
                // WifiInfo.getSSID returns a UTF-8 name wrapped in double quotes, so the quotes
                // are stripped before comparing with scan-result SSIDs.
                final String ssid = WifiShareUploader.stripQuotes(ssidWithQuotes);
                JalsavelSdk.log("ConnectAdmin-断开网络ssid:" + ssid);
                // Check if there's a logout scan result avaliable.
                boolean requiredAuth = false;
                KScanResult logoutResult;
                // Reads and clears the shared current result in one locked step, so the logout is
                // attempted at most once per stored result; the clone keeps later changes to the
                // shared object out of this logout.
                synchronized (WifiAuthManager.getSharedLock()) {
                    if (WifiAuthManager.getCurrentResult() != null) {
                        logoutResult = (KScanResult) WifiAuthManager.getCurrentResult().clone();
                        WifiAuthManager.setCurrentResult(null);
                    } else
                        logoutResult = null;
                }
                if (logoutResult != null) {// Logout scan result avaliable.
                    // Logout only applies to the network currently joined; a mismatched result is
                    // already cleared and the wifi is simply dropped below.
                    if (logoutResult.SSID.equals(ssid)) {// Must be on that
                        // wifi network.
                        requiredAuth = true;

                        // Try notifying offline.
                        BlockingQueue<Boolean> notifyOfflineRes = new LinkedBlockingQueue<Boolean>(1);
                        WifiShareUploader.notifyOffline(notifyOfflineRes, mContext, WifiShareUploader.toRecord(logoutResult));
                        try {
                            notifyOfflineRes.poll(3, TimeUnit.SECONDS);
                        } catch (InterruptedException ignored) {
                            JalsavelSdk.log(StatusCodes.stackTraceToString(ignored));
                        }
                        // A carrier SSID without portal info is logged out by the connector, which
                        // reports to the callback and then drops the wifi (ConnectAssist).
                        if (CarrierSsidFilter.isCarrierSsid(logoutResult.SSID) && logoutResult.portalInfo == null) {
                            connector.disconnect(logoutResult, callback);
                            return;
                        }
                        // With a portal script, DisconnectCallback runs the logout in the web view,
                        // reports and then drops the wifi (ConnectAssist).
                        if (logoutResult.portalInfo != null && !TextUtils.isEmpty(logoutResult.portalInfo.portalContext)) {
                            // The page address is empty; DisconnectCallback.jsPlug supplies the
                            // logout script.
                            this.webViewManager.load("", new DisconnectCallback(this, logoutResult, callback));
                            return;
                        }
                    } else {
                        requiredAuth = false;
                        JalsavelSdk.log("ConnectAdmin-断开网络 logoutkscan的ssid不匹配：" + logoutResult);
                    }

                }
                // Reached when no logout took over: no stored result, a mismatched SSID, or a
                // result that is neither carrier-without-portal nor portal-script. With
                // disconnectNetwork false, as connectWifi passes when switching networks, nothing
                // is dropped or reported.
                if (disconnectNetwork) {
                    // requiredAuth tells the callback whether a matching stored login existed for
                    // this SSID.
                    if (wifiAdmin.disconnect()) {
                        recorder.disconnectIfSsidMatches(ssid);
                        if (callback != null) {
                            callback.onDisconnectSuccess(ssid, requiredAuth);
                        }
                    } else {
                        recorder.disconnectIfSsidUnchecked(ssid);
                        if (callback != null) {
                            callback.onDisconnectFailure(ssid, requiredAuth);
                        }
                    }
                }
            }
        }
    }
    // endregion

    /**
     * 解密账号密码后按运营商网络或小网连接
     */
    public void connect(KScanResult result, List<KScanResult> list, boolean isshare, ConnectCallback callback) {
        // Decrypts cardNo in place and expands password into passwordList, then picks a path.
        // Carrier SSIDs go to connectAccount. Encrypted networks, and networks without a portal
        // id, go to connectWifiInternal. Open networks with a portal id have their script resolved
        // and go to connectWifi.
        try {
            if (JalsavelSdk.isDebugMode()) {
                JalsavelSdk.log("解密前" + "  卡号 密码  " + result.cardNo + " "
                        + (TextUtils.isEmpty(result.password) ? "" : "******"));
            }
            // The card number (the account) is hex ciphertext and is overwritten in place with the decoded text. A
            // result that has already been through connect no longer holds hex.
            if (!TextUtils.isEmpty(result.cardNo)) {
                // The same fixed key string, turned into bytes by StringUtils.toBytes, is used for
                // cardNo, every password segment and cached portal scripts.
                byte[] miScbytes = StringUtils.hexToBytes(result.cardNo);
                byte[] keyBytes = StringUtils.toBytes("5C283F96796343A3");
                portalSdk sdk = new portalSdk();
                byte[] reBytes = sdk.decryptByteArray(miScbytes, keyBytes);
                result.cardNo = new String(reBytes, "utf-8");
            }
            // Only passwordList grows; result.password keeps its hex text, which connectWifi and
            // connectWifiInternal can still pass and plainPassword decrypts again.
            if (!TextUtils.isEmpty(result.password)) {
                result = decryptPassword(result);
            }
            if (JalsavelSdk.isDebugMode()) {
                JalsavelSdk.log("解密后" + "  卡号 密码  " + result.cardNo + " " + "******");
            }
        } catch (UnsupportedEncodingException e) {
            JalsavelSdk.log(StatusCodes.stackTraceToString(e));
        }
        if (CarrierSsidFilter.isCarrierSsid(result.SSID)) {
            JalsavelSdk.log(" connect 运营商 网络 " + result.SSID);
            connectAccount(result, list, callback);
        } else {
            JalsavelSdk.log(" connect 小网 " + result.SSID);
            // Example: a WPA network goes to connectWifiInternal even with a portal id; only an
            // OPEN network with a non-empty portal id reaches the portal branch.
            if (result.encryption != WifiEncryption.OPEN || result.portalInfo == null || TextUtils.isEmpty(result.portalInfo.portalId)) {
                connectWifiInternal(result, list, isshare, callback);
            } else {
                // An empty portalContext means the script is fetched from the cache by portalId; a
                // cache miss or a decode failure reports -38 with no alternatives.
                if (TextUtils.isEmpty(result.portalInfo.portalContext)) {
                    WifiDataCache dataCache = WifiDataCache.getInstance(mContext);
                    PortalInfo portalInfo = dataCache.findPortalInfoById(result.portalInfo.portalId);
                    if (portalInfo == null) {
                        tryNextWifi(-38, result, callback, null);
                        return;
                    }
                    byte[] miScbytes = StringUtils.hexToBytes(portalInfo.portalContext);
                    byte[] keyBytes = StringUtils.toBytes("5C283F96796343A3");
                    portalSdk sdk = new portalSdk();
                    byte[] reBytes = sdk.decryptByteArray(miScbytes, keyBytes);
                    try {
                        String cont = new String(reBytes, "utf-8");
                        // The decoded script is stored on the result, so a later connect with the
                        // same result skips this lookup.
                        result.portalInfo.portalContext = StringUtils.decodeUrl(cont);
                    } catch (Exception e) {
                        tryNextWifi(-38, result, callback, null);
                        JalsavelSdk.log(StatusCodes.stackTraceToString(e));
                        return;
                    }
                }
                connectWifi(result, list, isshare, callback);
            }
        }

    }

    /**
     * Splits result.password on '_' into hex segments and appends each decrypted one to
     * passwordList in order; a segment that fails is logged and skipped. Example: "ab12_cd34" adds
     * up to two candidates, and calling this again on the same result appends them again.
     */
    private KScanResult decryptPassword(KScanResult result) {
        if (TextUtils.isEmpty(result.password)) {
            return result;
        }
        portalSdk portal = new portalSdk();
        String pass = result.password;
        String[] params = pass.split("_");
        for (int i = 0; i < params.length; i++) {
            String p = params[i];
            try {
                result.passwordList.add(decryptHex(portal, p));
            } catch (Exception e) {
                JalsavelSdk.log(StatusCodes.stackTraceToString(e));
            }
        }
        return result;

    }

    /** The text of one hex segment that portalSdk encrypted with the credentials key. */
    static String decryptHex(portalSdk portal, String hex) throws UnsupportedEncodingException {
        // Shared by decryptPassword and plainPassword so both use the same key and charset.
        return new String(portal.decryptByteArray(StringUtils.hexToBytes(hex), StringUtils.toBytes("5C283F96796343A3")), "utf-8");
    }

    /** The plain password for the portal page: the first candidate of result.password decrypted, "" for none. */
    static String plainPassword(KScanResult result) {
        try {
            // Only the first '_' segment is used, so the page always gets the first candidate
            // whichever one joined the wifi; any failure yields "".
            return TextUtils.isEmpty(result.password) ? "" : decryptHex(new portalSdk(), result.password.split("_")[0]);
        } catch (Exception e) {
            JalsavelSdk.log(StatusCodes.stackTraceToString(e));
            return "";
        }
    }

    /**
     * 小网
     */
    public void connectSmallNetwork(KScanResult result, List<KScanResult> list, boolean isshare, ConnectCallback callback) {
        // Skips the decryption and portal resolution done by connect, so passwordList and
        // portalContext are used as the caller left them.
        JalsavelSdk.log(" connect 小网 " + result.SSID);
        connectWifiInternal(result, list, isshare, callback);
    }


    // region Wifi Connection.

    /**
     * 连接需要portal认证的wifi
     *
     * @param result   扫描结果
     * @param list     其他扫描结果
     * @param isShare  是否分享连接的WiFi
     * @param callback 监听连接状态回调
     */
    public void connectWifi(KScanResult result, List<KScanResult> list, boolean isShare, ConnectCallback callback) {
        // No SSID: session state -24 and a failure report with no failed result and no
        // alternatives.
        if (result == null || TextUtils.isEmpty(result.SSID)) {
            if (callback != null) {
                JalsavelSdk.log(" connectWifi fail 网络不存在");
                callback.getSession().setState(-24);
                callback.onConnectionFailure(this.store.getLastLocation(), null, null);
            }
            return;
        }
        JalsavelSdk.log("connectWifi-" + result.SSID);
        // Check if current SSID is same as the auth wifi.
        // SUPPRESS CHECKSTYLE NestedIfDepth
        if (wifiAdmin.isConnected()) {
            WifiInfo currentWifi = wifiAdmin.getConnectionInfo();
            // SUPPRESS CHECKSTYLE NestedIfDepth
            if (currentWifi != null
                    && TextUtils.equals(result.SSID, WifiShareUploader.stripQuotes(currentWifi.getSSID()))) {
                // Yes.
                KScanResult authSR;
                // Cloned under the shared lock; unlike disconnectWifi, the shared result is left
                // in place.
                synchronized (WifiAuthManager.getSharedLock()) {
                    authSR = null;
                    if (WifiAuthManager.getCurrentResult() != null) {
                        authSR = (KScanResult) WifiAuthManager.getCurrentResult().clone();
                    }
                }
                // SUPPRESS CHECKSTYLE NestedIfDepth
                if (authSR != null && authSR.equals(result)
                        && HttpUtil.executeWithTimeout(3, "")) {
                    // SUPPRESS CHECKSTYLE NestedIfDepth
                    // Already logged in the expected wifi. Just return.
                    if (callback != null) {
                        callback.onConnectionSuccess(result, true);
                    }
                    return;
                } else {
                    // Not logged in or wrong result. Log in through the portal again.
                    callback.onConnectionUpdate(7, StatusCodes.getConnectStateMessage(7));
                    this.webViewManager.load("http://www.baidu.com/", new LoginCallback(this, callback, result));
                    return;
                }
            }
            // A different network is joined: it is logged out without dropping the wifi
            // (disconnectNetwork false) before the new join starts.
            callback.onConnectionUpdate(8, StatusCodes.getConnectStateMessage(8));
            this.disconnectWifi(false, null);
        }
        // Start the connection.
        if (wifiAdmin.isConnecting()) {
            if (callback != null) {
                callback.onConnectionUpdate(1, StatusCodes.getConnectStateMessage(1));
            }
            return;
        }
        try {
            // Holds the quoted SSID of the previous non-carrier network. WifiConnectHandler
            // removes its saved config if this join fails, and PortalLoginCallback reports the
            // switch.
            List ssidList = new ArrayList();
            if (wifiAdmin.isConnected()) {
                WifiInfo preferredOldWifi = wifiAdmin.getConnectionInfo();
                // A network id of -1 means the platform has no saved configuration for the current
                // network.
                if (preferredOldWifi != null && preferredOldWifi.getNetworkId() != -1
                        && !CarrierSsidFilter.isCarrierWifi(preferredOldWifi)) {
                    ssidList.add(preferredOldWifi.getSSID());
                }
            }
            JalsavelSdk.log("-连接参数  ssid : " + result.SSID
                    + "\nbssid : " + result.BSSID + "\n:" + (TextUtils.isEmpty(result.password) ? "" : "******")
                    + "\nsecurityMode : " + result.encryption + "\n isShare(是否分享) : " + isShare);
            // result.password is passed as stored, not a passwordList entry as in
            // connectWifiInternal.
            wifiAdmin.connect(result, result.password,
                    new WifiConnectHandler(this, this.wifiAdmin, result, callback, ssidList));
        } catch (Exception e) {
            JalsavelSdk.log(StatusCodes.stackTraceToString(e));
            // Any setup exception cancels the pending join and reports nothing to the callback.
            wifiAdmin.cancelConnect();
        }
    }

    /**
     * 连接wifi
     *
     * @param result   扫描结果
     * @param list     其他扫描结果
     * @param isShare  是否分享连接的WiFi
     * @param callback 监听连接状态回调
     */
    final void connectWifiInternal(KScanResult result, List<KScanResult> list, boolean isShare, ConnectCallback callback) {
        if (result == null || TextUtils.isEmpty(result.SSID)) {
            if (callback != null) {
                JalsavelSdk.log(" connectWifi fail 网络不存在");
                callback.getSession().setState(-24);
                callback.onConnectionFailure(this.store.getLastLocation(), null, null);
            }
            return;
        }
        JalsavelSdk.log("connectWifi-" + result.SSID);
        // Check if current SSID is same as the auth wifi.
        // SUPPRESS CHECKSTYLE NestedIfDepth
        if (wifiAdmin.isConnected()) {
            // On this SSID already, with a matching or empty BSSID, and not sharing: treated as
            // connected. For carrier SSIDs isAlreadyConnected has already started the carrier
            // login, so only non-carrier results are reported here.
            if (isAlreadyConnected(result, callback) && !isShare) {
                JalsavelSdk.log("wifi already connected do nothing " + result.SSID);
                wifiAdmin.cancelConnect();
                recorder.handleConnected(callback, result);
                if (callback != null && !CarrierSsidFilter.isCarrierSsid(result.SSID)) {
                    callback.onConnectionSuccess(result, true);
                    if (isShare && !result.portalChecked) {
                        new ShareThread(this, result, callback).start();
                    }
                }
                return;
            } else {
                // Otherwise, including a share request on the current network, the current wifi is
                // logged out and dropped before rejoining.
                if (callback != null) {
                    callback.onConnectionUpdate(8, StatusCodes.getConnectStateMessage(8));
                }
                this.disconnectWifi(true, null);
            }
        }
        // Start the connection.
        if (wifiAdmin.isConnecting()) {
            if (callback != null) {
                callback.onConnectionUpdate(1, StatusCodes.getConnectStateMessage(1));
            }
            return;
        }
        try {
            List ssidList = new ArrayList();
            if (wifiAdmin.isConnected()) {
                WifiInfo preferredOldWifi = wifiAdmin.getConnectionInfo();
                if (preferredOldWifi != null && preferredOldWifi.getNetworkId() != -1
                        && !CarrierSsidFilter.isCarrierWifi(preferredOldWifi)) {
                    ssidList.add(preferredOldWifi.getSSID());
                }
            }
            JalsavelSdk.log("-连接参数  ssid : " + result.SSID
                    + "\n bssid : " + result.BSSID + "\n password:" + (TextUtils.isEmpty(result.password) ? "" : "******")
                    + "\n securityMode : " + result.encryption + "\n isShare(是否分享) : " + isShare);
            // The password is the first remaining decrypted candidate if any, else
            // result.password, else "". remove(0) consumes it, so a later call on the same result
            // gets the next one. Example: candidates [a, b] makes this call use a and leaves [b].
            String password = "";
            if (!TextUtils.isEmpty(result.password)) {
                password = result.password;
            }
            if (result.passwordList.size() > 0) {
                password = result.passwordList.remove(0);
            }
            wifiAdmin.connect(result, password,
                    new WifiConnectListener(this, this.wifiAdmin, result, callback,
                            isShare, ssidList, list, password));
        } catch (Exception e) {
            JalsavelSdk.log(StatusCodes.stackTraceToString(e));
            wifiAdmin.cancelConnect();
        }
    }


    // endregion

    // region Automation.

    /**
     * 运营商网络连接
     */
    final void connectAccount(KScanResult ScanResults, List<KScanResult> currentConnectedWifis, ConnectCallback callback) {
        // Same null-SSID guard as the wifi paths, reporting state -24.
        if (ScanResults == null || TextUtils.isEmpty(ScanResults.SSID)) {
            if (callback != null) {
                callback.getSession().setState(-24);
                callback.onConnectionFailure(this.store.getLastLocation(), null, null);
            }
            return;
        }
        // The result is stored as current before the carrier connect so a later disconnect can log
        // it out; the connector reports through ConnectTaskCallback.
        synchronized (WifiAuthManager.getSharedLock()) {
            WifiAuthManager.setCurrentResult(ScanResults);
        }
        connector.connect(ScanResults, new ConnectTaskCallback(this, ScanResults, callback, currentConnectedWifis), callback);
    }

    /**
     * Records a failed connection and reports it with the remaining results to the callback.
     */
    void tryNextWifi(int error, KScanResult failedSr, ConnectCallback callback, List<KScanResult> baks) {
        JalsavelSdk.log("wifi in bindAccount call back -尝试连接下一个： " + error);
        // The failure is recorded first. The session state is then set to the error code before
        // onConnectionFailure, and baks is merged with the stored results.
        recorder.onConnectionFailure(error, this.store.getLastLocation(), failedSr);
        // Every call in this class and its web-view callbacks passes null for baks, so those
        // reports carry only the stored results.
        if (callback != null) {
            callback.getSession().setState(error);
            callback.onConnectionFailure(this.store.getLastLocation(), failedSr, this.store.mergeWithStoredResults(baks));
        }
    }

    // endregion

    /**
     * 是否已连接到该wifi，运营商网络时同时发起登录
     */
    private boolean isAlreadyConnected(KScanResult result, ConnectCallback callback) {
        // Returns true when the joined SSID matches and the result's BSSID is empty or equal to
        // the current one. A different BSSID on the same SSID returns false, so
        // connectWifiInternal rejoins. On a carrier match the result is stored as current and
        // connector.login starts before returning.
        if (wifiAdmin.isConnected()) {
            // Yes, connected to some network.
            WifiInfo currentWifi = wifiAdmin.getConnectionInfo();
            if (currentWifi != null
                    && TextUtils.equals(result.SSID, WifiShareUploader.stripQuotes(currentWifi.getSSID()))) {
                // Yes, connected to the intended network. Check BSSID.
                // SUPPRESS CHECKSTYLE NestedIfDepth
                if (result.BSSID == null || "".equals(result.BSSID)) {
                    if (CarrierSsidFilter.isCarrierSsid(result.SSID)) {
                        synchronized (WifiAuthManager.getSharedLock()) {
                            WifiAuthManager.setCurrentResult(result);
                        }
                        connector.login(this.store.getLastLocation(), result, callback);
                    }
                    return true;
                } else if (TextUtils.equals(result.BSSID, currentWifi.getBSSID())) {
                    if (CarrierSsidFilter.isCarrierSsid(result.SSID)) {
                        synchronized (WifiAuthManager.getSharedLock()) {
                            WifiAuthManager.setCurrentResult(result);
                        }
                        connector.login(this.store.getLastLocation(), result, callback);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    // Escapes a value for use inside a single-quoted JavaScript string.
    static String escapeJs(String value) {
        // Backslash is replaced first so the escapes added afterwards are not doubled, and
        // String.valueOf turns null into the text "null". Example: it's becomes it\'s.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
