/*
 * Wraps the platform DownloadManager behind one shared instance. download enqueues a request into
 * the app's external files directory, records its id as the last one, and registers a receiver for
 * completion and notification-click broadcasts. That receiver forwards the events to the single
 * stored listener and unregisters itself once the last enqueued id completes, so a later download
 * registers it again. Errors found before enqueueing reach the listener synchronously, and the
 * method then returns -1. The overloads only fill in default network types and notification
 * visibility.
 */
package com.fenbelor.framework.admin;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import de.blinkt.openvpn.files.StorageUtils;
import com.fenbelor.jalsavel.util.StringUtil;
import com.jalsavel.content.ServerSettings;

public class DownloadHelper {
    private static final boolean DEBUG = false;

    /**
     * Error code passed to onDownloadError when external storage is not mounted at download time.
     */
    public static final int RESULT_FAILED = -1;

    /**
     * Error code passed to onDownloadError when URLUtil rejects the address.
     */
    public static final int RESULT_INVALID_URL = -2;

    private Context mContext;

    private static DownloadHelper sInstance;

    private DownloadManager mDownloadManager;

    /**
     * Only one listener is kept. Each download call overwrites it, so broadcasts for earlier
     * downloads still in progress go to the listener of the most recent call.
     */
    private DownloadListener mListener;

    /**
     * Null whenever no receiver is registered; registerReceiver and unregisterReceiver use it as
     * the registration flag.
     */
    private BroadcastReceiver mReceiver;

    /** 最后一个下载任务ID，它完成后才取消接收广播 */
    private long mLastDownloadId = -1;

    /** SDK版本号 */
    private int mSdkVersion;

    /**
     * Private, so instances come only from getInstance.
     */
    private DownloadHelper(Context context) {
        mContext = context;

        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);

        mSdkVersion = Build.VERSION.SDK_INT;
    }

    /**
     * 获取单例
     *
     * @return 实例
     */
    public static DownloadHelper getInstance(Context context) {
        // Created lazily on the first call; later calls ignore their context argument and return
        // the instance built with the first one.
        if(sInstance == null) {
            sInstance = new DownloadHelper(context);
        }

        return sInstance;
    }

    /**
     * 下载文件
     *
     * @param urlString
     *     下载地址
     * @param listener
     *     下载监听器
     */
    public long download(String urlString, DownloadHelper.DownloadListener listener) {
        // Delegates with a null file name, so the name is taken from the URL.
        return download(urlString, null, listener);
    }

    /**
     * 下载文件
     *
     * @param urlString
     *     下载地址
     * @param fileName
     *     文件名
     * @param listener
     *     下载监听器
     */
    public long download(String urlString, String fileName, DownloadHelper.DownloadListener listener) {
        // Defaults to allowing Wi-Fi and mobile networks and to showing the notification.
        return download(urlString, fileName, DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE, true, listener);
    }

    /**
     * 下载文件
     *
     * @param urlString
     *     下载地址
     * @param fileName
     *     文件名
     * @param showNotification
     *     是否显示通知
     * @param listener
     *     下载监听器
     */
    public long download(String urlString, String fileName, boolean showNotification, DownloadHelper.DownloadListener listener) {
        return download(urlString, fileName, DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE,
            showNotification, listener);
    }

    /**
     * 下载文件
     *
     * @param urlString
     *     下载地址
     * @param fileName
     *     文件名
     * @param networkType
     *     下载时网络类型，例如{@link DownloadManager.Request#NETWORK_WIFI}等
     * @param showNotification
     *     是否显示通知
     * @param listener
     *     下载监听器
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public long download(String urlString, String fileName, int networkType, boolean showNotification,
                                 DownloadListener listener) {
        // Set before validation, so even an invalid-URL error reaches the new listener.
        mListener = listener;

        long id;

        // On failure this returns -1 without touching DownloadManager, and the listener receives
        // RESULT_INVALID_URL before the method returns.
        if(!URLUtil.isValidUrl(urlString)) {
            id = -1;

            if(mListener != null) {
                mListener.onDownloadError(RESULT_INVALID_URL);
            }
        } else {
            // The address is passed through ServerSettings.resolve before parsing, while the
            // default file name below is still derived from the unresolved urlString.
            Uri uri = Uri.parse(ServerSettings.resolve(urlString));
            DownloadManager.Request request = new DownloadManager.Request(uri);

            request.setAllowedNetworkTypes(networkType);

            if(mSdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
                request.setNotificationVisibility(showNotification ? DownloadManager.Request.VISIBILITY_VISIBLE : 8);
            } else {
                request.setShowRunningNotification(showNotification);
            }

            request.setVisibleInDownloadsUi(true);

            // The destination is the root of the app's external files directory (null type). An
            // empty or null fileName falls back to StringUtil.getNameFromPath(urlString).
            if(StorageUtils.isExternalStorageMounted()) {
                request.setDestinationInExternalFilesDir(mContext, null, TextUtils.isEmpty(fileName) ?
                    StringUtil.getNameFromPath(urlString) : fileName);

                id = mDownloadManager.enqueue(request);

                // Only a real id becomes the last download and turns on the receiver. Enqueuing a
                // second download before the first finishes moves mLastDownloadId forward, so the
                // receiver stays registered until that newer one completes.
                if(id != -1) {
                    mLastDownloadId = id;
                    registerReceiver();

                    if(mListener != null) {
                        mListener.onDownloadStart();
                    }
                }
            } else {
                id = -1;

                if(mListener != null) {
                    mListener.onDownloadError(RESULT_FAILED);
                }
            }
        }

        return id;
    }

    /**
     * 删除下载任务
     *
     * @param ids
     *     下载任务ID
     */
    public void removeDownloads(long... ids) {
        // The varargs ids are passed straight to DownloadManager.remove.
        mDownloadManager.remove(ids);
    }

    /**
     * 获取错误信息
     *
     * @param errorCode
     *     错误码
     *
     * @return 错误信息
     */
    public static String getErrorMessage(int errorCode) {
        String errorMessage;

        switch(errorCode) {
            case RESULT_FAILED:
                errorMessage = "";
                break;
            case RESULT_INVALID_URL:
                errorMessage = "";
                break;
            default:
                errorMessage = "";
                break;
        }

        return errorMessage;
    }

    /**
     * 获取本地文件地址
     *
     * @param id
     *     下载任务ID
     *
     * @return 本地文件地址，若为空则未下载完成
     */
    public Uri getUriForDownloadedFile(long id) {
        // Returns null while the download is not finished, which isDownloaded relies on.
        return mDownloadManager.getUriForDownloadedFile(id);
    }

    /**
     * 指定任务是否已下载
     *
     * @param id
     *     下载任务ID
     *
     * @return {@code true}已下载，{@code false}未下载
     */
    public boolean isDownloaded(long id) {
        return mDownloadManager.getUriForDownloadedFile(id) != null;
    }

    /**
     * 注册接收器，监听下载完成
     */
    private void registerReceiver() {
        // This guard keeps consecutive downloads from registering a second receiver.
        if(mReceiver == null) {
            mReceiver = new DownloadCompleteReceiver();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            // The download provider sends these from its own process, so the receiver is exported.
            mContext.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * 取消接收器
     */
    private void unregisterReceiver() {
        // The field is cleared even if unregistering throws, so the next registerReceiver call
        // creates and registers a fresh receiver.
        if(mReceiver != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch(Exception e) {
                // 忽略注销失败
            }
        }

        // 取消注册后需要去除引用
        mReceiver = null;
    }

    /**
     * 下载完成广播接收器
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // A missing extra yields -1. That never equals mLastDownloadId while the receiver is
            // registered, because registration only follows an enqueue that returned a real id.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // Every completion broadcast is forwarded to the listener, not only the one for the
            // last id.
            if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                if(mListener != null) {
                    mListener.onDownloadComplete(id);
                }

                // 最后一个下载完成后取消接收广播
                if(id == mLastDownloadId) {
                    unregisterReceiver();
                }
            } else if(DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
                // The mReceiver check drops clicks that arrive after unregisterReceiver cleared
                // the field. Otherwise clicks are split by whether DownloadManager already has a
                // local file for the id.
                if(mReceiver != null && mListener != null) {
                    if(isDownloaded(id)) {
                        mListener.onNotificationClickedCompleted(id);
                    } else {
                        mListener.onNotificationClickedPending(id);
                    }
                }
            }
        }
    }

    /**
     * 下载监听器
     */
    public interface DownloadListener {
        /** 下载开始 */
        void onDownloadStart();

        /** 下载完成 */
        void onDownloadComplete(long downloadId);

        /** 下载进度 */
        void onDownloadProgress(int progress);

        /** 下载错误 */
        void onDownloadError(int errorCode);

        /** 通知点击（下载未结束） */
        void onNotificationClickedPending(long downloadId);

        /** 通知点击（下载已结束） */
        void onNotificationClickedCompleted(long downloadId);
    }

    /**
     * Gives every callback an empty body, so a caller can extend it and override only the events
     * it needs.
     */
    public static class DownloadListenerAdapter implements DownloadListener {

        @Override
        public void onDownloadStart() {

        }

        @Override
        public void onDownloadComplete(long downloadId) {

        }

        @Override
        public void onDownloadProgress(int progress) {

        }

        @Override
        public void onDownloadError(int errorCode) {

        }

        @Override
        public void onNotificationClickedPending(long downloadId) {

        }

        @Override
        public void onNotificationClickedCompleted(long downloadId) {

        }
    }
}
