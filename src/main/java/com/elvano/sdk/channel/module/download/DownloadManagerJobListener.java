/*
 * Job listener the manager attaches to every job it starts. For start, success, pause and failure
 * it writes the job to the database, forwards the event to all global listeners, then refreshes
 * the notification with the count of running jobs. Success also reports a completion statistic and
 * passes the downloaded file path to the installer, while progress events are only forwarded.
 */
package com.elvano.sdk.channel.module.download;

import com.elvano.sdk.channel.api.StatisApi;
import com.elvano.sdk.channel.common.Tools;

class DownloadManagerJobListener implements DownloadJobListener {
	
	final DownloadManager downloadManager;
	
	DownloadManagerJobListener(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

	@Override
	public void onStart(DownloadJob job) {
		downloadManager.mProvider.updateDownload(job);
		for(GlobalDownloadListener l : downloadManager.globalDownloadListeners) {
			l.onStart(job);
		}
		String title = "开始下载" + job.getAppName();
		// The count reflects each job's in-memory status in the provider at this moment.
		downloadManager.showNotification(downloadManager.getDownloadingSize(), title);
	}

	@Override
	public void onSuccess(DownloadJob job) {
		downloadManager.mProvider.updateDownload(job);
		for(GlobalDownloadListener l : downloadManager.globalDownloadListeners) {
			l.onSuccess(job);
		}
		StatisApi.getInstance().downloadCompleted(job.getGameId());
		Tools.installApp(downloadManager.mContext, job.getDestination());
		String title = job.getAppName() + "下载完成";
		downloadManager.showNotification(downloadManager.getDownloadingSize(), title);
	}

	@Override
	public void onStop(DownloadJob job) {
		downloadManager.mProvider.updateDownload(job);
		for(GlobalDownloadListener l : downloadManager.globalDownloadListeners) {
			l.onStop(job);
		}
		String title = "暂停下载" + job.getAppName();
		downloadManager.showNotification(downloadManager.getDownloadingSize(), title);
	}

	@Override
	public void onProgress(DownloadJob job) {
		// Progress is not written to the database here; stored rows change only on the start,
		// stop, success and failure writes.
		for(GlobalDownloadListener l : downloadManager.globalDownloadListeners) {
			l.onProgress(job);
		}
	}

	@Override
	public void onFailed(DownloadJob job) {
		downloadManager.mProvider.updateDownload(job);
		for(GlobalDownloadListener l : downloadManager.globalDownloadListeners) {
			l.onFailed(job);
		}
		String title = job.getAppName() + "下载失败";
		downloadManager.showNotification(downloadManager.getDownloadingSize(), title);
	}
	
}
