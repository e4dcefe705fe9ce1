/*
 * Turns raw Android scan results into deduplicated KScanResult lists and sends them to a
 * ConnectCallback, either merged with a server auth list or, when offline, with locally cached
 * entries. scanWifi converts the scan, keeps it in cachedResults and filters out networks already
 * in recentResults before asking SdkHelper. startFind/stopFind start and stop CoreService's
 * background search and register or unregister a receiver for its find broadcasts. Each broadcast
 * is wrapped with the current callback and posted to a main-looper handler, so onWifiFind runs on
 * the main thread. One lazily created instance holds all of this state.
 */
package com.fenbelor.kuaishanglib.atom.manager;

import com.fenbelor.kuaishanglib.util.ReceiverUtils;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.SdkHelper;
import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;
import com.fenbelor.kuaishanglib.atom.model.CarrierSsidFilter;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.WifiEncryption;
import com.fenbelor.kuaishanglib.service.CoreService;
import com.fenbelor.kuaishanglib.util.CollectionUtils;
import com.fenbelor.kuaishanglib.util.NetworkUtils;
import com.fenbelor.kuaishanglib.util.StatusCodes;
import com.fenbelor.kuaishanglib.util.TimeUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KWifiAdmin {
	public static final int STATE_ONE = 4;
	public static final int STATE_TWO = 5;
	public static final int STATE_THREE = 6;
	public static final String ACTION_WIFI_FIND = "fyc.intent.action.WIFI_FIND_NOTIFICATION";
	private static final int MSG_HOT_SPOT = 1;
	private static KWifiAdmin instance;
	public Context mContext;
	private WifiAdmin wifiAdmin;
	private SdkHelper sdkHelper;
	private WifiDataCache dataCache;
	private WifiFindBroadcastReceiver findReceiver;
	/**
	 * Bound to the main looper, so onWifiFind always runs on the main thread, whichever thread
	 * delivered the broadcast.
	 */
	private FindHandler handler = new FindHandler(Looper.getMainLooper());
	
	/**
	 * Pairs a found network with the callback current when the broadcast arrived, so notices
	 * already queued keep that target even if startFind later swaps the callback.
	 */
	public class HotSpotNotice{
		ConnectCallback callback;
		KScanResult result;
		public HotSpotNotice(KScanResult result, ConnectCallback callback) {
			this.callback = callback;
			this.result = result;
		}	
	}
	
	/**
	 * Static, so it keeps no reference to a KWifiAdmin; everything it needs travels in the message
	 * object.
	 */
	private static class FindHandler extends Handler {
		public FindHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_HOT_SPOT:
				HotSpotNotice spotNotice = (HotSpotNotice)msg.obj;
				// When startFind was never called, the callback is null and the notice is dropped
				// without a call.
				if(spotNotice.callback!=null){
					JalsavelSdk.log("--热点提醒-发现快上热点:");
					spotNotice.callback.onWifiFind(spotNotice.result);
				}
				break;
			}
		}
	}
	
	
	/**
	 * The helper singletons are created from this same context, and recentResults starts empty, so
	 * the first scan sends every network to the server.
	 */
	private KWifiAdmin(Context context) {
		mContext = context;
		wifiAdmin = WifiAdmin.getInstance(context);
		sdkHelper = SdkHelper.getInstance(context);
		dataCache = WifiDataCache.getInstance(context);
		recentResults = new ArrayList<KScanResult>();
	}

	/**
	 * Lazily creates the single instance; the context passed on the first call is the one kept,
	 * and later contexts are ignored.
	 */
	public static KWifiAdmin getInstance(Context context){
		if (instance == null)
			instance = new KWifiAdmin(context);
		return instance;
	}
	
	/**
	 * Same conversion and filtering as scanWifi, but it neither caches the list nor contacts the
	 * server.
	 */
	public List<KScanResult> loadScanResults() {
		List<ScanResult> scanRreults = wifiAdmin.getScanResults();
			return KWifiAdmin.toKScanResults(scanRreults);
		}
	
	/**
	 * Null until scanWifi first runs with Wi-Fi enabled; after that it holds the last converted
	 * list, even if that list is empty.
	 */
	private List<KScanResult> cachedResults = null;
	/**
	 * Networks the server has already answered for, matched by SSID and BSSID; entries are added
	 * through addRecent and never removed here.
	 */
	List<KScanResult> recentResults = null;// 过滤已经请求过的id
	/**
	 * Wi-Fi off or an empty scan ends with an empty list. With a network connection, networks not
	 * yet in recentResults go to getAuthList, and ResultMergeCallback gets the full kResults to
	 * merge with the reply. Without a connection, cached entries are merged in and the result is
	 * delivered at once.
	 */
	public void scanWifi(final ConnectCallback callback, String userId,
			String session) {
		long startTime = JalsavelSdk.isDebugMode() ? TimeUtils
				.markTime("-通知-扫描操作开始-") : 0;
		if (!wifiAdmin.isWifiEnabled()) {
			callback.onScanned(new ArrayList<KScanResult>());
		} else {
			List<ScanResult> scanRreults = wifiAdmin.getScanResults();
			List<KScanResult> kResults = KWifiAdmin
					.toKScanResults(scanRreults);
			// Cached before any branch, so getCachedResults reflects this scan even when the
			// server is never asked.
			KWifiAdmin.getInstance(mContext).setCachedResults(kResults);
			if (kResults.size() == 0) {
				callback.onScanned(new ArrayList<KScanResult>());
			} else {
				boolean isAvailable = NetworkUtils
						.isNetworkAvailable(mContext);
				if (isAvailable) {
					if (JalsavelSdk.isDebugMode())
						JalsavelSdk.log("扫描结果 ：  " + kResults);
					// Example: with three scanned networks of which one is already in
					// recentResults, only the other two are sent.
					ArrayList<SsidInfo2> infos = new ArrayList<SsidInfo2>();
					for (KScanResult result : kResults) {
						// 过滤已经请求过的id
						if (!this.containsRecent(result.SSID, result.BSSID))
							infos.add(new SsidInfo2(result.SSID, result.BSSID,
									result.level));
					}
					if (JalsavelSdk.isDebugMode())
						JalsavelSdk.log("请求服务端列表 ：  " + infos);
					if(callback!=null)
						sdkHelper.getAuthList(new ResultMergeCallback(this,
								callback, kResults), infos, userId, session, "", "", "");
					if (JalsavelSdk.isDebugMode())
						TimeUtils.logElapsedTime("-通知-扫描操作结束-", startTime);
				} else {
					// Offline path: entries that dataCache knows for these networks replace the
					// matching scan entries; see mergeScanResults.
					List<KScanResult> cachedResults = dataCache
							.findScanResultsByEntries(kResults);
					List<KScanResult> mergedResults = this.mergeScanResults(
							kResults, cachedResults);
					callback.onScanned(mergedResults);
				}
			}
		}
	}

	/** scanWifi under the name CoreService calls it by; the last two are the user id and session. */
	public void scan(ConnectCallback callback, String userId, String session) {
		scanWifi(callback, userId, session);
	}

	final void addBoundResult(KScanResult sult) {
		addRecent(sult);
	}

	/**
	 * An entry with the same SSID and BSSID is removed and the new one is appended at the end, so
	 * there is at most one entry per pair.
	 */
	final void addRecent(KScanResult sult) {
		boolean contains = false;
		for (KScanResult result : recentResults) {
			if (result.SSID.equals(sult.SSID)
					&& result.BSSID.equals(sult.BSSID)) {
				// The break right after remove is needed, because going on with the for-each loop
				// after a removal would throw ConcurrentModificationException.
				recentResults.remove(result);
				recentResults.add(sult);
				contains = true;
				break;
			}
				
		}
		if (!contains) {
			recentResults.add(sult);
		}
	}

	/**
	 * An empty SSID or BSSID never counts as recent, so such networks are always sent to the
	 * server.
	 */
	private boolean containsRecent(String SSID, String BSSID) {
		if (!TextUtils.isEmpty(SSID) && !TextUtils.isEmpty(BSSID)) {
			for (KScanResult result : recentResults) {
				if (SSID.equals(result.SSID) && BSSID.equals(result.BSSID))
					return true;
			}
		}
		return false;
	}

	public List<KScanResult> mergeResults(List<KScanResult> fillings, List<KScanResult> filter) {
		return mergeScanResults(fillings, filter);
	}

	/**
	 * Keys are the SSID followed by the BSSID with no separator. The first filling per key is
	 * kept, and a filter entry only replaces an existing key, so filter never adds networks.
	 * Entries with an empty SSID are skipped on both sides.
	 */
	public List<KScanResult> mergeScanResults(List<KScanResult> fillings,
			List<KScanResult> filter) {
		List<KScanResult> combined = new ArrayList<KScanResult>();
		Map<String, KScanResult> map = new HashMap<String, KScanResult>();
		// With no fillings, the configured networks from the system scan are used instead, and an
		// empty list is returned if there are none.
		if (fillings == null || fillings.size() == 0) {// 系统扫描数据过滤
			List<ScanResult> sourceList = wifiAdmin.getConfiguredScanResults();
			fillings = KWifiAdmin.toKScanResults(sourceList);
		}
		if (fillings == null || fillings.size() == 0)
			return combined;
		for (KScanResult scanResult : fillings) {
			if (scanResult == null || TextUtils.isEmpty(scanResult.SSID))
				continue;
			String SSID = scanResult.SSID == null ? "" : scanResult.SSID;
			String BSSID = scanResult.BSSID == null ? "" : scanResult.BSSID;
			String key = SSID + BSSID;
			if (!map.containsKey(key)) {
				map.put(key, scanResult);
			}
		}
		if (filter != null && filter.size() > 0) {
			for (KScanResult scanResult : filter) {
				if (scanResult == null || TextUtils.isEmpty(scanResult.SSID))
					continue;
				String SSID = scanResult.SSID == null ? "" : scanResult.SSID;
				String BSSID = scanResult.BSSID == null ? "" : scanResult.BSSID;
				String key = SSID + BSSID;
				if (!map.containsKey(key))
					continue;
				map.put(key, scanResult);
			}
		}
		try {
			combined.addAll(map.values());
			// If the comparator throws, the exception is logged and the combined list is still
			// returned.
			Collections.sort(combined, new ScanResultComparator(this));
		} catch (Exception e) {
			if (JalsavelSdk.isDebugMode())
				JalsavelSdk.log(StatusCodes.stackTraceToString(e));
		}
		return combined;
	}

	/**
	 * Drops closed "CMCC" networks, empty SSIDs and levels below dbmThreshold, and keeps the
	 * strongest entry per raw SSID. It stops once maxSsidCount entries have been counted; skipped
	 * weaker duplicates count toward that limit. Open or carrier SSIDs are marked connectable.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static List<KScanResult> toKScanResults(
			List<ScanResult> scanRreults) {
		List<KScanResult> listResults = new ArrayList<KScanResult>();
		if (!CollectionUtils.isListEmpty(scanRreults)) {
			Map<String, KScanResult> map = new HashMap<String, KScanResult>();
			int deloop = 0;  //已计入的热点数
			for (ScanResult result : scanRreults) {
				KScanResult sult = new KScanResult();
				String SSID = result.SSID == null ? "" : KWifiAdmin
						.decodeSsid(result.SSID);
				String BSSID = result.BSSID == null ? "" : result.BSSID;
				// id uses the decoded SSID, while the SSID field keeps the raw text that is used
				// as the map key below.
				sult.id = SSID + BSSID;
				sult.SSID = result.SSID;
				sult.BSSID = result.BSSID;
				sult.capabilities = result.capabilities;
				sult.encryption = WifiAdmin.getEncryption(result.capabilities);
				sult.level = result.level;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
					sult.timestamp = result.timestamp;
				sult.frequency = result.frequency;
				sult.band = WifiAdmin.getBand(result.frequency);
				// 移动白名单
				String stripQuotes = WifiShareUploader.stripQuotes(result.SSID);
				if ("CMCC".equals(stripQuotes) && sult.encryption != WifiEncryption.OPEN)
					continue;
				// 匹配运营商
				boolean carrierSsid = CarrierSsidFilter.isCarrierSsid(sult.SSID);
				// 匹配运营商或开放
				if (carrierSsid || sult.encryption == WifiEncryption.OPEN)
					sult.isConnectable = true;
				if (TextUtils.isEmpty(sult.SSID))
					continue;
				// These limits come from WifiAuthManager.contextParameters, so they are read on
				// every conversion.
				if (result.level < WifiAuthManager.contextParameters.dbmThreshold)
					continue;
				if(deloop >= WifiAuthManager.contextParameters.maxSsidCount)
					break;
				
				// Example: "A" at -70 and then "A" at -50 keeps -50, and the count reaches 2. In
				// the reverse order, -70 is skipped, -50 stays, and the count is also 2. With
				// equal levels the later entry wins.
				if (map.containsKey(sult.SSID)) {
					KScanResult ksult = map.get(sult.SSID);
					if (ksult.level > sult.level) {
						deloop++;
						continue;
					}
				}
				map.put(sult.SSID, sult);
				deloop++;
			}
			listResults.addAll(map.values());
		}
		return listResults;
	}
	
	/**
	 * Order matters here: the callback is stored first, so a broadcast arriving soon after the
	 * service starts is already delivered to it. A failure to register the receiver is only
	 * printed.
	 */
	public void startFind(ConnectCallback callback) {
		this.callback = callback;
		Intent intent = new Intent(mContext,CoreService.class);
		intent.putExtra("cmd_code",1);
		intent.putExtra("cmd_userid", WifiAuthManager.getUserId());
		intent.putExtra("cmd_session", WifiAuthManager.getSessionToken());
		mContext.startService(intent);
		try {
			this.registerFindReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** startFind under the name WifiOptionManager calls it by. */
	public void addListener(ConnectCallback callback) {
		startFind(callback);
	}

	/**
	 * Tells CoreService to stop with command -1 and then drops the receiver; any failure while
	 * unregistering is ignored.
	 */
	public void stopFind(){
		Intent intent = new Intent(mContext,CoreService.class);
		intent.putExtra("cmd_code",-1);
		mContext.startService(intent);
		try {
			this.unregisterFindReceiver();
		} catch (Exception e) {
		}
	}
	
	/** stopFind under the name WifiOptionManager calls it by. */
	public void removeListeners() {
		stopFind();
	}

	private ConnectCallback callback;
	
	 private void registerFindReceiver() {
	 	 if (this.findReceiver == null)
	 	 	 this.findReceiver = new WifiFindBroadcastReceiver();
	     // Only broadcasters holding this permission reach the receiver.
	     // Sent by the package's own CoreService only, so the receiver is not exported.
	     ReceiverUtils.registerNotExported(mContext, findReceiver, new IntentFilter(
	                 ACTION_WIFI_FIND),
	                 "fyc.permission.WIFI_FIND_NOTIFICATION");
	 }
	 
	 public class WifiFindBroadcastReceiver extends BroadcastReceiver {
	      @Override
	      public void onReceive(Context context, Intent intent) {
	          String action = intent.getAction();
	          JalsavelSdk.log("--通知-action:"+action);
	          if (ACTION_WIFI_FIND.equals(action)) {
	        	  // Reads the callback field when the broadcast arrives, not when it is handled,
	        	  // so the notice goes to whichever callback is set at that moment.
	        	  KScanResult result = intent.getParcelableExtra("kScanResult");
	        	  Message msg = handler.obtainMessage(MSG_HOT_SPOT);
	        	  msg.obj = new HotSpotNotice(result, callback);
	        	  handler.sendMessage(msg);
	          }
	      }
	 }
	 
	 private void unregisterFindReceiver() {
	    try {
		 	// The receiver is set to null so that a later registerFindReceiver creates a fresh
		 	// one.
		 	if (this.findReceiver != null && mContext != null ) {
			 	 mContext.unregisterReceiver(this.findReceiver);
			     this.findReceiver = null;
		 	}
		} catch (Exception e) {
		}
	 }

	public void setCachedResults(List<KScanResult> results) {
		cachedResults = results;
	}

	public List<KScanResult> getCachedResults() {
		return cachedResults;
	}

	public boolean hasCachedResults() {
		return cachedResults != null;
	}
	
	public static String normalizeSsid(String ssid) {
		return decodeSsid(ssid);
	}

	/**
	 * 解码ssid，先转义%以保留原有的百分号
	 * @param ssid
	 * @return String
	 */
	public static String decodeSsid(String ssid){
		String result = null;
		// A null or empty input returns null, not an empty string.
		if (ssid != null && !"".equals(ssid)) {
			result = ssid.toString();
			// 考虑decode异常的情况
			try {
				// Example: "a%b" becomes "a%25b" and then decodes back to "a%b". A '+' still
				// decodes to a space, so "a+b" becomes "a b". If decoding fails, the escaped
				// string is returned.
				result = result.replaceAll("%", "%25");
				result = URLDecoder.decode(result, "utf-8");
			} catch (Exception e) {
				JalsavelSdk.log(StatusCodes.stackTraceToString(e));
			}
		}
		return result;
	}
	
}
