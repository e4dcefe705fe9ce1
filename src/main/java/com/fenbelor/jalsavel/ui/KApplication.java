/*
 * Holds app-wide state and runs the WiFi-found notification. init stores the instance, creates the
 * notification channel, sets up the image loader and records the current date; screens then read
 * these through static fields together with the current user. While the app is in the foreground
 * and the "wifi_notification" setting is on (default on), the SDK's WiFi notification is opened
 * with a ScanResultListener. That listener converts each found network and posts it to
 * mainHandler. Going to the background closes the SDK notification and removes any notification
 * shown. showWifiNotification posts a single replaceable notification that opens HomeActivity.
 * Dismissing it broadcasts BROADCAST_ACTION, which StopTimerReceiver turns into a stop of
 * NotificationTimer; when the timer runs out instead, it cancels the notification.
 */
package com.fenbelor.jalsavel.ui;

import com.fenbelor.kuaishanglib.util.ReceiverUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.jalsavel.content.WifiScanUtils;
import com.fenbelor.jalsavel.HomeActivity;
import com.fenbelor.jalsavel.model.UserInfo2;
import com.fenbelor.jalsavel.model.WifiInfo2;
import com.fenbelor.jalsavel.util.DateUtil;
import com.fenbelor.jalsavel.util.PackageUtils;
import com.fenbelor.jalsavel.util.PreferenceUtil;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.Serializable;

public class KApplication extends BaseApplication {
    public static final boolean DEBUG = false;
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static String appVersion;
    public static String appChannel;
    public static final String BROADCAST_ACTION = "sample.intent.action.BROADCAST", NOTIFICATION_ACTION =
            "sample.intent.action.NOTIFICATION";
    /**
     * Sent by sendWifiEvent through the app's LocalBroadcastManager, with the extras "event" (int)
     * and "wifi" (the WifiObject itself, as the intent stays in this process).
     */
    public static final String WIFI_EVENT_ACTION = "sample.intent.action.WIFI_EVENT";
    /**
     * Path of the avatar image kept on this device; shown when the server has none.
     */
    public static String localAvatarPath;
    private StopTimerReceiver stopReceiver;
    /**
     * Counted in seconds: NotificationTimer multiplies it by 1000, so 300 gives a 300 000 ms
     * (five-minute) run.
     */
    public static final long TIMEOUT_MS = 300;
    /**
     * One fixed notification id, so each new WiFi notification replaces the previous one and a
     * single cancel removes whichever is shown.
     */
    public static final int NOTIFICATION_ID = 109, PENDING_REQUEST_CODE = 1;
    /**
     * Notification channel of the WiFi-found notification (Android 8 and later).
     */
    public static final String WIFI_CHANNEL_ID = "wifi_found";
    private NotificationManager mNotificationManager;
    public static WifiInfo2 currentWifiResult;
    private static KApplication instance;
    private static UserInfo2 currentUser;
    /**
     * Set once in init, so every key built from it keeps the date on which the process started.
     */
    public static String currentDate; //设置当前日期
    public static boolean debugFlag = false;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }


    public static boolean isBetaPeriod(){
        return !TextUtils.isEmpty(currentDate) && currentDate.contains("2015-03");
    }

    @Override
    public void exit() {
        unregisterBroadcastReceiver();
        super.exit();
    }

    /**
     * Never returns null: with no user set it returns a new empty UserInfo2 on each call, so
     * changes made to that object are not kept.
     */
    public UserInfo2 getUser_2() {
        if (currentUser == null) {
            return new UserInfo2();
        }
        return currentUser;
    }

    public void setUser(UserInfo2 currentUser2) {
        KApplication.currentUser = currentUser2;
    }

    public static KApplication getInstance() {
        return instance;
    }

    /**
     * Tells the app's screens that a WiFi record changed: receivers registered with the
     * LocalBroadcastManager for WIFI_EVENT_ACTION get the event code and the record.
     */
    public void sendWifiEvent(int event, WifiObject wifi) {
        Intent intent = new Intent(WIFI_EVENT_ACTION);
        intent.putExtra("event", event);
        intent.putExtra("wifi", (Serializable) wifi);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Null when no user has been set.
     */
    public static String getOpenId() {
        return currentUser != null ? currentUser.getOpenId() : null;
    }

    private void init() {
        instance = this;
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on; the builder in showWifiNotification names this
        // channel.
        if (Build.VERSION.SDK_INT >= 26) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(WIFI_CHANNEL_ID, "发现WiFi",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The screens show remote images (avatar, ads) through the one ImageLoader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        setDebugMode(true);
        currentDate = DateUtil.getCurrentDate();
    }

    @Override
    protected void onEnterForeground() {
        super.onEnterForeground();
        // This check and the one in onEnterBackground read the same setting with default true.
        if (PreferenceUtil.getBoolean3(this, "config", "wifi_notification", true))
            JalsavelSdk.getInstance(this).openWifiNotification(new ScanResultListener());
    }

    @Override
    protected void onEnterBackground() {
        super.onEnterBackground();
        if (PreferenceUtil.getBoolean3(this, "config", "wifi_notification", true)) {
            JalsavelSdk.getInstance(this).closeWifiNotification();
            // Also removes any WiFi notification still shown, so it does not outlive the
            // foreground session.
            mNotificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Scan results reach it as message 1 carrying a ScanResultHolder.
     */
    static final Handler mainHandler = new ApplicationHandler();

    /**
     * Restarts the full countdown each time it is called; see NotificationTimer.begin.
     */
    public void beginTimer() {
        NotificationTimer.begin();
    }

    public void stopTimer() {
        NotificationTimer.stop();
    }

    /**
     * Creates the receiver on the first call and reuses it on later calls.
     */
    public void registerBroadcastReceiver() {
        if (stopReceiver == null)
            stopReceiver = new StopTimerReceiver();
        IntentFilter intentFilter = new IntentFilter(BROADCAST_ACTION);
        // BROADCAST_ACTION comes only from this app's own notification
        ReceiverUtils.registerNotExported(this, stopReceiver, intentFilter, null);
    }

    public void unregisterBroadcastReceiver() {
        // Exceptions, such as when the receiver was never registered, are ignored so that exit can
        // go on.
        try {
            unregisterReceiver(stopReceiver);
        } catch (Exception ignore) {
        }
    }

    /**
     * Wraps the application and the result in one ScanResultHolder, so the handler gets both
     * through msg.obj.
     */
    private void postScanResult(WifiInfo2 scanResult) {
        Message msg = mainHandler.obtainMessage(1);
        msg.obj = new ScanResultHolder(this, scanResult);
        mainHandler.sendMessage(msg);
    }

    /**
     * An inner (non-static) class, so it can call postScanResult on this application.
     */
    class ScanResultListener extends BaseConnectionListener {

        @Override
        public void onWifiFind(KScanResult scanResult) {
            super.onWifiFind(scanResult);
            postScanResult(WifiScanUtils.toWifiInfo(scanResult));
        }
    }

    /**
     * A single shared timer: begin cancels and then restarts it, so a second begin resets the
     * countdown rather than running two timers.
     */
    static class NotificationTimer extends CountDownTimer {
        private static NotificationTimer instance;

        public NotificationTimer() {
            // The interval equals the total duration, so onTick has nothing to do and only
            // onFinish matters.
            super(TIMEOUT_MS * 1000, TIMEOUT_MS * 1000);
        }

        public static void begin() {
            if (instance == null)
                instance = new NotificationTimer();
            instance.cancel();
            instance.start();
        }

        public static void stop() {
            instance.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Reaches the notification manager through the static application instance that init
            // stored.
            KApplication.instance.mNotificationManager.cancel(NOTIFICATION_ID);
        }
    }

    public void showWifiNotification(WifiInfo2 scanResult) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, WIFI_CHANNEL_ID);
        mBuilder.setContentTitle("发现快上网络");
        mBuilder.setContentIntent(buildNotificationIntent(scanResult));
        mBuilder.setContentText("可连接到网络" + scanResult.SSID);
        mBuilder.setSmallIcon(PackageUtils.getAppIcon(this));
        // Auto-cancel removes the notification on tap; the delete intent fires only when the user
        // dismisses it.
        mBuilder.setAutoCancel(true);
        // The intent names this package, so only the app's own receiver gets the dismiss
        // broadcast; it is immutable because nothing fills it in later.
        mBuilder.setDeleteIntent(PendingIntent.getBroadcast(this, 0, new Intent(BROADCAST_ACTION).setPackage(getPackageName()),
                PendingIntent.FLAG_IMMUTABLE));
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * The fixed request code together with FLAG_UPDATE_CURRENT makes each call reuse one
     * PendingIntent and replace its "ksScanResult" extra with the newest result.
     */
    public PendingIntent buildNotificationIntent(WifiInfo2 scanResult) {
        Intent notificationIntent = new Intent(this, HomeActivity.class);
        notificationIntent.setAction(NOTIFICATION_ACTION);
        // Needed because the application context, not an activity, starts HomeActivity.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("ksScanResult", scanResult);
        return PendingIntent.getActivity(this, PENDING_REQUEST_CODE, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    class ScanResultHolder {
        public ScanResultHolder(KApplication application, WifiInfo2 scanResult) {
            this.application = application;
            this.scanResult = scanResult;
        }

        KApplication application;
        WifiInfo2 scanResult;
    }


    class StopTimerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent filter already limits the action; this check also ignores any other
            // intent delivered here.
            if (BROADCAST_ACTION.equals(intent.getAction())) {
                stopTimer();
            }
        }
    }

}
