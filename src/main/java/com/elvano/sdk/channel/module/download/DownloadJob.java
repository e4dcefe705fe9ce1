/*
 * Persistent record of one APK download, stored in the download_job table and exposed to JSON,
 * that also drives its own DownloadTask. start and stop hand work to a task built from this job.
 * getJobListener exposes the registered listeners, and DownloadManager adds its own listener
 * before each start. Progress is derived from downloadedSize and totalSize in setDownloadedSize.
 */
package com.elvano.sdk.channel.module.download;

import com.elvano.android.framework.db.annotation.Column;
import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.elvano.android.framework.db.annotation.Unique;
import com.elvano.android.framework.json.annotation.JSONField;

import java.util.HashSet;
import java.util.Set;

@Table( name = "download_job")
public class DownloadJob {
	
	/**
	 * Task currently attached to this job; it has no column annotation, and start replaces it once
	 * it reports stopped.
	 */
	private DownloadTask mDownloadTask;
	
	@Id
	private long id;
	
	//全局唯一
	@Unique
	@Column(column = "game_id")
	private String gameId;
	
	/**
	 * Package name is the key DownloadManager and the provider use to find an existing job, so
	 * repeat requests for one package share a single job.
	 */
	@Unique
	@Column(column = "package_name")
	private String packageName;

	@Column(column = "app_name")
	private String appName;

	@Column(column = "download_url")
	private String url;
	
	@Column(column = "path")
	private String destination;
	
	/**
	 * New jobs start out as running; see DownloadStatus for the bit values.
	 */
	@Column(column = "status")
	private int status = DownloadStatus.STATUS_RUNNING;
	
	/**下载进度：0 - 100 */
	@Column(column = "progress")
	private int progress;

	/**app大小*/
	@Column(column = "total_size")
	private long totalSize;
	
	/**已下载的大小*/
	@Column(column = "download_size")
	private long downloadedSize;
	
	/**首次下载时间*/
	@Column(column = "first_download_time")
	private long firstDownloadTime;
	
	@Column(column = "last_operation_time")
	private long lastOperationTime;
	
	@Column(column = "completion_time")
	private long completionTime;
	
	/**
	 * Listeners exist only at runtime and are excluded from JSON both ways. They are kept in a
	 * HashSet, so adding the same listener instance twice leaves one entry.
	 */
	@JSONField(serialize = false, deserialize = false)
	private Set<DownloadJobListener> mListener = new HashSet<DownloadJobListener>();
	
	public DownloadJob() {
	}
	
	public DownloadJob(String url, String destination) {
		this.url = url;
		this.destination = destination;
		progress = 0;
	}
	
	/**
	 * Constructor used by DownloadManager.download; destination, game id and first download time
	 * are set afterwards.
	 */
	public DownloadJob(String url, String appName, String packageName) {
		this.url = url;
		progress = 0;
		this.packageName = packageName;
		this.appName = appName;
	}
	
	/**
	 * Reuses a live task: if one exists and is not stopped, a failed task is executed again and a
	 * running one is left alone. Only when there is no task, or a stopped one, is a fresh
	 * DownloadTask created and executed.
	 */
	public void start() {
		if(mDownloadTask != null) {
			if(!mDownloadTask.isStopped()) {
				if(mDownloadTask.hasFailed()) {
					mDownloadTask.execute();
				}
				return;
			}
		}
		mDownloadTask = new DownloadTask(this);
		mDownloadTask.execute();
	}
	
	public void resume() {
		start();
	}
	
	public void stop() {
		if(mDownloadTask != null) {
			mDownloadTask.stop();
		}
	}
	
	public long getId() {
		
		return id;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}

	@JSONField(name = "app_name")
	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	@JSONField(deserialize = false, serialize = false)
	public Set<DownloadJobListener> getJobListener() {
		return mListener;
	}
	
	/**
	 * A null varargs array is ignored, but null elements inside it are still added to the set.
	 */
	public void addListener(DownloadJobListener... listener) {
		if(listener != null) {
			for (DownloadJobListener l  : listener) {
				mListener.add(l);
			}
		}
	}
	
	public boolean removeListener(DownloadJobListener listener) {
		return mListener.remove(listener);
	}
	
	public void removeAllListener() {
		mListener.clear();
	}
	
	@JSONField(name = "package_name")
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	@JSONField(name = "destination")
	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}
	
	@JSONField(name = "progress")
	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
	
	public void setTotalSize(long size) {
		totalSize = size;
	}
	
	@JSONField(name = "file_size")
	public long getTotalSize() {
		return totalSize;
	}
	
	/**
	 * Stores the byte count and recomputes progress as a whole percentage only when the total is
	 * known (above 0). For example, 512 of 2048 gives 100*512/2048 = 25; otherwise the previous
	 * progress is kept.
	 */
	public void setDownloadedSize(long size) {
		this.downloadedSize = size;
		progress = (int)progress;
		//totalSize大于0时才计算进度百分比
		if(totalSize > 0) {
			progress = (int) (100 * size / totalSize);
		}
	}
	
	@JSONField(name = "download_size")
	public long getDownloadedSize() {
		return downloadedSize;
	}

	@JSONField(name = "first_download_time")
	public long getFirstDownloadTime() {
		return firstDownloadTime;
	}

	public void setFirstDownloadTime(long firstDownloadTime) {
		this.firstDownloadTime = firstDownloadTime;
	}

	@JSONField(name = "last_operation_time")
	public long getLastOperationTime() {
		return lastOperationTime;
	}

	public void setLastOperationTime(long lastOperationTime) {
		this.lastOperationTime = lastOperationTime;
	}

	@JSONField(name = "completion_time")
	public long getCompletionTime() {
		return completionTime;
	}

	public void setCompletionTime(long completionTime) {
		this.completionTime = completionTime;
	}

	@JSONField(name = "game_id")
	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	
}
