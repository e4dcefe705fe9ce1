/*
 * Bridges the asynchronous scan callback to a blocking wait. WifiService.wifiShakeConnect polls
 * the queue given here for up to seven seconds, and onScanned offers one list into it.
 */
package com.fenbelor.kuaishanglib.business.wifi;

import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.atom.manager.WifiAuthManager;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

import java.util.List;
import java.util.concurrent.BlockingQueue;

class ScanResultCallback extends ConnectCallback {
    final WifiService wifiService;
    private final BlockingQueue resultQueue;

    ScanResultCallback(WifiService wifiService, Session session, BlockingQueue waiter) {
        super(session);
        this.wifiService = wifiService;
        this.resultQueue = waiter;
    }

    @Override
    public void onScanned(List<KScanResult> scanResults) {

        // The queued list comes from mergeWithStoredResults(null), not from the scanResults
        // argument. offer never blocks, so on the capacity-1 queue a second list is refused while
        // the first is still unread.
        resultQueue.offer(WifiAuthManager.getInstance(this.wifiService.mContext).mergeWithStoredResults(null));
    }
}
