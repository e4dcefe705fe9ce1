/*
 * Entry-point singleton for the Wi-Fi SDK. Many calls wrap the caller's BaseConnectionListener in
 * an OperatorConfig tagged with an OptionScene and hand it to one KsOperator method. Others
 * resolve an option code through OptionCodes and call WifiOptionManager directly. The class
 * remembers whether the notification is open, whether auto scanning runs and each listener's scan
 * interval. closeWifi and destroy use this to tear them down, and openWifi uses it to start them
 * again.
 */
package com.fenbelor.kuaishanglib;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.fenbelor.kuaishanglib.atom.manager.KWifiAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiAuthManager;
import com.fenbelor.kuaishanglib.atom.model.CarrierSsidFilter;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.KsOccMode;
import com.fenbelor.kuaishanglib.atom.security.WifiSafetyChecker;
import com.fenbelor.kuaishanglib.business.BusinessManager;
import com.fenbelor.kuaishanglib.business.OptionCodes;
import com.fenbelor.kuaishanglib.business.WifiOptionManager;
import com.fenbelor.kuaishanglib.business.operator.KsOperator;
import com.fenbelor.kuaishanglib.business.operator.OperatorConfig;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;
import com.fenbelor.kuaishanglib.content.KnetProxy;
import com.fenbelor.kuaishanglib.util.Logger;
import com.fenbelor.kuaishanglib.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JalsavelSdk {

    private static boolean DEBUG = false;
    /**
     * Set only by the first getInstance; the static log reads it too, so logging before
     * getInstance hands Logger.getInstance a null context.
     */
    private static Context mContext;
    private static JalsavelSdk instance;

    /**
     * Listener and flag kept so that openWifi can replay openWifiNotification with the same
     * listener.
     */
    private BaseConnectionListener notificationListener;
    /**
     * One flag shared by all listeners: any startAutoWifiScan sets it and any stopAutoWifiScan
     * clears it.
     */
    private boolean autoScanRunning = false;
    private boolean notificationOpen = false;

    private JalsavelSdk(Context ctx) {
        mContext = ctx;
    }

    public static JalsavelSdk getInstance(Context ctx) {
        if (instance == null) {
            instance = new JalsavelSdk(ctx);
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
        DEBUG = debug;
        // The same flag is passed on to Ks3Gnet.
        de.blinkt.openvpn.Ks3Gnet.setDebug(DEBUG);
    }

    public static boolean isDebugMode() {
        return DEBUG;
    }

    public void init() {
        if (mContext != null) {
            // A null context is only reported through log, which writes nothing unless debug mode
            // is on.
            BusinessManager.getInstance(mContext).init();
        } else {
            log("!!!初始化错误：Context is null");
        }
    }

    /**
     * Order: resolve the SDKDESTROY code, release the notification and the scan task only if they
     * are flagged on, then report that code to BusinessManager; the flags are left unchanged.
     */
    public void destroy() {
        String optionCode = OptionCodes.getOptionCode(mContext,
                OptionCodes.OptionScene.SDKDESTROY, null);
        log(" optionCode : " + optionCode);
        closeWifiNotificationAuto();
        stopWifiAutoScanAuto();
        BusinessManager.getInstance(mContext).notifyWifiStatus(optionCode);
    }

    public void login(boolean autoConnect,
                      String phoneNumber, String areaCode,
                      BaseConnectionListener listener) {
        log("+++++++++++++开始鉴权 +++++++++++ ");
        // The arguments are stored as given: phoneNumber as the open id, areaCode as the app key
        // and autoConnect as the logged-in flag.
        OperatorConfig config=new OperatorConfig(listener, OptionCodes.OptionScene.LOGIN);
        config.setOpenId(phoneNumber);
        config.setAppKey(areaCode);
        config.setLoggedIn(autoConnect);
        new KsOperator(mContext, config).login(config);
    }

    public void logout() {
        OperatorConfig config=new OperatorConfig(null, OptionCodes.OptionScene.LOGOUT);
        new KsOperator(mContext, config).logout();
    }

    public void openWifiNotification(BaseConnectionListener listener) {
        OperatorConfig config=new OperatorConfig(listener, OptionCodes.OptionScene.OPENNETCAUTION);
        // Opening goes through KsOperator.pause; the flag and listener are set afterwards so the
        // notification can be replayed.
        new KsOperator(mContext, config).pause(config);
        notificationOpen = true;
        this.notificationListener = listener;
    }

    private void reopenWifiNotification() {
        if (notificationOpen) {
            log("++++++++++reOpenWifiNotification ++++++");
            openWifiNotification(notificationListener);
        }
    }

    public void closeWifiNotification() {
        OperatorConfig config=new OperatorConfig(null, OptionCodes.OptionScene.CLOSENETCAUTION);
        // Goes through KsOperator.reset; clearing the flag and listener stops openWifi from
        // replaying it.
        new KsOperator(mContext,config).reset(config);
        notificationOpen = false;
        notificationListener = null;
    }

    /**
     * Releases the admin for the CLOSENETCAUTION code but keeps notificationOpen, so openWifi
     * reopens the notification later.
     */
    private void closeWifiNotificationAuto() {
        if (notificationOpen) {
            log("++++++++++++closeWifiNotificationAuto++++++++++++++++");
            String optionCode = OptionCodes.getOptionCode(mContext,
                    OptionCodes.OptionScene.CLOSENETCAUTION, null);
            log(" optionCode : " + optionCode);
            WifiOptionManager.getInstance(mContext).releaseAdmin(optionCode);
        }
    }

    public void connect(KScanResult scanResult, String password,
                        boolean autoConnect, BaseConnectionListener listener) {
        // A missing result or SSID ends the call with code -24 on the listener.
        if (scanResult == null || TextUtils.isEmpty(scanResult.SSID)) {
            listener.onConnectFailure(-24);
            return;
        }
        // A missing id becomes the normalised SSID followed by the BSSID, with an empty part for
        // either one that is null.
        if(TextUtils.isEmpty(scanResult.id)){
        	StringBuilder sb=new StringBuilder();
        	sb.append(scanResult.SSID==null?"":KWifiAdmin.normalizeSsid(scanResult.SSID)).append(scanResult.BSSID==null?"":scanResult.BSSID);
        	scanResult.id=sb.toString();
        }
        // A network counts as a Jalsavel one by SSID or by a cached authorised entry
        KScanResult authed = null;
        boolean isks = CarrierSsidFilter.isCarrierSsid(scanResult.SSID);
        if (!isks) {
            authed = WifiAuthManager.findCachedResult(scanResult.SSID, scanResult.BSSID);
            if (authed != null) {
                isks = true;
            }
        }
        if (isks) {
        	OperatorConfig config=new OperatorConfig(listener, OptionCodes.OptionScene.CONNECTKSNET);
        	// The cached authorised entry, when found, replaces the caller's result.
        	config.setScanResult(authed != null ? authed : scanResult);
        	config.setPassword(password);
        	config.setAuthorized(autoConnect);
            // Jalsavel networks go to KsOperator.disconnect with the CONNECTKSNET scene and others
            // to KsOperator.connect with CONNECTNET; both configs carry the password and
            // autoConnect.
            new KsOperator(mContext, config).disconnect(config);
        } else {
        	OperatorConfig config=new OperatorConfig(listener, OptionCodes.OptionScene.CONNECTNET);
        	config.setScanResult(scanResult);
        	config.setPassword(password);
        	config.setAuthorized(autoConnect);
            new KsOperator(mContext, config).connect(config);
        }
    }

    public void disconnect(
            BaseConnectionListener listener) {
        WifiInfo info = WifiAdmin.getInstance(
                mContext).getConnectionInfo();
        // When Wi-Fi is not connected, success is reported at once with an empty SSID and false,
        // and no operator runs.
        if (!WifiAdmin.getInstance(mContext).isWifiConnected()) {
            if (listener != null) {
                listener.onDisconnectSuccess("", false);
            }

        } else {
            // Unlike connect, the authorisation cache is checked before the carrier SSID filter;
            // matches go to KsOperator.restart and the rest to start.
            boolean isks = WifiAuthManager.hasCachedSsid(info.getSSID(),
                    info.getBSSID());
            if (!isks) {
                isks = CarrierSsidFilter.isCarrierSsid(info.getSSID());
            }
            if (isks) {
                OperatorConfig config=new OperatorConfig(listener, OptionCodes.OptionScene.DISCONNECTKSNET);
            	new KsOperator(mContext, config).restart(config);
            } else {
            	OperatorConfig config=new OperatorConfig(listener, OptionCodes.OptionScene.DISCONNECTNET);
            	new KsOperator(mContext, config).start(config);
            	
            }
        }
    }

    public void intelligentConnect(BaseConnectionListener listener) {
        OperatorConfig config=new OperatorConfig(listener, OptionCodes.OptionScene.INTELLIGENTCONNECT);
        // No current scan list is gathered: null is merged with a copy of the cached authorised
        // list, and the result becomes the config's scan results.
        List<KScanResult> current = null;
        WifiAuthManager wm = WifiAuthManager.getInstance(mContext);
        List<KScanResult> cached = WifiAuthManager.copyAuthList();
        cached = wm.mergeIntersectingResults(current, cached);
        config.setScanResults(cached);
        new KsOperator(mContext, config).execute(config);
    }

    public WifiInfo getConnectedWifiInfo() {
        String optionCode = OptionCodes.getOptionCode(mContext,
                OptionCodes.OptionScene.GETCONNETWIFIINFO, null);
        log(" optionCode : " + optionCode);
        return WifiOptionManager.getInstance(mContext).getWifiInfo(
                optionCode);
    }

    /**
     * Per-listener interval replayed by openWifi; a second start for the same listener replaces
     * its interval.
     */
    private static Map<BaseConnectionListener, Integer> scanIntervals = new ConcurrentHashMap<BaseConnectionListener, Integer>();

    public void startAutoWifiScan(int interval, BaseConnectionListener listener) {
    	// Recorded before dispatch so that resumeAutoWifiScans can restart this scan.
    	scanIntervals.put(listener, interval);
		OperatorConfig config=new OperatorConfig(listener, OptionCodes.OptionScene.STARTAUTOWIFISCAN);
		config.setInterval(interval);
		new KsOperator(mContext, config).scanWithInterval(config);
        autoScanRunning = true;
    }

    private void resumeAutoWifiScans() {
		// startAutoWifiScan puts the same key back while this loop iterates; ConcurrentHashMap's
		// iterator allows that without a ConcurrentModificationException.
		for (Map.Entry<BaseConnectionListener, Integer> entry : scanIntervals
				.entrySet()) {
    		startAutoWifiScan(entry.getValue(), entry.getKey());
    	}
    }
    
    public void stopAutoWifiScan(BaseConnectionListener listener) {
    	// Removed so openWifi will not restart it; the shared flag is cleared even if other
    	// listeners are still recorded.
    	scanIntervals.remove(listener);
    	OperatorConfig config=new OperatorConfig(listener, OptionCodes.OptionScene.STOPAUTOWIFISCAN);
    	new KsOperator(mContext, config).cancel(config);
        autoScanRunning = false;
    }

    private void stopWifiAutoScanAuto() {
        // Removes the scan task by code but keeps scanIntervals and the flag, so openWifi resumes
        // every recorded scan.
        if (autoScanRunning) {
            log("+++++++++++stopWifiAutoScanAuto+++++++++++++");
            String optionCode = OptionCodes.getOptionCode(mContext,
                    OptionCodes.OptionScene.STOPAUTOWIFISCAN, null);
            log(" optionCode : " + optionCode);
			WifiOptionManager.getInstance(mContext).removeScanTask(optionCode);
        }
    }

    private void releaseWifiResources() {
		// Called by closeWifi after a handled close.
		WifiOptionManager.getInstance(mContext).cancelAllScans();
	}



    public void connectOccWifi(KScanResult scanResult,KsOccMode mode, BaseConnectionListener listener) {
    	OperatorConfig config=new OperatorConfig(listener, OptionCodes.OptionScene.OCC_WIFI);
    	config.setScanResult(scanResult);
    	config.setOccMode(mode);
    	// Dispatched through KsOperator.configure with the OCC_WIFI scene.
    	new KsOperator(mContext, config).configure(config);
    	
    }
    
    public ArrayList<KScanResult> manualScanWifi(BaseConnectionListener listener) {
        // d holds the start mark only in debug mode and stays 0 otherwise; it is read only under
        // the same check.
        long d = isDebugMode() ? TimeUtils.markTime("-手动刷新返回快上网络开始-"): 0L;
            String optionCode = OptionCodes.getOptionCode(mContext,
            OptionCodes.OptionScene.MANUALSCANWIFI, null);
     	log(" optionCode : " + optionCode);
     	KnetProxy kp=new KnetProxy(listener, optionCode);
        // The proxy wraps the listener and option code, and its manager is passed to
        // WifiOptionManager, whose list is returned cast to ArrayList.
        ArrayList<KScanResult> result = (ArrayList<KScanResult>) WifiOptionManager.getInstance(mContext).getScanResults(optionCode, kp.getManager());
        if (DEBUG) {
            for (KScanResult kr : result) {
                log("getWifiScanResult return :"+kr.id+"\n");
            }
        }
        if (isDebugMode()) {
            TimeUtils.logElapsedTime("-手动刷新返回快上网络结束-",d);
        }
        return result;
    }


    public void queryAccountInfo(BaseConnectionListener listener) {
        String optionCode = OptionCodes.getOptionCode(mContext,
                OptionCodes.OptionScene.QUERYACOUNTINFO, null);
        log(" optionCode : " + optionCode);
        String userId = WifiAuthManager.getUserId();
        KnetProxy kp=new KnetProxy(listener, optionCode);
        // With an empty option code no query is made: -37 is reported when there is no user id and
        // -17 otherwise, and only to a non-null listener.
        if (optionCode.equals("")) {
            if (TextUtils.isEmpty(userId)) {
                log("getAccountInfo fail userId : " + userId);
                if (listener != null) {
                    listener.onQueryCardTrafficFailure(-37);
                }
            } else {
                if (listener != null) {
                    listener.onQueryCardTrafficFailure(-17);
                }
            }
            return;
        } else {
			WifiOptionManager.getInstance(mContext).queryWifiOption(optionCode,
                    userId, kp.getManager());
        }
    }

    public boolean openWifi(BaseConnectionListener listener) {
        String optionCode = OptionCodes.getOptionCode(mContext,
                OptionCodes.OptionScene.OPENWIFI, null);
        log(" optionCode : " + optionCode);
    	KnetProxy kp=new KnetProxy(listener, optionCode);
		// On success, the notification and every recorded auto scan are restarted, which reverses
		// what closeWifi tore down.
		boolean opened = WifiOptionManager.getInstance(mContext).openWifiAndNotify(optionCode, kp.getManager());
		 if(opened){
			 reopenWifiNotification();
		     resumeAutoWifiScans();
		 }
		return opened;
    }

    public boolean closeWifi(BaseConnectionListener listener) {
        String optionCode = OptionCodes.getOptionCode(mContext,
                OptionCodes.OptionScene.CLOSEWIFI, null);
        log(" optionCode : " + optionCode);
    	KnetProxy kp=new KnetProxy(listener, optionCode);
    	OperatorConfig config=new OperatorConfig(listener, OptionCodes.OptionScene.CLOSEWIFI);
    	config.setContent(kp);
    	// The close runs through WifiOptionManager.connectAfterOpen with a CLOSEWIFI config
    	// carrying the proxy; only a true result releases the notification and all scans, and the
    	// flags and intervals are kept for openWifi.
    	boolean handled=WifiOptionManager.getInstance(mContext).connectAfterOpen(optionCode, config);
        if(handled){
        	closeWifiNotificationAuto();
            releaseWifiResources();
        }
        return handled;
    }
    public boolean isUserReady() {
    	// A logged-in user is ready; otherwise readiness depends on WifiAuthManager's session
    	// check.
    	boolean loggedin = WifiAuthManager.isLogin(mContext);
    	if(loggedin){
    		return true;
    	}
    	WifiAuthManager wm = WifiAuthManager.getInstance(mContext);
    	boolean ready = wm.hasValidSession();
        return ready;
    }
    public void checkNetwork(BaseConnectionListener listener){
    	WifiSafetyChecker.getInstance(mContext).startCheck(listener);
    }
    public static void log(String message) {
        // Both the info log and the timestamped Logger entry are written only in debug mode.
        if (DEBUG) {
            Logger.info(message);
            Logger.getInstance(mContext).logMessage("[" + TimeUtils.nowWithMillis() + "]:" + message);
        }
    }

}
