/*
 * Singleton that reports Wi-Fi status through InvokerHelper and starts SDK setup. init readies
 * ConnectAdmin and starts ConnectInitThread for background uploads. Both status methods read the
 * current connection, set the scanning and ready flags of a fresh OperatorConfig, invoke all
 * handlers for the status, then release ConnectAdmin or unbind WifiAuthManager. dispatchAction
 * refreshes upload parameters with the app key before invoking one scene.
 */
package com.fenbelor.kuaishanglib.business;

import android.content.Context;
import android.net.wifi.WifiInfo;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.manager.ConnectAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiAuthManager;
import com.fenbelor.kuaishanglib.atom.manager.WifiDataCache;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;
import com.fenbelor.kuaishanglib.atom.model.CarrierSsidFilter;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.business.operator.OperatorConfig;
import com.fenbelor.kuaishanglib.business.invoker.InvokerHelper;

import java.util.List;

/**
 * WiFi
 *
 */
public class BusinessManager {

	private static BusinessManager manager = null;
	/**
	 * Static so ConnectInitThread can read it; set only by the constructor.
	 */
	static Context mContext = null;

	private BusinessManager(Context context) {

		super();
		mContext = context;

	}

	/**
	 * The context argument is used only on the first call; later calls return the instance built
	 * with the first Context.
	 */
	public static BusinessManager getInstance(Context context) {

		if (manager == null) {

			manager = new BusinessManager(context);
		}

		return manager;

	}

	public void init() {

		ConnectAdmin.getInstance(mContext).init(null);

		ConnectInitThread initThread = new ConnectInitThread(this);

		initThread.start();

	}

	public void notifyWifiStatus(String status) {

		WifiInfo connectionInfo = WifiAdmin.getInstance(mContext).getConnectionInfo();

		boolean isCarrierSSID = false;

		KScanResult findCachedResult = null;

		if (connectionInfo != null) {

			isCarrierSSID = WifiAuthManager.isKsConnection(connectionInfo);

			findCachedResult = WifiAuthManager.findCachedResult(WifiShareUploader.stripQuotes(connectionInfo.getSSID()), WifiShareUploader.stripQuotes(connectionInfo.getBSSID()));

		}

		// scanning is true only when the connection's unquoted SSID and BSSID match a cached
		// result.
		boolean scanning = findCachedResult != null;

		JalsavelSdk.log("" + status + " isTelecom=" + isCarrierSSID);

		OperatorConfig config = new OperatorConfig();

		config.setScanning(scanning);

		config.setReady(isCarrierSSID);

		InvokerHelper.invokeAll(new String[]{status}, mContext, config);

		JalsavelSdk.log(" 单子对象销毁 ");

		// Runs after invokeAll returns, so the invokers act before ConnectAdmin is released.
		ConnectAdmin.getInstance(mContext).release(null);

	}

    /**
     * @param scene 操作码
     */
	public void dispatchAction(String scene, OperatorConfig param) {

		WifiShareUploader.refreshParameters(mContext, param.getAppKey());

		InvokerHelper.invoke(scene, mContext, param);

	}

	public void recheckWifiState(String status) {

		WifiInfo connectionInfo = WifiAdmin.getInstance(mContext).getConnectionInfo();

		boolean carrierSSID = false;
		boolean isTelecom = false;
		OperatorConfig config = new OperatorConfig();
		if (connectionInfo != null) {
			carrierSSID = CarrierSsidFilter.isCarrierWifi(connectionInfo);
			isTelecom = CarrierSsidFilter.isCarrierWifi(connectionInfo);
			if (!carrierSSID) {
				String connectedSsid = WifiShareUploader.stripQuotes(connectionInfo.getSSID());
				// The key is the unquoted SSID followed directly by the BSSID as returned, with
				// nulls as empty; e.g. SSID "Cafe" and BSSID "aa:bb:cc:dd:ee:ff" give
				// "Cafeaa:bb:cc:dd:ee:ff".
				String cacheKey = (connectedSsid == null ? "" : connectedSsid) + (connectionInfo.getBSSID() == null ? "" : connectionInfo.getBSSID());
				KScanResult one = WifiDataCache.getInstance(mContext).findScanResultById(cacheKey);
				if (one != null) {
					carrierSSID = true;
				} else {
					// On a cache miss the connection still counts if any entry of the merged auth
					// list has the same SSID, ignoring case.
					List<KScanResult> autoConInbackList = WifiAuthManager.getInstance(mContext).mergeIntersectingResults(null,
							WifiAuthManager.copyAuthList());

					for (KScanResult res : autoConInbackList) {
						String ssid = res.SSID;
						if (ssid.equalsIgnoreCase(connectedSsid)) {
							carrierSSID = true;
							break;
						}
					}

				}
			}
		}

		// scanning covers carrier, cached or listed networks, while ready reflects only the
		// carrier check.
		config.setScanning(carrierSSID);
		config.setReady(isTelecom);

		InvokerHelper.invokeAll(new String[]{status}, mContext, config);

		WifiAuthManager.getInstance(mContext).unbind(true);

	}
}
