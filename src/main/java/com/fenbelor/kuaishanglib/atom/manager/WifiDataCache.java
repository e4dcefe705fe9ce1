/*
 * Persists Wi-Fi scan results, portal info, offline records, account records, context parameters
 * and VPN configs in one database through a lazily created singleton that wraps xUtils DbUtils.
 * Scan results are written as clones, and on reads the fields encryption, hasCredential and
 * autoConnect are recomputed from capabilities, password, cardNo and SSID. Database errors are
 * caught and logged, so callers never see them: void methods do nothing, and finders return null,
 * an empty list or a fresh default. saveAuthEntity adds a network step, downloading CA and key
 * text through fetchEncryptedContent and storing it encrypted and hex-encoded.
 */
package com.fenbelor.kuaishanglib.atom.manager;

import android.content.Context;
import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.StructAccount;
import com.fenbelor.kuaishanglib.atom.model.ContextParameters;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.CarrierSsidFilter;
import com.fenbelor.kuaishanglib.atom.model.OfflineRecord;
import com.fenbelor.kuaishanglib.atom.model.PortalInfo;
import com.fenbelor.kuaishanglib.atom.model.WifiEncryption;
import com.fenbelor.kuaishanglib.ktraffic.VpnConfig;
import com.fenbelor.kuaishanglib.http.HttpUtil;
import com.fenbelor.kuaishanglib.jni.portalSdk;
import com.fenbelor.kuaishanglib.util.StatusCodes;
import com.fenbelor.kuaishanglib.util.StringUtils;
import com.fenbelor.kuaishanglib.util.TextEncoding;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import com.jalsavel.content.ServerSettings;

public class WifiDataCache
{
	/**
	 * The one shared cache, created on the first getInstance call and held in this static field
	 * from then on.
	 */
	private static WifiDataCache instance;
	private Context mContext;
	private DbUtils dbManager;
	
	private WifiDataCache(Context context)
	{
		mContext = context;
		// Every read and write below goes through this handle, and each method checks it for null
		// before use.
		dbManager = DbUtils.create(mContext);
	}
	
	/**
	 * The Context passed on the first call is the one kept; later calls return the same instance
	 * and ignore their argument.
	 */
	public static WifiDataCache getInstance(Context context)
	{
		if (instance == null)
		{
			if (JalsavelSdk.isDebugMode()) {
				JalsavelSdk.log("创建DbHelper");
			}
			instance = new WifiDataCache(context);
		}
		return instance;
	}
	
	public void saveScanResult(KScanResult paramScanResult)
	{
		// Rejects null input, entries without an id, and SSIDs that WifiAuthManager.isKsSsid
		// accepts; each such rejection falls through to the error log in the else branch.
		if ((dbManager != null) && (paramScanResult != null) && (!TextUtils.isEmpty(paramScanResult.id)) && (!WifiAuthManager.isKsSsid(paramScanResult.SSID))) {
			try
			{
				// A clone is written instead of the caller's object, so the saved row comes from a
				// separate instance.
				KScanResult localScanResult = (KScanResult)paramScanResult.clone();
				dbManager.saveOrUpdate(localScanResult);
				JalsavelSdk.log("快上认证wifi信息缓存:" + localScanResult);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
			catch (Exception localException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localException));
			}
		} else {
			JalsavelSdk.log("缓存到本地数据错误 : \n kScanResult : " + paramScanResult);
		}
	}
	
	public void savePortalInfo(PortalInfo paramPortalInfo)
	{
		// Only a non-empty portalId is required, and the passed object itself is saved, not a
		// clone.
		if ((dbManager != null) && (paramPortalInfo != null) && (!TextUtils.isEmpty(paramPortalInfo.portalId)))
		{
			try
			{
				dbManager.saveOrUpdate(paramPortalInfo);
				JalsavelSdk.log("portal信息缓存:" + paramPortalInfo);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
			catch (Exception localException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localException));
			}
		}
	}
	
	public void savePortalInfos(List<PortalInfo> paramList)
	{
		if ((dbManager != null) && (paramList != null) && (paramList.size() != 0))
		{
			// Null entries and entries with an empty portalId are dropped; if all are dropped,
			// saveOrUpdateAll still runs with an empty list.
			ArrayList localArrayList = new ArrayList();
			try
			{
				Iterator localIterator = paramList.iterator();
				while (localIterator.hasNext())
				{
					PortalInfo localPortalInfo = (PortalInfo)localIterator.next();
					if ((localPortalInfo != null) && (!TextUtils.isEmpty(localPortalInfo.portalId))) {
						localArrayList.add(localPortalInfo);
					}
				}
				dbManager.saveOrUpdateAll(localArrayList);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
			catch (Exception localException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localException));
			}
		}
	}
	
	/**
	 * Unlike saveScanResult, this batch does not filter out isKsSsid networks and does not log
	 * each save.
	 */
	public void saveScanResults(List<KScanResult> paramList)
	{
		if ((dbManager != null) && (paramList != null) && (paramList.size() != 0))
		{
			ArrayList localArrayList = new ArrayList();
			try
			{
				Iterator localIterator = paramList.iterator();
				while (localIterator.hasNext())
				{
					KScanResult localScanResult = (KScanResult)localIterator.next();
					if ((localScanResult != null) && (!TextUtils.isEmpty(localScanResult.id))) {
						localArrayList.add((KScanResult)localScanResult.clone());
					}
				}
				dbManager.saveOrUpdateAll(localArrayList);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
			catch (Exception localException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localException));
			}
		}
	}
	
	/**
	 * Clears the whole KScanResult table.
	 */
	public void deleteAllScanResults()
	{
		if (dbManager != null) {
			try
			{
				dbManager.deleteAll(KScanResult.class);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
		}
	}
	
	public void deleteScanResult(KScanResult paramScanResult)
	{
		if ((dbManager != null) && (paramScanResult != null) && (!TextUtils.isEmpty(paramScanResult.id))) {
			try
			{
				dbManager.delete(paramScanResult);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
		}
	}
	
	public void deletePortalInfo(PortalInfo paramPortalInfo)
	{
		if ((dbManager != null) && (paramPortalInfo != null) && (!TextUtils.isEmpty(paramPortalInfo.portalId))) {
			try
			{
				dbManager.delete(paramPortalInfo);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
		}
	}
	
	public void deleteScanResults(List<KScanResult> paramList)
	{
		if ((dbManager != null) && (paramList != null) && (paramList.size() != 0))
		{
			// Filtering runs outside the try because it makes no database call; only deleteAll can
			// throw DbException.
			ArrayList localArrayList = new ArrayList();
			Iterator localIterator = paramList.iterator();
			while (localIterator.hasNext())
			{
				KScanResult localScanResult = (KScanResult)localIterator.next();
				if ((localScanResult != null) && (!TextUtils.isEmpty(localScanResult.id))) {
					localArrayList.add(localScanResult);
				}
			}
			try
			{
				dbManager.deleteAll(localArrayList);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
		}
	}
	
	/**
	 * Returns null when the id is empty, the row is missing, or the lookup throws.
	 */
	public KScanResult findScanResultById(String paramString)
	{
		KScanResult localScanResult = null;
		if ((dbManager != null) && (!TextUtils.isEmpty(paramString))) {
			try
			{
				localScanResult = dbManager.findById(KScanResult.class, paramString);
				if (localScanResult != null)
				{
					// encryption is recomputed from the stored capabilities string first, because
					// the OPEN branch of the credential test below depends on it.
					localScanResult.encryption = WifiAdmin.getEncryption(localScanResult.capabilities);
					// A row counts as having a credential when it has a password, or is a carrier
					// SSID with a card number, or is an open network that is not a carrier SSID;
					// only then are autoConnect and hasCredential set to true, otherwise they keep
					// whatever the loaded object holds.
					if ((!TextUtils.isEmpty(localScanResult.password)) || ((CarrierSsidFilter.isCarrierSsid(localScanResult.SSID)) && (!TextUtils.isEmpty(localScanResult.cardNo))) || ((localScanResult.encryption == WifiEncryption.OPEN) && (!CarrierSsidFilter.isCarrierSsid(localScanResult.SSID))))
					{
						if (!TextUtils.isEmpty(localScanResult.password)) {
							// The stored password holds several candidates joined by underscores:
							// "abc_def" appends "abc" and then "def" to passwordList.
							String[] tempList = localScanResult.password.split("_");
							for (int i = 0; i < tempList.length; i++) {
								localScanResult.passwordList.add(tempList[i]);
							}
						}
						localScanResult.autoConnect = true;
						localScanResult.hasCredential = true;
					}
				}
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
			catch (Exception localException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localException));
			}
		}
		return localScanResult;
	}
	
	public PortalInfo findPortalInfoById(String paramString)
	{
		PortalInfo localPortalInfo = null;
		if ((dbManager != null) && (!TextUtils.isEmpty(paramString)) ) {
			try
			{
				localPortalInfo = dbManager.findById(PortalInfo.class, paramString);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
			catch (Exception localException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localException));
			}
		}
		return localPortalInfo;
	}
	
	/**
	 * Builds one query matching any of the given ids: the first non-empty id opens the where
	 * clause and each later one is OR-ed onto it.
	 */
	public List<KScanResult> findScanResultsByIds(List<String> paramList)
	{
		ArrayList localArrayList = new ArrayList();
		if ((dbManager != null) && (paramList != null) && (paramList.size() != 0))
		{
			Selector localSelector = Selector.from(KScanResult.class);
			int i = 1;
			Iterator localIterator = paramList.iterator();
			while (localIterator.hasNext())
			{
				String str2 = (String)localIterator.next();
				if (!TextUtils.isEmpty(str2)) {
					if (i != 0)
					{
						localSelector.where("id", "=", str2);
						i = 0;
					}
					else
					{
						localSelector.or("id", "=", str2);
					}
				}
			}
			// If every id is empty no condition is added, so the query returns every stored scan
			// result.
			try
			{
				List<KScanResult> localList = dbManager.findAll(localSelector);
				if ((localList != null) && (localList.size() > 0)) {
					for (KScanResult tempScanResult : localList)
					{
						// Rows with an empty SSID are left out of the result; unlike
						// findScanResultById, passwordList is not filled here.
						if ((tempScanResult != null) && (!TextUtils.isEmpty(tempScanResult.SSID)) ) {
							tempScanResult.encryption = WifiAdmin.getEncryption(tempScanResult.capabilities);
							if ((!TextUtils.isEmpty(tempScanResult.password)) || ((CarrierSsidFilter.isCarrierSsid(tempScanResult.SSID)) && (!TextUtils.isEmpty(tempScanResult.cardNo))) || ((tempScanResult.encryption == WifiEncryption.OPEN) && (!CarrierSsidFilter.isCarrierSsid(tempScanResult.SSID)))
									) {
								tempScanResult.autoConnect = true;
								tempScanResult.hasCredential = true;
							}
							localArrayList.add(tempScanResult);
						}
					}
				}
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
			catch (Exception localException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localException));
			}
		}
		return localArrayList;
	}
	
	/**
	 * Same query and post-processing as findScanResultsByIds, with the ids taken from the given
	 * entries; the returned objects are those loaded by findAll, not the entries passed in.
	 */
	public List<KScanResult> findScanResultsByEntries(List<KScanResult> paramList)
	{
		ArrayList localArrayList = new ArrayList();
		if ((dbManager != null) && (paramList != null) && (paramList.size() != 0))
		{
			Selector localSelector = Selector.from(KScanResult.class);
			int i = 1;
			Iterator localIterator = paramList.iterator();
			while (localIterator.hasNext())
			{
				KScanResult ksr = (KScanResult)localIterator.next();
				if ((ksr != null) && (!TextUtils.isEmpty(ksr.id)))
				{
					String id = ksr.id;
					if (i != 0)
					{
						localSelector.where("id", "=", id);
						i = 0;
					}
					else
					{
						localSelector.or("id", "=", id);
					}
				}
			}
			try
			{
				List<KScanResult> scanResults = dbManager.findAll(localSelector);
				if ((scanResults != null) && (scanResults.size() > 0)) {
					for (KScanResult tempScanResult : scanResults) {
						if ((tempScanResult != null) && (!TextUtils.isEmpty(tempScanResult.SSID)) ) {
							tempScanResult.encryption = WifiAdmin.getEncryption(tempScanResult.capabilities);
							if ((!TextUtils.isEmpty(tempScanResult.password)) || ((CarrierSsidFilter.isCarrierSsid(tempScanResult.SSID)) && (!TextUtils.isEmpty(tempScanResult.cardNo))) || ((tempScanResult.encryption == WifiEncryption.OPEN) && (!CarrierSsidFilter.isCarrierSsid(tempScanResult.SSID)))
									) {
								tempScanResult.autoConnect = true;
								tempScanResult.hasCredential = true;
							}
							localArrayList.add(tempScanResult);
						}
					}
				}
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
			catch (Exception localException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localException));
			}
		}
		return localArrayList;
	}
	
	/**
	 * Same write as saveScanResult but without the isKsSsid filter and without logging on success
	 * or on rejected input.
	 */
	public void cacheScanResult(KScanResult paramScanResult)
	{
		if ((dbManager != null) && (paramScanResult != null) && (!TextUtils.isEmpty(paramScanResult.id)))
		{
			try
			{
				KScanResult localObject2 = (KScanResult)paramScanResult.clone();
				dbManager.saveOrUpdate(localObject2);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
			catch (Exception localException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localException));
			}
		}
	}
	
	public void cacheScanResults(List<KScanResult> paramList)
	{
		if ((dbManager != null) && (paramList != null) && (paramList.size() != 0))
		{
			ArrayList localArrayList = new ArrayList();
			try
			{
				Iterator localIterator = paramList.iterator();
				while (localIterator.hasNext())
				{
					KScanResult localScanResult = (KScanResult)localIterator.next();
					// The clone is made before the id check, so an entry with an empty id is
					// cloned and then discarded.
					if (localScanResult != null)
					{
						KScanResult localObject2 = (KScanResult)localScanResult.clone();
						if (!TextUtils.isEmpty(localObject2.id)) {
							localArrayList.add(localObject2);
						}
					}
				}
				dbManager.saveOrUpdateAll(localArrayList);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
			catch (Exception localException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localException));
			}
		}
	}
	
	public void saveAuthRecord(OfflineRecord paramOfflineRecord)
	{
		// A record is written only when its offlineTime is non-empty.
		if ((dbManager != null) && (paramOfflineRecord != null) && (!TextUtils.isEmpty(paramOfflineRecord.offlineTime))) {
			try
			{
				dbManager.saveOrUpdate(paramOfflineRecord);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
			catch (Exception localException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localException));
			}
		}
	}
	
	/**
	 * Returns null, not an empty list, when the database handle is missing or the query fails.
	 */
	public List<OfflineRecord> getAuthRecords()
	{
		List<OfflineRecord> localObject = null;
		if (dbManager != null) {
			try
			{
				localObject = dbManager.findAll(OfflineRecord.class);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
		}
		return localObject;
	}
	
	public void deleteAuthRecord(OfflineRecord paramOfflineRecord)
	{
		// Deletes by the record's id field; unlike the other deletes, that id is not checked for
		// emptiness.
		if ((dbManager != null) && (paramOfflineRecord != null) ) {
			try
			{
				dbManager.deleteById(OfflineRecord.class, paramOfflineRecord.id);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
		}
	}
	
	public void deleteAllAuthRecords()
	{
		if (dbManager != null) {
			try
			{
				dbManager.deleteAll(OfflineRecord.class);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
		}
	}
	
	public void saveUserRecords(List<StructAccount> paramList)
	{
		if ((dbManager != null) && (paramList != null) && (paramList.size() != 0)) {
			try
			{
				dbManager.saveOrUpdateAll(paramList);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
			catch (Exception localException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localException));
			}
		}
	}
	
	public void deleteUserRecordsByUserId(String paramString)
	{
		if ((dbManager != null) && (!TextUtils.isEmpty(paramString))) {
			try
			{
				// Removes every StructAccount row whose userid column equals the given value.
				dbManager.delete(StructAccount.class, WhereBuilder.b("userid", "=", paramString));
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
		}
	}
	
	public void deleteAllUserRecords()
	{
		if (dbManager != null) {
			try
			{
				dbManager.deleteAll(StructAccount.class);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
		}
	}
	
	/**
	 * Returns null for an empty user id or a query error.
	 */
	public List<StructAccount> findUserRecordsByUserId(String paramString)
	{
		List<StructAccount> localObject = null;
		if ((dbManager != null) && (!TextUtils.isEmpty(paramString))) {
			try
			{
				Selector localSelector = Selector.from(StructAccount.class);
				localSelector.where("userid", "=", paramString);
				localObject = dbManager.findAll(localSelector);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
		}
		return localObject;
	}
	
	public void saveContextParameters(ContextParameters paramContextParameters)
	{
		if ((dbManager != null) && (paramContextParameters != null)) {
			try
			{
				dbManager.saveOrUpdate(paramContextParameters);
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
		}
	}
	
	/**
	 * Reads the row with id 1; when that row is absent, the handle is missing or the query fails,
	 * a newly constructed ContextParameters is returned, so the result is never null.
	 */
	public ContextParameters getContextParameters()
	{
		ContextParameters localContextParameters = new ContextParameters();
		if (dbManager != null) {
			try
			{
				ContextParameters localStored = dbManager.findById(ContextParameters.class, Integer.valueOf(1));
				if (localStored != null) {
					localContextParameters = localStored;
				}
			}
			catch (DbException localDbException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localDbException));
			}
		}
		return localContextParameters;
	}
	
	/**
	 * Stores the config; CA and key are downloaded again only when the CA md5 changed.
	 * Returns the stored config (or the given one if it was new), carrying the given
	 * port, user, password and heartbeat values.
	 */
	public VpnConfig saveAuthEntity(VpnConfig paramVpnConfig)
	{
		if ((dbManager != null) && (paramVpnConfig != null))
		{
			VpnConfig localObject = null;
			try
			{
				// Existing configs are looked up with vpnIp as the id.
				localObject = dbManager.findById(VpnConfig.class, paramVpnConfig.vpnIp);
				String str1;
				String str2;
				if (localObject != null)
				{
					// When the incoming and stored md5 match, nothing is downloaded or saved. A
					// null incoming vpnCaMd5 throws here, is caught below, and the found object is
					// returned without the updates that follow.
					if (!paramVpnConfig.vpnCaMd5.equals(localObject.vpnCaMd5))
					{
						str1 = fetchEncryptedContent(paramVpnConfig.vpnCaUrl);
						str2 = fetchEncryptedContent(paramVpnConfig.vpnKeyUrl);
						localObject.vpnCa = str1;
						localObject.vpnKey = str2;
						localObject.vpnCaMd5 = paramVpnConfig.vpnCaMd5;
						// An empty CA or key clears the stored md5, so the next call with the same
						// md5 no longer matches and downloads again.
						if ((TextUtils.isEmpty(str1)) || (TextUtils.isEmpty(str2))) {
							localObject.vpnCaMd5 = "";
						}
						dbManager.saveOrUpdate(localObject);
					}
					// These four values are copied after any save, so they appear in the returned
					// object but are not written to the database on this path.
					localObject.vpnPort = paramVpnConfig.vpnPort;
					localObject.vpnUser = paramVpnConfig.vpnUser;
					localObject.vpnPwd = paramVpnConfig.vpnPwd;
					localObject.beatTime3g = paramVpnConfig.beatTime3g;
				}
				else
				{
					// a new config is returned even if storing it fails
					localObject = paramVpnConfig;
					// A new config always fetches CA and key; an empty result for either clears
					// vpnCaMd5 before saving, which makes the next call retry the download.
					str1 = fetchEncryptedContent(paramVpnConfig.vpnCaUrl);
					str2 = fetchEncryptedContent(paramVpnConfig.vpnKeyUrl);
					paramVpnConfig.vpnCa = str1;
					paramVpnConfig.vpnKey = str2;
					if ((TextUtils.isEmpty(str1)) || (TextUtils.isEmpty(str2))) {
						paramVpnConfig.vpnCaMd5 = "";
					}
					dbManager.saveOrUpdate(paramVpnConfig);
				}
			}
			catch (Exception localException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localException));
			}
			return localObject;
		}
		return null;
	}
	
	/**
	 * Returns an empty string for an empty URL, a non-200 response or a client or IO failure;
	 * other exceptions, such as those from building the request or from the native call, propagate
	 * to saveAuthEntity's catch.
	 */
	private String fetchEncryptedContent(String urlString)
	{
		String str1 = "";
		if (!TextUtils.isEmpty(urlString))
		{
			HttpClient localHttpClient = HttpUtil.getSharedHttpClient();
			// The URL passes through ServerSettings.resolve before the GET is sent on the shared
			// HTTP client.
			HttpGet localHttpGet = new HttpGet(ServerSettings.resolve(urlString));
			try
			{
				HttpResponse localHttpResponse = localHttpClient.execute(localHttpGet);
				if (localHttpResponse.getStatusLine().getStatusCode() == 200) {
					// The body is decoded with TextEncoding.getDefaultCharset().
					str1 = EntityUtils.toString(localHttpResponse.getEntity(), TextEncoding.getDefaultCharset());
				}
			}
			catch (ClientProtocolException localClientProtocolException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localClientProtocolException));
			}
			catch (IOException localIOException)
			{
				JalsavelSdk.log(StatusCodes.stackTraceToString(localIOException));
			}
		}
		// Only a non-empty body is encrypted; what ends up in vpnCa or vpnKey is the hex form of
		// portalSdk.encryptByteArray applied to the body bytes and a fixed key string.
		if (!TextUtils.isEmpty(str1))
		{
			JalsavelSdk.log("获取3gCA加密前：" + str1.length());

			portalSdk jniLib = new portalSdk();
			byte[] encryptWord = jniLib.encryptByteArray(StringUtils.toBytes(str1), StringUtils.toBytes(
					"ENCRYPTION_KEY_PLACEHOLDER"));

			str1 = StringUtils.bytesToHex(encryptWord);
			JalsavelSdk.log("获取3gCA加密后：" + str1);
		}
		return str1;
	}
}
