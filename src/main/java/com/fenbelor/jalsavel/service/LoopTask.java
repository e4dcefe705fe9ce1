package com.fenbelor.jalsavel.service;

import com.fenbelor.jalsavel.device.NotificationSettings;
import com.fenbelor.jalsavel.view.WifiNotificationHelper;

import java.util.Locale;

/**
 * NetService's worker while a timed network is in use (NetReceiver, connected.network). Once a
 * second, while the device is on that network, it counts the time, keeps it in the service's
 * status ("HH:mm:ss") and shows it on the WiFi notification (when notifications are on). While
 * the device is off that network it waits for it, a second each time (retryCount); after
 * MAX_RETRY seconds the network counts as gone and the worker ends. StopTask ends it at once.
 */
class LoopTask implements Runnable {

    /** Seconds the worker waits for the timed network to come back. */
    static final int MAX_RETRY = 30;

    /** Id of the WiFi notification (the one WifiStateReceiver shows). */
    static final int NOTIFY_ID = 2;

    private final NetService service;

    LoopTask(NetService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Thread self = Thread.currentThread();
        long seconds = 0;
        while (!service.stopped && service.worker == self) {
            String ssid = service.params == null ? null : service.params.get(NetReceiver.KEY_SSID);
            if (ssid != null && ssid.equals(service.currentSsid)) {
                NetService.resetRetryCount(service);
                service.status = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
                seconds++;
                if (NotificationSettings.isShowNotification(service, true)) {
                    WifiNotificationHelper.getInstance(service).showNotification(NOTIFY_ID, ssid, true, "已计时 " + service.status);
                }
            } else if (++service.retryCount > MAX_RETRY) {
                service.connected = false;
                break;
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                break;
            }
        }
        if (service.worker == self) {
            NetService.clearWorker(service);
        }
    }
}
