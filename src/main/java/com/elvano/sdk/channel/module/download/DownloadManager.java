/*
 * Process-wide download service: one instance is built on the first getInstance call from the
 * application context. It owns the database-backed job provider, the job listener that persists
 * events and updates the notification, and two broadcast receivers for network and package changes
 * registered in the constructor. download reuses or creates a job keyed by package name and starts
 * it. Global listeners added here receive the job, network and app-change events that the helper
 * classes forward.
 */
package com.elvano.sdk.channel.module.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.elvano.sdk.channel.ui.YZChannelActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager implements IDownloadService {
	
	

	/**
	 * Singleton instance; DownloadManagerNetworkReceiver and getDownloadingSize also read it
	 * directly.
	 */
	static DownloadManager mDownloadManager;
	
	IDownloadProvider mProvider;
	
	Context mContext;
	
	private DownloadJobListener mDownloadJobListener;
	
	private BroadcastReceiver mReceiver;
	
	BroadcastReceiver mNetworkReceiver;
	
	/**
	 * Fan-out list read by the job listener and both receivers for each event; it accepts the same
	 * listener more than once.
	 */
	List<GlobalDownloadListener> globalDownloadListeners = new ArrayList<GlobalDownloadListener>();
	
	private static final int APP_INSTALLED = 0;
	
	private static final int APP_REMOVED = 1;
	
	private static final int APP_REPLACED = 2;
	
	/**
	 * One fixed id, so each showNotification call replaces or cancels the single download
	 * notification.
	 */
	private final int NOTIFICATION_ID = 12315;
	
	private DownloadManager(Context context) {
		mDownloadJobListener = new DownloadManagerJobListener(this);
		mNetworkReceiver = new DownloadManagerNetworkReceiver(this);
		mReceiver = new DownloadManagerPackageReceiver(this);
		// Only the application context is kept, so the singleton holds no reference to the context
		// that was passed in.
		mContext = context.getApplicationContext();
		// Creating the provider loads stored jobs from the database, so it must come after
		// mContext is set.
		mProvider = new DownloadProviderDbImpl(mContext, this);
		registerPackageReceiver();
		registerNetworkReceiver();
	}
	
	//android.net.conn.CONNECTIVITY_CHANGE
	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(mNetworkReceiver, filter);
	}

	/**
	 * Synchronized lazy creation; the context is used only on the first call, and later calls
	 * ignore it.
	 */
	public static synchronized DownloadManager getInstance(Context context) {
		if(mDownloadManager == null) {
			mDownloadManager = new DownloadManager(context);
		}
		return mDownloadManager;
	}
	
	@Override
	public synchronized DownloadJob download(DownloadRequest downloadRequest, DownloadJobListener... listener) {
		// Throws on a missing request, url or package name; the package name is required because
		// it is the lookup key for jobs.
		if(downloadRequest == null || TextUtils.isEmpty(downloadRequest.getUrl()) || TextUtils.isEmpty(downloadRequest.getPackageName())) {
			throw new NullPointerException("DownloadRequest or url can not be null!");
		}
		// An existing job for this package is reused, so a repeat request restarts it rather than
		// creating a second record.
		DownloadJob job = mProvider.queryDownload(downloadRequest.getPackageName());
		if (job == null) {
			job = new DownloadJob(downloadRequest.getUrl(), downloadRequest.getAppName(), downloadRequest.getPackageName());
			// The destination may come back empty when DownloadHelper finds no usable storage.
			job.setDestination(DownloadHelper.getDownloadPath(mContext, downloadRequest.getPackageName()));
			job.setFirstDownloadTime(System.currentTimeMillis());
			job.setGameId(downloadRequest.getGameId());
			mProvider.addDownload(job);
		}
		// The url is overwritten even on a reused job, so the latest request's url wins.
		job.setUrl(downloadRequest.getUrl());
		// The listener set keeps one entry if an earlier call already added this instance.
		job.addListener(mDownloadJobListener);
		job.start();
		return job;
	}
	
	@SuppressWarnings("deprecation")
	final void showNotification(int size, String title) {
		NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// A count below 1 removes the notification. Otherwise it shows as ongoing with the
		// running-task count and opens YZChannelActivity on the download page when tapped.
		if(size < 1) {
			mNotificationManager.cancel(NOTIFICATION_ID);
		} else {
			Notification notification = new Notification(android.R.drawable.stat_sys_download, title, System.currentTimeMillis());
			notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
			String pageUrl = "http://market.example/html_refresh/download_manage.html";
			Intent clickIntent = new Intent(mContext, YZChannelActivity.class);
			clickIntent.putExtra("url", pageUrl);
			clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// FLAG_UPDATE_CURRENT with a fixed request code updates the existing pending intent's
			// extras instead of creating another one.
			PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0x1001, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(mContext, size + "项任务正在下载", "点击打开下载列表" , pendingIntent);
			mNotificationManager.notify(NOTIFICATION_ID, notification);
		}
	}

	@Override
	public ArrayList<DownloadJob> getDownloads(int status) {
		return mProvider.getDownloads(status);
	}
	
	@Override
	public ArrayList<DownloadJob> getAllDownloads() {
		// 0xF sets all four DownloadStatus bits, so every job matches the provider's mask filter.
		return mProvider.getDownloads(0xF);
	}
	
	final int getDownloadingSize() {
		ArrayList<DownloadJob> jobs = mDownloadManager.getDownloads(DownloadStatus.STATUS_RUNNING);
		return jobs.size();
	}

	@Override
	public void deleteDownload(DownloadJob job) {
		// The count is taken before the job is removed, so a running job being deleted is still
		// counted in this notification.
		showNotification(getDownloadingSize(), job.getAppName() + "已删除");
		mProvider.removeDownload(job);
		removeDownloadFromDisk(job);
	}
	
	/**
	 * 从磁盘删除下载的文件
	 */
	private void removeDownloadFromDisk(DownloadJob job) {
		if(job != null) {
			String path = job.getDestination();
			if(!TextUtils.isEmpty(path)) {
				File file = new File(path);
				if(file.exists()) {
					file.delete();
				}
			}
		}
	}
	
	@Override
	public synchronized DownloadJob queryDownload(String packageName) {
		return mProvider.queryDownload(packageName);
	}

	@Override
	public synchronized void pauseDownload(DownloadJob job) {
		job.stop();
	}

	@Override
	public synchronized void resumeDownload(DownloadJob job) {
		job.resume();
	}
	
	@Override
	public void addGlobalDownloadListener(GlobalDownloadListener l) {
		globalDownloadListeners.add(l);
	}
	
	public void removeGolbalDownloadListener(GlobalDownloadListener l) {
		globalDownloadListeners.remove(l);
	}
	
	private void registerPackageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		mContext.registerReceiver(mReceiver, filter);
	}
	
	/**
	 * Type codes come from DownloadManagerNetworkReceiver: 0 for wifi, 1 for other connected
	 * networks and -1 for disconnected.
	 */
	final void onNetworkChanged(int newType, String extraInfo) {
		for(GlobalDownloadListener l : globalDownloadListeners) {
			l.onNetworkChanged(newType, extraInfo);
		}
	}
}
