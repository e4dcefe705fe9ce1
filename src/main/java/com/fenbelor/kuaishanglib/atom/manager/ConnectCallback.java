package com.fenbelor.kuaishanglib.atom.manager;

import com.baidu.location.BDLocation;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.entity.StructAccount;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

import java.util.List;

/**
 * Every hook is an empty default, so subclasses override only the events they care about. The
 * hooks that reach the app are the ones KnetProxy's ProxyManagerListener forwards to the
 * BaseConnectionListener (onConnectionUpdate, onConnectionSuccess, onConnectionFailure, onScanned,
 * onAccountBound, onDisconnectSuccess, ...); the managers call them by these names.
 */
public abstract class ConnectCallback {
    private String tag;
	private Session s;
	
    public String getTag() {
        return this.tag;
    }
    
    public void setTag(String par1String) {
        this.tag = par1String;
    }
	
	/**
	 * s may be null; getSession covers that case.
	 */
	public ConnectCallback(Session s) {
		super();
		this.s = s;
	}

	public void onFailure(int errorType, String message) {
	}

	/** Connected to result; the flag tells whether it was connected already or shared. */
	public void onConnectionSuccess(KScanResult result, boolean success) {
	}
	
	/**
	 * The connection failed; the code is the session state. result is the network that failed and
	 * results the candidates left.
	 */
	public void onConnectionFailure(BDLocation loc, KScanResult result, List<KScanResult> results) {
	}

	/** Progress of a connection: a state code and its text. */
	public void onConnectionUpdate(int code, String message) {
	}


	public void onError(int errorType, String message) {
	}

	public void onProgress(String ssid, boolean append) {
		
	}

	public void onStatus(String text, boolean append) {
		
	}


	/** The Wi-Fi list; the session state is its error code. */
	public void onScanned(List<KScanResult> results) {
	}

	public void onScanFailure(List<KScanResult> results, int errorCode) {
	}

	/** The Wi-Fi list after the account was bound (login). */
	public void onAccountBound(List<KScanResult> results) {
	}

	public void onStart() {
		
	}


	public void onSelected(KScanResult result) {

	}

	public void onResultChanged(KScanResult result) {
		
	}
	
	public void onCodeReceived(int code) {
    }
    
    public void onRetry(int retries) {
    }
    
    public void onFinish() {
    }
    
    public void onListResult(List<KScanResult> results, int wifiState) {

    }

    public void onListReady(List<KScanResult> results) {
    }

    
    public void onBindFailure(int reason) { // 仅在绑定失败时提供分支处理，绑定成功不在这里提供
    	if(JalsavelSdk.isDebugMode())
    		JalsavelSdk.log(" onBingAccounFail, errorCode : "+reason);
    }

    public void onConnectFailure(int reason) {

        // Failures are only logged in debug mode by default.
        if (com.fenbelor.kuaishanglib.JalsavelSdk.isDebugMode()) {
            com.fenbelor.kuaishanglib.JalsavelSdk.log(" onConnectFailure, errorCode : " + reason);
        }
    }

    /** A free network was found (the background scan of CoreService). */
    public void onWifiFind(KScanResult result) {
    	
    }

    public void onQueryCardTrafficSuccess(List<StructAccount> structAccount) {

    }

    public void onQueryCardTrafficFailure(int errorCode) {

    }

    public void onDisconnect(int errorCode, String message) {

    }

    /** Disconnected from ssid; the flag tells whether a portal logout was needed. */
    public void onDisconnectSuccess(String ssid, boolean authorized) {

    }

    public void onDisconnectFailure(String ssid, boolean authorized) {

    }

    public void onWifiSharing() {

    }

    public void onWifiShareSuccess(KScanResult result) {

    }

    public void onWifiShareFailure(int errorCode) {

    }

    public void onWifiOccupying() {

    }

    public void onWifiOccupySuccess(KScanResult result) {

    }

    public void onWifiOccupyFailure(int errorCode) {

    }

    public void onMobileDataOpenSuccess() {

    }

    public void onMobileDataOpenFailure() {

    }

    public void onCloseWifiSuccess() {

    }

    public void onCloseWifiFailure() {

    }

    public void onWifiOpenSuccess() {

    }

    public void onWifiOpenFailure() {

    }

    /** The intelligent (shake) connect ended without a connection. */
    public void onIntelligentConnectFailure(int errorCode) {

    }

    public void onIntelligentConnectSuccess() {

    }

    /** The intelligent connect moved from one network to another. */
    public void onIntelligentSwitchSuccess() {

    }

    public void onRetryCount(int currentTryCount) {

    }

    public void onPrepare(){

    }

    public void onComplete(){

    }

    public void onPortalStart(){

    }

    public void onPortalEnd(){

    }

    public void onCancel() {

    }

    public void onTimeout() {

    }

    public void onProgressUpdate(int progress) {

    }


    public void onLogin() {

    }

    public void onLogout() {

    }



    /**
     * Never returns null. Without a session, each call builds a new Session("0000"), so callers
     * get a different object every time.
     */
    public Session getSession() {
        return s == null ? new Session("0000") : s;
    }
	
}
