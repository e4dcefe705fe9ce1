package com.fenbelor.framework.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

/**
 * 系统下载相关的界面
 */
public class DownloadUtils {

    /**
     * 打开系统的下载列表
     */
    public static void showDownloads(Context context) {
        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
