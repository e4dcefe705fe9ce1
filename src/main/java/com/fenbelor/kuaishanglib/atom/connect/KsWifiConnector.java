/*
 * Singleton that drives a captive-portal login and logout through PortalClient and reports results
 * to ConnectCallback listeners. login keeps a clone of the target network and starts portal login
 * on a new thread. The registered callbacks handle the outcome: onRetry saves a connected record,
 * schedules KsConnectionCheckTask as "future" and starts portal sync, and onStatusUpdate reports
 * errors. disconnect clones the record, runs logout on a thread and arms KsDisconnectTimeoutTask;
 * both disconnect callbacks stop that timer and undo the connect-time work when a logout record
 * exists. connectingResult, logoutResult, mContext and scheduler are package-visible because the
 * task classes read and change them.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.dallario.wifi.PortalClient;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiAuthManager;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

import java.util.concurrent.TimeUnit;

public class KsWifiConnector extends ConnectListenerAdapter implements com.dallario.wifi.ConnectCallback {
	/**
	 * Created by the first getInstance call; that caller's Context is the one held from then on.
	 */
	private static KsWifiConnector instance;
	Context mContext;
	/** 当前连接结果 */
	KScanResult connectingResult;
	/** 当前断开连接结果 */
	KScanResult logoutResult;

	WifiAuthManager scheduler;

	private ConnectAssist statusRecorder;

	private ConnectCallback connectCallback;

	private ConnectCallback logoutCallback;

	private BDLocation location;

	/**
	 * Set by startLogin; onWarning and onConnectStarted relay the open-card outcome to it.
	 */
	private OperatorConnectCallback cardListener;

	private boolean notifyOnline = true;

	/**
	 * Key passed to PortalClient init, openCard and logout, both here and by the task classes.
	 */
	static String appKey = "YOUR_DKF_APP_ID";

	private KsWifiConnector(Context context) {
		this.mContext = context;
		scheduler = WifiAuthManager.getInstance(context);
		statusRecorder = ConnectAssist.getInstance(context);
	}

	/**
	 * Later calls ignore their context argument and return the first instance.
	 */
	public static KsWifiConnector getInstance(Context context) {
		if (instance == null) {
			instance = new KsWifiConnector(context);
		}
		return instance;
	}

	@Override
	public void prepare(Session session) {
		// Registers this object as PortalClient's callback, using the application context, so the
		// portal events handled below arrive here.
		PortalClient.getInstance().init(mContext.getApplicationContext(), this,
				appKey, null);
	}

	@Override
	public void release(Session session) {
		connectingResult = null;
		PortalClient.getInstance().destroy();
	}

	@Override
	public void onRetry(int retryCount) {
		if (JalsavelSdk.isDebugMode()) {
			JalsavelSdk.log("DFK onLoginPortalSuccess....开始快上通知相关操作。");
		}

		// 存储wifi连接信息到本地缓存
		this.scheduler.saveAuthResult(WifiShareUploader.toRecord(connectingResult), true);

		// 循环发送上线通知
		this.scheduler.scheduleTask(new KsConnectionCheckTask(this), 5L, 150L, TimeUnit.SECONDS, "future", true);

		if (JalsavelSdk.isDebugMode()) {
			JalsavelSdk.log("DFK 发送上线通知");
		}
		// 启动mac 热点同步
		scheduler.startPortalSync();

		statusRecorder.handleConnected(connectCallback, connectingResult);

		// 4.输出登录成功信息
		if (connectCallback != null) {
			connectCallback.onConnectionSuccess(connectingResult, notifyOnline);
		}
	}

	@Override
	public void onStatusUpdate(int code) {
		JalsavelSdk.log("DFK onLoginPortalError:" + PortalClient.getInstance().getErrorMessage(code));
		// Only code 36 also clears PortalClient's configured flag. Every code is recorded by
		// ConnectAssist and set as the session state before the failure callback runs.
		if (code == 36) {
			PortalClient.getInstance().setConfigured(false);
			JalsavelSdk.log("onLoginPortalError:清除配置");
		}
		statusRecorder.onConnectionFailure(code, location, connectingResult);
		if (connectCallback != null) {
			connectCallback.getSession().setState(code);
			connectCallback.onConnectionFailure(location, connectingResult, scheduler.mergeWithStoredResults(null));
		}
	}

	@Override
	public void onConnectFailed(String connectData) {
		JalsavelSdk.log("DFK onHeartBeatError:" + connectData);
	}

	@Override
	public void onWarning(int code) {
		JalsavelSdk.log("DFK onOpenCardError:" + PortalClient.getInstance().getErrorMessage(code));
		if (cardListener != null) {
			cardListener.onWarning(code);
		}
	}

	@Override
	public void onConnectStarted() {
		JalsavelSdk.log("DFK onOpenCardSuccess");
		if (cardListener != null) {
			cardListener.onConnectStarted();
		}
	}

	@Override
	public void onDisconnectStarted() {

	}

	@Override
	public void login(BDLocation location, KScanResult kscanResult,
			   ConnectCallback connectCallback) {
		this.location = location;
		if (connectCallback != null) {
			this.connectCallback = connectCallback;
		} else {
			this.connectCallback = null;
		}

		WifiAdmin wifiAdmin = WifiAdmin.getInstance(mContext);
		notifyOnline = true;
		if (wifiAdmin != null && wifiAdmin.isWifiConnected()) {
			// If Wi-Fi is already connected when login starts, success is later reported with
			// notifyOnline false. This field is set to true at the start of each login.
			notifyOnline = false;
		}

		// clone is called directly on kscanResult, so login needs a non-null record.
		connectingResult = (KScanResult) kscanResult.clone();

		if (JalsavelSdk.isDebugMode()) {
			JalsavelSdk.log("DFK protal登录开始");
		}

		// Portal login runs on a new thread, so login returns before any outcome is known.
		startService();
	}

	@Override
	public void onConnectProgress(int status, String msg) {
		if (connectCallback != null) {
			connectCallback.onConnectionUpdate(status, msg);
		}
	}

	@Override
	public void disconnect(KScanResult logOut_kscan,
									 ConnectCallback callback) {

		if (logOut_kscan != null) {
			logoutResult = (KScanResult) logOut_kscan.clone();
			JalsavelSdk.log("DFK disConnectNet--logOut_kscan：" + logoutResult);
			if (callback != null) {
				this.logoutCallback = callback;
			} else {
				this.logoutCallback = null;
			}
			disConnect();
		} else {
			JalsavelSdk.log("DFK--logOut_structSsid：null");
			if (callback != null) {
				// 设置注销结果的状态码 -8(注销出错)
				callback.getSession().setState(-8);
				// 无网络状态的等同于注销失败
				callback.onDisconnectFailure(null, true);
			}
		}
	}

	@Override
	public void onDisconnectError(String error_msg) {
		// 1.停止超时定时器
		JalsavelSdk.log("DFK onDisconnectError:" + error_msg);
		WifiShareUploader.TaskTimer.stop();

		// 2.存储断开连接信息到本地
		String lastSsid = null;
		if (logoutResult != null) {
			lastSsid = this.logoutResult.SSID;
			this.scheduler.saveAuthResult(WifiShareUploader.toRecord(logoutResult), false);

			// 失败的情况，取消上下线通知的发送
			this.scheduler.cancelTask("future");

			// 停止mac 热点同步
			scheduler.stopPortalSync();
		}
		PortalClient.getInstance().setConfigured(false);
		this.statusRecorder.disconnectIfSsidUnchecked(lastSsid);

		// 4.输出注销失败信息
		if (logoutCallback != null) {
			this.logoutCallback.getSession().setState(-22);
			this.logoutCallback.onDisconnectFailure(lastSsid, true);
		}
	}

	@Override
	public void onDisconnectSuccess() {
		// 1.停止超时定时器
		WifiShareUploader.TaskTimer.stop();

		// 2.存储断开连接信息到本地
		String lastSsid = null;
		if (logoutResult != null) {
			lastSsid = this.logoutResult.SSID;
			this.scheduler.saveAuthResult(WifiShareUploader.toRecord(logoutResult), false);

			// 取消上下线通知的发送
			this.scheduler.cancelTask("future");

			// 停止mac 热点同步
			scheduler.stopPortalSync();

		}

		PortalClient.getInstance().setConfigured(false);
		this.statusRecorder.disconnectIfSsidMatches(lastSsid);

		// 4.输出注销成功信息
		if (logoutCallback != null) {
			this.logoutCallback.onDisconnectSuccess(lastSsid, true);
		}
		JalsavelSdk.log("DFK onDisconnectSuccess");

	}

	public boolean canConnect() {

		// True once PortalClient no longer reports that a card must be opened.
		return !PortalClient.getInstance().needsOpenCard();
	}

	/**
	 * Stores the listener, then opens the card on a new thread through UserLoginTask.
	 */
	public void startLogin(OperatorConnectCallback mListener) {

		this.cardListener = mListener;

		new Thread(new UserLoginTask(this)).start();

	}

	/**
	 * Runs PortalClient.loginPortal on a new thread.
	 */
	final void startService() {
		new Thread(new StartServiceTask(this)).start();
	}

	/**
	 * Runs PortalClient.heartBeat on a new thread.
	 */
	final void stopService() {
		new Thread(new StopServiceTask(this)).start();
	}

	/**
	 * Logout runs on its own thread while KsDisconnectTimeoutTask waits on the shared timer. If
	 * neither disconnect callback stops the timer first, the task drops Wi-Fi on the logged-out
	 * SSID.
	 */
	private void disConnect() {
		new Thread(new LogoutTask(this)).start();

		// 超时执行：断开wifi
		WifiShareUploader.TaskTimer
				.schedule(new KsDisconnectTimeoutTask(this));
	}

}
