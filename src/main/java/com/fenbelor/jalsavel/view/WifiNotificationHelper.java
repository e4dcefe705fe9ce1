/*
 * Shows an ongoing WiFi status notification from a custom RemoteViews layout, and handles its
 * settings button through a broadcast. One instance, built on the application context, holds the
 * NotificationManager, one RemoteViews reused across updates, and one ButtonReceiver. Each
 * showNotification call rewrites the title, subtitle and colours and attaches a broadcast
 * PendingIntent to the button and an activity PendingIntent to the body. It then posts the
 * notification and registers the receiver. The receiver acts on button id 1 by calling
 * DeviceSettings.setNotificationPanel and opening OptionActivity above HomeActivity.
 */
package com.fenbelor.jalsavel.view;

import com.fenbelor.kuaishanglib.util.ReceiverUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.fenbelor.framework.util.DeviceSettings;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.HomeActivity;
import com.fenbelor.jalsavel.OptionActivity;
import com.fenbelor.jalsavel.WelComeActivity;

public class WifiNotificationHelper {

    /**
     * The same string is used by the button's PendingIntent and by the receiver's IntentFilter, so
     * both ends must keep it identical.
     */
    public static final String ACTION_BUTTON_CLICK = "com.notifications.intent.action.ButtonClick";
    public static final String EXTRA_BUTTON_ID = "extra_button_id";

    private NotificationManager notificationManager;
    private RemoteViews remoteViews;
    private Context mContext;

    public static final int NOTIFICATION_ID = 1;
    /** Notification channel of the WiFi status notification (Android 8 and later). */
    public static final String CHANNEL_ID = "wifi_state";

    private static WifiNotificationHelper instance;

    private int notifyCount = 0;

    private ButtonReceiver buttonReceiver;

    private WifiNotificationHelper(Context context) {
        this.mContext = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and later the channel must exist before notify is called with CHANNEL_ID.
        // IMPORTANCE_LOW shows the notification without sound.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "WiFi状态",
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * The instance is created lazily and not synchronized. Only the first caller's application
     * context is kept, and later context arguments are ignored.
     */
    public static WifiNotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WifiNotificationHelper(context.getApplicationContext());

        }

        return instance;
    }


    public void showNotification(int notifyId, String wifiName, boolean ssidConnected) {
        showNotification(notifyId, wifiName, ssidConnected, null);
    }

    public void showNotification(int notifyId, String wifiName, boolean ssidConnected, String subtext) {
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
        // The RemoteViews is created once and reused, so every call overwrites the same views'
        // text, colours and click intents.
        if (remoteViews == null) {
            remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_init);
        }
        remoteViews.setImageViewResource(R.id.icon, R.drawable.ic_launcher);
        remoteViews.setTextViewText(R.id.title, ssidConnected ? ("已连接到WiFi " + wifiName) : "WiFi网络未连接");
        // When subtext is null, a default hint is chosen by connection state. Any non-null subtext
        // is shown as given.
        remoteViews.setTextViewText(R.id.subtitle, subtext == null ? (ssidConnected ? "触摸可管理WiFi连接" : ("触摸可连接WiFi连接")) : subtext);

        // The major colour is used only when subtext contains the reward phrase. A null subtext or
        // any other text gets light_gray.
        remoteViews.setTextColor(R.id.subtitle, (subtext == null || !subtext.contains("分享wifi可获得积分奖励"))
                ? this.mContext.getResources().getColor(R.color.light_gray)
                : this.mContext.getResources().getColor(R.color.major));

        remoteViews.setTextColor(R.id.title, ssidConnected
                ? this.mContext.getResources().getColor(R.color.white)
                : this.mContext.getResources().getColor(R.color.light_gray));


        // Below API 11 the settings button is hidden, so it gets no usable click.
        if (Build.VERSION.SDK_INT < 11) {
            remoteViews.setViewVisibility(R.id.btn_settings, View.GONE);
        }

        Intent buttonIntent = new Intent(ACTION_BUTTON_CLICK);
        buttonIntent.putExtra(EXTRA_BUTTON_ID, 1);
        // Request code 1 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // update its extras. FLAG_IMMUTABLE stops the sender from filling in or changing the
        // intent.
        PendingIntent intentButton = PendingIntent.getBroadcast(mContext, 1, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_settings, intentButton);

        notifyBuilder.setContent(remoteViews);
        notifyBuilder.setWhen(System.currentTimeMillis());

        Intent manageIntent = new Intent(mContext, WelComeActivity.class);
        manageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification body opens WelComeActivity. NEW_TASK is required because
        // mContext is the application context.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext,
                1, manageIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notifyBuilder.setContentIntent(contentIntent);


        // An ongoing notification cannot be swiped away by the user. Only remove(id), or a later
        // notify with the same id, changes it.
        notifyBuilder.setOngoing(true);
        notifyBuilder.setSmallIcon(R.drawable.ic_launcher);
        // Posting again with the same notifyId replaces the earlier notification rather than
        // adding a second one.
        notificationManager.notify(notifyId, notifyBuilder.build());

        // The receiver is registered after every post, always with the same ButtonReceiver
        // instance and a filter for ACTION_BUTTON_CLICK only.
        registerReceiver();
    }

    /**
     * Cancels only the notification. The button receiver stays registered until unregisterReceiver
     * is called.
     */
    public void remove(int id) {
        notificationManager.cancel(id);
    }


    void registerReceiver() {
        if (buttonReceiver == null) {
            buttonReceiver = new ButtonReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_BUTTON_CLICK);
        // the button's broadcast comes only from this app's own notification
        ReceiverUtils.registerNotExported(mContext, buttonReceiver, filter, null);
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException when the receiver is not
     * currently registered.
     */
    void unregisterReceiver() {
        if (buttonReceiver != null)
            mContext.unregisterReceiver(buttonReceiver);
    }

    class ButtonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_BUTTON_CLICK)) {
                // An intent without the extra reads as 0 and matches no case, so nothing happens.
                switch (intent.getIntExtra(EXTRA_BUTTON_ID, 0)) {
                    // 消息通知栏
                    case 1:
                        // Passes false to setNotificationPanel, then opens OptionActivity on top
                        // of HomeActivity so Back returns home.
                        DeviceSettings.setNotificationPanel(mContext, false);
                        Intent homeIntent = new Intent(mContext, HomeActivity.class);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Intent settingsIntent = new Intent(mContext, OptionActivity.class);
                        // ContextCompat.startActivities returns false where the platform cannot
                        // start an activity stack. In that case only OptionActivity is opened.
                        if (!ContextCompat.startActivities(mContext, new Intent[]{homeIntent, settingsIntent})) {
                            // Started from an application context, so a new task is required
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(settingsIntent);
                        }
                        break;
                }
            }
        }

    }
}
