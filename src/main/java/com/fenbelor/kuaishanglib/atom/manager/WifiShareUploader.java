/*
 * Sends Wi-Fi events to the server through SdkHelper, pairing each request with a listener from
 * this package that acts on the reply. Most reports take the user id from WifiAuthManager and make
 * no request when it is missing. Cached keys A and B are shared with the listeners under
 * WifiAuthManager's sync lock: online replies set both, renewal replies set B, and renewal and
 * offline notices send them. Offline notices that fail are saved by buildRecord through
 * WifiDataCache and resent by uploadPendingRecords, which deletes each one on a verified reply.
 * The remaining methods convert between KScanResult and SsidInfo2, resolve share state and post
 * occupation pictures over HTTP.
 */
package com.fenbelor.kuaishanglib.atom.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.model.CarrierConstants;
import com.fenbelor.kuaishanglib.atom.model.CarrierSsidFilter;
import com.fenbelor.kuaishanglib.atom.model.ContextParameters;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.KsOccMode;
import com.fenbelor.kuaishanglib.atom.model.OfflineRecord;
import com.fenbelor.kuaishanglib.atom.model.PortalInfo;
import com.fenbelor.kuaishanglib.atom.model.ShareStatus;
import com.fenbelor.kuaishanglib.atom.model.WifiEncryption;
import com.fenbelor.kuaishanglib.atom.entity.FallbackMessages;
import com.fenbelor.kuaishanglib.atom.entity.LoginInfo;
import com.fenbelor.kuaishanglib.atom.entity.SdkHelper;
import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;
import com.fenbelor.kuaishanglib.atom.net.ServerRequestThread;
import com.fenbelor.kuaishanglib.jni.portalSdk;
import com.fenbelor.kuaishanglib.util.DeviceUtils;
import com.fenbelor.kuaishanglib.util.StatusCodes;
import com.fenbelor.kuaishanglib.util.StringUtils;
import com.fenbelor.kuaishanglib.util.TimeUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports Wi-Fi events (online, renewal, offline, login failures, shares and occupations) to the server.
 */
public class WifiShareUploader {

    /**
     * Receives the outcome of a renewal reply: onNext gets the record taken from the reply's list,
     * and onDone is called when the reply is unverified, lacks a device id or lists no records.
     */
    public interface UploadCallback {
        void onNext(SsidInfo2 scanRecord);

        void onDone();
    }

    /**
     * Makes concurrent uploadPendingRecords calls read and dispatch the stored records one after
     * another.
     */
    private static Object sLock = new Object();

    /**
     * Keeps one pending delayed task: each schedule call cancels the previous Timer, which drops
     * its pending task, and starts a new Timer that runs the given task once after delayMillis.
     */
    public static class TaskTimer {
        private static TaskTimer sInstance = null;
        private Timer timer;
        private long delayMillis;

        private TaskTimer() {
            super();
            // Ten seconds, so every scheduled task waits this long and then runs once.
            delayMillis = 10 * 1000;
            timer = new Timer();
        }

        private static TaskTimer getInstance() {
            if (sInstance == null)
                sInstance = new TaskTimer();
            return sInstance;
        }

        public static void schedule(TimerTask task) {
            try {
                if (sInstance != null) {
                    // Cancelling discards any task not yet run, so a new schedule call replaces
                    // the old task rather than queuing behind it.
                    sInstance.timer.cancel();
                    sInstance = null;
                }
                // getInstance builds a fresh Timer here because sInstance was just cleared; a
                // cancelled Timer cannot accept new tasks.
                getInstance().timer.schedule(task, getInstance().delayMillis);
            } catch (Exception ex) {
                // Scheduling errors, such as passing a TimerTask that was already scheduled or
                // cancelled, are only logged, and only in debug mode.
                if (JalsavelSdk.isDebugMode())
                    JalsavelSdk.log(StatusCodes.stackTraceToString(ex));
            }
        }

        public static void stop() {
            if (sInstance != null) {
                sInstance.timer.cancel();
                sInstance = null;
            }
        }
    }

    /**
     * Sends an online notice for the connected record with the last known location; a verified
     * reply stores the returned device id as both cached keys through SyncResponseListener.
     */
    public static void notifyOnline(Context context, SsidInfo2 scanRecord) {

        // The lock state is reset first, even when no notice ends up being sent below.
        WifiAuthManager.resetLockState();

        String ksUserId = WifiAuthManager.getUserId();
        // Location fields default to "0" when no location is known, unlike the failure and share
        // reports, which send empty strings.
        String lat = "0";
        String lon = "0";
        String cityCode = "0";
        if (WifiAuthManager.getInstance(context).hasLocation()) {
            BDLocation location = WifiAuthManager.getInstance(context).getLastLocation();
            lat = String.valueOf(location.getLatitude());
            lon = String.valueOf(location.getLongitude());
            cityCode = CarrierConstants.PROVINCE_CODES.get(location.getProvince());
        }
        // Without a user id or a record, only a log line is written and no request is made.
        if (ksUserId != null && scanRecord != null) {
            JalsavelSdk.log("发送上线通知：" + scanRecord);
            SdkHelper.getInstance(context).notifyOnline(
                    new SyncResponseListener(),
                    ksUserId,
                    scanRecord.wifiId,
                    scanRecord.dataId,
                    scanRecord.cardNo,
                    scanRecord.batchNo,
                    scanRecord.bssid,
                    scanRecord.wifitypeid,
                    String.valueOf(scanRecord.strength),
                    lat, lon, cityCode);
        } else {
            JalsavelSdk.log("上线通知ksUserId = " + ksUserId);
        }
    }

    /**
     * Sends a renewal notice carrying both cached keys. The UploadCallback is reached only through
     * the reply, so it is never called when the context, user id or record is missing.
     */
    public static void notifyCardRenew(final Context context, SsidInfo2 scanRecord, UploadCallback callback) {
        if (context != null) {
            String ksUserId = WifiAuthManager.getUserId();
            if (ksUserId != null && scanRecord != null) {
                JalsavelSdk.log("发送续卡通知：" + scanRecord);
                SdkHelper.getInstance(context).notifyRenew(
                        new CardRenewListener(callback),
                        ksUserId,
                        scanRecord.wifiId,
                        scanRecord.dataId,
                        scanRecord.cardNo,
                        scanRecord.batchNo,
                        scanRecord.wifitypeid,
                        WifiAuthManager.getCachedKeyA(),
                        WifiAuthManager.getCachedKeyB());
            } else {
                JalsavelSdk.log("续卡ksUserId = " + ksUserId);
            }
        }
    }

    /**
     * Resends stored offline records, at most three per call. Each record is deleted from the
     * cache only after its own verified reply, so records that fail stay stored for a later call.
     */
    public static void uploadPendingRecords(final Context context) {
        if (context != null) {
            synchronized (sLock) {
                WifiDataCache store = WifiDataCache.getInstance(context);
                List<OfflineRecord> recordList = store.getAuthRecords();
                if (recordList != null && recordList.size() != 0) {
                    // With five stored records, only indices 0 to 2 are sent on this call.
                    for (int i = 0; i < recordList.size() && i < 3; i++) {
                        OfflineRecord record = recordList.get(i);
                        try {
                            SdkHelper.getInstance(context).notifyOffline(
                                    new PendingRecordDeleteListener(store, record),
                                    record.userId, record.wifiId, record.dataId, record.cardNo,
                                    record.batchNo, record.wifitypeid,
                                    record.orderIdFirst, record.orderIdPrev, record.offlineTime);
                        } catch (Exception ex) {
                            // a failing record is skipped; the others are still sent
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends an offline notice with the cached keys and the connection's elapsed seconds. The reply
     * goes to OfflineNotifyListener, which saves the notice for resending on failure and reports
     * through the queue.
     */
    public static void notifyOffline(final BlockingQueue<Boolean> queue, final Context context, final SsidInfo2 scanRecord) {
        if (context != null) {
            String ksUserId = WifiAuthManager.getUserId();
            if (ksUserId != null && scanRecord != null) {
                String lastLongitude;
                String lastLatitude;
                String duration;
                // Both keys are read under the same lock the reply listeners write them under, so
                // the pair is consistent; an empty key B falls back to key A.
                synchronized (WifiAuthManager.getSyncLock()) {
                    lastLongitude = WifiAuthManager.getCachedKeyA();
                    lastLatitude = WifiAuthManager.getCachedKeyB();
                    if (TextUtils.isEmpty(lastLatitude))
                        lastLatitude = lastLongitude;
                }
                // With no cached key A, nothing is sent and the queue receives no value.
                if (lastLongitude != null) {
                    duration = "";
                    // A zero record time leaves the duration empty, and the empty value is sent
                    // and stored as it is.
                    if (scanRecord.time != 0) {
                        try {
                            // Elapsed time is uptimeMillis minus the record's time, so that time
                            // must come from the same clock; for example, 125400 ms elapsed gives
                            // "125".
                            duration = String.valueOf((int) Math.ceil((SystemClock.uptimeMillis() - scanRecord.time) / 1000));
                        } catch (Exception ex) {
                            JalsavelSdk.log(StatusCodes.stackTraceToString(ex));
                            duration = "";
                        }
                    }
                    JalsavelSdk.log("发送下线通知：" + scanRecord);
                    SdkHelper.getInstance(context).notifyOffline(
                            new OfflineNotifyListener(queue, context, scanRecord, lastLongitude, lastLatitude, duration),
                            ksUserId, scanRecord.wifiId, scanRecord.dataId, scanRecord.cardNo,
                            scanRecord.batchNo, scanRecord.wifitypeid,
                            lastLongitude, lastLatitude, duration);
                }
            } else {
                JalsavelSdk.log("下线通知ksUserId = " + ksUserId);
            }
            // The lock state is reset whether or not the notice was sent, just as notifyOnline
            // resets it at its start.
            WifiAuthManager.resetLockState();
        }
    }

    /**
     * Stores an offline notice as a pending record for uploadPendingRecords to resend. The two key
     * values go into orderIdFirst and orderIdPrev and the elapsed seconds into offlineTime, in the
     * argument order the resend call uses. Returns null without saving when no cache instance is
     * available.
     */
    public static OfflineRecord buildRecord(Context context, SsidInfo2 scanRecord, String lastLongitude, String lastLatitude, String duration) {
        // The user id is read now, at save time, and the resend later uses this stored value.
        String ksUserId = WifiAuthManager.getUserId();
        OfflineRecord item = null;
        WifiDataCache storage = WifiDataCache.getInstance(context);
        if (storage != null) {
            item = new OfflineRecord();
            item.userId = ksUserId;
            item.wifiId = scanRecord.wifiId;
            item.dataId = scanRecord.dataId;
            item.cardNo = scanRecord.cardNo;
            item.batchNo = scanRecord.batchNo;
            item.wifitypeid = scanRecord.wifitypeid;
            item.orderIdFirst = lastLongitude;
            item.orderIdPrev = lastLatitude;
            item.offlineTime = duration;
            storage.saveAuthRecord(item);
        }
        return item;
    }

    /**
     * Reports one failed login by wrapping the record in a single-element list for the same server
     * call the batch variant uses; the reply only logs the SSID.
     */
    public static void reportLoginFailure(final Context context, final BDLocation location, final SsidInfo2 scanRecord) {
        if (context != null) {
            String longitude = "";
            String latitude = "";
            // Without a location, longitude and latitude are sent as empty strings.
            if (location != null) {
                longitude = String.valueOf(location.getLongitude());
                latitude = String.valueOf(location.getLatitude());
            }
            String ksUserId = WifiAuthManager.getUserId();
            JalsavelSdk.log("登录失败上报ksUserId：" + ksUserId);
            if (ksUserId != null && scanRecord != null) {
                JalsavelSdk.log("登录失败上报：" + scanRecord);
                ArrayList<SsidInfo2> reportSsids = new ArrayList<>();
                reportSsids.add(scanRecord);
                SdkHelper.getInstance(context).reportFailure(new LoginFailureReportListener(scanRecord), reportSsids, ksUserId, longitude, latitude);

            } else {
                JalsavelSdk.log("登录失败上报：ksUserId = " + ksUserId);
            }
        }
    }

    /**
     * Reports several failed logins in one request; a null or empty list sends nothing.
     */
    public static void reportLoginFailureBatch(final Context context, final BDLocation location, final ArrayList<SsidInfo2> auths) {
        if (context != null) {
            String longitude = "";
            String latitude = "";
            if (location != null) {
                longitude = String.valueOf(location.getLongitude());
                latitude = String.valueOf(location.getLatitude());
            }
            String ksUserId = WifiAuthManager.getUserId();
            JalsavelSdk.log("登录失败上报ksUserId：" + ksUserId);
            if (ksUserId != null && auths != null && auths.size() > 0) {
                JalsavelSdk.log("登录失败上报：" + auths.size());
                SdkHelper.getInstance(context).reportFailure(new BatchLoginFailureReportListener(auths), auths, ksUserId, longitude, latitude);
            } else {
                JalsavelSdk.log("登录失败上报：ksUserId = " + ksUserId);
            }
        }
    }

    public void release() {
    }

    /**
     * Fetches the global configuration when none is stored, when the stored one has no time, or
     * when its time is more than one calendar month behind now. The reply is handled by
     * ConnectCallbackAdapter.
     */
    public static void refreshParameters(final Context context, final String deviceId) {
        if (context != null && !TextUtils.isEmpty(deviceId)) {
            WifiDataCache store = WifiDataCache.getInstance(context);
            if (store != null) {
                ContextParameters params = store.getContextParameters();
                if (params == null || TextUtils.isEmpty(params.time)) {
                    SdkHelper.getInstance(context).getGlobalConfig(
                            new ConnectCallbackAdapter(store, context),
                            deviceId, "");
                } else {
                    boolean isRefresh = false;
                    String now = TimeUtils.nowDateTime();
                    Calendar nowTimeCal = Calendar.getInstance();
                    Calendar paramTimeCal = Calendar.getInstance();
                    try {
                        nowTimeCal.setTime(TimeUtils.DATETIME_FORMAT.parse(now));
                        paramTimeCal.setTime(TimeUtils.DATETIME_FORMAT.parse(params.time));
                        // Counts calendar months and ignores days: stored in November and now
                        // January of the next year gives 12 + 0 - 10 = 2, so it refreshes; stored
                        // in December gives 1, so it does not.
                        int months = (nowTimeCal.get(Calendar.YEAR) - paramTimeCal.get(Calendar.YEAR)) * 12
                                + nowTimeCal.get(Calendar.MONTH) - paramTimeCal.get(Calendar.MONTH);
                        isRefresh = months > 1;
                    } catch (ParseException ex) {
                        JalsavelSdk.log(StatusCodes.stackTraceToString(ex));
                    }
                    if (!isRefresh) {
                        return;
                    } else {
                        SdkHelper.getInstance(context).getGlobalConfig(
                                new ConnectCallbackAdapter(store, context),
                                deviceId, "");
                    }
                }
            }
        }
    }

    /**
     * Shares a scanned network with the server. The callback must be non-null: it gets
     * onWifiSharing before the request, or onWifiShareFailure(-3) when the user id, result or SSID
     * is missing or the SSID is a carrier one.
     */
    public static void shareWifi(final Context context, BDLocation bdLocation, KScanResult scanResult, final ConnectCallback callback) {
        if (context != null) {
            String longitude = "";
            String latitude = "";
            if (bdLocation != null) {
                longitude = String.valueOf(bdLocation.getLongitude());
                latitude = String.valueOf(bdLocation.getLatitude());
            }
            String userIdKS = WifiAuthManager.getUserId();
            if (userIdKS != null && scanResult != null && !TextUtils.isEmpty(scanResult.SSID)
                    && !CarrierSsidFilter.isCarrierSsid(scanResult.SSID)) {
                callback.onWifiSharing();
                // A missing share pattern is filled in from the encryption type, "32" for open
                // networks and "31" otherwise, and written back into the scan result.
                if (TextUtils.isEmpty(scanResult.sharePattern)) {
                    if (scanResult.encryption == WifiEncryption.OPEN)
                        scanResult.sharePattern = "32";
                    else
                        scanResult.sharePattern = "31";
                }
                JalsavelSdk.log("wifi共享：" + scanResult);
                SdkHelper.getInstance(context).shareWifi(new ShareResultCallback(scanResult, context, callback), WifiShareUploader.toRecord(scanResult),
                        userIdKS, longitude, latitude, scanResult.sharePattern, scanResult.shareSource, scanResult.shareRemark, "1");
            } else {
                callback.onWifiShareFailure(-3);
                JalsavelSdk.log("wifi共享：ksUserId = " + userIdKS + ",\n" + scanResult);
            }
        }
    }

    /**
     * Returns a clone of the scan result whose password is replaced by its encrypted bytes in hex.
     * The clone takes the wifi id and awards from the login reply and has its shared, matched and
     * connectable flags set. Returns null when either argument is null.
     */
    public static KScanResult encryptedCopy(KScanResult wifi, LoginInfo loginInfo) {
        KScanResult entryCopy = null;
        if (wifi != null && loginInfo != null) {
            entryCopy = (KScanResult) wifi.clone();
            portalSdk kpai = new portalSdk();
            entryCopy.password = StringUtils.bytesToHex(kpai.encryptByteArray(
                    StringUtils.toBytes(entryCopy.password),
                    StringUtils.toBytes("YOUR_ENCRYPT_KEY")));
            entryCopy.wifiId = loginInfo.wifiId;
            entryCopy.awards = loginInfo.awards;
            entryCopy.serverMatched = true;
            entryCopy.isShared = true;
            entryCopy.isConnectable = true;
        }
        return entryCopy;
    }

    /**
     * Checks every field an occupation upload needs, fills in defaults and hands off to
     * postOccupy; any missing field fails at once with the system fallback code.
     */
    public static void occupyWifi(Context context, KScanResult wifi, KsOccMode occ, ConnectCallback callback) {
        String ksUserId = WifiAuthManager.getUserId();
        // A password is required from either the scan result or the occupation form, and the phone
        // and picture path must both be present.
        if (context == null || TextUtils.isEmpty(ksUserId) || wifi == null || occ == null
                || TextUtils.isEmpty(wifi.SSID) || CarrierSsidFilter.isCarrierSsid(wifi.SSID)
                || TextUtils.isEmpty(wifi.wifiId)
                || (TextUtils.isEmpty(wifi.password) && TextUtils.isEmpty(occ.occPassword))
                || TextUtils.isEmpty(occ.occPhone) || TextUtils.isEmpty(occ.occPicPath)) {
            if (callback != null)
                callback.onWifiOccupyFailure(FallbackMessages.systemFallbackCode);
            JalsavelSdk.log("wifi占领失败：ksUserId = " + ksUserId + ",\n" + wifi + ",\n" + occ);
            return;
        }
        // The form's password falls back to the scanned one, and a missing date becomes the
        // current time formatted as yyyyMMddHHmmss.
        if (TextUtils.isEmpty(occ.occPassword))
            occ.occPassword = wifi.password;
        if (TextUtils.isEmpty(occ.occDate))
            occ.occDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        if (callback != null) {
            callback.onWifiOccupying();
        }
        JalsavelSdk.log("wifi占领：" + wifi + ",\n" + occ);
        String url = "http://upload-server.example/up/upload/sdk/wifi/service/occ_upload_service";
        postOccupy(context, url, ksUserId, wifi, occ, callback);
    }

    /**
     * Copies a scan result into a record for server calls, then narrows a merged wifi id to one
     * part chosen by the BSSID count.
     */
    public static SsidInfo2 toRecord(KScanResult scanResult) {
        SsidInfo2 scanRecord = null;
        if (scanResult != null) {
            scanRecord = new SsidInfo2();
            scanRecord.wifiId = scanResult.wifiId;
            scanRecord.ssid = scanResult.SSID;
            scanRecord.bssid = scanResult.BSSID;
            scanRecord.strength = scanResult.level;
            scanRecord.dataId = scanResult.dataId;
            scanRecord.cardNo = scanResult.cardNo;
            scanRecord.batchNo = scanResult.batchNo;
            scanRecord.passwordText = scanResult.password;
            scanRecord.pwdPriority = scanResult.pwdPriority;
            scanRecord.attTypeId = scanResult.type;
            scanRecord.shareId = scanResult.shareId;
            scanRecord.sharePhone = scanResult.sharePhone;
            scanRecord.occUserId = scanResult.occUserId;
            scanRecord.occupierPhone = scanResult.occupierPhone;
            scanRecord.occupyStatus = scanResult.occupyStatus;
            scanRecord.time = scanResult.time;
            scanRecord.wifitypeid = scanResult.wifitypeid;
            if (!TextUtils.isEmpty(scanResult.wifiId)) {
                // a merged result carries several ids joined by "_"
                String[] arrayWifiId = scanResult.wifiId.split("_");
                // The part is picked by counting back from the end by the number of BSSIDs:
                // "a_b_c" with one or no BSSID gives "c", and with two gives "b".
                int idsPos = arrayWifiId.length;
                int numResult = scanResult.bssidList.size();
                numResult = (numResult > 0) ? numResult : 1;
                if (idsPos > 0)
                    scanRecord.wifiId = arrayWifiId[idsPos - numResult];
            }
        }
        return scanRecord;
    }

    /**
     * Writes a server record's fields into the given scan result and returns that same object
     * rather than a copy; returns null if either argument is null.
     */
    public static KScanResult applyRecord(KScanResult result, SsidInfo2 item) {
        KScanResult entryCopy = null;
        if (result != null && item != null) {
            entryCopy = result;
            entryCopy.cardNo = item.cardNo;
            entryCopy.batchNo = item.batchNo;
            entryCopy.password = item.passwordText;
            entryCopy.wifiId = item.wifiId;
            entryCopy.shareId = item.shareId;
            entryCopy.sharePhone = item.sharePhone;
            entryCopy.occUserId = item.occUserId;
            entryCopy.occupierPhone = item.occupierPhone;
            entryCopy.occupyStatus = item.occupyStatus;
            entryCopy.dataId = item.dataId;
            entryCopy.pwdPriority = item.pwdPriority;
            entryCopy.serverMatched = true;
            entryCopy.type = item.attTypeId;
            entryCopy.portalInfo = new PortalInfo(item.portalId, item.portalDate);
            // Share state is resolved only after shareId, occUserId and occupyStatus have been
            // written above, so it reflects the record's values.
            entryCopy.wifiStatus = resolveShareState(entryCopy);
            entryCopy.wifitypeid = item.wifitypeid;
            // A zero record time keeps the scan result's own time.
            if (item.time != 0) {
                entryCopy.time = item.time;
            }
            // Marked connectable when a password is known, when a carrier SSID has a card number,
            // or when a non-carrier network is open; otherwise the flag is left as it was.
            if (!TextUtils.isEmpty(entryCopy.password)
                    || CarrierSsidFilter.isCarrierSsid(entryCopy.SSID) && !TextUtils.isEmpty(entryCopy.cardNo)
                    || entryCopy.encryption == WifiEncryption.OPEN && !CarrierSsidFilter.isCarrierSsid(entryCopy.SSID)) {
                entryCopy.isConnectable = true;
            }
        }
        return entryCopy;
    }

    /**
     * No shareId gives NO_SHARE, and a share without an occupier gives SHARED. An occupied share
     * is VERIFY_ING when occupyStatus is "2", whoever the occupier is. Otherwise it is OWN_WIFI or
     * OTHER_WIFI, depending on whether the occupier is the current open id.
     */
    public static ShareStatus resolveShareState(KScanResult wifi) {

        if (wifi == null)
            return ShareStatus.NO_SHARE;
        if (StringUtils.isEmpty(wifi.shareId))
            return ShareStatus.NO_SHARE;
        if (StringUtils.isEmpty(wifi.occUserId))
            return ShareStatus.SHARED;
        boolean ownWifi = isOwnWifi(wifi.occUserId);
        if (ownWifi) {
            if (TextUtils.isEmpty(wifi.occupyStatus))
                return ShareStatus.OWN_WIFI;
            else {
                if ("2".equals(wifi.occupyStatus)/* verifying */) {
                    return ShareStatus.VERIFY_ING;
                } else {
                    return ShareStatus.OWN_WIFI;
                }
            }
        } else {
            if (TextUtils.isEmpty(wifi.occupyStatus))
                return ShareStatus.OTHER_WIFI;
            else {
                if ("2".equals(wifi.occupyStatus)/* verifying */) {
                    return ShareStatus.VERIFY_ING;
                } else {
                    return ShareStatus.OTHER_WIFI;
                }
            }
        }
    }

    /**
     * True only when the occupier id and the current open id are both non-empty and equal.
     */
    public static boolean isOwnWifi(String occUserId) {
        if (TextUtils.isEmpty(occUserId) || TextUtils.isEmpty(WifiAuthManager.getOpenId()))
            return false;
        else
            return occUserId.equals(WifiAuthManager.getOpenId());
    }

    /**
     * Removes one pair of surrounding double quotes, so a quoted Home becomes Home; unquoted
     * strings, single characters, null and empty strings come back unchanged.
     */
    public static String stripQuotes(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            int ssidLen = ssid.length();
            if (ssidLen > 1 && ssid.charAt(0) == '"' && ssid.charAt(ssidLen - 1) == '"') {
                ssid = ssid.substring(1, ssidLen - 1);
            }
        }
        return ssid;
    }

    /**
     * Inverse of stripQuotes: wraps the text in double quotes unless it is already wrapped. A lone
     * quote character has length 1, so it gets wrapped into three quotes; null and empty strings
     * come back unchanged.
     */
    public static String addQuotes(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            int ssidLen = ssid.length();
            if (ssidLen > 1 && ssid.charAt(0) == '"' && ssid.charAt(ssidLen - 1) == '"') {
                return ssid;
            }
            StringBuilder sb = new StringBuilder(ssid.length() + 2);
            sb.append('"').append(ssid).append('"');
            ssid = sb.toString();
        }
        return ssid;
    }

    /**
     * Looks for a running service whose class name equals className, checking only the up to 30
     * services the system returns.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        if (serviceList.size() <= 0)
            return false;
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Posts a multipart request carrying the URL-encoded JSON device and occupation fields as
     * jsondata and the recompressed JPEG picture as imageFile. The result goes to
     * OccupyUploadCallback. A missing picture file or any exception reports the system fallback
     * code instead.
     */
    public static void postOccupy(final Context context, String url, final String ksUserId, final KScanResult wifi, final KsOccMode occ, final ConnectCallback callback) {
        HttpUtils client = new HttpUtils();
        JSONObject jsonObj = new JSONObject();
        try {
            ServerRequestThread.putDeviceInfo(context, jsonObj);
            jsonObj.put("ver", "V1.0");
            jsonObj.put("client_uniquenumber", DeviceUtils.getUniqueNumber(context));
            jsonObj.put("client_userid", ksUserId);
            jsonObj.put("client_wifiid", wifi.wifiId);
            jsonObj.put("occ_phone", occ.occPhone);
            jsonObj.put("occ_date", occ.occDate);
        } catch (JSONException ex) {
            JalsavelSdk.log(StatusCodes.stackTraceToString(ex));
        }
        String jsondata = "";
        try {
            if (jsonObj != null) {
                jsondata = jsonObj.toString();
                jsondata = URLEncoder.encode(jsondata, "UTF-8");
            }
            StringBody jsonEntity = new StringBody(jsondata);
            MultipartEntity params = new MultipartEntity();
            params.addPart("jsondata", jsonEntity);
            File theFile = new File(occ.occPicPath);
            if (theFile.exists()) {
                long sizeOfImage = theFile.length() / 1024;
                // Sizes are in whole kilobytes: 1500 KB gets sample size 2 and quality 50, 3000 KB
                // gets 3 and 25, and 1024 KB or less keeps full size at quality 100; exactly 2048
                // KB falls in the first band.
                float maxSize = 2048;
                int imageQuality = 100;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // larger pictures are downsampled and compressed harder
                if (maxSize >= sizeOfImage && sizeOfImage > 1024) {
                    options.inSampleSize = 2;
                    imageQuality = 50;
                } else if (sizeOfImage > maxSize) {
                    options.inSampleSize = 3;
                    imageQuality = 25;
                }
                Bitmap bmp = BitmapFactory.decodeFile(occ.occPicPath, options);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, imageQuality, baos);
                params.addPart("imageFile", new ByteArrayBody(baos.toByteArray() , "image/jpeg", "wifi.jpg"));
                // The bitmap is recycled only after its bytes have been copied into the request
                // body, so nothing reads it afterwards.
                bmp.recycle();
                baos.flush();
                baos.close();
                JalsavelSdk.log("上传图片请求内容长度：" + params.getContentLength());
                RequestParams requestParams = new RequestParams();
                requestParams.setBodyEntity(params);
                // Connection and socket timeouts are both 30 seconds.
                client.configTimeout(30 * 1000);
                client.configSoTimeout(30 * 1000);
                client.send(HttpRequest.HttpMethod.POST, url, requestParams, new OccupyUploadCallback(callback, context, ksUserId, wifi, occ));
            } else if (callback != null) {
                callback.onWifiOccupyFailure(FallbackMessages.systemFallbackCode);
            }
        } catch (Exception ex) {
            JalsavelSdk.log(StatusCodes.stackTraceToString(ex));
            if (callback != null)
                callback.onWifiOccupyFailure(FallbackMessages.systemFallbackCode);
        }
    }
}
