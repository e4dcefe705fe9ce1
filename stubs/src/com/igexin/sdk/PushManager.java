// Stand-in for the Getui push SDK's manager (com.igexin.sdk), which no package registry serves.
package com.igexin.sdk;

import android.content.Context;

/**
 * The push client. No push server is reachable from this host: nothing is sent and nothing is
 * kept. Push messages reach the app only as broadcasts to its push receiver.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * The receipt for a delivered push message. There is no push server to send it to, so it is not
     * sent: always false.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId) {
        return false;
    }

    /** Ties the app's push account (app id and key) to this client; without a push server, a no-op. */
    public void bindApp(String appId, String appKey) {
    }

    /** Starts the push service; there is no push server to reach here, so none starts. */
    public void initialize(Context context) {
    }

    /** Stops the push service; none runs here, so there is nothing to stop. */
    public void stopService(Context context) {
    }
}
