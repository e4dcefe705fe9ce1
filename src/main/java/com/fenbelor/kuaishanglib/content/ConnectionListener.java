package com.fenbelor.kuaishanglib.content;

import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.entity.StructAccount;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.security.ThreatType;

import java.util.List;

/**
 * Callbacks delivered to the app. Through KnetProxy most arrive on the main thread via
 * ProxyMessageHandler. onScanFailure runs on the manager's calling thread instead.
 */
public interface ConnectionListener {
	
	/**
	 * onConnecting<br>
	 * 连接中
	 * @param errno
	 * @param msg
	 */
	public void onConnecting(int errno, String msg);

	/**
	 * 成功连接wifi
	 * @param kscan
	 */
	public void onConnectSuccess(KScanResult kscan);

	/**
	 * onDisconnect <br>
	 * 断开连接中
	 * @param errno
	 * @param msg
	 */
	public void onDisconnect(int errno, String msg);

	/**
	 * 断开成功
	 * @param mssid
	 */
	public void onDisconnectSuccess(String mssid, boolean isShared);

	/**
	 * 断开失败
	 * @param essis
	 */
	public void onDisconnectFailure(String essis, boolean isShared);

	/**
	 * 扫描wifi回调
	 * @param scanRes
	 */
	public void onScan(List<KScanResult> scanRes, int errno);

	/**
	 * 扫描wifi失败回调
	 * @param scanRes
	 */
	public void onScanFailure(List<KScanResult> scanRes, int errno);
	
	/**
	 * onBind<br>
	 * 绑定账号
	 */
	public void onBind(List<KScanResult> scanRes);

	/**
	 * onBindAccountFailure<br>
	 * 绑定账号失败<br>
	 */
	public void onBindAccountFailure(int errno);

	/**
	 * onConnectFailure
	 * 连接失败
	 * @param  errno
	 */
	public void onConnectFailure(int errno);

	/**
	 * 发现wifi
	 * */
	public void onWifiFind(KScanResult kScanResult);

	/**
	 * 查询流量卡成功回调
	 * */
	public void onQueryCardTrafficSuccess(List<StructAccount> items);
	
	/**
	 * 查询流量卡失败回调
	 * */
	public void onQueryCardTrafficFailure(int errno);
	
	/**
	 * The callbacks from here to onIntelligentSwitchSuccess carry no result object, except that
	 * errno comes from the manager's OperatorResult.
	 */
	public void onMobileDataOpenSuccess();
	
	public void onMobileDataOpenFailure();
	
	public void onCloseWifiSuccess();
	
	public void onCloseWifiFailure();
	
    public void onIntelligentConnectFailure(int errno);

    public void onIntelligentConnectSuccess();
    
    public void onIntelligentSwitchSuccess();

	/**
	 * Receives the manager's Session when a connection fails, before onConnectFailure is posted
	 * with that session's state as errno.
	 */
	public void setSession(Session session);

	/*wifi is open */
	public void onWifiOpenSuccess();
	/**
	 * wifi open failure
	 */
	public void onWifiOpenFailure();
	/**
	 * on  sharing
	 */
	public void onWifiSharing();
	/**
	 * on Occupying
	 */
	public void onWifiOccupying();
	/**
	 *  onWifiOccSuccess
	 */
	public void onWifiOccupySuccess(KScanResult result);
	/**
	 *  onWifiShareSuccess
	 */
	public void onWifiShareSuccess(KScanResult result);
	/**
	 *  onWifiShareFailure
	 */
	public void onWifiShareFailure(int errno);

	/**
	 * onWifiOccFailure
	 */
	public void onWifiOccupyFailure(int errno);

	/**
	 * onConnSuccess
	 */
	public void onConnectionSuccess(ThreatType threat, boolean isOccupied);
}
