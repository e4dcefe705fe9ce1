/*
 * Runs a VPN service that launches helper binaries through shell commands, accepts clients on a
 * local protect socket, and meters traffic on tun interfaces. Each static start method kills any
 * earlier instance through its pid file, copies the binary out of the assets, makes it executable
 * and launches it with profile settings. updateTraffic parses /proc/net/dev and stores
 * per-interval usage entries in shared preferences. For every mebibyte of new traffic it
 * broadcasts the total, uploads the stored entries through requestApi, and stops the service once
 * profile.trafficLimit is used up. A non-null vpnInterface is the running flag that both run's
 * accept loop and stop check.
 */
package com.github.shadowsocks;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.a.b.j;
import com.github.shadowsocks.utils.Crypto;
import com.github.shadowsocks.utils.Shell;
import com.github.shadowsocks.utils.Signer;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShadowsocksService extends VpnService implements Runnable {
	static final String TAG = ShadowsocksService.class.getName();
	public static final String ACTION_CLOSE = TAG + ".close";
	public static final String ACTION_SUCCESS = TAG + ".success";
	public static final String ACTION_FAILED = TAG + ".failed";
	public static final String ACTION_UPDATE = TAG + ".update";

	/**
	 * Pool shared by the protect-socket server task, one handler per accepted client, and the
	 * StopTask queued by stop.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(5);
	private LocalBinder binder = new LocalBinder(this);

	/**
	 * Formats the start and end times written into each traffic log entry.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private j userInfo = new j();

	/**
	 * Holds the server address, ports, credentials, API URL and client identity fields used by the
	 * start methods and requestApi.
	 */
	JsonUtils profile = new JsonUtils();

	/**
	 * Volatile because run's accept loop on the worker thread reads it while other threads set or
	 * clear it; null means not running.
	 */
	volatile ParcelFileDescriptor vpnInterface = null;

	private Thread workerThread = null;
	LocalServerSocket protectServer = null;

	/**
	 * Byte total (received plus sent) at the last ACTION_UPDATE broadcast; updateTraffic compares
	 * against it to decide when to report again.
	 */
	volatile long totalBytes = 0L;
	SharedPreferences prefs = null;
	/**
	 * File descriptor number handed to tun2socks on its command line, so it must be set before
	 * startTun2socks runs.
	 */
	int tunFd = 0;
	/**
	 * Fully qualified because this package's own System class hides java.lang.System; marks the
	 * start of the first traffic log interval.
	 */
	private long startTime = java.lang.System.currentTimeMillis();

	BroadcastReceiver timerReceiver = new TimerReceiver(this);

	/**
	 * Carries the failure code in the extra: 1 when the protect socket cannot be set up in run, 2
	 * when the traffic limit is used up.
	 */
	private void sendFailed(int ret) {
		Intent broadcast = new Intent(ACTION_FAILED);
		broadcast.putExtra(ACTION_FAILED, ret);
		sendBroadcast(broadcast);
		stop();
	}

	/**
	 * Adds the client identity fields from profile to the caller's map before building the
	 * request, so the caller's map is changed in place.
	 */
	private void requestApi(int command, Map<String, Object> map, final Runnable callback) {
		map.put("clientUserid", profile.userId);
		map.put("clientSession", profile.session);
		map.put("clientMobile", profile.mobile);
		map.put("clientOperator", profile.operator);
		map.put("clientProvince", profile.province);
		map.put("clientCity", profile.city);
		map.put("clientDistrict", profile.district);
		String jsonData = userInfo.a(map);
		// Only the encrypted form of the string built from the map is sent, as the jsonData
		// parameter.
		String data = Crypto.encrypt(jsonData, "YOUR_API_KEY");
		RequestParams requestParams = new RequestParams();
		requestParams.put("clientAppId", "YOUR_APP_ID");
		requestParams.put("clientCommand", command);
		requestParams.put("format", "json");
		requestParams.put("version", "v1.0");
		requestParams.put("jsonData", data);

		// The signed text joins app id, command, format, version and encrypted data in the same
		// order they are put into the parameters, e.g. command 85901 gives app id + "85901" +
		// "json" + "v1.0" + data.
		String paramStr = "YOUR_APP_ID" + command + "json" + "v1.0" + data;
		requestParams.put("sign", new String(Signer.sign(paramStr, "YOUR_API_KEY")));

		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("CRYPT-CWX", "OWN3DES");
		client.setTimeout(10000);
		// The response goes to ApiResponseHandler along with the command code and callback;
		// callback may be null, as in stop.
		client.post(profile.apiUrl, requestParams, new ApiResponseHandler(this, command, callback));
	}

	/**
	 * Package-level entry points like this one let helper classes in the package reach private
	 * members such as sendFailed.
	 */
	static void notifyFailed(ShadowsocksService service, int ret) {
		service.sendFailed(ret);
	}

	// Schedules or cancels the repeating timer broadcast (every 10 seconds)
	static void setTimer(ShadowsocksService service, boolean enable) {
		AlarmManager alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
		// The action is the receiver's class name, the same action onCreate registers, and the
		// pending-intent request code is the app uid, so enabling and cancelling both address the
		// same pending intent.
		Intent intent = new Intent(service.timerReceiver.getClass().getName());
		PendingIntent pendingIntent = PendingIntent.getBroadcast(service.getBaseContext(), android.os.Process.myUid(),
				intent, 0);
		if (enable) {
			alarmManager.setRepeating(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis(), 10000L,
					pendingIntent);
		} else {
			alarmManager.cancel(pendingIntent);
		}
	}

	/**
	 * Copies only when the target file is missing, so an existing copy is never replaced; read or
	 * write errors are printed and leave the method quietly.
	 */
	private void copyAsset(String filename) {
		String path = getPackageName();
		File file = new File("/data/data/" + path + "/" + filename);
		if (!file.exists()) {
			InputStream inputStream = null;
			FileOutputStream fos = null;
			try {
				StringBuilder builder = new StringBuilder();
				// Names without a dot are binaries taken from an ABI-specific asset folder, e.g.
				// "ss-local" is read from "<abi>/ss-local", while "pdnsd-vpn.conf" is read from
				// the asset root.
				if (!filename.contains(".")) {
					builder.append(System.getABI());
					builder.append("/");
				}
				builder.append(filename);
				inputStream = getResources().getAssets().open(builder.toString());
				fos = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				int count;
				while ((count = inputStream.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	// True unless the active network is mobile data
	static boolean isNotMobileNetwork(ShadowsocksService service) {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// With no active network the info is null, which counts as not mobile.
		return !(activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
	}

	/**
	 * Sets mode 755 through a shell so the copied binary can be executed.
	 */
	final void chmodFile(String filename) {
		String path = getPackageName();
		File file = new File("/data/data/" + path + "/" + filename);
		if (file.exists()) {
			Shell.run("chmod 755 " + file.getAbsolutePath());
		}
	}

	final void killPidProcess(String command) {
		String path = getPackageName();
		// The name matches the pid path each start method passes to its binary, e.g. "ss-local"
		// reads ss-local-vpn.pid.
		File pidFile = new File("/data/data/" + path + "/" + command + "-vpn.pid");
		if (pidFile.exists()) {
			int pid = 0;
			InputStream iStream = null;
			try {
				iStream = new FileInputStream(pidFile);
				// Sixteen bytes hold any pid the kernel assigns, with room for a trailing newline.
				byte[] buffer = new byte[16];
				int count = iStream.read(buffer);
				if (count > 0) {
					String str = new String(buffer, 0, count).trim();
					pid = Integer.valueOf(str);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (iStream != null) {
					try {
						iStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Only pids above 100 are signalled; an unreadable or empty file leaves pid at 0 and
			// nothing is killed, but the pid file is still removed.
			if (pid > 100) {
				android.os.Process.killProcess(pid);
				Shell.run("kill -9 " + pid);
			}
			Shell.run("rm -f " + pidFile.getAbsolutePath());
		}
	}

	/**
	 * Reads the whole /proc/net/dev text and handles every line whose interface name starts with
	 * "tun"; if the read fails or yields nothing, it returns without changes.
	 */
	final void updateTraffic() {
		DataInputStream dataInputStream = null;
		String dataStr = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		try {
			dataInputStream = new DataInputStream(new FileInputStream("/proc/net/dev"));
			byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count = 0;
			while ((count = dataInputStream.read(buffer)) > 0) {
				byteArrayOutputStream.write(buffer, 0, count);
			}
			dataStr = new String(byteArrayOutputStream.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dataInputStream != null) {
				try {
					dataInputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (byteArrayOutputStream != null) {
				try {
					byteArrayOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (TextUtils.isEmpty(dataStr))
			return;
		String[] infoList = dataStr.split("\n");
		if (infoList == null || infoList.length == 0)
			return;
		for (int i = 0; i < infoList.length; i++) {
			String string = infoList[i];
			if (TextUtils.isEmpty(string))
				continue;
			string = string.trim();
			if (string.startsWith("tun")) {
				// A space is put after the colon and spaces are collapsed so that, in the
				// /proc/net/dev layout, field 1 is bytes received and field 9 bytes sent.
				String[] strArr = string.replace(":", ": ").replaceAll(" +", " ").split(" ");
				if (strArr == null || strArr.length == 0)
					continue;
				String receiveStr = strArr[1];
				if (TextUtils.isEmpty(receiveStr))
					continue;
				long receive = 0L;
				try {
					receive = Long.valueOf(receiveStr);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				String sendStr = strArr[9];
				long send = 0L;
				if (!TextUtils.isEmpty(sendStr))
					try {
						send = Long.valueOf(sendStr);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

				Log.e(TAG, "receive:" + receive + " -- send:" + send);

				long curTime = java.lang.System.currentTimeMillis();
				long lastReceive = prefs.getLong("lastReceive", 0);
				long lastSend = prefs.getLong("lastSend", 0);

				// A stored count above the current one means the interface counters started again,
				// so the stored baseline is cleared; the locals keep the old values, so no entry
				// is written on this pass and the next pass compares against zero.
				if (lastReceive > receive || lastSend > send) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putLong("lastReceive", 0);
					editor.putLong("lastSend", 0);
					editor.commit();
				}
				// An entry is written only when both directions grew; it holds the deltas since
				// the stored baseline and is keyed by the current time in milliseconds.
				if (receive > lastReceive && send > lastSend) {
					HashMap<String, Object> logMap = new HashMap<String, Object>();
					logMap.put("downFlow", String.valueOf(receive - lastReceive));
					logMap.put("upFlow", String.valueOf(send - lastSend));
					logMap.put("startTime", dateFormat.format(new Date(startTime)));
					logMap.put("endTime", dateFormat.format(new Date(curTime)));

					SharedPreferences.Editor editor = prefs.edit();
					String log = Base64.encodeToString((userInfo.a(logMap)).getBytes(), Base64.DEFAULT);
					editor.putString(String.valueOf(curTime), log);
					editor.putLong("lastReceive", receive);
					editor.putLong("lastSend", send);
					editor.commit();
				}
				// Moves the interval start forward on every pass over a tun line, so each entry
				// covers the time since the previous pass.
				startTime = curTime;
				// Reports once at least 1048576 new bytes have passed since the last report, e.g.
				// totalBytes 0, receive 700000 and send 400000 give 1100000, so totalBytes becomes
				// 1100000 and the next report needs 2148576.
				if ((receive + send - totalBytes) >= 1048576L) {
					totalBytes = receive + send;
					Log.e(TAG, "cost:" + totalBytes);
					Intent broadCast = new Intent(ACTION_UPDATE);
					broadCast.putExtra(ACTION_UPDATE, totalBytes);
					sendBroadcast(broadCast);

					uploadTraffic();

					long left = profile.trafficLimit - totalBytes;
					// Reaching the limit sends failure code 2, which also runs stop.
					if (left <= 0) {
						sendFailed(2);
					}
				}
			}
		}
	}

	/**
	 * Gathers every stored entry except the two baseline counters, decodes each one back into a
	 * map, and sends them all with command 85903 only when at least one exists.
	 */
	private void uploadTraffic() {
		Log.e(TAG, "upload:");
		HashMap<String, Object> map = new HashMap<String, Object>();
		ArrayList<HashMap<String, Object>> orders = new ArrayList<HashMap<String, Object>>();
		Map<String, ?> logs = prefs.getAll();
		if (logs != null) {
			Iterator<String> iterator = logs.keySet().iterator();
			// Holds every key read, including those with empty values, and is handed to
			// UploadCallback.
			ArrayList<String> keys = new ArrayList<String>();
			while (iterator.hasNext()) {
				String key = iterator.next();
				if ("lastReceive".equals(key) || "lastSend".equals(key))
					continue;
				keys.add(key);
				String value = prefs.getString(key, "");
				if (!TextUtils.isEmpty(value)) {
					value = new String(Base64.decode(value.getBytes(), Base64.DEFAULT));
					HashMap<String, Object> orderMap = (HashMap<String, Object>) userInfo.a(value,
							new TypeProvider(this).b());
					orders.add(orderMap);
				}
			}
			map.put("orders", orders);
			if (orders.size() > 0) {
				requestApi(85903, map, new UploadCallback(this, keys));
			}
		}
	}

	static void clearVpnInterface(ShadowsocksService service) {
		service.vpnInterface = null;
	}

	static void resetTotalBytes(ShadowsocksService service) {
		service.totalBytes = 0L;
	}

	/**
	 * Wraps the value in single quotes and turns each embedded quote into '\'' so the shell reads
	 * it as one literal word, e.g. ab'c becomes 'ab'\''c'.
	 */
	private static String shellQuote(Object value) {
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	static void startShadowsocksLocal(ShadowsocksService service) {
		service.killPidProcess("ss-local");
		service.copyAsset("ss-local");
		service.chmodFile("ss-local");
		// The server address is quoted, while the numeric ports are inserted as they are.
		Shell.run("/data/data/" + service.getPackageName() + "/ss-local -V -u -b 127.0.0.1 -t 60 -s "
				+ shellQuote(service.profile.server) + " -p " + service.profile.serverPort + " -l " + service.profile.localPort
				+ " -f /data/data/" + service.getPackageName() + "/ss-local-vpn.pid");
	}

	static void startPdnsd(ShadowsocksService service) {
		// The config is copied before the binary is launched, because pdnsd reads it from the path
		// given with -c.
		service.copyAsset("pdnsd-vpn.conf");
		service.killPidProcess("pdnsd");
		service.copyAsset("pdnsd");
		service.chmodFile("pdnsd");
		Shell.run("/data/data/" + service.getPackageName() + "/pdnsd -c /data/data/" + service.getPackageName()
				+ "/pdnsd-vpn.conf");
	}

	static void startShadowsocksTunnel(ShadowsocksService service) {
		service.killPidProcess("ss-tunnel");
		service.copyAsset("ss-tunnel");
		service.chmodFile("ss-tunnel");
		StringBuilder builder = new StringBuilder();
		builder.append("/data/data/");
		builder.append(service.getPackageName());
		builder.append("/ss-tunnel -V -u -t 10 -b 127.0.0.1 -L 8.8.8.8:53 -l ");
		builder.append(service.profile.dnsPort);
		builder.append(" -n ");
		builder.append(shellQuote(service.profile.token));
		builder.append(" -w ");
		builder.append(shellQuote(service.profile.password));
		builder.append(" -s ");
		builder.append(shellQuote(service.profile.server));
		builder.append(" -p ");
		builder.append(service.profile.serverPort);
		builder.append(" -f /data/data/");
		builder.append(service.getPackageName());
		builder.append("/ss-tunnel-vpn.pid");
		// Operator 3 adds the -T flag, as startTun2socks adds --telecom for the same operator.
		if (service.profile.operator == 3) {
			builder.append(" -T");
		}
		Shell.run(builder.toString());
	}

	/**
	 * Connects the tun device given by tunFd to the local proxy on profile.localPort, with the
	 * same token and password that ss-tunnel receives.
	 */
	static void startTun2socks(ShadowsocksService service) {
		service.killPidProcess("tun2socks");
		service.copyAsset("tun2socks");
		service.chmodFile("tun2socks");
		StringBuilder builder = new StringBuilder();
		builder.append("/data/data/");
		builder.append(service.getPackageName());
		builder.append("/tun2socks ");
		builder.append("--netif-ipaddr 26.26.26.2 ");
		builder.append("--netif-netmask 255.255.255.0 ");
		builder.append("--socks-server-addr 127.0.0.1:");
		builder.append(service.profile.localPort);
		builder.append(" --tunfd ");
		builder.append(service.tunFd);
		builder.append(" --tunmtu 1500 --loglevel 3 --pid /data/data/");
		builder.append(service.getPackageName());
		builder.append("/tun2socks-vpn.pid ");
		builder.append("--username ");
		builder.append(shellQuote(service.profile.token));
		builder.append(" --password ");
		builder.append(shellQuote(service.profile.password));
		if (service.profile.operator == 3) {
			builder.append(" --telecom");
		}
		Shell.run(builder.append(" --dnsgw 26.26.26.1:8153").toString());
	}

	static void sendSuccess(ShadowsocksService service) {
		service.sendBroadcast(new Intent(ACTION_SUCCESS));
	}

	public final boolean isRunning() {
		if (vpnInterface != null)
			return true;
		return false;
	}

	/**
	 * The final report runs only while the VPN is up; the stop task is queued on every call until
	 * the service is destroyed.
	 */
	public final void stop() {
		if (isRunning()) {
			uploadTraffic();

			// The close report goes out as command 85901 with the app token and no callback.
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("appToken", profile.token);
			requestApi(85901, map, null);

			// notify
			sendBroadcast(new Intent(ACTION_CLOSE));

			// A last traffic read runs after the close broadcast.
			updateTraffic();
		}

		// Once onDestroy has shut the executor down, later calls skip queueing another StopTask.
		if (!executor.isShutdown()) {
			executor.execute(new StopTask(this));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {

		// The system binds with VpnService.SERVICE_INTERFACE and gets the platform binder; any
		// other bind, including one with a null intent, gets the local binder.
		String action = intent != null ? intent.getAction() : null;
		if (VpnService.SERVICE_INTERFACE.equals(action)) {
			return super.onBind(intent);
		}
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver gets both connectivity changes and the repeating timer broadcast scheduled
		// by setTimer.
		filter.addAction(timerReceiver.getClass().getName());
		registerReceiver(timerReceiver, filter);
		// Mode 0 keeps the file private; it holds the lastReceive and lastSend baselines and the
		// traffic log entries keyed by timestamp.
		prefs = super.getSharedPreferences(TAG, 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(timerReceiver);
		// stop queues its StopTask before shutdown; ExecutorService.shutdown still runs tasks
		// already submitted.
		stop();
		executor.shutdown();
	}

	@Override
	public void onRevoke() {
		super.onRevoke();
		stop();
	}

	@Override
	public void run() {

		StringBuilder builder = new StringBuilder();
		builder.append("/data/data/");
		builder.append(getPackageName());
		builder.append("/protect_path");

		File pfile = new File(builder.toString());
		// A leftover socket file would make the bind fail, so a file that cannot be deleted is
		// reported as failure 1.
		if (pfile.exists()) {
			if (!pfile.delete()) {
				sendFailed(1);
				return;
			}
		}
		try {
			LocalSocket serverLocalSocket = new LocalSocket();
			serverLocalSocket.bind(new LocalSocketAddress(builder.toString(), LocalSocketAddress.Namespace.FILESYSTEM));
			// The bound filesystem-namespace socket is wrapped as a server socket so clients can
			// connect through protect_path.
			protectServer = new LocalServerSocket(serverLocalSocket.getFileDescriptor());

		} catch (Exception e) {
			e.printStackTrace();
			sendFailed(1);
			return;
		}
		executor.execute(new ServerLoop(this));

		LocalSocket localSocket = null;
		// An accept error is printed and the loop tries again; the loop ends only when
		// vpnInterface or protectServer becomes null.
		while (isRunning() && protectServer != null) {
			try {
				localSocket = protectServer.accept();
			} catch (IOException e) {
				e.printStackTrace();
				localSocket = null;
			}
			if (localSocket != null) {
				executor.execute(new ClientHandler(this, localSocket));
			}
		}
		workerThread = null;
		// Can we really call stop here ?
		stop();
	}
}
