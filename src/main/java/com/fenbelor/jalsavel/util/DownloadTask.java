package com.fenbelor.jalsavel.util;

import android.content.Context;

import com.fenbelor.framework.admin.ApkDownloader;
import com.fenbelor.jalsavel.device.NetworkUtil;

/**
 * 网速测试: 由 ApkDownloader 下载测试文件, 把速度 (kb/s) 报给 ProgressListener.
 * msg 为 1 表示没有网络, 0 为测速中每秒的速度, 2 为测速结束时的平均速度.
 */
public class DownloadTask {

	public static final int MSG_SPEED = 0;
	public static final int MSG_NO_NETWORK = 1;
	public static final int MSG_FINISHED = 2;

	public interface ProgressListener {
		void onProgress(int msg, float speed);
	}

	private final Context context;
	private final ProgressListener listener;
	private boolean stopped = false;

	public <T extends Context & ProgressListener> DownloadTask(T owner) {
		this.context = owner;
		this.listener = owner;
	}

	public void execute() {
		if (!NetworkUtil.getInstance(context).isConnected()) {
			listener.onProgress(MSG_NO_NETWORK, 0);
			return;
		}
		ApkDownloader.getInstance(context).startDownload(new SpeedListener());
	}

	/**
	 * 停止测速; 此后不再报告
	 */
	public void stop() {
		stopped = true;
		ApkDownloader.getInstance(context).cancelDownload();
	}

	private class SpeedListener implements ApkDownloader.DownloadListener {

		@Override
		public void onDownloadStart() {
		}

		/** 每秒报告一次这一秒下载的字节数 */
		@Override
		public void onProgress(long sizeAdded) {
			if (!stopped) {
				listener.onProgress(MSG_SPEED, sizeAdded / 1024f);
			}
		}

		@Override
		public void onSpeedUpdate(long bytesPerSecond) {
			if (!stopped) {
				listener.onProgress(MSG_FINISHED, bytesPerSecond / 1024f);
			}
		}
	}
}
