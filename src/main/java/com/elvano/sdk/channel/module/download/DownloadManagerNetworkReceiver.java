/*
 * Receives connectivity broadcasts and reports the current network to the manager as a type code.
 * On wifi it also restarts every job whose status is failed by issuing a download request for it.
 */
package com.elvano.sdk.channel.module.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

class DownloadManagerNetworkReceiver extends BroadcastReceiver {

	final DownloadManager downloadManager;

	DownloadManagerNetworkReceiver(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

    @Override  
    public void onReceive(Context context, Intent intent) {  
        // Reads the active network rather than the broadcast's extras, so the decision uses the
        // state at handling time.
        ConnectivityManager cMgr = (ConnectivityManager) downloadManager.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo info = cMgr.getActiveNetworkInfo();  
        if (info != null && info.isConnected()) {  
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {  
                // wifi: 重新开始失败的下载  
            	downloadManager.onNetworkChanged(0, "wifi");
        		// getDownloads returns a new list, so the download calls below do not alter what
        		// this loop iterates.
        		List<DownloadJob> failed = DownloadManager.mDownloadManager.getDownloads(DownloadStatus.STATUS_FAILED);
				if (failed != null) {
					for (DownloadJob failedJob : failed) {
						DownloadRequest re = new DownloadRequest(failedJob.getAppName(), failedJob.getPackageName(), failedJob.getUrl());
						// The request carries the job's package name, so download finds and reuses
						// the existing job.
						DownloadManager.mDownloadManager.download(re);
					}
				}
            } else {  
                // not wifi  
            	downloadManager.onNetworkChanged(1, info.getExtraInfo());
            }
        } else {  
            // no network  
        	downloadManager.onNetworkChanged(-1, "disconnected");
        }  
    }  
}
