/*
 * Handles the reply to an offline notice and tells the waiting side, through an optional queue,
 * whether the notice still needs resending. A verified reply puts false. A null or unverified
 * reply first saves the notice as a pending offline record and then puts true. The fields kept
 * here let that record be rebuilt exactly as it was sent.
 */
package com.fenbelor.kuaishanglib.atom.manager;

import android.content.Context;

import com.fenbelor.kuaishanglib.atom.entity.ConnectInfo;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;
import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;

import java.util.concurrent.BlockingQueue;

class OfflineNotifyListener implements ResponseCallback {

    private final BlockingQueue queue;
    private final SsidInfo2 scanRecord;
    private final String lastLongitude;
    private final String lastLatitude;
    /**
     * Elapsed seconds as sent, possibly empty, stored unchanged as the record's offline time.
     */
    private final String elapsedSeconds;
    private final Context context;

    OfflineNotifyListener(BlockingQueue queue, Context context, SsidInfo2 scanRecord,
                          String lastLongitude, String lastLatitude, String elapsedSeconds) {
        this.queue = queue;
        this.context = context;
        this.scanRecord = scanRecord;
        this.lastLongitude = lastLongitude;
        this.lastLatitude = lastLatitude;
        this.elapsedSeconds = elapsedSeconds;
    }

    @Override
    public void onResponse(ConnectInfo info) {
        if (info != null && info.verified) {
            if (queue != null) {
                queue.offer(Boolean.valueOf(false));
            }
        } else {
            // keep the notice locally so it can be sent again later
            WifiShareUploader.buildRecord(context, scanRecord, lastLongitude, lastLatitude, elapsedSeconds);
            if (queue != null) {
                queue.offer(Boolean.valueOf(true));
            }
        }
    }

}
