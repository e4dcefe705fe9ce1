/*
 * Singleton front for the SDK's Wi-Fi operations: most methods hand an option code and
 * OperatorConfig to InvokerHelper, or forward to WifiAdmin, KWifiAdmin, ConnectAdmin or
 * WifiAuthManager. getInstance must run first, since it sets the static Context that most methods
 * and the helper tasks read. Periodic scans are ScheduledFutures in the static scheduledTasks map;
 * startAutoScan adds them, and closeAutoScan, cancelAllScans and removeScanTask cancel them.
 * Connects and Wi-Fi switches that must wait for the radio continue asynchronously through the
 * callback classes, such as OpenWifiCallback then ConnectDelayTask.
 */
package com.fenbelor.kuaishanglib.business;

import android.content.Context;
import android.net.wifi.WifiInfo;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.StructAccount;
import com.fenbelor.kuaishanglib.atom.manager.ConnectAdmin;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.atom.manager.KWifiAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiAuthManager;
import com.fenbelor.kuaishanglib.atom.model.CarrierSsidFilter;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.business.operator.OperatorConfig;
import com.fenbelor.kuaishanglib.business.invoker.InvokerHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * WifiOptionManager.java
 * 
 */
public class WifiOptionManager {

	private static WifiOptionManager manager = null;

	/**
	 * Keyed by listener tag; every AutoScanTask tick reads it and does nothing once it is empty.
	 */
	static Map<String, ScheduledFuture<?>> scheduledTasks = new ConcurrentHashMap<String, ScheduledFuture<?>>();

	static Context mContext = null;

	private WifiOptionManager() {
		super();
	}

	/**
	 * @param context
	 * @return
	 */
	public static synchronized WifiOptionManager getInstance(Context context) {

		if (manager == null) {

			manager = new WifiOptionManager();
		}

		// Replaced on every call, so the latest caller's Context serves all later operations and
		// the scan and connect tasks.
		mContext = context;

		return manager;
	}

	/**
	 * 处理wifi相关的公用操作
	 * 
	 * @param optionCode
	 * @param config
	 */
	public void handleWifiAction(String optionCode, OperatorConfig config) {
		InvokerHelper.invoke(optionCode, mContext, config);
	}

	/**
	 * 连接指定的wifi
	 * 
	 * @param optionCode
	 * @param config
	 */
	public void connectToScanResult(String optionCode, OperatorConfig config) {

		KScanResult result = config.getScanResult();
		ConnectCallback listener = config.getContent().getCallback();

		// The copy, not the caller's result, is stored back into config; when copy returns null
		// the listener gets -5.
		KScanResult copy = KScanResult.copy(result);

		if (copy == null) {
			if (listener != null) {
				listener.onConnectFailure(-5);
			}
		} else {
			JalsavelSdk.log("");
			// A carrier SSID fails with -10 while WifiAuthManager reports Wi-Fi unusable; other
			// SSIDs are invoked regardless.
			if (CarrierSsidFilter.isCarrierSsid(copy.SSID) && !WifiAuthManager.isWifiUsable()) {
				if (listener != null) {
					listener.onConnectFailure(-10);
				}
			} else {
				config.setScanResult(copy);
				InvokerHelper.invoke(optionCode, mContext, config);
			}
		}
	}

	/**
	 * @param careCode
	 * @param listener
	 */
	public void registerListener(String careCode, ConnectCallback listener) {
		ConnectAdmin.getInstance(mContext).disconnect(listener);
	}

	/**
	 * @param careCode
	 * @param quickConnect
	 * @param listener
	 *            监听
	 */
	public void addListener(String careCode, boolean quickConnect, ConnectCallback listener) {
		ConnectAdmin.getInstance(mContext).disconnect(listener);
	}

	/**
	 * 根据配置连接wifi
	 * 
	 * @param optionCode
	 * @param config
	 */
	public void connectWifi(String optionCode, OperatorConfig config) {
		JalsavelSdk.log("wifioption connectionWifi " + optionCode);
		InvokerHelper.invoke(optionCode, mContext, config);
	}

	/**
	 * 获取已连接wifi信息
	 * 
	 * @param optionCode
	 * @return
	 */
	public WifiInfo getWifiInfo(String optionCode) {
		WifiInfo info = null;
		// Only "1201" yields connection info; any other code returns null.
		if (optionCode.equals("1201")) {
			info = WifiAdmin.getInstance(mContext).getConnectionInfo();
		} else if (optionCode.equals("1202")) {

		}

		return info;
	}

	/**
	 * 增加wifi联网的监听
	 * 
	 * @param optionCode
	 * @param listener
	 */
	public void addWifiListener(String optionCode, ConnectCallback listener) {
		KWifiAdmin.getInstance(mContext).addListener(listener);
	}

	/**
	 * 移除wifi联网的监听
	 * 
	 * @param careCode
	 */
	public void releaseAdmin(String careCode) {
		// Clears every KWifiAdmin listener; careCode is not read.
		KWifiAdmin.getInstance(mContext).removeListeners();
	}

	/**
	 * 定时扫描周围的wifi，并获取结果
	 * 
	 * @param optionCode
	 *            操作指令
	 * @param scanInterval
	 *            扫描间隔（秒），小于3时使用6
	 * @param listener
	 *            监听回调
	 */
	public void startAutoScan(String optionCode, int scanInterval, ConnectCallback listener) {

		// One scan per listener tag: a repeat call with the same tag is ignored, even with a new
		// interval, until it is closed or all scans are cancelled. E.g. an interval of 2 becomes
		// 6, scheduled with initial delay 0 and period 6 seconds; 3 stays 3.
		if (!scheduledTasks.containsKey(listener.getTag())) {
			if (scanInterval < 3) {
				scanInterval = 6;
			}
			ScheduledFuture<?> future = WifiAuthManager.getInstance(mContext).scheduleFixedRate(new AutoScanTask(this, listener), 0, scanInterval,
					TimeUnit.SECONDS, "autoScan", false);
			scheduledTasks.put(listener.getTag(), future);
		}

	}

	/**
	 * 根据扫描列表连接wifi
	 * 
	 * @param optionCode
	 *            操作指令
	 * @param config
	 */
	void connectWithScanList(String optionCode, OperatorConfig config) {

		// The list is rebuilt from the merged auth list on every call and replaces any list
		// already in config.
		List<KScanResult> autoConInbackList = WifiAuthManager.getInstance(mContext).mergeIntersectingResults(null, WifiAuthManager.copyAuthList());
		config.setScanResults(autoConInbackList);

		InvokerHelper.invoke(optionCode, mContext, config);

	}

	/**
	 * 未连接且wifi关闭时先打开wifi，再根据扫描列表连接
	 * 
	 * @param optionCode
	 * @param config
	 */
	public void connectWifiOption(String optionCode, OperatorConfig config) {

		// Connected only means WifiAdmin returned non-null info; the flag and the option code,
		// stored as the wifi name, go into config before either path.
		boolean connected = false;
		WifiInfo info = WifiAdmin.getInstance(mContext).getConnectionInfo();

		if (info != null) {
			connected = true;
		}

		ConnectCallback callback = config.getContent().getCallback();

		config.setConnected(connected);
		config.setWifiName(optionCode);

		// With Wi-Fi off the connect resumes in OpenWifiCallback and then ConnectDelayTask about 3
		// s after the switch succeeds, under the intelligent-connect code instead of this one;
		// otherwise it runs now with this code.
		if (!connected) {

			// 判断wifi状态 是否是可用的待用wifi状态
			if (!WifiAdmin.getInstance(mContext).isWifiEnabled()) {

				WifiAdmin.getInstance(mContext).switchWifi(true, new OpenWifiCallback(this, callback, config));
			} else {

				connectWithScanList(optionCode, config);
			}
		} else {
			connectWithScanList(optionCode, config);
		}

	}

	/**
	 * wifi已打开时执行操作，然后关闭wifi；关闭失败时返回false
	 * 
	 * @return
	 */
	public boolean connectAfterOpen(String optionCode, OperatorConfig config) {

		ConnectCallback callback = config.getContent().getCallback();

		boolean switchWifi;

		// Already off: the operation is skipped and close success is reported at once.
		if (!WifiAdmin.getInstance(mContext).isWifiEnabled()) {

			if (callback != null) {

				callback.onCloseWifiSuccess();

			}
			switchWifi = true;
		} else {

			// If Wi-Fi is off once invoke returns, close success is reported without switching.
			InvokerHelper.invoke(optionCode, mContext, config);

			if (!WifiAdmin.getInstance(mContext).isWifiEnabled()) {

				if (callback != null) {

					callback.onCloseWifiSuccess();

				}
				switchWifi = true;
			} else {

				// Otherwise the result is the return of switchWifi(false); close success comes
				// later from WifiDisableCallback on result 2, and a false return reports failure
				// here.
				switchWifi = WifiAdmin.getInstance(mContext).switchWifi(false, new WifiDisableCallback(this, callback));

				if (!switchWifi) {

					if (callback != null) {

						callback.onCloseWifiFailure();

					}

				}
			}
		}

		return switchWifi;

	}

	/**
	 * 关闭自动扫描
	 * 
	 * @param optionCode
	 *            操作指令
	 * @param listener
	 *            监听
	 */
	public void closeAutoScan(String optionCode, ConnectCallback listener) {
		JalsavelSdk.log("关闭自动扫描===》closeWifiAutoScan" + optionCode + "listener=" + listener);
		// Only "1401" closes a scan; other codes return after the log line.
		if (!optionCode.equals("1401")) {

			return;
		}

		if (listener != null) {
			JalsavelSdk.log("关闭扫描定时器===》" + optionCode + "listener code = " + listener.getTag());
			for (String code : scheduledTasks.keySet()) {

				JalsavelSdk.log("" + code + "ScheduledFuture = " + scheduledTasks.get(code));

			}

			// The matching future is cancelled with interruption and its entry removed; a null
			// listener or unknown tag changes nothing.
			if (scheduledTasks.containsKey(listener.getTag())) {
				ScheduledFuture<?> future = scheduledTasks.get(listener.getTag());
				if (future != null) {
					JalsavelSdk.log("关闭扫描定时器===》cancel=" + future + "listener=" + listener.getTag());
					boolean isEnd = future.cancel(true);
					JalsavelSdk.log("关闭扫描定时器===》future=" + future + "isEnd=" + isEnd);
				}
				scheduledTasks.remove(listener.getTag());
			}

		}

	}

	/**
	 * 关闭所有的定时扫描
	 */
	public void cancelAllScans() {
		// Each stored future is cancelled with interruption, whichever listener owns it.
		for (Map.Entry<String, ScheduledFuture<?>> entry : scheduledTasks.entrySet()) {
			entry.getValue().cancel(true);
		}
		// the cancelled futures are dropped too, so startAutoScan schedules the listeners again when Wi-Fi is back
		scheduledTasks.clear();
	}

	/**
	 * 1501 获取快上wifi列表，否则获取本地wifi列表
	 * 
	 * @param optionCode
	 * @param listener
	 */

	public List<KScanResult> getScanResults(String optionCode, ConnectCallback listener) {
		List<KScanResult> list = null;

		if (optionCode.equals("1501")) {
			list = WifiAuthManager.getInstance(mContext).getKsWifiList(listener);
		} else {
			list = WifiAuthManager.getInstance(mContext).getLocalWifiList(listener);
		}

		return list;
	}

	/**
	 * Same choice as getScanResults: "1501" returns the KS list, any other code the local list.
	 */
	public List<KScanResult> getWifiList(String careCode, ConnectCallback listener) {

		if (careCode.equals("1501")) {

			return WifiAuthManager.getInstance(mContext).getKsWifiList(listener);

		} else {

			return WifiAuthManager.getInstance(mContext).getLocalWifiList(listener);

		}
	}

	/**
	 * 1601 查询portal，1602 返回portal记录
	 * 
	 * @param carryCode
	 * @param user
	 * @param listener
	 */
	public void queryWifiOption(String carryCode, String user, ConnectCallback listener) {

		// Codes other than "1601" and "1602" do nothing.
		if (carryCode.equals("1601")) {

			WifiAuthManager.getInstance(mContext).queryPortal(mContext, user, "", listener);
		} else if (carryCode.equals("1602")) {

			List<StructAccount> accounts = WifiAuthManager.getInstance(mContext).getPortalRecords();

			// A null or empty record list reports failure -2; with "1602" the listener must not be
			// null.
			if (accounts != null && accounts.size() > 0) {

				listener.onQueryCardTrafficSuccess(accounts);

			} else {
				listener.onQueryCardTrafficFailure(-2);
			}
		}
	}

	/**
	 * 打开wifi并通知监听
	 * 
	 * @param optionCode
	 * @param listener
	 * @return
	 */
	public boolean openWifiAndNotify(String optionCode, ConnectCallback listener) {

		boolean enabled;

		optionCode.equals("1601");

		// Already on: success is reported and true returned. Otherwise the result is the return of
		// switchWifi, with the outcome later through ShakeOpenCallback and an immediate failure
		// when switchWifi returns false.
		if (WifiAdmin.getInstance(mContext).isWifiEnabled()) {

			if (listener != null) {

				listener.onWifiOpenSuccess();

			}
			enabled = true;
		} else {
			enabled = WifiAdmin.getInstance(mContext).switchWifi(true, new ShakeOpenCallback(this, listener));
			if (!enabled) {

				if (listener != null) {

					listener.onWifiOpenFailure();

				}

			}

		}

		return enabled;
	}

	
	public void removeScanTask(String careCode) {
		
		// Only "1401" acts, and it cancels every scan, not one listener's.
		if (careCode.equals("1401")) {

			// the auto scans are the futures kept here (scheduleFixedRate keeps no id of them)
			cancelAllScans();

		}
		
	}

}
