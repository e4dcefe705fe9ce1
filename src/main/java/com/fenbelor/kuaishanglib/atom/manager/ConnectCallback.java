package com.fenbelor.kuaishanglib.atom.manager;

import com.baidu.location.BDLocation;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.entity.StructAccount;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

import java.util.List;

/**
 * Every hook is an empty default, so subclasses override only the events they care about.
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

	public void onResult(KScanResult result, boolean success) {
	}
	
	public void onLocationResult(BDLocation loc, KScanResult result, List<KScanResult> results) {
	}


	public void onError(int errorType, String message) {
	}

	public void onProgress(String ssid, boolean append) {
		
	}

	public void onStatus(String text, boolean append) {
		
	}


	public void onScanResults(List<KScanResult> results) {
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

    
    public void onBindAccountFailed(int reason) { // 仅在绑定失败时提供分支处理，绑定成功不在这里提供
    	if(JalsavelSdk.isDebugMode())
    		JalsavelSdk.log(" onBingAccounFail, errorCode : "+reason);
    }

    public void onConnectFailed(int reason) {

        // Failures are only logged in debug mode by default.
        if (com.fenbelor.kuaishanglib.JalsavelSdk.isDebugMode()) {
            com.fenbelor.kuaishanglib.JalsavelSdk.log(" onConnectFailure, errorCode : " + reason);
        }
    }

    public void onFound(KScanResult result) {
    	
    }

    public void onAccounts(List<StructAccount> structAccount) {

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
