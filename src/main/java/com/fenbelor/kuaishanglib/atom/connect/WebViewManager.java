package com.fenbelor.kuaishanglib.atom.connect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenbelor.kuaishanglib.JalsavelSdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 网页认证
 * <p>
 * Runs a portal script in a hidden WebView: load() opens the page (or runs the script in the page
 * open now) and injects LoadCallback.jsPlug() when it has loaded; the script answers through the
 * "local_obj" interface (success, error, sms, jslog). One load runs at a time (PageLoadThread),
 * with two attempts of loadUrlTimeoutValue ms each. One instance per process; the first context
 * is kept. WebView calls run on the UI thread.
 */
public class WebViewManager {

    /** What a load does: the script to inject and where its outcome goes. */
    public interface LoadCallback {
        /** true: open the page first; false: run the script in the page open now. */
        boolean isFinished();

        /** The script, as a javascript: URL. */
        String jsPlug();

        void success(String msg);

        void error(int state);
    }

    private static WebViewManager instance;

    private Context mContext;

    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /** Held while a load starts and ends; PageLoadThread waits on it between attempts. */
    final Object obj = new Object();

    /** The watchdog of an attempt waits on it. */
    final Object syn_obj = new Object();

    volatile boolean isLoad;

    /** Set while onPageFinished is to inject the script. */
    volatile boolean exeJS;

    /** Set while the page waits for an SMS code: the watchdog waits once more. */
    final AtomicBoolean isSms = new AtomicBoolean(false);

    /** Attempts made by the active load. */
    volatile int count;

    /** Changed to cancel the timeout of the running attempt. */
    volatile int loadUrlTimeout;

    int loadUrlTimeoutValue = 30 * 1000;

    volatile LoadCallback mLoadCall;

    WebView webView;

    private SmsCodeWatcher smsCodeWatcher;

    private WebViewManager(Context context) {
        mContext = context;
    }

    public static WebViewManager getInstance(Context context) {
        if (instance == null) {
            instance = new WebViewManager(context);
        }
        return instance;
    }

    /**
     * Starts a load of url with callback; a load that is still active fails this one with -9.
     */
    public void load(String url, LoadCallback callback) {
        JalsavelSdk.log("WebViewManager-load:" + url);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    createWebView();
                }
            }
        });
        new PageLoadThread(this, callback, url).start();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void createWebView() {
        webView = new WebView(mContext);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new LoggingWebViewClient(this));
        webView.setWebChromeClient(new LoggingChromeClient(this));
        webView.addJavascriptInterface(new InJavaScriptLocalObj(this), "local_obj");
    }

    /**
     * Destroys the WebView; the next getInstance builds a new manager.
     */
    public void onDestroy() {
        stopSmsWatcher();
        runOnUiThread(new WebViewDestroyer(this));
        instance = null;
    }

    /**
     * Ends the active load with errorCode, off the calling thread.
     */
    public void goOutLoad(int errorCode, boolean isRestore) {
        new GoOutLoadThread(this, errorCode, isRestore).start();
    }

    /**
     * Called under obj when a load ends: no more injection, no further attempt, no SMS wait.
     * With wakeWatchdog the running attempt's timeout is cancelled and its watchdog woken, so
     * PageLoadThread ends at once; without, the watchdog is the one that ended the load.
     */
    public void statusRestore(boolean wakeWatchdog) {
        exeJS = false;
        count = 2;
        isSms.set(false);
        stopSmsWatcher();
        if (wakeWatchdog) {
            loadUrlTimeout++;
            synchronized (syn_obj) {
                syn_obj.notifyAll();
            }
        }
    }

    public void runOnUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public void removeJavascriptInterface() {
        if (webView != null) {
            webView.removeJavascriptInterface("local_obj");
        }
    }

    private synchronized void startSmsWatcher(SmsCodeWatcher.SmsCodeCallback callback) {
        stopSmsWatcher();
        smsCodeWatcher = new SmsCodeWatcher(mContext, callback);
        smsCodeWatcher.start();
    }

    private synchronized void stopSmsWatcher() {
        if (smsCodeWatcher != null) {
            smsCodeWatcher.stop();
            smsCodeWatcher = null;
        }
    }

    /**
     * The page's way back ("window.local_obj"): the portal script reports its outcome here.
     */
    public static class InJavaScriptLocalObj {
        final WebViewManager manager;

        InJavaScriptLocalObj(WebViewManager manager) {
            this.manager = manager;
        }

        @JavascriptInterface
        public void jslog(String msg) {
            JalsavelSdk.log("WebViewManager-jslog:" + msg);
        }

        /** The script is done: logged in (or out). */
        @JavascriptInterface
        public void success(String msg) {
            manager.runOnUiThread(new StopLoadingForJsRunnable(this));
            new JsSuccessThread(this, msg).start();
        }

        /** The script failed with state. */
        @JavascriptInterface
        public void error(int state) {
            manager.runOnUiThread(new StopLoadingRunnable(this));
            new JsErrorThread(this, state).start();
        }

        /**
         * The page at url sent an SMS code: the load waits once more while the SMS is awaited,
         * and the code is written into the page's kkg6_data.
         */
        @JavascriptInterface
        public void sms(String url) {
            JalsavelSdk.log("WebViewManager-sms:" + url);
            manager.isSms.set(true);
            manager.startSmsWatcher(new SmsValidateCodeCallback(this, url));
        }
    }
}
