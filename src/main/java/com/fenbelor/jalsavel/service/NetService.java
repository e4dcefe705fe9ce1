/*
 * Runs as a bound Android service that listens for the app's own connection broadcasts and for
 * system Wi-Fi and connectivity changes, and it owns one background worker thread. onCreate
 * registers the receiver and then initialises the app. onDestroy sets the stopped flag,
 * unregisters the receiver, clears notifications and stops the push service. The package-level
 * static helpers take the service as an argument and change the shared worker, stopped and
 * retryCount fields.
 */
package com.fenbelor.jalsavel.service;

import com.fenbelor.kuaishanglib.util.ReceiverUtils;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import com.fenbelor.jalsavel.util.AppInitializer;

import java.util.Map;

public class NetService extends Service {
    public static final String className = NetService.class.getName();
    /**
     * Read once, when the class loads, from the current process.
     */
    private static final int uid = android.os.Process.myUid();
    /**
     * The binder, receiver and both tasks get this service during field initialisation, so they
     * already exist before onCreate runs.
     */
    private NetBinder binder = new NetBinder(this);
    private NotificationManager notificationManager;
    private NetReceiver receiver = new NetReceiver(this);
    String status = "";
    private boolean keepAlive = true;
    boolean connected = false;
    private String lastState =
            "";
    Map<String, String> params;
    boolean stopped = false;
    int retryCount = 0;
    String currentApn;
    String currentSsid;
    String currentIp;
    Thread worker;
    Runnable loopTask = new LoopTask(this);
    Runnable stopTask = new StopTask(this);

    // Creates and starts the worker thread when none exists yet.
    static void startWorker(NetService service) {
        if (service.worker == null) {
            if (service.worker == null) {
                // Clears the flag that markStopped or onDestroy set, so the new worker does not
                // start already marked as stopped.
                service.stopped = false;
                service.worker = new Thread(service.loopTask);
            }
            if (service.worker != null) {
                // This is reached only when the thread was just built, so start is called once per
                // Thread object. A worker that is left non-null blocks any restart until
                // clearWorker sets it to null.
                service.worker.start();
            }
        }
    }

    /**
     * Returns the value it just wrote, here always 0.
     */
    static int resetRetryCount(NetService service) {
        service.retryCount = 0;
        return 0;
    }

    static boolean markStopped(NetService service) {
        service.stopped = true;
        return true;
    }

    static Thread clearWorker(NetService service) {
        service.worker = null;
        return null;
    }

    @Override
    public IBinder onBind(
            Intent intent) {
        // Every bind gets the same binder instance.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println(
                "Service onCreate");

        // Kept so onDestroy can cancel every notification the app posted.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);




        // One filter holds both the app's custom actions and the system Wi-Fi and connectivity
        // actions, so a single receiver handles all of them.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenbelor.jalsavel.action.connected.network");
        filter.addAction("com.fenbelor.jalsavel.action.connected.network.free");
        filter.addAction("com.fenbelor.jalsavel.action.use.flow");
        filter.addAction("com.fenbelor.jalsavel.other");
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.fenbelor.jalsavel.action.stop.count.time");
        filter.addAction("com.fenbelor.jalsavel.action.close");

        // the app's own actions come only from this app; the system's are delivered all the same
        ReceiverUtils.registerNotExported(this, receiver, filter, null);

            // Runs after the receiver is registered and uses the application context rather than
            // the service itself.
            AppInitializer.getInstance().init(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only sets the shared flag; the worker thread is neither interrupted nor joined here.
        stopped = true;
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
        notificationManager.cancelAll();

        com.igexin.sdk.PushManager.getInstance().stopService(getBaseContext());

        System.out.println("Service onDestroy");
    }
}
