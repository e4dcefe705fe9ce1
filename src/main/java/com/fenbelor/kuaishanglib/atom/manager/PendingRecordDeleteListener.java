/*
 * Removes a stored offline record from the cache once its resend gets a verified reply; on a null
 * or unverified reply the record stays stored and is picked up again by the next pending upload.
 */
package com.fenbelor.kuaishanglib.atom.manager;

import com.fenbelor.kuaishanglib.atom.model.OfflineRecord;
import com.fenbelor.kuaishanglib.atom.entity.ConnectInfo;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;

class PendingRecordDeleteListener implements ResponseCallback {
    private final OfflineRecord record;
    private final WifiDataCache storage;

    PendingRecordDeleteListener(WifiDataCache storage, OfflineRecord record) {
        this.storage = storage;
        this.record = record;
    }

    @Override
    public void onResponse(ConnectInfo info) {
        if (info != null && info.verified) {
            storage.deleteAuthRecord(record);
        }
    }
}
