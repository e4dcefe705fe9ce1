/*
 * Keeps the process-wide state for scanning Wi-Fi networks, binding an account and deciding which
 * scanned networks can be connected to or shared. Scans from WifiAdmin become KScanResult lists
 * and are sent to SdkHelper as SsidInfo2 records by doBind or queryWifiList, with callback objects
 * built around this manager receiving the answers. processPortalResults stores matching server
 * records in the static cachedAuthList. mergeWithStoredResults then lays those cached entries over
 * a fresh scan, and refreshConnectability sets each entry's connectable, shareable and status
 * fields. Account identity lives in the static sessionValues map, backed by the cache_ks
 * preference file in which "ERROR" marks a cleared value.
 */
package com.fenbelor.kuaishanglib.atom.manager;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.CardData;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;
import com.fenbelor.kuaishanglib.atom.entity.SdkHelper;
import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;
import com.fenbelor.kuaishanglib.atom.entity.StructAccount;
import com.fenbelor.kuaishanglib.atom.model.CarrierConstants;
import com.fenbelor.kuaishanglib.atom.model.CarrierSsidFilter;
import com.fenbelor.kuaishanglib.atom.model.ContextParameters;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.KScanResultComparator;
import com.fenbelor.kuaishanglib.atom.model.PortalInfo;
import com.fenbelor.kuaishanglib.atom.model.PortalState;
import com.fenbelor.kuaishanglib.atom.model.WifiEncryption;
import com.fenbelor.kuaishanglib.util.PreferenceHelper;
import com.fenbelor.kuaishanglib.util.StatusCodes;
import com.fenbelor.kuaishanglib.util.StringUtils;
import com.fenbelor.kuaishanglib.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * WIFI 连接管理器
 */
public class WifiAuthManager {

    /**
     * Key in sessionValues read by isWifiUsable; only a stored value other than WIFI_OK_VALUE
     * reports Wi-Fi as unusable, so an absent key counts as usable.
     */
    public static final String WIFI_USEFUL_KEY = "WIFI_USEFUL";
    public static final String WIFI_OK_VALUE = "WIFI_OK";
    public static final String WIFI_NO_VALUE = "WIFI_NO";

    /**
     * These names address the same value in both the in-memory sessionValues map and the cache_ks
     * preference file, which is how the lookups fall back from one to the other.
     */
    private static final String APP_KEY_NAME = "KS_Appkey";
    private static final String OPEN_ID_NAME = "KS_OpenId";
    private static final String USER_ID_NAME = "KS_UserId";
    private static final String SESSION_NAME = "KS_Session";
    /**
     * Read by getSessionDate; nothing in this class writes it.
     */
    private static final String SESSION_DATE_NAME = "session_date";
    private static final String CACHE_FILE_NAME = "cache_ks";

    /**
     * Lazily created by getInstance and set back to null by destroy, so a later getInstance builds
     * a fresh manager while the static caches below persist.
     */
    private static WifiAuthManager instance;
    /**
     * Both keys are cleared together by resetLockState while holding the sync lock.
     */
    private static String cachedKeyA;
    private static String cachedKeyB;
    Context mContext;
    private WifiAdmin wifiScanner;
    public static ContextParameters contextParameters = new ContextParameters();
    /**
     * Entries of the most recent scan, replaced wholesale by cacheScanResults; getCarrierWifiList
     * sends the server only entries missing from it, with membership following KScanResult's own
     * equality.
     */
    private static Set<KScanResult> localScanSet = new HashSet<KScanResult>();
    /**
     * Entries built from server records; every access in this class synchronizes on the list
     * itself, and copyAuthList hands out clones so callers never iterate the live list.
     */
    static List<KScanResult> cachedAuthList = new ArrayList<>();

    /**
     * 已鉴权的 SSID 清单
     */
    static Map<String, KScanResult> cachedPassedMap = new ConcurrentHashMap<String, KScanResult>();

    /**
     * The constructor seeds the four account keys with "" so a missing value reads as empty rather
     * than null; values loaded from preferences are copied in only after an emptiness check.
     */
    static Map<String, String> sessionValues = new ConcurrentHashMap<String, String>();
    /**
     * cacheLock guards currentResult during destroy and is what getSharedLock returns; syncLock
     * guards the two cached keys.
     */
    private static Object cacheLock = new Object();
    private static Object syncLock = new Object();
    static Object sharedLock = new Object();
    /**
     * Task id to its future; scheduleTask and cancelTask synchronize on this map before reading or
     * changing it.
     */
    private static Map<String, ScheduledFuture<?>> scheduledTasks = new HashMap<String, ScheduledFuture<?>>();
    private AtomicInteger counter = new AtomicInteger(0);
    /**
     * Null until setLastLocation supplies a fix; every location-dependent request checks
     * hasLocation first and sends empty coordinates otherwise.
     */
    BDLocation lastLocation;
    private RedundantCardDetector localCacheStore;
    SdkHelper portalClient;
    WifiDataCache portalStore;
    private ScheduledExecutorService scheduler;

    private static KScanResult currentResult;

    /**
     * Gate that lets only one doBind proceed: 0 means idle, 1 busy. doBind resets it on its early
     * exits but leaves it at 1 when it sends the bind request.
     */
    AtomicInteger bindInProgress = new AtomicInteger(0);

    /**
     * Creates a three-thread scheduler and picks up the helper singletons for the same context
     * before the account keys are blanked.
     */
    private WifiAuthManager(Context context) {
        scheduler = Executors.newScheduledThreadPool(3);
        this.mContext = context;
        wifiScanner = WifiAdmin.getInstance(context);
        localCacheStore = RedundantCardDetector.getInstance(context);
        portalClient = SdkHelper.getInstance(context);
        portalStore = WifiDataCache.getInstance(context);
        sessionValues.put(APP_KEY_NAME, "");
        sessionValues.put(OPEN_ID_NAME, "");
        sessionValues.put(USER_ID_NAME, "");
        sessionValues.put(SESSION_NAME, "");
    }

    /**
     * The context passed on the first call is kept; later calls return the existing manager and
     * ignore their argument until destroy clears it.
     */
    public static WifiAuthManager getInstance(Context context) {
        if (instance == null) {
            JalsavelSdk.log("创建ContextVariableAdmin");
            instance = new WifiAuthManager(context);
        }
        return instance;
    }

    /**
     * Location updates start here; the listener receives this manager and can store fixes through
     * setLastLocation.
     */
    public void init() {
        startBackgroundTask();
    }

    /**
     * Tears down in order: stops the card monitor, clears in-memory account and caches
     * (unbind(false) keeps the persisted binding), drops the current result under cacheLock,
     * clears the cached keys, then shuts the scheduler so periodic tasks stop, and finally forgets
     * the singleton.
     */
    public void destroy() {
        localCacheStore.destroy();
        unbind(false);
        synchronized (cacheLock) {
            setCurrentResult(null);
        }
        resetLockState();
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
        synchronized (scheduledTasks) {
            scheduledTasks.clear();
        }
        LocationHelper.getInstance(this.mContext).stop();
        wifiScanner.destroy();
        instance = null;
    }

    /**
     * Only tests that a user id and session exist in memory or preferences; it does not check them
     * against any account key.
     */
    public static boolean isLogin(Context context) {
        return getInstance(context).hasValidSession();
    }

    /**
     * Example: value "WIFI_NO" gives false; no value at all gives true.
     */
    public static boolean isWifiUsable() {
        synchronized (sessionValues) {
            String string = sessionValues.get(WIFI_USEFUL_KEY);
            if (string != null && !string.equals(WIFI_OK_VALUE)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /** isCarrierSsid under the name the business layer calls it by. */
    public static boolean isKsSsid(String name) {
        return isCarrierSsid(name);
    }

    /** isCarrierConnection under the name the business layer calls it by. */
    public static boolean isKsConnection(WifiInfo wifiInfo) {
        return isCarrierConnection(wifiInfo);
    }


    public static boolean isCarrierSsid(String name) {
        return CarrierSsidFilter.isCarrierSsid(name);
    }


    public static boolean isCarrierConnection(WifiInfo wifiInfo) {
        return CarrierSsidFilter.isCarrierWifi(wifiInfo);
    }

    /**
     * Returns false without reading connection info when Wi-Fi is off.
     */
    public boolean isConnectedToCarrier() {
        if (wifiScanner.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiScanner.getConnectionInfo();
            return isCarrierConnection(wifiInfo);
        }
        return false;
    }

    /**
     * Clears memory only when clearCache is false; with true it also overwrites the persisted keys
     * with "ERROR", which isBoundTo and hasValidSession treat the same as an empty value.
     */
    public void unbind(boolean clearCache) {
        JalsavelSdk.log("unBind 清除缓存");
        sessionValues.put(APP_KEY_NAME, "");
        sessionValues.put(OPEN_ID_NAME, "");
        sessionValues.put(USER_ID_NAME, "");
        sessionValues.put(SESSION_NAME, "");
        synchronized (cachedAuthList) {
            cachedAuthList.clear();
        }
        localScanSet.clear();
        cachedPassedMap.clear();
        if (clearCache) {
            PreferenceHelper.saveValue(mContext, CACHE_FILE_NAME, APP_KEY_NAME, "ERROR");
            PreferenceHelper.saveValue(mContext, CACHE_FILE_NAME, OPEN_ID_NAME, "ERROR");
            PreferenceHelper.saveValue(mContext, CACHE_FILE_NAME, USER_ID_NAME, "ERROR");
            PreferenceHelper.saveValue(mContext, CACHE_FILE_NAME, SESSION_NAME, "ERROR");
        }
    }

    private void startBackgroundTask() {
        LocationHelper.getInstance(mContext).start(new LocationListener(this));
    }

    public boolean hasLocation() {
        return lastLocation != null;
    }

    /**
     * Prefers the in-memory key and open id, falling back to preferences only when either is
     * empty. A match returns true and keeps the values; a mismatch or an empty or "ERROR" stored
     * value blanks both in memory, so the next call reloads from preferences. Example: memory
     * empty, stored key "k1" and open id "o1", called with "k1","o2" gives false and memory ends
     * blank.
     */
    public boolean isBoundTo(@NotNull String key, @NotNull String openId) {
        String savedAppKey = sessionValues.get(APP_KEY_NAME);
        String savedOpenId = sessionValues.get(OPEN_ID_NAME);
        if (TextUtils.isEmpty(savedAppKey) || TextUtils.isEmpty(savedOpenId)) {
            savedAppKey = PreferenceHelper.getString(mContext, CACHE_FILE_NAME, APP_KEY_NAME);
            savedOpenId = PreferenceHelper.getString(mContext, CACHE_FILE_NAME, OPEN_ID_NAME);
            if (TextUtils.isEmpty(savedAppKey) || "ERROR".equalsIgnoreCase(savedAppKey)
                    || TextUtils.isEmpty(savedOpenId) || "ERROR".equalsIgnoreCase(savedOpenId)) {
                sessionValues.put(APP_KEY_NAME, "");
                sessionValues.put(OPEN_ID_NAME, "");

                return false;
            } else {
                sessionValues.put(APP_KEY_NAME, savedAppKey);
                sessionValues.put(OPEN_ID_NAME, savedOpenId);
            }
        }

        boolean isBound = false;

        if (key.equals(savedAppKey) && openId.equals(savedOpenId)) {
            isBound = true;
        } else {
            sessionValues.put(APP_KEY_NAME, "");
            sessionValues.put(OPEN_ID_NAME, "");
        }
        return isBound;
    }

    /**
     * When memory lacks either value, both are read from preferences and copied into memory only
     * if neither is empty or "ERROR"; otherwise memory is left unchanged and false is returned.
     */
    public boolean hasValidSession() {
        String userId = sessionValues.get(USER_ID_NAME);
        String session = sessionValues.get(SESSION_NAME);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(session)) {
            userId = PreferenceHelper.getString(mContext, CACHE_FILE_NAME, USER_ID_NAME);
            session = PreferenceHelper.getString(mContext, CACHE_FILE_NAME, SESSION_NAME);
            if (TextUtils.isEmpty(userId) || "ERROR".equalsIgnoreCase(userId)
                    || TextUtils.isEmpty(session) || "ERROR".equalsIgnoreCase(session)) {
                return false;
            } else {
                sessionValues.put(USER_ID_NAME, userId);
                sessionValues.put(SESSION_NAME, session);
            }
        }
        return true;
    }

    public String getSessionDate() {
        return PreferenceHelper.getString(mContext, CACHE_FILE_NAME, SESSION_DATE_NAME);
    }

    /**
     * Public entry that always synchronises the binding with local storage before binding.
     */
    public void bind(String key, String openId, boolean isShare, ConnectCallback connectCallback) {
        doBind(key, openId, isShare, connectCallback, true);
    }

    /**
     * With updateLocal false the already-bound shortcut is skipped and the new key and open id are
     * not stored, so the bind request always goes to the server.
     */
    final void doBind(String key, String openId, boolean isShare, ConnectCallback callback, boolean updateLocal) {
        // Only the caller that flips 0 to 1 continues; a concurrent call logs and returns without
        // invoking its callback.
        if (!bindInProgress.compareAndSet(0, 1)) {
            JalsavelSdk.log("开始执行绑定：key=" + key + ",openId=" + openId + ",鉴权信号量为1,退出");
            return;
        }

        JalsavelSdk.log("开始执行绑定：key=" + key + ",openId=" + openId + ",鉴权");

        // The gate must be reopened before returning here, or every later bind would be refused.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(openId)) {
            bindInProgress.set(0);
            if (callback != null) {
                callback.onBindFailure(50038);
            }
            return;
        }

        // The scan is read before the local check so even the already-bound answer is built from
        // current results.
        List<KScanResult> mRawResultList = KWifiAdmin.toKScanResults(wifiScanner.getScanResults());

        if (updateLocal) {
            JalsavelSdk.log("--同步本地缓存绑定信息--");
            // Already bound with a live session: answers synchronously with the merged and
            // refreshed list and makes no server call.
            if (isBoundTo(key, openId) && hasValidSession()) {
                JalsavelSdk.log("开始执行绑定：key=" + key + ",openId=" + openId + ",判断已经鉴权成功，不重复鉴权");
                bindInProgress.set(0);
                if (callback != null) {
                    callback.onAccountBound(refreshConnectability(mergeWithStoredResults(mRawResultList)));
                }
                return;
            }
            // The new binding is written to memory and preferences before the request is sent, so
            // callbacks that read sessionValues see it.
            sessionValues.put(APP_KEY_NAME, key);
            sessionValues.put(OPEN_ID_NAME, openId);
            PreferenceHelper.saveValue(mContext, CACHE_FILE_NAME, APP_KEY_NAME, key);
            PreferenceHelper.saveValue(mContext, CACHE_FILE_NAME, OPEN_ID_NAME, openId);
        } else {
            JalsavelSdk.log("--!!不同步本地缓存绑定信息!!--");
        }

        // Every scanned entry is sent here, unlike getCarrierWifiList, which sends only entries
        // not seen in the previous scan.
        ArrayList<SsidInfo2> recordList = new ArrayList<SsidInfo2>();
        for (KScanResult wifiEntry : mRawResultList) {

            recordList.add(new SsidInfo2(wifiEntry.SSID, wifiEntry.BSSID, wifiEntry.level));
        }

        // Replacing the scan set marks these entries as already seen for later getCarrierWifiList
        // calls.
        cacheScanResults(mRawResultList);
        SsidBindCallback bindListener = new SsidBindCallback(this, mRawResultList, callback, key, openId, isShare, recordList);
        portalClient.bind(bindListener, key, openId, isShare, recordList);
    }

    /**
     * Returns at once the scan merged with cached server entries; for a non-empty scan a
     * CacheLoadThread continues with the callback in the background. An empty scan records state
     * -4 on the callback's session and delivers the merged fallback, which mergeWithStoredResults
     * builds from the cached scan.
     */
    public List<KScanResult> getLocalWifiList(ConnectCallback connectCallback) {
        List<KScanResult> mRawResultList = KWifiAdmin.toKScanResults(wifiScanner.getScanResults());
        if (mRawResultList.size() == 0) {
            JalsavelSdk.log(" getLocalWifiList no local wifilist return !");

            reportErrorCode(connectCallback, -4);
            if (connectCallback != null) {
                connectCallback.onScanned(refreshConnectability(mergeWithStoredResults(mRawResultList)));
            }
            return refreshConnectability(mergeWithStoredResults(mRawResultList));
        }
        cacheScanResults(mRawResultList);
        new CacheLoadThread(this, mRawResultList, connectCallback).start();
        return refreshConnectability(mergeWithStoredResults(mRawResultList));
    }

    /**
     * Replaces rather than adds, so the set always mirrors the last scan passed in.
     */
    private void cacheScanResults(List<KScanResult> scanResults) {
        localScanSet.clear();
        localScanSet.addAll(scanResults);
    }

    /** getCarrierWifiList under the name the business layer calls it by. */
    public List<KScanResult> getKsWifiList(ConnectCallback connectCallback) {
        return getCarrierWifiList(connectCallback);
    }


    /**
     * Returns the merged local list at once. The server answer for newly seen entries arrives
     * through SsidSyncCallback.
     */
    public List<KScanResult> getCarrierWifiList(ConnectCallback connectCallback) {
        long startTime = 0;
        if (JalsavelSdk.isDebugMode()) {
            startTime = TimeUtils.markTime("-扫描操作开始 getKSWifiList-");
        }

        List<KScanResult> scanResults = KWifiAdmin.toKScanResults(wifiScanner.getScanResults());
        // An empty scan is handed back unmerged, unlike getLocalWifiList, which falls back to
        // cached scan results.
        if (scanResults.size() == 0) {
            JalsavelSdk.log(" getKSWifiList no local wifilist return local ! " + scanResults);
            reportErrorCode(connectCallback, -4);
            if (connectCallback != null) {
                connectCallback.onScanned(scanResults);
            }
            return scanResults;
        }

        // Only entries absent from the previous scan are queried. Example: previous scan {A, B},
        // current {B, C}: only C is sent, then the set becomes {B, C}.
        ArrayList<SsidInfo2> recordList = new ArrayList<SsidInfo2>();
        for (KScanResult wifiEntry : scanResults) {
            if (!isAlreadyScanned(wifiEntry)) {
                recordList.add(new SsidInfo2(wifiEntry.SSID, wifiEntry.BSSID, wifiEntry.level));
            }
        }
        // Must run after the filter loop; replacing the set first would make every entry look
        // already seen and nothing would be sent.
        cacheScanResults(scanResults);
        if (recordList.size() > 0) {
            // Without a session the query goes out with empty user id and token.
            String userId = "";
            String sessionToken = "";
            if (hasValidSession()) {
                userId = sessionValues.get(USER_ID_NAME);
                sessionToken = sessionValues.get(SESSION_NAME);
            }

            String longitudeStr = "";
            String latitudeStr = "";
            String provinceCode = "";
            // With an address the province code comes from PROVINCE_CODES; without one a fixed
            // code is used; a province missing from the table yields "".
            if (hasLocation()) {
                longitudeStr = String.valueOf(lastLocation.getLongitude());
                latitudeStr = String.valueOf(lastLocation.getLatitude());
                if (lastLocation.hasAddr()) {
                    provinceCode = CarrierConstants.PROVINCE_CODES.get(lastLocation.getProvince());
                } else {
                    provinceCode = CarrierConstants.PROVINCE_CODES.get("未知");
                    JalsavelSdk.log("\n无法获取区域码!!!!!\n添加默认值 110000(北京)");
                    provinceCode = "110000";
                }
                if (provinceCode == null) provinceCode = "";
            }
            SsidSyncCallback scanCallback = new SsidSyncCallback(this, connectCallback, scanResults);
            portalClient.queryWifiList(scanCallback, recordList, userId, sessionToken, longitudeStr, latitudeStr, provinceCode);
        } else if (connectCallback != null) {
            connectCallback.onScanned(refreshConnectability(mergeWithStoredResults(scanResults)));
        }

        if (JalsavelSdk.isDebugMode()) {
            TimeUtils.logElapsedTime("-扫描操作结束 getKSWifiList-", startTime);
        }
        // The merge is recomputed for the return value regardless of whether a server query is
        // still pending.
        return refreshConnectability(mergeWithStoredResults(scanResults));
    }

    /**
     * A null entry counts as not yet scanned.
     */
    private boolean isAlreadyScanned(KScanResult wifiEntry) {
        return wifiEntry != null && localScanSet.contains(wifiEntry);
    }

    /**
     * Mutates each entry in place and returns the same list; null or empty input comes back
     * untouched. Carrier SSIDs are connectable only with a card number, and shared non-carrier
     * entries only with a cached credential or an open network; other entries keep their
     * isConnectable value. Open, shared and carrier entries can never be shared.
     */
    public List<KScanResult> refreshConnectability(List<KScanResult> scanResults) {
        if (null == scanResults || scanResults.size() < 1)
            return scanResults;
        for (KScanResult scanResult : scanResults) {
            if (WifiAuthManager.isCarrierSsid(scanResult.SSID)) {
                if (StringUtils.isEmpty(scanResult.cardNo)) {
                    scanResult.isConnectable = false;
                } else {
                    scanResult.isConnectable = true;
                }
            } else if (scanResult.isShared) {
                if (hasSharedCredential(scanResult) || scanResult.encryption == WifiEncryption.OPEN) {
                    scanResult.isConnectable = true;
                } else {
                    scanResult.isConnectable = false;
                }
            }

            //是否可共享
            if (scanResult.encryption == WifiEncryption.OPEN || scanResult.isShared || WifiAuthManager.isCarrierSsid(scanResult.SSID)) {
                scanResult.isCanShare = false;
            } else {
                scanResult.isCanShare = true;
            }

            // A reason code is set only for a shared entry that is not connectable: -19 without a
            // session, -33 for a non-carrier SSID, and for a carrier SSID -19 if the key or open
            // id is empty, else a code chosen by the hour.
            if (scanResult.isConnectable || !scanResult.isShared) {
                scanResult.notConnectableCode = 0;
            } else {
                boolean mLogged = hasValidSession();
                boolean isCacheNotBok = false;
                if (!mLogged) {
                    scanResult.notConnectableCode = -19;
                } else if (mLogged && WifiAuthManager.isCarrierSsid(scanResult.SSID)) {
                    String mAppKey = sessionValues.get(APP_KEY_NAME);
                    String mOpenId = sessionValues.get(OPEN_ID_NAME);
                    if (TextUtils.isEmpty(mAppKey) || TextUtils.isEmpty(mOpenId)) {
                        isCacheNotBok = true;
                    }
                    if (isCacheNotBok) {
                        scanResult.notConnectableCode = -19;
                    } else {
                        // The hour is read in GMT+8.
                        TimeZone zone = TimeZone.getTimeZone("GMT+8");
                        Calendar calendar = Calendar.getInstance(zone);
                        int h = calendar.get(Calendar.HOUR_OF_DAY);
                        // Example: a shared carrier entry with no card number, checked at 20:00
                        // GMT+8 with session and binding present, gets -51; the same check at
                        // 09:00 gets -50.
                        if (h >= 18 && h < 24) {
                            scanResult.notConnectableCode = -51;
                        } else {
                            scanResult.notConnectableCode = -50;
                        }
                        // Dropping it from the last-scan set makes the next getCarrierWifiList
                        // treat it as new and query the server for it again.
                        removeLocalResult(scanResult);
                    }
                } else {
                    scanResult.notConnectableCode = -33;
                }
            }
            // Computed last because the share state is derived from the flags set above.
            scanResult.wifiStatus = WifiShareUploader.resolveShareState(scanResult);
        }
        if (JalsavelSdk.isDebugMode()) {
            for (KScanResult result : scanResults) {
                JalsavelSdk.log("认证与本地并集结果:" + result.id + ",isShared:" + result.isShared + ",isConnectable:" +
                        result.isConnectable + ",notConnectableCode:" + result.notConnectableCode + ",isCanShare:" +
                        result.isCanShare + ",wifiStatus=" + result.wifiStatus);
            }
        }
        return scanResults;
    }

    /**
     * Same rules as refreshConnectability applied to one entry, with the result always logged;
     * saveAuthResult calls it before caching. Null is returned unchanged.
     */
    public KScanResult refreshSingleResult(KScanResult scanResult) {
        if (scanResult != null) {
            if (WifiAuthManager.isCarrierSsid(scanResult.SSID)) {

                if (StringUtils.isEmpty(scanResult.cardNo)) {
                    scanResult.isConnectable = false;
                } else {
                    scanResult.isConnectable = true;
                }
            } else if (scanResult.isShared) {
                if (hasSharedCredential(scanResult) || scanResult.encryption == WifiEncryption.OPEN) {
                    scanResult.isConnectable = true;
                } else {
                    scanResult.isConnectable = false;
                }
            }


            //是否可共享
            if (scanResult.encryption == WifiEncryption.OPEN || scanResult.isShared || WifiAuthManager.isCarrierSsid(scanResult.SSID)) {
                scanResult.isCanShare = false;
            } else {
                scanResult.isCanShare = true;
            }

            if (scanResult.isConnectable || !scanResult.isShared) {
                scanResult.notConnectableCode = 0;
            } else {
                boolean mLogged = hasValidSession();
                boolean isCacheNotBok = false;
                if (!mLogged) {
                    scanResult.notConnectableCode = -19;
                } else if (mLogged && WifiAuthManager.isCarrierSsid(scanResult.SSID)) {
                    String mAppKey = sessionValues.get(APP_KEY_NAME);
                    String mOpenId = sessionValues.get(OPEN_ID_NAME);
                    if (TextUtils.isEmpty(mAppKey) || TextUtils.isEmpty(mOpenId)) {
                        isCacheNotBok = true;
                    }
                    if (isCacheNotBok) {
                        scanResult.notConnectableCode = -19;
                    } else {
                        TimeZone zone = TimeZone.getTimeZone("GMT+8");
                        Calendar calendar = Calendar.getInstance(zone);
                        int h = calendar.get(Calendar.HOUR_OF_DAY);
                        if (h >= 18 && h < 24) {
                            scanResult.notConnectableCode = -51;
                        } else {
                            scanResult.notConnectableCode = -50;
                        }
                        removeLocalResult(scanResult);
                    }
                } else {
                    scanResult.notConnectableCode = -33;
                }
            }
            scanResult.wifiStatus = WifiShareUploader.resolveShareState(scanResult);
            JalsavelSdk.log("认证与本地并集结果1:" + scanResult.id + ",isShared:" + scanResult.isShared + ",isConnectable:" +
                    scanResult.isConnectable + ",notConnectableCode:" + scanResult.notConnectableCode + ",isCanShare:" +
                    scanResult.isCanShare + ",wifiStatus=" + scanResult.wifiStatus);
        }
        return scanResult;
    }


    /**
     * Matches SSID case-insensitively and ignores BSSID; one matching cached entry with a password
     * or a non-empty password list is enough.
     */
    private boolean hasSharedCredential(KScanResult scanResult) {
        boolean ret = false;
        synchronized (cachedAuthList) {
            for (KScanResult entry : cachedAuthList) {
                if (entry.SSID.equalsIgnoreCase(scanResult.SSID)) {

                    if (!TextUtils.isEmpty(entry.password) || (entry.passwordList != null && entry.passwordList.size() > 0)) {
                        ret = true;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * SSID matching here is case-sensitive and ignores BSSID, so every cached entry with that SSID
     * is removed; the result says whether any was.
     */
    public boolean removeAuthCache(KScanResult scanResult) {
        if (scanResult == null)
            return false;

        boolean isRemoved = false;
        synchronized (cachedAuthList) {
            Iterator<KScanResult> it = cachedAuthList.iterator();
            while (it.hasNext()) {
                KScanResult authResult = it.next();
                if (scanResult.SSID.equals(authResult.SSID)) {
                    it.remove();
                    isRemoved = true;
                    JalsavelSdk.log("从缓存认证列表中删除成功：" + scanResult);
                }
            }
        }
        return isRemoved;
    }

    /** removeCarrierCacheEntries under the name the business layer calls it by. */
    public void removeKsCacheEntries() {
        removeCarrierCacheEntries();
    }


    /**
     * Drops every cached entry whose SSID the carrier filter recognises, whatever its credentials.
     */
    public void removeCarrierCacheEntries() {
        synchronized (cachedAuthList) {
            Iterator<KScanResult> it = cachedAuthList.iterator();
            while (it.hasNext()) {
                KScanResult authResult = it.next();
                if (CarrierSsidFilter.isCarrierSsid(authResult.SSID)) {
                    it.remove();
                }
            }
        }
    }

    /** getCarrierWifiListLogin under the name the business layer calls it by. */
    public void getKsWifiListLogin(ConnectCallback connectCallback) {
        getCarrierWifiListLogin(connectCallback);
    }


    /**
     * Unlike getCarrierWifiList, sends every scanned entry, returns nothing, and delivers its
     * result only through SsidListCallback. An empty scan calls onAccountBound with the empty list
     * and records no error state.
     */
    public void getCarrierWifiListLogin(ConnectCallback connectCallback) {
        long startTime = 0;
        if (JalsavelSdk.isDebugMode()) {
            startTime = TimeUtils.markTime("-扫描操作开始getKSWifiList_login-");
        }

        List<ScanResult> rawScanResults;
        rawScanResults = wifiScanner.getScanResults();
        JalsavelSdk.log("-本地扫描完成getKSWifiList_login-");
        List<KScanResult> scanResults = KWifiAdmin.toKScanResults(rawScanResults);
        if (scanResults.size() == 0) {
            JalsavelSdk.log(" getKSWifiList_login no local wifilist return ! " + scanResults);
            if (connectCallback != null) {
                connectCallback.onAccountBound(scanResults);
            }
            return;
        }
        ArrayList<SsidInfo2> recordList = new ArrayList<SsidInfo2>();
        for (KScanResult wifiEntry : scanResults) {
            recordList.add(new SsidInfo2(wifiEntry.SSID, wifiEntry.BSSID, wifiEntry.level));
        }
        cacheScanResults(scanResults);


        String longitudeStr = "";
        String latitudeStr = "";
        String provinceCode = "";
        if (hasLocation()) {
            longitudeStr = String.valueOf(lastLocation.getLongitude());
            latitudeStr = String.valueOf(lastLocation.getLatitude());
            if (lastLocation.hasAddr()) {
                provinceCode = CarrierConstants.PROVINCE_CODES.get(lastLocation.getProvince());
            } else {
                provinceCode = CarrierConstants.PROVINCE_CODES.get("未知");
                JalsavelSdk.log("\n无法获取区域码!!!!!\n添加默认值 110000(北京)");
                provinceCode = "110000";
            }
            if (provinceCode == null) provinceCode = "";
        }

        String sessionUserID = "";
        String sessionKey = "";
        if (hasValidSession()) {
            sessionUserID = sessionValues.get(USER_ID_NAME);
            sessionKey = sessionValues.get(SESSION_NAME);
        }


        SsidListCallback callback = new SsidListCallback(this, connectCallback, scanResults);
        portalClient.queryWifiList(callback, recordList, sessionUserID, sessionKey, longitudeStr, latitudeStr, provinceCode);

        if (JalsavelSdk.isDebugMode()) {
            TimeUtils.logElapsedTime("-扫描操作结束getKSWifiList_login-", startTime);
        }
    }

    /**
     * Writes the code into the callback's session state; a null callback is ignored.
     */
    void reportErrorCode(ConnectCallback connectCallback, int errorCode) {
        if (connectCallback != null) {
            connectCallback.getSession().setState(errorCode);
        }
    }

    /**
     * While on a carrier network, carrier credentials are blanked first and the disconnect
     * callback carries the fallback list on; otherwise the merged fallback is reported at once.
     */
    void scanAndReport(ConnectCallback connectCallback, List<KScanResult> fallback) {
        if (isConnectedToCarrier()) {
            clearCredentials(true);
            ConnectAdmin.getInstance(mContext).disconnect(new CacheCallback(this, null, connectCallback, fallback));
        } else if (connectCallback != null) {
            connectCallback.onScanned(refreshConnectability(mergeWithStoredResults(fallback)));
        }
    }

    /**
     * Keeps exactly the scan's entries (first per id), substituting a cached server entry where
     * ids match and giving it the scan's level, frequency and timestamp. Example: scan ids {x, y},
     * cache {y, z}: result holds the scanned x and the cached y with fresh signal, and z is
     * dropped. The cached entries are clones, so cachedAuthList is untouched.
     */
    public List<KScanResult> mergeWithStoredResults(List<KScanResult> results) {
        List<KScanResult> mergedResults = new ArrayList<KScanResult>();
        Map<String, KScanResult> resultMap = new HashMap<String, KScanResult>();
        // An empty input falls back to the scanner's cached results; if that is also empty an
        // empty list is returned.
        if (results == null || results.size() == 0) {
            results = KWifiAdmin.toKScanResults(wifiScanner.getCachedScanResults());
        }
        if (results == null || results.size() == 0) {
            return mergedResults;
        }
        for (KScanResult scanResult : results) {
            if (scanResult == null || TextUtils.isEmpty(scanResult.SSID)) {
                continue;
            }
            if (!resultMap.containsKey(scanResult.id)) {
                resultMap.put(scanResult.id, scanResult);
            }
        }
        List<KScanResult> authList = copyAuthList();
        try {
            for (KScanResult authResult : authList) {
                if (authResult == null || TextUtils.isEmpty(authResult.SSID)) {
                    continue;
                }
                if (resultMap.containsKey(authResult.id)) {
                    KScanResult localResult = resultMap.get(authResult.id);
                    authResult.level = localResult.level;
                    authResult.frequency = localResult.frequency;
                    authResult.timestamp = localResult.timestamp;
                    resultMap.put(authResult.id, authResult);
                }
            }

            // Values are collected before sorting, so a failing sort still returns the merged
            // entries unsorted; a failure earlier returns an empty list.
            mergedResults.addAll(resultMap.values());
            Collections.sort(mergedResults, new KScanResultComparator());
        } catch (Exception ex) {
            if (JalsavelSdk.isDebugMode()) {
                JalsavelSdk.log(StatusCodes.stackTraceToString(ex));
            }
        }
        return mergedResults;
    }

    /**
     * 获取本地扫描列表与鉴权列表的交集
     */
    public List<KScanResult> mergeIntersectingResults(List<KScanResult> scanResults, List<KScanResult> authList) {
        List<KScanResult> mergedResults = new ArrayList<KScanResult>();
        Map<String, KScanResult> resultMap = new HashMap<String, KScanResult>();
        if (scanResults == null || scanResults.size() == 0) {
            scanResults = KWifiAdmin.toKScanResults(wifiScanner.getCachedScanResults());
        }
        if (scanResults == null || scanResults.size() == 0) {
            return mergedResults;
        }
        for (KScanResult scanResult : scanResults) {
            if (scanResult == null || TextUtils.isEmpty(scanResult.SSID)) {
                continue;
            }
            if (!resultMap.containsKey(scanResult.id)) {
                resultMap.put(scanResult.id, scanResult);
            }
        }

        if (authList != null && authList.size() > 0) {
            for (KScanResult authResult : authList) {
                if (authResult == null || TextUtils.isEmpty(authResult.SSID)) {
                    continue;
                }
                if (resultMap.containsKey(authResult.id)) {
                    KScanResult localResult = resultMap.get(authResult.id);
                    authResult.level = localResult.level;
                    authResult.frequency = localResult.frequency;
                    authResult.timestamp = localResult.timestamp;
                    mergedResults.add(authResult);
                }
            }
        }
        try {
            Collections.sort(mergedResults, new KScanResultComparator());
        } catch (Exception ex) {
            if (JalsavelSdk.isDebugMode()) {
                JalsavelSdk.log(StatusCodes.stackTraceToString(ex));
            }
        }
        if (JalsavelSdk.isDebugMode()) {
            for (KScanResult result : mergedResults) {
                JalsavelSdk.log("认证与本地交集结果:" + result.id + ",isShared:" + result.isShared + ",isCanShare:" +
                        result.isCanShare + "\n");
            }
        }
        return mergedResults;
    }

    /**
     * Asks the server for a new portal configuration only when the record has a portal id and the
     * stored copy is missing or carries a different date; the request carries the user id and
     * province code when available.
     */
    private void updatePortalConfig(PortalInfo portalInfo) {
        if (portalInfo != null && !"".equals(portalInfo.portalId) && portalInfo.portalId != null) {
            PortalInfo dbPortalInfo = WifiDataCache.getInstance(mContext).findPortalInfoById(portalInfo.portalId);
            if (dbPortalInfo == null || !(dbPortalInfo.portalDate.equals(portalInfo.portalDate))) {
                String provinceCode = "";
                if (hasLocation()) {
                    if (lastLocation.hasAddr()) {
                        provinceCode = CarrierConstants.PROVINCE_CODES.get(lastLocation.getProvince());
                    } else {
                        provinceCode = CarrierConstants.PROVINCE_CODES.get("未知");
                        JalsavelSdk.log("\n无法获取区域码!!!!!\n添加默认值 110000(北京)");
                        provinceCode = "110000";
                    }
                    if (provinceCode == null) provinceCode = "";
                }


                String userId = "";
                if (hasValidSession()) {
                    userId = sessionValues.get(USER_ID_NAME);
                }
                JalsavelSdk.log("更新portal 配置文件  updataPortalCfgFile send to server userId = "
                        + userId + ",mPortalId=" + portalInfo.portalId + ",areaCode=" + provinceCode);
                SdkHelper.getInstance(mContext).updatePortalConfig(new PortalCfgCallback(WifiAuthManager.this), userId, portalInfo.portalId, provinceCode);
            }

        }
    }

    /**
     * Removing first means an equal entry is replaced and moved to the end rather than duplicated.
     */
    public void addAuthResult(KScanResult authResult) {
        if (authResult != null) {
            synchronized (cachedAuthList) {
                cachedAuthList.remove(authResult);
                cachedAuthList.add(authResult);
            }
        }
    }

    /**
     * For each server record, refreshes the portal configuration and then matches scanned entries
     * by URL-decoded SSID. A record with a BSSID applies only to the entry with that BSSID; one
     * without applies to every entry with that SSID. Matches are saved into cachedAuthList, and
     * carrier card numbers are registered in the card cache.
     */
    public void processPortalResults(List<KScanResult> scanResults, ArrayList<SsidInfo2> resultList) {
        if (scanResults == null || resultList == null) {
            return;
        }

        List<KScanResult> resultListTemp = new ArrayList<KScanResult>();

        for (SsidInfo2 r : resultList) {
            updatePortalConfig(new PortalInfo(r.portalId, r.portalDate));
            for (KScanResult realResult : scanResults) {
                String decodedSsid = StringUtils.decodeUrl(r.ssid);
                // Both sides are decoded so an encoded record SSID such as "a%20b" matches a
                // scanned "a b".
                if (TextUtils.isEmpty(decodedSsid) || !decodedSsid.equals(StringUtils.decodeUrl(realResult.SSID))) {
                    continue;
                }
                boolean isRealBssidEmpty = TextUtils.isEmpty(r.bssid) || "".equals(r.bssid);
                if (!isRealBssidEmpty) {
                    if (r.bssid.equals(realResult.BSSID)) {
                        // With a login and an encrypted network, a record whose
                        // SSID+BSSID+password key is already in cachedPassedMap is skipped.
                        // Example: SSID "Net", null BSSID and null password give the key "Net".
                        if (WifiAuthManager.isLogin(mContext) && (realResult.encryption != WifiEncryption.OPEN)) {
                            String ssid = realResult.SSID;
                            String bssid = (realResult.BSSID == null ? "" : realResult.BSSID);
                            String pwd = (r.passwordText == null ? "" : r.passwordText);
                            if (!cachedPassedMap.containsKey(ssid + bssid + pwd)) {
                                saveAuthResult(realResult, r);
                                // Only non-carrier entries from the BSSID-matched branch are
                                // collected for the background save.
                                if (!isCarrierSsid(r.ssid)) {
                                    resultListTemp.add((KScanResult) WifiShareUploader.applyRecord(realResult, r).clone());
                                }
                            }
                        } else {
                            saveAuthResult(realResult, r);
                        }
                    }
                } else {
                    if (WifiAuthManager.isLogin(mContext) && (realResult.encryption != WifiEncryption.OPEN)) {
                        String ssid = realResult.SSID;
                        String bssid = (realResult.BSSID == null ? "" : realResult.BSSID);
                        String pwd = (r.passwordText == null ? "" : r.passwordText);
                        if (!cachedPassedMap.containsKey(ssid + bssid + pwd)) {
                            saveAuthResult(realResult, r);
                        }
                    } else {
                        saveAuthResult(realResult, r);
                    }
                }
                // Card numbers must be longer than three characters; those starting with "wfi" or
                // "dkf", or already cached, are not added, and new ones start with a false state.
                if (r.cardNo != null && r.cardNo.length() > 3 && isCarrierSsid(decodedSsid)) {

                    String local = r.cardNo.substring(0, 3);
                    if (!(local.equals("wfi") || local.equals("dkf"))
                            && !localCacheStore.getCardCache().containsKey(r.cardNo)) {
                        localCacheStore.getCardCache().put(r.cardNo, new PortalState(false, new CardData(r.dataId, r.cardNo, r.batchNo)));
                    }
                }
                if (resultListTemp.size() > 0) {
                    // The thread receives a copy, so later additions to resultListTemp do not
                    // reach it.
                    new CacheSaveThread(this, new ArrayList<KScanResult>(resultListTemp)).start();
                }
            }
        }

    }

    /**
     * Works on a clone of the record-applied entry, so the scanned object is not the one stored;
     * an equal cached entry is replaced and the refreshed clone appended.
     */
    private void saveAuthResult(KScanResult scanResult, SsidInfo2 record) {
        KScanResult authResult = (KScanResult) WifiShareUploader.applyRecord(scanResult, record).clone();
        synchronized (cachedAuthList) {
            int index = cachedAuthList.indexOf(authResult);
            if (index != -1) {
                cachedAuthList.remove(index);
            }
            KScanResult result = authResult;
            result = refreshSingleResult(result);
            cachedAuthList.add(result);
        }
    }

    /**
     * Without a context or a non-empty user id nothing is sent and the callback is never invoked.
     */
    public void queryPortal(Context ctx, String userId, String account, ConnectCallback state) {
        if (ctx != null && !TextUtils.isEmpty(userId)) {
            SdkHelper.getInstance(ctx).queryPortal(new PortalSaveCallback(this, ctx, state), userId, account);
        }
    }

    /**
     * Returns null, not an empty list, when no session exists.
     */
    public List<StructAccount> getPortalRecords() {
        if (isLogin(mContext)) {
            return portalStore.findUserRecordsByUserId(getUserId());
        }
        return null;
    }

    /**
     * Exact SSID match; a null or empty BSSID matches any BSSID. It iterates a copy, so the list
     * lock is not held during the loop.
     */
    public static boolean hasCachedSsid(String ssid, String bssid) {
        List<KScanResult> authList = copyAuthList();
        if (authList == null || TextUtils.isEmpty(ssid)) {
            return false;
        }
        boolean found = false;
        for (KScanResult authResult : authList) {
            if (ssid.equals(authResult.SSID)) {
                if (bssid == null || "".equals(bssid)) {
                    found = true;
                    break;
                } else if (bssid.equals(authResult.BSSID)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Same matching as hasCachedSsid, returning the record built from the first match or null.
     */
    public static SsidInfo2 getCachedSsidInfo(String ssid, String bssid) {
        List<KScanResult> authList = copyAuthList();
        if (authList == null || TextUtils.isEmpty(ssid)) {
            return null;
        }
        SsidInfo2 record = null;
        for (KScanResult authResult : authList) {
            if (ssid.equals(authResult.SSID)) {
                if (bssid == null || "".equals(bssid)) {
                    record = WifiShareUploader.toRecord(authResult);
                    break;
                } else if (authResult.BSSID.equals(bssid)) {
                    record = WifiShareUploader.toRecord(authResult);
                    break;
                }
            }
        }
        return record;
    }

    /**
     * Returns a clone from copyAuthList, so changes to it do not reach the cache.
     */
    public static KScanResult findCachedResult(String ssid, String bssid) {
        List<KScanResult> authList = copyAuthList();
        if (authList == null || TextUtils.isEmpty(ssid)) {
            return null;
        }
        KScanResult ret = null;
        for (KScanResult authResult : authList) {
            if (ssid.equals(authResult.SSID)) {
                if (TextUtils.isEmpty(bssid)) {
                    ret = authResult;
                    break;
                } else if (authResult.BSSID.equals(bssid)) {
                    ret = authResult;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Same matching over the caller's list, returning the element itself rather than a copy.
     */
    public static KScanResult findResultIn(String ssid, String bssid, List<KScanResult> list) {
        if (list == null || TextUtils.isEmpty(ssid)) {
            return null;
        }
        KScanResult ret = null;
        for (KScanResult authResult : list) {
            if (ssid.equals(authResult.SSID)) {
                if (TextUtils.isEmpty(bssid)) {
                    ret = authResult;
                    break;
                } else if (authResult.BSSID.equals(bssid)) {
                    ret = authResult;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * With an empty BSSID every cached entry for the SSID is removed; otherwise only the one with
     * that BSSID.
     */
    public static void removeAuthEntry(String ssid, String bssid) {
        if (TextUtils.isEmpty(ssid))
            return;
        JalsavelSdk.log("从缓存认证列表中删除：" + ssid + "," + bssid);

        if (cachedAuthList != null) {
            synchronized (cachedAuthList) {
                Iterator<KScanResult> it = cachedAuthList.iterator();
                while (it.hasNext()) {
                    KScanResult authResult = it.next();
                    if (ssid.equals(authResult.SSID)) {
                        if (!TextUtils.isEmpty(bssid)) {
                            if (bssid.equals(authResult.BSSID)) {
                                it.remove();
                                JalsavelSdk.log("从缓存认证列表中删除成功：" + ssid + "," + bssid);
                            }
                        } else {
                            it.remove();
                            JalsavelSdk.log("从缓存认证列表中删除成功：" + ssid + "," + bssid);
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches the tag against each cached entry's card number and removes every match.
     */
    public static void removeByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (cachedAuthList == null) {
            return;
        }
        synchronized (cachedAuthList) {

            Iterator<KScanResult> it = cachedAuthList.iterator();
            while (it.hasNext()) {
                KScanResult scanResult = it.next();
                if (tag.equals(scanResult.cardNo)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Clones are taken under the list lock; an exception while cloning ends the loop and the
     * clones made so far are returned.
     */
    public static List<KScanResult> copyAuthList() {
        List<KScanResult> resultList = new ArrayList<KScanResult>();
        if (cachedAuthList == null) {
            return resultList;
        }
        synchronized (cachedAuthList) {
            try {
                for (KScanResult result : cachedAuthList) {
                    Object clone = result.clone();
                    if (clone != null) {
                        resultList.add((KScanResult) clone);
                    }
                }
            } catch (Exception ex) {
            }
        }
        return resultList;
    }

    /**
     * With flagOnly true only carrier SSIDs lose their card number and passwords; with false every
     * cached entry does. Entries stay in the list, so refreshConnectability will then mark carrier
     * ones not connectable.
     */
    public static void clearCredentials(boolean flagOnly) {
        if (cachedAuthList == null) {
            return;
        }
        synchronized (cachedAuthList) {
            try {
                for (KScanResult result : cachedAuthList) {
                    if (flagOnly) {
                        if (isCarrierSsid(result.SSID)) {
                            result.cardNo = "";
                            result.password = "";
                            if (result.passwordList != null) {
                                result.passwordList.clear();
                            }
                        }
                    } else {
                        result.cardNo = "";
                        result.password = "";
                        if (result.passwordList != null) {
                            result.passwordList.clear();
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Clears both keys under the lock returned by getSyncLock, which setSyncLock can replace.
     */
    public static void resetLockState() {
        synchronized (getSyncLock()) {
            cachedKeyA = null;
            cachedKeyB = null;
        }

    }

    /**
     * Registers a fixed-rate task under an id. An existing task with the same id is kept when
     * cancelExisting is false, otherwise cancelled with interruption before the new one is
     * scheduled. A three-thread pool is recreated if destroy shut the old one.
     */
    public void scheduleTask(Runnable task, long initialDelay, long interval, TimeUnit unit, String id, boolean cancelExisting) {
        if (TextUtils.isEmpty(id))
            return;
        synchronized (scheduledTasks) {
            ScheduledFuture<?> exists = scheduledTasks.get(id);
            if (exists != null) {
                if (!cancelExisting) {
                    return;
                }
                exists.cancel(true);
            }
            if (scheduler == null) {
                scheduler = Executors.newScheduledThreadPool(3);
            }
            if (JalsavelSdk.isDebugMode() && scheduler != null) {
                JalsavelSdk.log("--开始计划执行-" + id + ":" + scheduler.toString());
            }
            ScheduledFuture<?> scheduledFuture = scheduler.scheduleAtFixedRate(task, initialDelay, interval, unit);
            scheduledTasks.put(id, scheduledFuture);
        }
    }


    /**
     * Locks on this manager, not the task map, and does not record the future, so cancelTask
     * cannot stop it by id; cancelExisting is not consulted. A recreated pool here has four
     * threads.
     */
    public synchronized ScheduledFuture<?> scheduleFixedRate(Runnable task, long initialDelay, long interval, TimeUnit unit, String id, boolean cancelExisting) {

        if (TextUtils.isEmpty(id))
            return null;
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(4);
        }
        if (JalsavelSdk.isDebugMode() && scheduler != null) {
            JalsavelSdk.log("--开始计划执行-" + id + ":" + scheduler.toString());
        }
        ScheduledFuture<?> scheduledFuture = scheduler.scheduleAtFixedRate(task, initialDelay, interval, unit);

        return scheduledFuture;
    }

    /**
     * Cancelling interrupts a running task, and the id is removed whether or not a task existed.
     */
    public void cancelTask(String id) {
        if (TextUtils.isEmpty(id))
            return;
        if (JalsavelSdk.isDebugMode() && scheduler != null) {
            JalsavelSdk.log("--停止计划执行-" + id + ":" + scheduler.toString());
        }
        synchronized (scheduledTasks) {
            ScheduledFuture<?> exists = scheduledTasks.get(id);
            if (exists != null) {
                exists.cancel(true);
            }
            scheduledTasks.remove(id);
        }
    }

    /** cachePortalEntry under the name the carrier connectors call it by. */
    public void saveAuthResult(SsidInfo2 record, boolean updated) {
        cachePortalEntry(record, updated);
    }


    /**
     * Passes the record's card number, batch and data id to the card cache; a null record is
     * ignored.
     */
    public void cachePortalEntry(SsidInfo2 record, boolean updated) {
        if (record != null) {
            localCacheStore.updateCard(record.cardNo, record.batchNo, record.dataId, updated);
        }

    }

    public void startPortalSync() {
        localCacheStore.startMonitor();
    }

    public void stopPortalSync() {
        localCacheStore.stopMonitor();
    }

    public BDLocation getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(BDLocation lastLocation) {
        this.lastLocation = lastLocation;
    }

    /**
     * Records the key checked by processPortalResults, removes the entry from the auth cache by
     * SSID and BSSID, and drops it from the last-scan set so the next scan queries it again.
     */
    public static void markCached(String key, KScanResult result) {
        if (key == null || result == null)
            return;
        cachedPassedMap.put(key, result);
        removeAuthEntry(result.SSID, result.BSSID);
        localScanSet.remove(result);
    }

    /**
     * Removal through the values view removes the map entries themselves; the loop repeats until
     * no value equals the given entry.
     */
    public static void removeCachedEntry(KScanResult scanResult) {
        if (scanResult == null) {
            return;
        }
        try {

            Collection<KScanResult> coll = cachedPassedMap.values();
            while (coll.contains(scanResult)) {
                coll.remove(scanResult);
            }
        } catch (Exception ex) {
            JalsavelSdk.log(StatusCodes.stackTraceToString(ex));
        }
    }

    /**
     * Removes by KScanResult equality; any exception is swallowed.
     */
    public static void removeLocalResult(KScanResult scanResult) {
        try {
            if (scanResult != null && localScanSet.remove(scanResult)) {
                JalsavelSdk.log("本地删除：" + scanResult);
            }

        } catch (Throwable ex) {
        }
    }

    /**
     * Returns the live map, so changes by callers affect processPortalResults' skip checks.
     */
    public static Map<String, KScanResult> getCachedMap() {
        return cachedPassedMap;
    }

    public static KScanResult getCurrentResult() {
        return currentResult;
    }

    /**
     * Stores a clone so later changes to the caller's object do not alter the current result.
     */
    public static void setCurrentResult(KScanResult result) {
        if (result != null)
            currentResult = (KScanResult) result.clone();
        else
            currentResult = null;
    }

    /**
     * Returns cacheLock, the lock destroy holds while clearing the current result.
     */
    public static Object getSharedLock() {
        return cacheLock;
    }

    public void resetCounter() {
        counter.set(0);
    }

    public int getCounter() {
        return counter.get();
    }

    /**
     * Returns the value before the increment, so the first call after reset gives 0.
     */
    public int incrementCounter() {
        return counter.getAndIncrement();
    }

    /**
     * Reads memory only and can return "" after unbind; hasValidSession loads the persisted value
     * first.
     */
    public static String getUserId() {
        return sessionValues.get(USER_ID_NAME);
    }

    public static String getSessionToken() {
        return sessionValues.get(SESSION_NAME);
    }

    public static String getOpenId() {
        return sessionValues.get(OPEN_ID_NAME);
    }

    public static Object getSyncLock() {
        return syncLock;
    }

    /**
     * Replacing the lock means threads holding the old object no longer exclude resetLockState.
     */
    public static void setSyncLock(Object syncLock) {
        WifiAuthManager.syncLock = syncLock;
    }

    public static String getCachedKeyA() {
        return cachedKeyA;
    }

    public synchronized static void setCachedKeyA(String cachedKeyA) {
        WifiAuthManager.cachedKeyA = cachedKeyA;
    }

    public static String getCachedKeyB() {
        return cachedKeyB;
    }

    public static void setCachedKeyB(String cachedKeyB) {
        WifiAuthManager.cachedKeyB = cachedKeyB;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the live map; scheduleTask and cancelTask synchronize on this same object.
     */
    public static Map<String, ScheduledFuture<?>> getScheduledTasks() {
        return scheduledTasks;
    }

    /**
     * Sends the request with session and location values gathered the same way as the Wi-Fi
     * queries, using empty strings where either is missing.
     */
    public void submitRequest(final String paramString, final ResponseCallback responseCallback) {
        String userId = "";
        String sessionToken = "";
        if (hasValidSession()) {
            userId = sessionValues.get(USER_ID_NAME);
            sessionToken = sessionValues.get(SESSION_NAME);
        }

        String longitudeStr = "";
        String latitudeStr = "";
        String provinceCode = "";
        if (hasLocation()) {
            longitudeStr = String.valueOf(lastLocation.getLongitude());
            latitudeStr = String.valueOf(lastLocation.getLatitude());
            if (lastLocation.hasAddr()) {
                provinceCode = CarrierConstants.PROVINCE_CODES.get(lastLocation.getProvince());
            } else {
                provinceCode = CarrierConstants.PROVINCE_CODES.get("未知");
                JalsavelSdk.log("\n无法获取区域码!!!!!\n添加默认值 110000(北京)");
                provinceCode = "110000";
            }
            if (provinceCode == null) provinceCode = "";
        }
        portalClient.submitRequest(responseCallback, userId, sessionToken, paramString, longitudeStr, latitudeStr, provinceCode);
    }
}
