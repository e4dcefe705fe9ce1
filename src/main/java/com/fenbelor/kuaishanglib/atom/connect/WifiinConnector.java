/*
 * Singleton adapter that joins and leaves Wi-Fi networks through the Wifiin SDK and reports to
 * ConnectCallback listeners. login clones the target record and asks the SDK to connect, passing
 * the location's address fields and coordinates. Replies arrive at the callbacks registered in
 * prepare: success saves a connected record, schedules WifiinConnectionCheckTask as "future" and
 * starts portal sync. disconnect asks the SDK to disconnect and arms WifiinDisconnectTimeoutTask;
 * the disconnect callbacks stop that timer and, when a logout record exists, undo the connect-time
 * work. The same object also acts as the member-bind callback, forwarding results to bindCallback.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiAuthManager;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.evtatix.sdk.IWifiinMemberBindCallback;
import com.evtatix.sdk.IWifiinWifiCallback;
import com.evtatix.sdk.WifiinSDK;

import java.util.concurrent.TimeUnit;

/**
 * wifiin sdk 接口封装
 */
public class WifiinConnector extends ConnectListenerAdapter implements
        IWifiinMemberBindCallback, IWifiinWifiCallback {

    /**
     * Cleared by release, so the next getInstance builds a new connector.
     */
    private static WifiinConnector instance;

    Context mContext;

    /**
     * Fetched once in the constructor; disconnect and release call WifiinSDK.getInstance()
     * directly instead.
     */
    private WifiinSDK wifiinSdk;

    /**
     * Clone of the network passed to login; WifiinConnectionCheckTask reads it and sets it to
     * null.
     */
    KScanResult connectingResult;

    /**
     * Clone of the network passed to disconnect; the timeout task and both disconnect callbacks
     * read it.
     */
    KScanResult logoutResult;

    WifiAuthManager scheduler;

    private ConnectCallback connectCallback;

    private ConnectCallback logoutCallback;

    private BDLocation location;

    private ConnectAssist statusRecorder;

    /**
     * Passed to onConnectionSuccess; login sets it false when Wi-Fi was already connected and true
     * otherwise.
     */
    private boolean notifyOnline = true;

    /**
     * Listener for the current bindMember call; onSuccess and onFail forward to it when it is set.
     */
    private IWifiinMemberBindCallback bindCallback;

    private WifiinConnector(Context context) {
        mContext = context;
        wifiinSdk = WifiinSDK.getInstance();
        scheduler = WifiAuthManager.getInstance(context);
        statusRecorder = ConnectAssist.getInstance(context);
    }

    public static WifiinConnector getInstance(Context context) {
        if (instance == null) {
            instance = new WifiinConnector(context);
        }
        return instance;
    }

    @Override
    public void prepare(Session session) {

        try {
            // Any Throwable from init, Errors included, is logged and not rethrown here.
            wifiinSdk.init(mContext, this);
        } catch (Throwable e) {
            JalsavelSdk.log("WifiinSDK init failed: " + e);
        }
    }

    /**
     * The callback is stored before the user id is checked, so the -19 failure raised through
     * onFail still reaches it.
     */
    public void bindMember(IWifiinMemberBindCallback callback) {
        this.bindCallback = callback;
        String ksUserId = WifiAuthManager.getUserId();
        if (ksUserId == null || "".equals(ksUserId)) {
            // 获取不到凭证
            onFail(-19, "获取不到凭证，请先进行帐号绑定!");
        } else {
            JalsavelSdk
                    .log("mWifiin.memberBind  : YOUR_WIFIIN_APP_KEY  and ksUserId="
                            + ksUserId);
            // This object, not the caller's callback, is given to the SDK, so every bind result is
            // logged before it is forwarded.
            wifiinSdk.memberBind("YOUR_WIFIIN_APP_KEY", ksUserId,
                    this);
        }
    }

    @Override
    public void onSuccess() {
        JalsavelSdk.log("WifiinSDK bind, success");
        if (bindCallback != null) {
            bindCallback.onSuccess();
        }
    }

    @Override
    public void onFail(int errorType, String errorMessage) {
        JalsavelSdk.log("WifiinSDK bind, errorCode:" + errorType + ", "
                + errorMessage);
        if (bindCallback != null) {
            bindCallback.onFail(errorType, errorMessage);
        }
    }

    public boolean isBound(String wifiAppKey) {
        return wifiinSdk.isBind(wifiAppKey);
    }

    /**
     * True once a login received a non-null location; only login assigns the field, and release
     * does not clear it.
     */
    public boolean hasLocation() {
        return location != null;
    }

    @Override
    public void login(BDLocation location, KScanResult kscanResult,
                        ConnectCallback connectCallback) {
        this.location = location;
        // clone is called before any null check, so kscanResult must be non-null.
        connectingResult = (KScanResult) kscanResult.clone();
        if (connectCallback != null) {
            this.connectCallback = connectCallback;
        } else {
            this.connectCallback = null;
        }
        WifiAdmin wifiAdmin = WifiAdmin.getInstance(mContext);
        if (wifiAdmin != null && wifiAdmin.isWifiConnected()) {
            notifyOnline = false;
        } else {
            notifyOnline = true;
        }

        // When location is null, the SDK receives these empty strings and 0 for both coordinates.
        String province = "";
        String city = "";
        String district = "";
        String street = "";
        String streetNum = "";
        double latX = 0;
        double lonY = 0;
        if (location != null) {
            province = location.getProvince();
            city = location.getCity();
            district = location.getDistrict();
            street = location.getStreet();
            streetNum = location.getStreetNumber();
            latX = location.getLatitude();
            lonY = location.getLongitude();
            if (JalsavelSdk.isDebugMode()) {
                JalsavelSdk
                        .log("WIFIin 连接参数{ssid="
                                + WifiShareUploader
                                .stripQuotes(connectingResult.SSID)
                                + ",province=" + province + ",district="
                                + district + ",city=" + city
                                + ",street=" + street + ",streetNumber="
                                + streetNum + ",latitude=" + latX
                                + ",longitude=" + lonY + "}");
            }
        }

        JalsavelSdk.log("WifiinSDK connect " + connectingResult.SSID);

        // Quotes are stripped from the SSID before it is sent to the SDK.
        wifiinSdk
                .connect(WifiShareUploader.stripQuotes(connectingResult.SSID),
                        province, district, city, street, streetNum, latX, lonY,
                        0);
    }

    @Override
    public void heartbeat(final int ismaxflowdaily) {
    }

    @Override
    public void release(Session session) {
        try {
            wifiinSdk.getInstance().release();
        } catch (Exception e) {
        }
        instance = null;
    }

    @Override
    public void onConnectProgress(int status, String msg) {
        JalsavelSdk.log("WifiinSDK 连接中:" + status + "," + msg);
        if (connectCallback != null) {
            connectCallback.onConnectionUpdate(status, msg);
        }
    }

    @Override
    public void onConnectError(int errorCode, String errorMessage) {
        JalsavelSdk.log("WifiinSDK 连接失败：" + errorCode + ","
                + errorMessage);
        if (errorCode == 1004) {
            errorCode = -9;
        }
        statusRecorder
                .onConnectionFailure(errorCode, location, connectingResult);
        if (connectCallback != null) {
            connectCallback.getSession().setState(errorCode);
            connectCallback.onConnectionFailure(location, connectingResult,
                    scheduler.mergeWithStoredResults(null));
        }
    }

    @Override
    public void onConnectSuccess() {
        JalsavelSdk.log("WifiinSDK onConnectSuccess");
        // 存储wifi连接信息到本地缓存
        this.scheduler.saveAuthResult(WifiShareUploader.toRecord(connectingResult),
                true);

        JalsavelSdk.log("wifiin  scheduledExe PublicOperationAdmin.wifiDisconRpt ");
        this.scheduler.scheduleTask(new WifiinConnectionCheckTask(
                this), 5L, 150L, TimeUnit.SECONDS, "future", true);

        // 3.启动mac 热点同步
        scheduler.startPortalSync();

        if (connectCallback != null) {
            statusRecorder.handleConnected(connectCallback, connectingResult);

            JalsavelSdk
                    .log("WifiinSDK onConnectSuccess 回调开始");
            connectCallback.onConnectionSuccess(connectingResult, notifyOnline);
        }
    }

    @Override
    public void onDisconnectError(String errorMessage) {
        JalsavelSdk
                .log("WifiinSDK onDisconnectError:" + errorMessage);
        WifiShareUploader.TaskTimer.stop();

        String lastSsid = null;
        if (logoutResult != null) {
            // 2.存储断开连接信息到本地
            lastSsid = logoutResult.SSID;
            scheduler.saveAuthResult(
                    WifiShareUploader.toRecord(logoutResult), false);
            this.scheduler.cancelTask("future");
            scheduler.stopPortalSync();
        }
        this.statusRecorder.disconnectIfSsidUnchecked(lastSsid);
        if (logoutCallback != null) {
            logoutCallback.getSession().setState(-22);
            logoutCallback.onDisconnectFailure(lastSsid, true);
        }
    }

    @Override
    public void onDisconnectSuccess() {
        JalsavelSdk.log("WifiinSDK onDisconnectSuccess!");
        WifiShareUploader.TaskTimer.stop();

        String lastSsid = null;
        if (logoutResult != null) {
            lastSsid = logoutResult.SSID;

            // 2.存储断开连接信息到本地
            this.scheduler.saveAuthResult(
                    WifiShareUploader.toRecord(logoutResult), false);

            this.scheduler.cancelTask("future");
            // 3.停止mac 热点同步
            scheduler.stopPortalSync();
        }
        this.statusRecorder.disconnectIfSsidMatches(lastSsid);
        if (logoutCallback != null) {
            logoutCallback.onDisconnectSuccess(lastSsid, true);
        }
    }

    /**
     * This SDK callback and the two after it are accepted and ignored.
     */
    @Override
    public void onUpdateTime(long duration) {
    }

    @Override
    public void wifiFound() {
    }

    @Override
    public void wifiLose() {
    }

    @Override
    public void disconnect(KScanResult logOut_kscan,
                                 ConnectCallback callback) {
        JalsavelSdk.log("Wifiin disConnectNet!");
        if (logOut_kscan != null) {
            logoutResult = (KScanResult) logOut_kscan.clone();
            JalsavelSdk.log("Wifiin disConnectNet--logOut_kscan："
                    + logoutResult);
            if (callback != null) {
                this.logoutCallback = callback;
            } else {
                this.logoutCallback = null;
            }

            if (JalsavelSdk.isDebugMode()) {
                JalsavelSdk.log("WIFIin 发送下线通知");
            }
            WifiinSDK.getInstance().disConnect();

            // 超时执行：断开wifi
            WifiShareUploader.TaskTimer
                    .schedule(new WifiinDisconnectTimeoutTask(
                            this));
        } else {
            JalsavelSdk.log("Wifiin--logOut_structSsid：null");
            if (callback != null) {
                // 设置注销结果的状态码 -8(注销出错)
                callback.getSession().setState(-8);
                // 无网络状态的等同于注销失败
                callback.onDisconnectFailure(null, true);
            }
        }
    }

}
