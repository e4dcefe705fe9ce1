/*
 * Logs every connection callback it receives through Logger under one tag, and does nothing else,
 * so it can trace the order in which callbacks arrive. It overrides only part of the listener; the
 * wifi open, share, occupy, scan-failure and connection-success callbacks keep the empty bodies
 * from BaseConnectionListener and are not logged. When wrapped by KnetProxy these methods run on
 * the main thread through ProxyMessageHandler.
 */
package com.fenbelor.kuaishanglib.content;

import com.fenbelor.kuaishanglib.atom.entity.StructAccount;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.util.Logger;

import java.util.List;

public class AppCallbackListener extends BaseConnectionListener{

	private static final String TAG = "AppCallbackListener";

	@Override
	public void onConnecting(int errno, String msg) {
		// errno and msg come from the OperatorResult built in
		// ProxyManagerListener.onConnectionUpdate.
		Logger.info(TAG, "onConnecting code = "+errno + " info ="+ msg);
	}

	@Override
	public void onConnectSuccess(KScanResult kscan) {
		Logger.info(TAG,"onConnectSuccess kscan = "+kscan);
	}

	@Override
	public void onDisconnect(int errno, String msg) {
		Logger.info(TAG, "onDisconnect code = "+errno + " info ="+ msg);
	}

	@Override
	public void onDisconnectSuccess(String mssid, boolean isOccupy) {
		Logger.info(TAG,"onDisconnectSuccess mssid = "+mssid+" isShared ="+isOccupy);
	}

	@Override
	public void onDisconnectFailure(String mssid, boolean isOccupy) {
		Logger.info(TAG,"onDisconnectFailure mssid = "+mssid+" isShared ="+isOccupy);

	}

	@Override
	public void onScan(List<KScanResult> scanRes, int errno) {
		// Builds one multi-line entry per result with id, SSID and BSSID; a null list leaves the
		// buffer empty, so only the prefix is logged.
		StringBuffer buffer = new StringBuffer();
		if ( scanRes != null){
			for(KScanResult a : scanRes){
				buffer.append("id:").append(a.id).append("\n")
						.append("ssid=").append(a.SSID)
						.append("\nbssid="+a.BSSID).append("\n");
			}
		}
		Logger.info(TAG,"onScan scanRes = "+buffer.toString());
	}

	@Override
	public void onBind(List<KScanResult> scanRes) {
		// Same formatting as onScan; through KnetProxy this list is the copyAll output from
		// ProxyManagerListener.onAccountBound.
		StringBuffer buffer = new StringBuffer();
		if ( scanRes != null){
			for(KScanResult a : scanRes){
				buffer.append("id:").append(a.id).append("\n")
				.append("ssid=").append(a.SSID)
						.append("\nbssid="+a.BSSID).append("\n");
			}
		}
		Logger.info(TAG,"onBind scanRes = "+buffer.toString());

	}

	@Override
	public void onBindAccountFailure(int errno) {
		Logger.info(TAG,"onBingAccounFail errorCode = "+errno);

	}

	@Override
	public void onConnectFailure(int errno) {
		Logger.info(TAG, "onConnectFailure errorCode = "+errno);
	}

	@Override
	public void onWifiFind(KScanResult kScanResult) {
		// Reads SSID and BSSID directly, so the result must be non-null here.
		Logger.info(TAG,"onWifiFind kScanResult = "+kScanResult.SSID+":"+kScanResult.BSSID);

	}

	@Override
	public void onQueryCardTrafficSuccess(List<StructAccount> items) {
		// Each account adds its id, userid and available value; a null list logs only the prefix.
		StringBuffer buffer = new StringBuffer();
		if ( items != null){
			for(StructAccount a : items){
				buffer.append("id:").append(a.id).append("\n")
				.append("userid=").append(a.userid)
				.append("\nhava=").append(a.available).append("\n");				
			}
		}
		Logger.info(TAG,"onQueryCardTrafficSuccess list = "+buffer.toString());
	}

	@Override
	public void onQueryCardTrafficFailure(int errno) {
         Logger.info(TAG,"onQueryCardTrafficFailure errorCode = "+errno);
	}

	@Override
	public void onMobileDataOpenSuccess() {
		Logger.info(TAG, "onMobileDataOpenSuccess");
	}

	@Override
	public void onMobileDataOpenFailure() {
		Logger.info(TAG, "onMobileDataOpenFailure");
	}

	@Override
	public void onCloseWifiSuccess() {
		Logger.info(TAG, "onCloseWifiSuccess");
	}

	@Override
	public void onCloseWifiFailure() {
		Logger.info(TAG, "onCloseWifiFailure");
		
	}

	@Override
	public void onIntelligentConnectFailure(int errno) {
		Logger.info(TAG, "onIntelligentConnectFailure errorcode="+errno);

	}

	@Override
	public void onIntelligentConnectSuccess(){
		Logger.info(TAG, "onIntelligentConnectSuccess");
	}

	@Override
	public void onIntelligentSwitchSuccess() {
		Logger.info(TAG, "onIntelligentSwitchSuccess");
	}

}
