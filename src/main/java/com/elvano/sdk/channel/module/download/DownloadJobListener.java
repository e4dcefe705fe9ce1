/*
 * Callbacks for the lifecycle events of a DownloadJob (start, progress, success, pause and
 * failure); DownloadManager registers DownloadManagerJobListener as its implementation.
 */
package com.elvano.sdk.channel.module.download;

public interface DownloadJobListener {

	/**开始下载时回调 */
	void onStart(DownloadJob job);

	/**下载成功后回调 */
	void onSuccess(DownloadJob job);

	/**暂停时回调 */
	void onStop(DownloadJob job);

	/**回调进度*/
	void onProgress(DownloadJob job);

	/** 下载失败后回调*/
	void onFailed(DownloadJob job);
}
