package com.fenbelor.jalsavel.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.fenbelor.kuaishanglib.JalsavelSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base. Keeps the running instance, the last known location, and the live activities,
 * and reports when the app as a whole comes to the foreground (its first activity starts) or goes
 * to the background (its last started activity stops).
 */
public class BaseApplication extends Application {
    /**
     * The running application, set in onCreate.
     */
    public static BaseApplication mApplication;
    /**
     * Last location received; null until the first fix.
     */
    public BDLocation location;
    private final List<Activity> activities = new ArrayList<Activity>();
    private int startedCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                if (startedCount == 1) {
                    onEnterForeground();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                if (startedCount == 0) {
                    onEnterBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * Finishes every live activity, the newest first.
     */
    public void exit() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
        activities.clear();
    }

    /**
     * Switches the debug output of the WiFi SDK the app runs on.
     */
    public void setDebugMode(boolean debug) {
        JalsavelSdk.setDebugMode(debug);
    }

    /**
     * Called when the first activity of the app starts.
     */
    protected void onEnterForeground() {
    }

    /**
     * Called when the last started activity of the app stops.
     */
    protected void onEnterBackground() {
    }
}
