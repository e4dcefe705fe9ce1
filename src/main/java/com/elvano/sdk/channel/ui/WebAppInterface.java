/*
 * Bridges a web page to the host app. Its JavascriptInterface methods let page script list
 * installed apps, start, pause, resume, delete and install downloads keyed by package name, open
 * apps, and read device, channel, network and version data. Download commands go through the
 * shared DownloadManager. A global listener registered in the constructor sends download and app
 * events back to the page by posting javascript: URLs to the web view. The constructor and destroy
 * must be paired, or the listener stays registered with the manager.
 */
package com.elvano.sdk.channel.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.serializer.SerializerFeature;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.channel.api.ChannelApi;
import com.elvano.sdk.channel.api.SdkConfig;
import com.elvano.sdk.channel.api.StatisApi;
import com.elvano.sdk.channel.common.Tools;
import com.elvano.sdk.channel.module.download.DownloadJob;
import com.elvano.sdk.channel.module.download.DownloadJobListener;
import com.elvano.sdk.channel.module.download.DownloadManager;
import com.elvano.sdk.channel.module.download.DownloadRequest;
import com.elvano.sdk.channel.module.download.GlobalDownloadListener;
import com.elvano.sdk.channel.module.download.LocalAppInfo;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class exposes methods to be used in conjunction with JavaScript.
 */
class WebAppInterface {

    /**
     * Used to reach system services and to start activities; setContext replaces it.
     */
    private Context       mContext;
    WebView                       mWebView;
    private DownloadManager       mDownloadManager;
    private GlobalDownloadListener mDownloadJobListener;

    /**
     * Instantiate the interface and set the context
     */

    public WebAppInterface(WebView webView, Context c) {
        mWebView = webView;
        mContext = c;
        mDownloadManager = DownloadManager.getInstance(mContext);
        mDownloadJobListener = new WebDownloadListener();
        mDownloadManager.addGlobalDownloadListener(mDownloadJobListener);
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setWebView(WebView mWebView) {
        this.mWebView = mWebView;
    }

    @JavascriptInterface
    public String getInstalledApps() {
        // Returns an empty string when no app list is available; otherwise returns the list
        // serialized as browser-compatible JSON.
        LocalAppInfo[] appInfo = Tools.getAppInfo(mContext);
        if (appInfo == null) {
            return "";
        }
        return JsonUtils.toJSONString(appInfo, SerializerFeature.BrowserCompatible);
    }

    @JavascriptInterface()
    public void download(String gameid, String packageName, String url, String appName) {
        LogUtils.e("download:"+url+","+gameid);
        DownloadRequest request = new DownloadRequest(appName,packageName, url);
        request.setGameId(gameid);
        mDownloadManager.download(request);
        StatisApi.getInstance().startDownload(gameid);
    }

    @JavascriptInterface
    public String getDownloadJob(String pkg_name) {
        // Serializes whatever the manager returns for this package name.
        DownloadJob downloadJob = mDownloadManager.queryDownload(pkg_name);
        return JsonUtils.toJSONString(downloadJob, SerializerFeature.BrowserCompatible);
    }

    @JavascriptInterface
    public String getDownloadJobs(int status) {
        // The meaning of each status value is decided by DownloadManager.getDownloads.
        return JsonUtils.toJSONString(mDownloadManager.getDownloads(status), SerializerFeature.BrowserCompatible);
    }

    @JavascriptInterface
    public void pauseDownload(String pkg_name) {
        LogUtils.e("暂停:" + pkg_name);
        // A package with no job is ignored.
        DownloadJob job = mDownloadManager.queryDownload(pkg_name);
        if (job != null) {
            mDownloadManager.pauseDownload(job);
        }
    }
    @JavascriptInterface
    public void openGameList() {
        StatisApi.getInstance().clickGameList();
    }

    public void clickGameDetail(String name) {
        StatisApi.getInstance().clickGameDetail(name);
    }
    /**
     * @param key = packageName
     */
    @JavascriptInterface
    public void resumeDownload(String name,String key) {
        LogUtils.e("resumeDownload:" + key);
        // An empty key does nothing.
        if(TextUtils.isEmpty(key)){
            return;
        }
        // If the known job has a non-null but empty listener set, it is submitted again through
        // download, with name passed as the game id; any other known job resumes in place.
        // unRegisterObserver empties that set, which sends later resumes down the download path.
        DownloadJob job = mDownloadManager.queryDownload(key);
        if (job != null) {
            Set<DownloadJobListener> jobListener = job.getJobListener();
            if (jobListener != null && jobListener.size() < 1) {
                download(name,job.getPackageName(),job.getUrl(),job.getAppName());
            } else {
                job.resume();
            }
        }
    }

    /**
     * @param key = packageName
     */
    @JavascriptInterface
    public void deleteDownload(String name, String key) {
        // An empty key or an unknown package does nothing.
        if(TextUtils.isEmpty(key)){
            return;
        }
        DownloadJob job = mDownloadManager.queryDownload(key);
        if (job != null) {
            mDownloadManager.deleteDownload(job);
        }
    }

    /**
     * 根据下载路劲安装app
     * @param key
     */
    @JavascriptInterface
    public void installApp(String key) {
        // A known job is handled in one of three ways. If no file exists at its destination, the
        // job restarts. If the file is not a complete APK according to Tools, the file and job are
        // deleted and downloaded again with the job's stored game id and URL. A complete file is
        // handed to the installer.
        DownloadJob job = mDownloadManager.queryDownload(key);
        if(job != null){
            String destination = job.getDestination();
            File file = new File(destination);
            if(!file.exists()){
                job.start();
            }else if(!Tools.isApkCompleted(mContext,destination)){
                mDownloadManager.deleteDownload(job);
                download(job.getGameId(),key,job.getUrl(),job.getAppName());
            }else{
                Tools.installApp(mContext,job.getDestination());
            }
        }
    }

    @JavascriptInterface
    public void openApp(String pkg) {
        PackageManager packageManager = mContext.getPackageManager();
        // A package without a launch intent starts nothing.
        Intent intent = packageManager.getLaunchIntentForPackage(pkg);
        if (intent != null) {
            mContext.startActivity(intent);
        }
    }


    /**
     * 移除该下载任务的全部监听
     * @param key
     */
    @JavascriptInterface
    public void unRegisterObserver(String key) {
        // Removes the listeners of one job; an empty or unknown key does nothing.
        if(TextUtils.isEmpty(key)){
            return;
        }
        DownloadJob job = mDownloadManager.queryDownload(key);
        if(job != null){
            job.removeAllListener();
        }
    }

    @JavascriptInterface
    public void unRegisterObservers() {
        // Does nothing when the manager reports null or no jobs.
        List<DownloadJob> allDownloads = mDownloadManager.getAllDownloads();
        if(allDownloads == null || allDownloads.size() < 1){
            return;
        }
        Iterator<DownloadJob> iterator = allDownloads.iterator();
        while(iterator.hasNext()){
            DownloadJob next = iterator.next();
            next.removeAllListener();
        }
    }

    @JavascriptInterface
    public void onBackPressed() {
        if (mContext instanceof Activity) {
            final Activity activity = (Activity) mContext;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.onBackPressed();
                }
            });
        }
    }

    @JavascriptInterface
    public String getDeviceId(){
        return Tools.getDeviceId(mContext);
    }

    @JavascriptInterface
    public String getChannelId(){
        return SdkConfig.getInstance().getChannelId();
    }

    @JavascriptInterface
    public void showToast(String text){
        Toast.makeText(mContext,text,Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void copy(String text){
        // Returns quietly when the clipboard service is unavailable.
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard == null){
            return;
        }
        clipboard.setText(text);
    }

    /**
     *
     * @return  -1 --> 未接入网络
     *          0 --> WiFi
     *          1 --> 移动数据
     */
    @JavascriptInterface
    public int getNetworkStatus(){
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if(networkInfo == null || !networkInfo.isConnected()){
            return -1;
        }else{
            // Any connected type other than WiFi, such as ethernet, also yields 1.
            return networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? 0:1;
        }
    }

    /**
     * Posting makes the script URL load on the web view's thread, whichever thread raised the
     * download event.
     */
    private void onDownloadSuccess(String gameid, final String appName) {
        mWebView.post(new Runnable() {
            public void run() {
                mWebView.loadUrl("javascript:onDownloadSuccess('" + jsEscape(appName)  + "')");
            }
        });
    }

    private void onDownloadFailed(final String appName,final int status){
        mWebView.post(new Runnable() {
            public void run() {
                mWebView.loadUrl("javascript:onDownloadFailed('" + jsEscape(appName) + "','"+status+"')");
            }
        });
    }

    private void onDownloadProgress(final String appName,final String detailJsonStr){
        mWebView.post(new Runnable() {
            public void run() {
                mWebView.loadUrl("javascript:onDownloadProgress('" + jsEscape(appName) + "','"+jsEscape(detailJsonStr)+"')");
            }
        });
    }

    private static String jsEscape(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private void onDownloadPaused(final String appName){
        mWebView.post(new Runnable() {
            public void run() {
                mWebView.loadUrl("javascript:onDownloadPaused('" + jsEscape(appName) + "')");
            }
        });
    }

    /**
     * Forwards the listener's network event to the page function of the same name.
     */
    private void onNetworkChanged(final int status,final String title){
        mWebView.post(new Runnable() {
            public void run() {
                mWebView.loadUrl("javascript:onNetworkChanged('" + status + "','"+title+"')");
            }
        });
    }

    @JavascriptInterface
    public void showActivity(String Url) {

        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is added; the address travels under the extra key url.
        Intent intent = new Intent(mContext, YZChannelActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url",Url);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public String getVersion(){
        return ChannelApi.getVersion();
    }

    /**
     * Called from ChannelWebLayout.onDetachedFromWindow; removes the listener added in the
     * constructor.
     */
    public void destroy(){
        mDownloadManager.removeGolbalDownloadListener(mDownloadJobListener);
    }

    /**
     * Turns manager events into page callbacks, passing the package name where the page functions
     * take an app name; onStart sends nothing.
     */
    class WebDownloadListener implements GlobalDownloadListener {

        private WebDownloadListener() {
        }

        @Override
        public void onStart(DownloadJob job) {

        }

        @Override
        public void onSuccess(DownloadJob job) {
            onDownloadSuccess(job.getGameId(),job.getPackageName());
        }

        @Override
        public void onStop(DownloadJob job) {
            onDownloadPaused(job.getPackageName());
        }


        @Override
        public void onProgress(DownloadJob job) {
            // Progress sends the whole job as JSON, escaped as the second string argument.
            String detailJsonStr = JsonUtils.toJSONString(job, SerializerFeature.BrowserCompatible);
            onDownloadProgress(job.getPackageName(), detailJsonStr);
        }

        @Override
        public void onFailed(DownloadJob job) {
            // Failures always report status -1.
            onDownloadFailed(job.getPackageName(),-1);
        }

        @Override
        public void onAppChanged(final String pkg, final int status) {
            // Posted like the other callbacks, so the script runs on the web view's thread.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:onAppChanged('"+pkg+"','"+status+"')");
                }
            });
        }

        @Override
        public void onNetworkChanged(int status, String title) {
            WebAppInterface.this.onNetworkChanged(status,title);
        }
    }
}
