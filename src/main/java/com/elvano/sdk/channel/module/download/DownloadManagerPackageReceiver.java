/*
 * Translates package added, replaced and removed broadcasts into onAppChanged calls on the global
 * listeners, with codes 0, 2 and 1. An install is only forwarded, and reported as a statistic,
 * when a tracked download job exists for that package.
 */
package com.elvano.sdk.channel.module.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.sdk.channel.api.StatisApi;

class DownloadManagerPackageReceiver extends BroadcastReceiver {
	
	final DownloadManager downloadManager;
	
	DownloadManagerPackageReceiver(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent ==  null) {
			return;
		}
		String action = intent.getAction();
		String temp = intent.getDataString();
		String packageName = temp;
		
		// Data strings look like "package:com.example.app"; stripping the 8-character prefix
		// leaves "com.example.app".
		if(!TextUtils.isEmpty(temp) && temp.contains("package:")) {
			int pos = "package:".length();
			packageName = temp.substring(pos);
		}
		
		// 0: 已安装, 1: 已卸载, 2: 已替换
		if(action.equals(Intent.ACTION_PACKAGE_ADDED)) {
			DownloadJob job = downloadManager.queryDownload(packageName);
			if(job != null) {
				StatisApi.getInstance().appInstalled(job.getGameId());
				appChanged(packageName, 0);
			}
		} else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
			// Replaced and removed events are forwarded for any package, tracked or not.
			appChanged(packageName, 2);
		} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			appChanged(packageName, 1);
		}
	}
	
	private void appChanged(String packageName, int action) {
		for(GlobalDownloadListener l : downloadManager.globalDownloadListeners) {
			l.onAppChanged(packageName, action);
		}
	}
}
