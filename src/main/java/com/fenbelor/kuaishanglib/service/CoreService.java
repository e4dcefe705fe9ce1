/*
 * Runs a background polling loop for Wi-Fi scans. Each pass broadcasts a notification for a
 * connectable network seen in at least six consecutive scans, provided HttpUtil.executeWithTimeout
 * returns false. It then requests a new scan and sleeps for the poll interval. Start and stop
 * commands arrive as intent extras in onStartCommand, which also updates the user id, session and
 * interval. Scan results come back through WifiScanCallback into recordScanResults, which rebuilds
 * the shared count map under that map's lock. The loop reads and clears the same map under the
 * same lock.
 */
package com.fenbelor.kuaishanglib.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcelable;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.manager.KWifiAdmin;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.http.HttpUtil;
import com.fenbelor.kuaishanglib.util.CollectionUtils;
import com.fenbelor.kuaishanglib.util.StatusCodes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 定时扫描wifi并广播发现通知
 */
public class CoreService extends BaseService {

	public static final String EXTRA_CODE = "cmd_code";
	public static final String EXTRA_USER_ID = "cmd_userid";
	public static final String EXTRA_SESSION = "cmd_session";
	public static final String EXTRA_TIME = "cmd_time";

	public static final int CODE_START = 1;
	public static final int CODE_STOP = -1;
	
	/**
	 * Volatile because stopPolling and onDestroy write it on the caller's thread, while the scan
	 * loop reads it on the executor's worker thread.
	 */
	private volatile boolean running = false;
	private ExecutorService executor;
	private Thread scanThread;
	private Future<?> scanTask;

	private KWifiAdmin wifiAdmin;
	private Map<KScanResult, Integer> scanCounts;
	/**
	 * Static, so the interval from the latest command applies to the running loop before each
	 * sleep.
	 */
	private static int pollIntervalSeconds = 10;
	private String userId;
	private String session;
	
	public CoreService() {
		super();
		scanThread = null;
		scanCounts = new HashMap<KScanResult, Integer>();
		// A single worker thread means submitted loops run one at a time; a second submission
		// would wait behind a running one.
		executor = Executors.newSingleThreadExecutor();
	}

	@Override
	public IBinder onBind(Intent intent) {
		JalsavelSdk.log("onBind!");
		return new LocalBinder();
	}
	
	@Override
    public void onCreate() {
		super.onCreate();
		JalsavelSdk.log("===onCreate===");
		JalsavelSdk.getInstance(this);
		wifiAdmin = KWifiAdmin.getInstance(this);
    }

	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		JalsavelSdk.log("===onStartCommand===");
		// A null intent carries no command, so state is left as it was.
		if (intent == null) {
			return START_STICKY;
		}
		
		int code = intent.getIntExtra(EXTRA_CODE, 0);

		userId = intent.getStringExtra(EXTRA_USER_ID);
		session = intent.getStringExtra(EXTRA_SESSION);
		// Every command, including stop, overwrites the interval; if the extra is absent it resets
		// to 10.
		pollIntervalSeconds = intent.getIntExtra(EXTRA_TIME, 10);
		
		switch (code) {
		case CODE_START:
			startPolling();
			break;
		case CODE_STOP:
			stopPolling();
			break;
		default:
			break;
		}
		// If the process is killed, the system restarts the service and redelivers the last
		// intent, so a start command resumes polling.
		return START_REDELIVER_INTENT;
	}
	
	@Override
    public void onDestroy() {
		if (JalsavelSdk.isDebugMode()) {
			JalsavelSdk.log("===onDestroy===");
		}
		running = false;
		// Interrupts the loop's sleep; since running is already false, the catch block returns.
		executor.shutdownNow();
		super.onDestroy();
    }

	@Override
	public boolean onUnbind(Intent intent) {
		if (JalsavelSdk.isDebugMode()) {
			JalsavelSdk.log("onUnbind");
		}
		return super.onUnbind(intent);
	}

	public class LocalBinder extends Binder {
		public CoreService getService() {
			return CoreService.this;
		}
    }

	/**
	 * Submitted to the executor as a Runnable and never started as its own thread, so run()
	 * executes on the executor's worker.
	 */
	class ScanThread extends Thread {
		@Override
		public void run() {
			while (true) {
				try {
					if (JalsavelSdk.isDebugMode()) {
						JalsavelSdk.log("===Thread is run===");
					}
					if (!running) {
						stopSelf();
						return;
					}
					checkAndNotify();
					// Sleeping after the check means the first check runs as soon as polling
					// starts.
					TimeUnit.SECONDS.sleep(pollIntervalSeconds);
				} catch (InterruptedException e) {
					JalsavelSdk.log(StatusCodes.stackTraceToString(e));
					// An interrupt while still running skips the rest of the sleep and checks
					// again at once.
					if (!running) {
						stopSelf();
						return;
					}
				}
			}
		}
	}

	public void startPolling() {
		if (!running) {
			running = true;
			if (scanThread == null) {
				scanThread = new ScanThread();
			}
			scanTask = executor.submit(scanThread);
		} else {
			if (scanThread == null) {
				scanThread = new ScanThread();
			}
			// For example, a stop followed quickly by a start, before the loop sees the flag,
			// leaves the old task unfinished, so it keeps running and nothing new is submitted.
			if (scanTask == null || scanTask.isDone()) {
				scanTask = executor.submit(scanThread);
			} else {
				if (JalsavelSdk.isDebugMode()) {
					JalsavelSdk.log("Wifi Notification is already open!");
				}
			}
		}
	}
	
	public void stopPolling() {
		// Nothing is interrupted here, so the loop may finish a check and a full sleep before it
		// exits.
		running = false;
	}
	
	private void checkAndNotify() {
		// Same lock recordScanResults takes, so counts are not replaced mid-iteration.
		synchronized (scanCounts) {
			for (Map.Entry<KScanResult, Integer> hit : scanCounts.entrySet()) {
				// 连续至少6次扫描到的wifi才发送通知
				if (hit.getValue() >= 6 && hit.getKey().isConnectable
						&& !HttpUtil.executeWithTimeout(3, "")) {
					// Only the first qualifying entry in HashMap iteration order is broadcast.
					// Clearing restarts every count at zero, and the break stops iterating over
					// the cleared map.
					JalsavelSdk.log(" find new wifi and go to notification " + hit.getKey());
					Intent intent = new Intent("fyc.intent.action.WIFI_FIND_NOTIFICATION");
					// The package and the permission together limit which receivers get the
					// broadcast.
					intent.setPackage(getPackageName());
					// The cast requires KScanResult to implement Parcelable.
					intent.putExtra("kScanResult", (Parcelable) hit.getKey());
					sendBroadcast(intent, "fyc.permission.WIFI_FIND_NOTIFICATION");
					scanCounts.clear();
					break;
				}
			}
		}
		// Missing extras are passed to scan as empty strings.
		if (userId == null) {
			userId = "";
		}
		if (session == null) {
			session = "";
		}
		if (userId == null || session == null) {
			JalsavelSdk.log(" user not login return !.");
		} else {
			if (wifiAdmin != null) {
				// Results arrive later through the callback, so counts updated from this scan are
				// first checked on the next pass.
				wifiAdmin.scan(new WifiScanCallback(this), userId, session);
			}
		}
		
	}
	
	/**
	 * Keeps counts only for eligible (connectable) networks seen in this scan, so a count measures consecutive
	 * sightings. Example: seen in scans 1–3 gives 3, absent in scan 4 drops it, seen in scan 5
	 * gives 1. Matching relies on KScanResult equality.
	 */
	final void recordScanResults(List<KScanResult> scanResults) {

		// A null or empty result leaves every count as it was instead of dropping them.
		if (CollectionUtils.isListEmpty(scanResults)) {
			return;
		}
		try {
			synchronized (scanCounts) {
				Map<KScanResult, Integer> temp = new HashMap<KScanResult, Integer>();
				for (KScanResult sr : scanResults) {
					if (sr.isConnectable) {
						temp.put(sr, 1);
					}
				}
				for (KScanResult sr : scanResults) {
					if (scanCounts.containsKey(sr) && sr.isConnectable) {
						Integer prevCount = scanCounts.get(sr);
						if (prevCount != null) {
							temp.put(sr, prevCount + 1);
						}
					}
				}
				// The map is refilled in place rather than reassigned because the same object
				// serves as the lock.
				scanCounts.clear();
				scanCounts.putAll(temp);
			}
		} catch (Exception e) {
			// On failure the counts may be left partly updated or unchanged.
			JalsavelSdk.log(StatusCodes.stackTraceToString(e));
		}
		
					
	}
		
}
