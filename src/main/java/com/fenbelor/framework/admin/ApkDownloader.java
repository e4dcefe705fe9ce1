/*
 * Runs a timed download of one fixed file into the app cache, reports progress once a second and
 * finally reports an average speed before deleting the file. startDownload launches DownloadTask,
 * whose onPreExecute marks the download active and starts the Stopwatch, while TimeoutTimer
 * cancels it after eight seconds. ProgressHandler polls the size of the cached file and keeps
 * rescheduling itself until the downloading flag drops. Either the task's onPostExecute or the
 * handler, on seeing the flag cleared, ends the run through onDownloadFinished, which stops the
 * polling and the timer.
 */
package com.fenbelor.framework.admin;

import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Message;
import android.webkit.URLUtil;

import com.fenbelor.framework.handler.OwnerHandler;
import com.fenbelor.jalsavel.device.Stopwatch;
import com.fenbelor.jalsavel.http.HttpUploader;
import com.fenbelor.jalsavel.util.DatabaseUtils;
import com.fenbelor.kuaishanglib.util.Logger;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import com.jalsavel.content.ServerSettings;

public class ApkDownloader {

    public static final String DOWNLOAD_URL = "http://221.204.198.36/dd.myapp.com/16891/6F5C2220C9AAF8618074AFF89BC1C6EE.apk?mkey=54b6028b9324da87&f=178a&fsname=com%2Etencent%2Emm%5F6%2E0%2E2%2E57%5Fr966533%5F520.apk&asr=8eff&p=.apk";

    private static final int TIMEOUT_SECONDS = 8;
    private static final int MSG_PROGRESS = 1;
    private static OwnerHandler<ApkDownloader> handler;

    private static ApkDownloader instance;
    private Context mContext;
    private boolean downloading = false;

    private DownloadTask downloadTask;
    private DownloadListener listener;
    private long contentLength = 0;

    final static boolean DEBUG = false;

    private ApkDownloader(Context context) {
        this.mContext = context;
    }

    /**
     * The singleton and the handler are static, so every caller shares one download state and one
     * listener slot.
     */
    public static ApkDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new ApkDownloader(context);
        }

        // The handler is built once, so later calls keep the progress baseline; the Context from
        // the first call is kept.
        if (handler == null) {
            handler = new ProgressHandler(instance);
        }
        return instance;
    }

    /**
     * execute runs onPreExecute before it returns, so the flag and the Stopwatch are set before
     * the timeout starts counting.
     */
    public void startDownload(DownloadListener listener) {
        this.listener = listener;
        downloadTask = new DownloadTask();
        downloadTask.execute();

        TimeoutTimer.begin();
    }

    /**
     * A cancelled AsyncTask skips onPostExecute, so clearing the flag here is what lets the next
     * progress tick call onDownloadFinished with the partial file.
     */
    public void cancelDownload() {
        if (isDownloading()) {
            downloadTask.cancel(true);
            downloading = false;
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Runs on the task's worker thread; the first progress message is queued before the fetch so
     * polling covers the whole transfer.
     */
    File downloadFile() {
        handler.sendEmptyMessage(MSG_PROGRESS);
        return fetchFile(DOWNLOAD_URL, mContext.getCacheDir().getAbsolutePath(), "test.apk");
    }

    /**
     * Clearing the flag and removing pending progress messages keeps the polling loop from ending
     * the run again.
     */
    void onDownloadFinished(File file) {
        downloading = false;
        handler.removeMessages(MSG_PROGRESS);

        long timeUsed = Stopwatch.getElapsedSinceBegin();
        if (listener != null) {
            long bytesPerSecond = 0;
            if (file != null) {
                long size = file.length();
                // Integer division drops the fraction, e.g. 3,000,000 bytes in 2,500 ms gives 2
                // seconds and 1,500,000 bytes per second.
                long seconds = timeUsed / TimeUnit.SECONDS.toMillis(1);
                // a download finishing in under a second counts as one second
                bytesPerSecond = seconds != 0 ? size / seconds : size;
                if (bytesPerSecond < 0) {
                    bytesPerSecond = 1;
                }
            }
            listener.onSpeedUpdate(bytesPerSecond);

            // The file is deleted only when a listener is set, since this call sits inside that
            // check.
            DatabaseUtils.deleteFile(file);
        }

        TimeoutTimer.end();
    }

    /**
     * Returns null for a URL that is neither http nor https, an unknown or zero content length, a
     * status other than 200, or any IOException, which is logged.
     */
    private File fetchFile(String urlString, String filePath, String fileName) {
        File ret = null;
        boolean available = URLUtil.isHttpsUrl(urlString) || URLUtil.isHttpUrl(urlString);
        if (available) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(ServerSettings.resolve(urlString));
                connection = HttpUploader.openConnection(url);
                contentLength = connection.getContentLength();
                // A length of -1, as for responses without a Content-Length header, skips the
                // download entirely.
                if (contentLength > 0) {
                    connection.connect();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        ret = DatabaseUtils.writeFile(filePath, fileName, connection
                                .getInputStream());
                    } else {
                        connection.disconnect();
                    }
                }
            } catch (IOException e) {
                Logger.logThrowable(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        return ret;
    }

    public interface DownloadListener {

        public void onProgress(long sizeAdded);

        public void onSpeedUpdate(long bytesPerSecond);

        public void onDownloadStart();

    }

    class DownloadTask extends AsyncTask<Void, Void, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            downloading = true;
            if (listener != null) {
                listener.onDownloadStart();
            }
            Stopwatch.begin();
        }

        @Override
        protected File doInBackground(Void... params) {
            return downloadFile();
        }

        protected void onPostExecute(File result) {
            finishDownload(result);
        }

        protected void finishDownload(File result) {
            super.onPostExecute(result);

            onDownloadFinished(result);
        }

    }

    /**
     * lastSize holds the size seen at the previous tick, so each onProgress call gets only the
     * bytes added since then.
     */
    static class ProgressHandler extends OwnerHandler<ApkDownloader> {

        private long lastSize = 0;

        public ProgressHandler(ApkDownloader downloader) {
            super(downloader);
        }

        @Override
        public void handleMessage(Message msg, ApkDownloader downloader) {
            super.handleMessage(msg, downloader);
            switch (msg.what) {
                case MSG_PROGRESS:
                    File file = new File(downloader.mContext.getCacheDir(), "test.apk");
                    long currentDownloadSize = DatabaseUtils.getFileSize(new File(downloader.mContext
                            .getCacheDir(),
                            "test.apk"));
                    if (downloader.listener != null) {
                        // With lastSize 200,000 and a current size of 350,000 the listener gets
                        // 150,000; a smaller file than before reports 0 instead of a negative
                        // delta.
                        downloader.listener.onProgress(currentDownloadSize - lastSize >= 0 ? currentDownloadSize - lastSize : 0);
                    }
                    lastSize = currentDownloadSize;
                    // Rescheduling every 1000 ms continues only while the download is active.
                    if (downloader.isDownloading()) {
                        sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
                    } else {

                        // Reached when the flag was cleared by cancelDownload, so the speed is
                        // computed from whatever part of the file was written.
                        downloader.onDownloadFinished(file);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    // Cancels the running download once TIMEOUT_SECONDS have passed.
    static class TimeoutTimer extends CountDownTimer {

        static private TimeoutTimer instance;

        public static void begin() {
            if (instance == null) {
                instance = new TimeoutTimer();
            }
            instance.start();
        }

        public static void end() {
            if (instance != null) {
                instance.cancel();
            }
        }

        /**
         * Both the total and the tick interval are 8,000 ms, so only onFinish does any work.
         */
        public TimeoutTimer() {
            super(TimeUnit.SECONDS.toMillis(1) * TIMEOUT_SECONDS, TimeUnit.SECONDS
                    .toMillis(1) * TIMEOUT_SECONDS);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Uses the outer singleton, which getInstance created before startDownload could start
            // this timer.
            ApkDownloader.instance.cancelDownload();
        }

    }
}
