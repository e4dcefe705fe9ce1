package com.dallario.wifi;

import android.content.Context;

import com.dallario.wifi.portal.HttpClientManager;
import com.dallario.wifi.portal.PortalLogin;
import com.dallario.wifi.request.AccountHeartBeatRequest;
import com.dallario.wifi.request.AccountOpenRequest;
import com.dallario.wifi.request.ApiRequest;
import com.dallario.wifi.request.ApiResponse;
import com.dallario.wifi.request.DkfResponse;
import com.dallario.wifi.request.RequestTask;
import com.dallario.wifi.request.ResponseCallback;

import java.util.concurrent.CountDownLatch;

/**
 * DKF入口：开卡、登录电信网关、心跳、注销
 * <p>
 * One client per process. init loads the session (WifiSession) and the portal's stored logout
 * address; openCard gets a card account from the card server; loginPortal logs that account in at
 * the ChinaNet portal (PortalLogin); heartBeat reports the card online to the heartbeat server;
 * logout gives the card back and logs out of the portal. Every call blocks until its server has
 * answered, so callers run them on worker threads. Outcomes reach the ConnectCallback:
 * <ul>
 * <li>openCard: onConnectStarted, or onWarning(result code)</li>
 * <li>loginPortal: onConnectProgress while it runs, then onRetry, or onStatusUpdate(result code)</li>
 * <li>heartBeat: only a failure, as onConnectFailed(message)</li>
 * <li>logout: onDisconnectStarted, then onDisconnectSuccess or onDisconnectError(message)</li>
 * </ul>
 */
public class PortalClient implements ServerConfig {
	private static PortalClient instance;

	private final WifiSession session = new WifiSession();
	private Context context;
	private ConnectCallback callback;
	/** 是否已配置好可用的卡，false时下次连接前要重新开卡 */
	private boolean configured;

	private PortalClient() {
	}

	public static synchronized PortalClient getInstance() {
		if (instance == null) {
			instance = new PortalClient();
		}
		return instance;
	}

	/**
	 * @param appKey      路由Key (see useAppKey)
	 * @param logListener receives the SDK's log lines, or null for no logging
	 */
	public void init(Context context, ConnectCallback callback, String appKey, LogListener logListener) {
		this.context = context;
		this.callback = callback;
		session.setLogListener(logListener);
		session.init(context);
		useAppKey(appKey);
		PortalLogin.getInstance().setListener(logListener);
		PortalLogin.getInstance().init(context);
		// a card restored from an earlier run counts as configured until it expires or is cleared
		configured = !WifiUtils.isEmpty(session.getAccountCardCode());
	}

	/**
	 * Returns the session to its idle state and closes the portal's pooled connections.
	 */
	public void destroy() {
		session.reset();
		PortalLogin.getInstance().setListener(null);
		HttpClientManager.shutdownConnections();
	}

	public String getErrorMessage(int code) {
		return WifiUtils.getResultMessage(code);
	}

	public void setConfigured(boolean configured) {
		this.configured = configured;
	}

	/**
	 * True when there is no card account to log in with: none was opened, it was cleared, it has
	 * expired, or the configuration was dropped (setConfigured(false)).
	 */
	public boolean needsOpenCard() {
		return !configured || WifiUtils.isEmpty(session.getAccountCardCode())
				|| WifiUtils.isEmpty(session.getAccountCardPwd())
				|| session.getAccountCardExpireTime() <= System.currentTimeMillis();
	}

	/**
	 * 开卡: asks the card server for a card account for the member userId (sent as memId).
	 */
	public void openCard(String appKey, String userId) {
		useAppKey(appKey);
		session.setOpenCardMemberId(userId);
		session.setCardMode(3);
		session.setState(STATUS_OPEN_CARD);
		ApiResponse response = send(new AccountOpenRequest(session));
		if (response.getStatus() != ApiResponse.STATUS_OK) {
			callback.onWarning(ConnectCallback.ERROR_UNKNOWN);
			return;
		}
		DkfResponse card = new DkfResponse(response.getBodyText(), session);
		int code = WifiUtils.mapResultCode(card.getStatusCode());
		if (code != ConnectCallback.SUCCESS) {
			callback.onWarning(code);
			return;
		}
		session.setTerminalCode(card.getTermCode());
		session.setCardCode(card.getCardCode());
		session.setCardCodeDisconnect(card.getCardCodeAlias());
		session.setAccountCardCode(card.getAccountCardCode());
		session.setAccountCardPwd(card.getAccountCardPwd());
		session.setAccountCardType(card.getCardType());
		session.setAccountCardValidTime(card.getAccountValidTime());
		session.setAccountCardExpireTime(System.currentTimeMillis() + card.getAccountLeftTime() * 1000L);
		configured = true;
		callback.onConnectStarted();
	}

	/**
	 * 登录电信网关 with the opened card. Fails with 35 when there is no usable card, 50 when the
	 * portal refuses the login, and 34 when the portal cannot be reached.
	 */
	public void loginPortal() {
		if (needsOpenCard()) {
			callback.onStatusUpdate(ConnectCallback.RESULT_CODE_35);
			return;
		}
		session.setState(STATUS_LOGIN);
		int result = PortalLogin.getInstance().authenticate(context, session.getRedirectNameServer(), callback,
				session.getAccountCardCode(), session.getAccountCardPwd());
		session.setLastResult(result == 1);
		session.setConnected(result == 1);
		if (result == 1) {
			session.setState(STATE_CONNECTED);
			callback.onRetry(0);
		} else {
			callback.onStatusUpdate(result == 3 ? ConnectCallback.RESULT_CODE_34 : ConnectCallback.RESULT_CODE_50);
		}
	}

	/**
	 * 心跳: tells the heartbeat server the card is still in use.
	 */
	public void heartBeat() {
		session.setState(STATUS_HEARTBEAT);
		ApiResponse response = send(new AccountHeartBeatRequest(session));
		if (response.getStatus() != ApiResponse.STATUS_OK) {
			callback.onConnectFailed(getErrorMessage(ConnectCallback.RESULT_CODE_34));
			return;
		}
		DkfResponse answer = new DkfResponse(response.getBodyText(), session);
		int code = WifiUtils.mapResultCode(answer.getStatusCode());
		if (code != ConnectCallback.SUCCESS) {
			callback.onConnectFailed(getErrorMessage(code));
			return;
		}
		session.setLastPingTime(System.currentTimeMillis());
	}

	/**
	 * 注销: reports the card given back to the card server, logs out of the portal and clears the
	 * card (PortalLogin.reportAccountStatus).
	 */
	public void logout(String appKey) {
		useAppKey(appKey);
		callback.onDisconnectStarted();
		session.setState(STATE_DISCONNECTING);
		if (PortalLogin.getInstance().reportAccountStatus(context, session)) {
			configured = false;
			session.setConnected(false);
			session.setState(STATE_DISCONNECTED);
			callback.onDisconnectSuccess();
		} else {
			callback.onDisconnectError(getErrorMessage(ConnectCallback.ERROR_UNKNOWN));
		}
	}

	/**
	 * The app key the caller names replaces the manifest's APP_KEY; an empty one keeps it.
	 */
	private void useAppKey(String appKey) {
		if (!WifiUtils.isEmpty(appKey)) {
			session.setAppKey(appKey);
		}
	}

	/**
	 * Sends request through RequestTask and waits for its answer.
	 */
	private ApiResponse send(ApiRequest request) {
		final ApiResponse[] answer = new ApiResponse[1];
		final CountDownLatch done = new CountDownLatch(1);
		RequestTask.start(context, request, new ResponseCallback() {
			@Override
			public void onResponse(ApiRequest sent, ApiResponse response) {
				answer[0] = response;
				done.countDown();
			}
		});
		try {
			done.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return new ApiResponse();
		}
		return answer[0];
	}
}
