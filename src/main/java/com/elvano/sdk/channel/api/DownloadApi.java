/*
 * Exposes download control through one process-wide instance whose only state is the
 * DownloadManager taken from a Context. Starting, pausing, resuming, deleting and querying jobs,
 * and registering listeners that hear about all jobs, each forward to that manager.
 */
package com.elvano.sdk.channel.api;

import android.content.Context;

import com.elvano.sdk.channel.module.download.DownloadJob;
import com.elvano.sdk.channel.module.download.DownloadJobListener;
import com.elvano.sdk.channel.module.download.DownloadManager;
import com.elvano.sdk.channel.module.download.DownloadRequest;
import com.elvano.sdk.channel.module.download.GlobalDownloadListener;

import java.util.ArrayList;

/**
 * Thin singleton facade. Every method forwards to downloadManager, which init sets (ChannelApi.init
 * calls it).
 */
public class DownloadApi {

    /**
     * Stays null until init runs, so calling any forwarding method before init throws a
     * NullPointerException.
     */
    private DownloadManager downloadManager;
    private static DownloadApi sDownloadApi;

    private DownloadApi() {

    }

    public static synchronized DownloadApi getInstance() {
        if (sDownloadApi == null) {
            sDownloadApi = new DownloadApi();
        }
        return sDownloadApi;
    }

    public void init(Context context) {
        // Each call replaces the reference with whatever DownloadManager.getInstance returns for
        // the given context.
        downloadManager = DownloadManager.getInstance(context);
    }

    /**
     * 下载某个游戏
     * @param params
     * @param listener
     */
    public void download(DownloadRequest params,DownloadJobListener listener) {
        downloadManager.download(params, listener);
    }

    /**
     * 暂停下载
     * @param job
     */
    public void pauseDownlaodJob(DownloadJob job) {
        // Pausing and stopping both end in DownloadManager.pauseDownload, so this API has no
        // separate cancel that discards a job; deleteDownload is the removal path.
        stopDownload(job);
    }

    public void resumeDownloadJob(DownloadJob job) {
        downloadManager.resumeDownload(job);
    }

    /**
     * 取消下载,也就是暂停下载
     * @param job
     */
    public void stopDownload(DownloadJob job) {
        downloadManager.pauseDownload(job);
    }

    public void deleteDownload(DownloadJob job) {
        downloadManager.deleteDownload(job);
    }
    
    /**
     * 根据游戏id,查询下载
     * @param targetId
     */
    public void queryDownload(String targetId) {
        downloadManager.queryDownload(targetId);
    }

    /**
     * 根据下载状态查询对应的下载任务
     * @param state
     */
    public ArrayList<DownloadJob> queryDownloads(int state) {
        // The meaning of each state value is defined by DownloadManager; this method returns its
        // list as is.
        return downloadManager.getDownloads(state);
    }

    public void addGlobalDownloadListener(GlobalDownloadListener listener) {
        downloadManager.addGlobalDownloadListener(listener);
    }

    public void removeGlobalDownloadListener(GlobalDownloadListener listener) {
        // Must receive the same listener object that was added, so the manager can find it to
        // remove.
        downloadManager.removeGolbalDownloadListener(listener);
    }

}
