// Stand-in for the OpenVPN engine's VPN service (de.blinkt.openvpn.core.OpenVpnService), which no package
// registry serves. It opens no tunnel and runs no openvpn process: it takes a profile through the engine's
// connection states, reports the app's own traffic while "connected", and ends on request.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.VpnStatus.ConnectionStatus;

/**
 * Started with {@link #START_PROFILE_BY_UUID} and the profile's UUID in VpnProfile.EXTRA_PROFILEUUID,
 * it reports CONNECTING, RESOLVE, TCP_CONNECT, WAIT, AUTH, GET_CONFIG, ASSIGN_IP, ADD_ROUTES and
 * CONNECTED to VpnStatus, one state per turn of the main looper. A profile without user name or
 * password stops at AUTH with AUTH_FAILED. While connected, the byte counts (this app's traffic since
 * the connect) are reported every {@link #BYTE_COUNT_INTERVAL_MS}. {@link #stopVPN()} (reached by
 * binding with {@link #START_SERVICE} and {@link LocalBinder}) ends it: DISCONNECTED when it was
 * connected, then EXITING and NOPROCESS. A new start first ends the running connection.
 */
public class OpenVpnService extends VpnService {

    public static final String START_PROFILE_BY_UUID = "de.blinkt.openvpn.START_PROFILE_BY_UUID";
    /** The bind action that hands out the {@link LocalBinder}. */
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    static final long BYTE_COUNT_INTERVAL_MS = 2000;

    private static final String[] CONNECT_STATES = {"CONNECTING", "RESOLVE", "TCP_CONNECT", "WAIT", "AUTH",
            "GET_CONFIG", "ASSIGN_IP", "ADD_ROUTES", "CONNECTED"};

    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** The profile being run; null while no connection runs. */
    private VpnProfile mProfile;
    private int mNextState;
    private boolean mConnected;
    private int mStartId;
    private long mRxAtConnect;
    private long mTxAtConnect;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            nextState();
        }
    };

    private final Runnable mByteCountTick = new Runnable() {
        @Override
        public void run() {
            reportByteCount();
            mHandler.postDelayed(this, BYTE_COUNT_INTERVAL_MS);
        }
    };

    public class LocalBinder extends Binder {
        public OpenVpnService getService() {
            return OpenVpnService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && START_SERVICE.equals(intent.getAction())) {
            return mBinder;
        }
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !START_PROFILE_BY_UUID.equals(intent.getAction())) {
            return START_NOT_STICKY;
        }
        String uuid = intent.getStringExtra(VpnProfile.EXTRA_PROFILEUUID);
        VpnProfile profile = ProfileManager.get(this, uuid);
        if (profile == null) {
            VpnStatus.logError("OpenVpnService", "no profile with UUID " + uuid);
            if (mProfile == null) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        stopVPN();
        mStartId = startId;
        mProfile = profile;
        mNextState = 0;
        mConnected = false;
        VpnStatus.logInfo("Starting profile " + profile.mName + " to " + profile.mServerName + ":" + profile.mServerPort);
        mHandler.post(mStep);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopVPN();
        super.onDestroy();
    }

    /** Ends the running connection; does nothing when none runs. */
    public void stopVPN() {
        if (mProfile == null) {
            return;
        }
        mHandler.removeCallbacks(mStep);
        mHandler.removeCallbacks(mByteCountTick);
        if (mConnected) {
            reportByteCount();
            VpnStatus.updateStateString("DISCONNECTED", "", ConnectionStatus.LEVEL_NOTCONNECTED);
        }
        exit("SIGTERM");
    }

    private void nextState() {
        VpnProfile profile = mProfile;
        String state = CONNECT_STATES[mNextState++];
        if ("AUTH".equals(state) && (TextUtils.isEmpty(profile.mUsername) || TextUtils.isEmpty(profile.mPassword))) {
            VpnStatus.logError("OpenVpnService", "no user name or password in profile " + profile.mName);
            VpnStatus.updateStateString("AUTH_FAILED", "", ConnectionStatus.LEVEL_AUTH_FAILED);
            exit("auth-failure");
            return;
        }
        if ("CONNECTED".equals(state)) {
            mConnected = true;
            mRxAtConnect = uidBytes(TrafficStats.getUidRxBytes(Process.myUid()));
            mTxAtConnect = uidBytes(TrafficStats.getUidTxBytes(Process.myUid()));
            ProfileManager.setLastConnectedVpn(profile);
            VpnStatus.logInfo("Connected to " + profile.mServerName + ":" + profile.mServerPort);
            VpnStatus.updateByteCount(0, 0);
            VpnStatus.updateStateString(state, "SUCCESS," + profile.mServerName, ConnectionStatus.LEVEL_CONNECTED);
            if (mProfile == profile) {
                mHandler.postDelayed(mByteCountTick, BYTE_COUNT_INTERVAL_MS);
            }
            return;
        }
        VpnStatus.updateStateString(state, stateInfo(state, profile), ConnectionStatus.LEVEL_CONNECTING);
        // A listener may have stopped the connection during the report above.
        if (mProfile == profile) {
            mHandler.post(mStep);
        }
    }

    private static String stateInfo(String state, VpnProfile profile) {
        if ("RESOLVE".equals(state)) {
            return profile.mServerName;
        } else if ("TCP_CONNECT".equals(state)) {
            return profile.mServerName + ":" + profile.mServerPort;
        } else if ("AUTH".equals(state)) {
            return profile.mUsername;
        }
        return "";
    }

    /** EXITING with the reason, then NOPROCESS; the service stops unless a newer start came in. */
    private void exit(String reason) {
        mProfile = null;
        mConnected = false;
        VpnStatus.updateStateString("EXITING", reason, ConnectionStatus.LEVEL_NOTCONNECTED);
        VpnStatus.updateStateString("NOPROCESS", "", ConnectionStatus.LEVEL_NOTCONNECTED);
        stopSelf(mStartId);
    }

    private void reportByteCount() {
        long in = uidBytes(TrafficStats.getUidRxBytes(Process.myUid())) - mRxAtConnect;
        long out = uidBytes(TrafficStats.getUidTxBytes(Process.myUid())) - mTxAtConnect;
        VpnStatus.updateByteCount(Math.max(0, in), Math.max(0, out));
    }

    /** TrafficStats answers UNSUPPORTED (-1) where it cannot count; that counts as nothing. */
    private static long uidBytes(long value) {
        return value < 0 ? 0 : value;
    }
}
