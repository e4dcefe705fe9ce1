/*
 * Wi-Fi connection handlers, each annotated with an @Options path, that turn an OperatorConfig
 * into either a ConnectAdmin call or an immediate failure code on the config's ConnectCallback.
 * The shake-connect paths pick a target from the config's scan results. They refuse it when
 * CarrierSsidFilter.isCarrierSsid is true and WifiAuthManager.isWifiUsable is false, and otherwise
 * connect through a wrapper callback that reports intelligent-connect events. Those methods store
 * the Context in mContext first, because pickScanResult and the wrapper callbacks read it from
 * this instance. A static index, shared by all instances, is where pickScanResult starts in the
 * list.
 */
package com.fenbelor.kuaishanglib.business.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.manager.ConnectAdmin;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiAuthManager;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;
import com.fenbelor.kuaishanglib.atom.model.CarrierSsidFilter;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.KsOccMode;
import com.fenbelor.kuaishanglib.business.Options;
import com.fenbelor.kuaishanglib.business.operator.OperatorConfig;
import com.fenbelor.kuaishanglib.util.StatusCodes;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class WifiService implements Separators {

    /**
     * Assigned only by the shake and occupy handlers and read by pickScanResult,
     * ScanResultCallback and ShakeConnectCallback, so it must be set before those run.
     */
    Context mContext;

    /**
     * Start position for pickScanResult. It is static, so it carries over between calls and across
     * instances. It advances only when no WifiInfo is available, and it resets to 0 when a search
     * runs past the end of the list.
     */
    private static int lastScanIndex = 0;


    /**
     * Opens a Session tagged "1901" and disconnects with CloseWifiCallback; this path uses the
     * Context argument directly and leaves mContext unset.
     */
    @Options(path = "1901")
    public void closeWifi(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("WifiService --> closeWifi_XXXY");

        Session session = new Session("1901");
        ConnectAdmin.getInstance(mContext).disconnect(new CloseWifiCallback(this, session));
    }

    /**
     * Same as closeWifi, but with Session "1902" and CloseWifiFailCallback.
     */
    @Options(path = "1902")
    public void closeWifiFailed(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("WifiService --> closeWifi_XXXN");
        Session session = new Session("1902");
        ConnectAdmin.getInstance(mContext).disconnect(new CloseWifiFailCallback(this, session));
    }

    /**
     * A missing scan result becomes onConnectFailure(-2), but only when a callback exists.
     * Otherwise the request is dropped silently.
     */
    @Options(path = "0702|0701|0705")
    public void connectKsWifi(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("WifiService --> connectKsWifi_YNYY");
        KScanResult kScanResult = operatorConfig.getScanResult();
        ConnectCallback callback = operatorConfig.getContent().getCallback();
        if (kScanResult != null) {
            ConnectAdmin.getInstance(mContext)
                    .connect(kScanResult, null, false, callback);
        } else if (callback != null) {
            callback.onConnectFailure(-2);
        }

    }

    /**
     * Checks login instead of the scan result. A logged-in user is connected with whatever
     * getScanResult returned, and a logged-out one gets onConnectFailure(-37) when a callback
     * exists.
     */
    @Options(path = "0703")
    public void connectKsWifiNoLogin(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("WifiService --> connectKsWifi_NYYY");
        KScanResult kScanResult = operatorConfig.getScanResult();
        ConnectCallback callback = operatorConfig.getContent().getCallback();
        boolean isLogin = WifiAuthManager.isLogin(mContext);
        if (isLogin) {
            ConnectAdmin.getInstance(mContext)
                    .connect(kScanResult, null, false, callback);
        } else if (callback != null) {
            callback.onConnectFailure(-37);
        }

    }

    /**
     * Same flow as connectKsWifi: connect when a scan result exists, otherwise report
     * onConnectFailure(-2) if a callback exists.
     */
    @Options(path = "0704")
    public void connectKsWifiIfPresent(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("WifiService --> connectKsWifi_NNYY");
        ConnectCallback callback = operatorConfig.getContent().getCallback();
        KScanResult kScanResult = operatorConfig.getScanResult();
        if (kScanResult != null) {
            ConnectAdmin.getInstance(mContext)
                    .connect(kScanResult, null, false, callback);
        } else if (callback != null) {
            callback.onConnectFailure(-2);
        }

    }


    /**
     * No connection is attempted; only onConnectFailure(-34) is reported, and nothing happens when
     * no callback is set.
     */
    @Options(path = "0706")
    public void connectKsWifiRejected(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("WifiService --> connectKsWifi_XXNX");

        ConnectCallback connectCallback = operatorConfig.getContent().getCallback();
        if (connectCallback != null) {
            connectCallback.onConnectFailure(-34);
        }

    }

    /**
     * Connects through connectSmallNetwork with isAuthorized as the third argument, after changing
     * the scan result in place.
     */
    @Options(path = "0801")
    public void connectWifi(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("WifiService --> connectWifi_XXYX");
        KScanResult scanResult = operatorConfig.getScanResult();
        ConnectCallback connectCallback = operatorConfig.getContent().getCallback();
        // A precondition here is that getScanResult is non-null, because its fields are written
        // before any check.
        scanResult.ksWifi = false;

        // A null password leaves the password the scan result already carries.
        if (operatorConfig.getPassword() != null) {
            scanResult.password = operatorConfig.getPassword();
        }
        ConnectAdmin.getInstance(mContext)
                .connectSmallNetwork(scanResult, null, operatorConfig.isAuthorized(), connectCallback);

    }

    /**
     * Same as connectKsWifiRejected: it reports -34 and does nothing else.
     */
    @Options(path = "0802")
    public void connectWifiRejected(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("WifiService --> connectWifi_XXNX");

        ConnectCallback connectCallback = operatorConfig.getContent().getCallback();
        if (connectCallback != null) {
            connectCallback.onConnectFailure(-34);
        }

    }

    @Options(path = "0803")
    public void connectWifiWithoutPassword(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("WifiService --> connectWifi_NO_PWD");
        KScanResult scanResult = operatorConfig.getScanResult();
        ConnectCallback connectCallback = operatorConfig.getContent().getCallback();
        scanResult.ksWifi = false;
        scanResult.password = "";
        // passwordList must be non-null and mutable, because clear() is called on it.
        scanResult.passwordList.clear();
        // sharePattern changes only for an authorized config; otherwise it keeps its existing
        // value.
        if (operatorConfig.isAuthorized()) {
            scanResult.sharePattern = "32";
        }

        ConnectAdmin.getInstance(mContext).connectSmallNetwork(scanResult, null, operatorConfig.isAuthorized(), connectCallback);

    }

    /**
     * Blocking shake-connect. When the config has no scan results, it requests the KS Wi-Fi list
     * and waits on the calling thread. The target comes from pickScanResult and is connected
     * through ConnectSuccessCallback together with the full list. Each early exit reports
     * onIntelligentConnectFailure (-18, or -10 for the carrier check) when a callback exists.
     */
    @Options(path = "1001")
    public void wifiShakeConnect(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("WifiService --> wifiShakeConnect_YYY");
        // Must come before ScanResultCallback and pickScanResult, which both read mContext.
        this.mContext = mContext;

        List<KScanResult> scanResults = operatorConfig.getScanResults();
        ConnectCallback connectCallback = operatorConfig.getContent().getCallback();
        boolean isConnected = operatorConfig.isConnected();

        if (scanResults.isEmpty()) {
            // wait up to 7 seconds for the scan callback to deliver results
            BlockingQueue<List<KScanResult>> waiter = new LinkedBlockingQueue<>(1);
            // The capacity-1 queue holds the single list that ScanResultCallback offers from
            // onScanned.
            WifiAuthManager.getInstance(mContext).getKsWifiList(new ScanResultCallback(this, new Session(operatorConfig.getWifiName()), waiter));
            try {
                // poll returns null on timeout, which the check below turns into -18. An interrupt
                // also reports -18 and returns after logging the stack trace.
                scanResults = waiter.poll(7, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                if (connectCallback != null) {
                    connectCallback.onIntelligentConnectFailure(-18);
                }
                JalsavelSdk.log(StatusCodes.stackTraceToString(e));
                return;
            }
            // A timeout (null) and an empty merged list both end the request with -18.
            if (scanResults == null || scanResults.isEmpty()) {

                if (connectCallback != null) {
                    connectCallback.onIntelligentConnectFailure(-18);
                }
                return;
            }
        }
        // May return null, for example when every entry from lastScanIndex onward has the current
        // SSID.
        KScanResult shakeSR = pickScanResult(scanResults);


        if (shakeSR == null) {

            if (connectCallback != null) {
                connectCallback.onIntelligentConnectFailure(-18);
            }
            return;
        }

        if (CarrierSsidFilter.isCarrierSsid(shakeSR.SSID) && !WifiAuthManager.isWifiUsable()) {
            if (connectCallback != null) {
                connectCallback.onIntelligentConnectFailure(-10);
            }
            return;
        }

        JalsavelSdk.log(" netWifiShakeConnect try to connectionWifi " + shakeSR);
        // isConnected, passed to the wrapper, decides whether success is reported as a switch or
        // as a first connect.
        ConnectAdmin.getInstance(mContext).connect(shakeSR, scanResults, false, new ConnectSuccessCallback(this, new Session(operatorConfig.getWifiName()), connectCallback, isConnected));

    }

    /**
     * Non-blocking variant. An empty list fails at once with -2 instead of triggering a scan.
     * Results come through ConnectRetryCallback, which also forwards connection updates to the
     * listener.
     */
    @Options(path = "1002")
    public void wifiShakeConnectWithResults(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("WifiService --> wifiShakeConnect_YNY");
        this.mContext = mContext;
        List<KScanResult> scanResults = operatorConfig.getScanResults();
        ConnectCallback connectCallback = operatorConfig.getContent().getCallback();
        boolean isConnected = operatorConfig.isConnected();

        if (scanResults.isEmpty()) {
            if (connectCallback != null) {
                connectCallback.onIntelligentConnectFailure(-2);
            }
            return;
        }

        KScanResult shakeSR = pickScanResult(scanResults);
        if (shakeSR == null) {

            if (connectCallback != null) {
                connectCallback.onIntelligentConnectFailure(-18);
            }
            return;
        }

        if (CarrierSsidFilter.isCarrierSsid(shakeSR.SSID) && !WifiAuthManager.isWifiUsable()) {
            if (connectCallback != null) {
                connectCallback.onIntelligentConnectFailure(-10);
            }
            return;
        }

        JalsavelSdk.log(" netWifiShakeConnect try to connectionWifi " + shakeSR);
        ConnectAdmin.getInstance(mContext).connect(shakeSR, scanResults, false, new ConnectRetryCallback(this, new Session(operatorConfig.getWifiName()), connectCallback, isConnected));
    }

    /**
     * Skips pickScanResult and always targets entry 0, so lastScanIndex is untouched. An empty
     * list reports -19 when logged in and -18 otherwise, the same codes ShakeConnectCallback uses
     * on failure.
     */
    @Options(path = "1003")
    public void wifiShakeConnectLoginCheck(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("WifiService --> wifiShakeConnect_NYY");
        this.mContext = mContext;
        List<KScanResult> scanResults = operatorConfig.getScanResults();
        ConnectCallback connectCallback = operatorConfig.getContent().getCallback();
        boolean isConnected = operatorConfig.isConnected();
        if (scanResults.isEmpty()) {
            if (connectCallback != null) {
                if (WifiAuthManager.isLogin(mContext)) {
                    connectCallback.onIntelligentConnectFailure(-19);
                } else {
                    connectCallback.onIntelligentConnectFailure(-18);
                }
            }
            return;
        }

        // Like the connect below, the carrier check looks only at index 0.
        if (CarrierSsidFilter.isCarrierSsid(scanResults.get(0).SSID) && !WifiAuthManager.isWifiUsable()) {
            if (connectCallback != null) {
                connectCallback.onIntelligentConnectFailure(-10);
            }
            return;
        }
        ConnectAdmin.getInstance(mContext).connect(scanResults.get(0), scanResults, false, new ShakeConnectCallback(this, new Session(operatorConfig.getWifiName()), connectCallback, isConnected));
    }

    /**
     * Never connects; reports -19 when logged in and -2 when not.
     */
    @Options(path = "1004")
    public void wifiShakeConnectNotLoggedIn(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("WifiService --> wifiShakeConnect_NNY");
        this.mContext = mContext;
        ConnectCallback connectCallback = operatorConfig.getContent().getCallback();

        if (connectCallback != null) {
            if (WifiAuthManager.isLogin(mContext)) {
                connectCallback.onIntelligentConnectFailure(-19);
            } else {
                connectCallback.onIntelligentConnectFailure(-2);
            }
        }
    }

    /**
     * Only reports -34; no connection is attempted.
     */
    @Options(path = "1009")
    public void wifiShakeConnectFailed(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("WifiService --> wifiShakeConnect_XXN");
        this.mContext = mContext;
        ConnectCallback connectCallback = operatorConfig.getContent().getCallback();
        if (connectCallback != null) {
            connectCallback.onIntelligentConnectFailure(-34);
        }

    }

    /**
     * Only reports -18; no connection is attempted.
     */
    @Options(path = "1010")
    public void wifiShakeConnectNoKsNet(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("WifiService --> wifiShakeConnect_NOKSNET");
        this.mContext = mContext;

        ConnectCallback connectCallback = operatorConfig.getContent().getCallback();
        if (connectCallback != null) {
            connectCallback.onIntelligentConnectFailure(-18);
        }
    }


    /**
     * Delegates everything to WifiShareUploader.occupyWifi with the config's scan result and
     * occupy mode; the callback is passed on without a null check.
     */
    @Options(path = "2004")
    public void wifiOccupy(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("WifiService --> wifi_occ ");
        this.mContext = mContext;

        ConnectCallback connectCallback = operatorConfig.getContent().getCallback();
        KScanResult scanResult = operatorConfig.getScanResult();
        KsOccMode mode = operatorConfig.getOccMode();
        WifiShareUploader.occupyWifi(mContext, scanResult, mode, connectCallback);
    }

    /**
     * Chooses the shake target starting at lastScanIndex. With a WifiInfo, it returns the first
     * entry from that index whose SSID differs, ignoring case, from the current one. Without a
     * WifiInfo, it returns the entry at the index and advances the index. Example: size 3 and
     * index 3 resets the index to 0 and returns entry 0 without advancing, so the next call
     * returns entry 0 again and moves the index to 1.
     */
    private KScanResult pickScanResult(List<KScanResult> scanResults) {
        KScanResult result = null;

        // Null or empty input gives null and leaves lastScanIndex unchanged.
        if (scanResults == null || scanResults.size() < 1) {
            return result;
        }

        WifiInfo wifiInfo = WifiAdmin.getInstance(mContext).getConnectionInfo();
        if (wifiInfo != null) {
            String CurrentSSID = WifiShareUploader.stripQuotes(wifiInfo.getSSID());
            // In this branch lastScanIndex never advances, so repeated calls with the same list
            // and connection return the same entry.
            result = findFirstDifferentSsid(CurrentSSID, scanResults, lastScanIndex, scanResults.size());
        } else {
            if (lastScanIndex < scanResults.size()) {
                result = scanResults.get(lastScanIndex);
                lastScanIndex++;
            } else {
                lastScanIndex = 0;
                if (scanResults.size() > 0) {
                    result = scanResults.get(lastScanIndex);
                }
            }
        }

        return result;

    }

    /**
     * Recursive search from index i up to size, using one stack frame per skipped entry. Example:
     * current "A", list [A, B], i 0, so entry 0 is skipped and B is returned. With list [A], i
     * reaches 1, which equals size, so lastScanIndex resets to 0 and null is returned, which the
     * callers report as -18. A null entry stops the search with null and no reset.
     */
    private KScanResult findFirstDifferentSsid(String ssid, List<KScanResult> scanResults, int i, int size) {
        if (i < size) {
            KScanResult scanResult = scanResults.get(i);
            if (scanResult != null) {
                if (ssid.equalsIgnoreCase(scanResult.SSID)) {
                    return findFirstDifferentSsid(ssid, scanResults, i + 1, size);
                }
                return scanResult;
            }
        } else {

            lastScanIndex = 0;
        }
        return null;
    }


}
