package com.fenbelor.framework.admin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 安装下载好的apk
 */
public class ApkInstaller {

    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * 打开系统安装界面. apkUri 可以是 DownloadManager 给出的 content:// 地址, 安装界面获得读取权限.
     */
    public static void install(Context context, Uri apkUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
