/*
 * Singleton that starts traffic tracking through KtrafficManager and, while running, listens for
 * an app-internal heartbeat broadcast. Each broadcast sends a heartbeat through SdkHelper with the
 * current user id. KtrafficInfo messages that reach the main-thread handler are passed to the
 * VpnListener given to startHeartbeat. unregisterReceiver also drops that listener, which silences
 * the handler. A spare-traffic counter in KB is also kept here and lowered by updateSpareBytes.
 */
package com.fenbelor.kuaishanglib;

import com.fenbelor.kuaishanglib.util.ReceiverUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenbelor.kuaishanglib.atom.entity.SdkHelper;
import com.fenbelor.kuaishanglib.atom.manager.WifiAuthManager;
import com.fenbelor.kuaishanglib.ktraffic.KtrafficInfo;
import com.fenbelor.kuaishanglib.ktraffic.KtrafficManager;
import com.fenbelor.kuaishanglib.ktraffic.VpnListener;

public class HeartbeatManager {


	private static HeartbeatManager instance;
    /**
     * Static although assigned per instance; it holds the context from the first getInstance call,
     * because later contexts are ignored.
     */
    private static Context mContext;



    /**
     * Checked by startHeartbeat; when false, nothing is started or registered.
     */
    private static boolean heartbeatEnabled = true;
    private static boolean trafficCountEnabled = true;

    private static final int HEARTBEAT_WHAT = 0x01;
    VpnListener listener;

    private HeartbeatReceiver receiver;
    private IntentFilter receiverFilter;

    /**
     * Bound to the main looper, so listener callbacks arrive on the UI thread.
     */
    HeartbeatHandler handler = new HeartbeatHandler(Looper.getMainLooper());

    /**
     * Remaining count in KB; while it is zero, updateSpareBytes changes nothing.
     */
    long spareByteCount = 0;
    long spareOffset = 0;

    /**
     * KB total from the previous updateSpareBytes call, the baseline for the next delta.
     */
    private long lastSpare;

    public static boolean getHeartbeatEnabled() {

        return heartbeatEnabled;
    }
    public static void setHeartbeatEnabled(boolean val){
    	heartbeatEnabled=val;
    }
    public static boolean getTrafficCountEnabled() {
        return trafficCountEnabled;
    }
    public static void setTrafficCountEnabled(boolean val){
    	trafficCountEnabled=val;
    }

    /**
     * Created on the first call; the ctx passed to later calls is ignored.
     */
    public static HeartbeatManager getInstance(Context ctx) {
    	if(instance==null){
    		instance=new HeartbeatManager(ctx);
    	}
    	return instance;
    }
    
    private HeartbeatManager(Context ctx) {    	
        receiverFilter = new IntentFilter("android.intent.action.HB_RECEIVER");
        this.mContext=ctx;
    }

    /**
     * With heartbeats disabled, neither the listener is stored nor the receiver registered.
     */
    public void startHeartbeat(Activity activity, String optionCode ,VpnListener listener){
        if(getHeartbeatEnabled()){
            KtrafficManager.getInstance(mContext)
				.start(activity, optionCode, listener);
            this.listener = listener;
            registerReceiver();
        }
    }


    /**
     * Stops KtrafficManager for the given listener; nothing is registered or stored here.
     */
    public void addListener (VpnListener listener){
        KtrafficManager.getInstance(mContext).stop(listener);
    }

    /**
     * Destroys KtrafficManager's work for the listener, then unregisters the receiver and clears
     * the stored listener.
     */
    public void removeListener (VpnListener listener){
        KtrafficManager.getInstance(mContext).destroy(listener);
        unregisterReceiver();
    }
    public void setBackgroundMode(boolean targetValue){
    	KtrafficManager.getInstance(mContext).setFlowEnabled(targetValue);
    }  
 

    public void updateListener(VpnListener listener){
        KtrafficManager.getInstance(mContext).isUse(listener);
    }

    public void registerReceiver(){
        // The null check makes repeat calls harmless, so at most one receiver is registered.
        if(receiver == null){
            receiver = new HeartbeatReceiver();
            // the heartbeat alarm is this app's own broadcast
            ReceiverUtils.registerNotExported(mContext, receiver, receiverFilter, null);
        }
    }

    public void unregisterReceiver(){
        if(receiver != null){
            try {
                // Failures, such as a receiver Android no longer has registered, are printed and
                // swallowed so the field is still reset.
                mContext.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiver = null;
        }
        // Cleared even when no receiver was registered, so the handler drops later heartbeat
        // messages.
        listener = null;
    }

    // Converts the reported total to KB and deducts the growth since the last report
    public void updateSpareBytes(long currentTotalSpare){

        // Example: currentTotalSpare 204800 bytes gives spare 200 KB; with lastSpare 150,
        // spareOffset 0 and spareByteCount 1000, the count becomes 1000 - (0 + 200 - 150) = 950,
        // and lastSpare becomes 200.
        if (spareByteCount != 0) {
            // The cast truncates toward zero, e.g. 1500 bytes gives 1 KB.
            long spare = (long) (currentTotalSpare / (float) 1024);

            spareByteCount -= spareOffset + spare - lastSpare;

            lastSpare = spare;
            JalsavelSdk.log("spare=" + spare);
            JalsavelSdk.log("mSpareOffset=" + spareOffset);
            JalsavelSdk.log("mSpareByteCount=" + spareByteCount);
        }

    }

    /**
     * Zeroing spareByteCount also makes updateSpareBytes a no-op until it is set again.
     */
    public void resetSpareCounters(){
        spareByteCount = 0L;
        spareOffset = 0L;
        lastSpare = 0L;
    }

    public long getSpareByteCount() {
        return spareByteCount;
    }
    
    class HeartbeatHandler extends Handler{
        public HeartbeatHandler(Looper loop) {
            super(loop);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only HEARTBEAT_WHAT is handled; its obj must be a KtrafficInfo, and the message is
            // dropped when no listener is set.
            switch (msg.what){
                case HEARTBEAT_WHAT:
                    KtrafficInfo info = (KtrafficInfo)msg.obj;
                    if(listener != null){
                        JalsavelSdk.log("--心跳。。。");
                        listener.notifyConfig(info);
                    }
                    break;
            }
        }
    }
    
    class HeartbeatReceiver extends BroadcastReceiver {
        /**
         * Reference to the owning manager, reachable by anything holding this receiver, such as
         * the HeartbeatCallback created in onReceive.
         */
        final HeartbeatManager manager = HeartbeatManager.this;
    	
        @Override
        public void onReceive(Context context, Intent intent) {

            // Each broadcast sends one heartbeat for the current user id, with a callback that
            // wraps this receiver.
            SdkHelper s = SdkHelper.getInstance(context);
            String userId = WifiAuthManager.getUserId();
            s.sendHeartbeat(new HeartbeatCallback(this), userId, null);
        }
    }

}
