/*
 * Joins open carrier Wi-Fi access points and logs in to their portals through one lazily created
 * controller, which needs a Context from attachContext before any other call. reportConnectResult
 * is the entry point. It calls connectAndLoadAccounts, which fetches accounts from the server when
 * the network is already reachable; otherwise it first joins the access point and logs in with a
 * random locally cached account. Joining goes through waitForIp and connectWifiAp, and login goes
 * through connectAp, which dispatches by apid to one of three portal clients. The steps write into
 * shared fields (lastCode, portalParsed, resultMessages, notifyInfo and five log maps), which
 * reportConnectResult saves as events and clears. Logout data saved after a successful login is
 * read back by logoutAp.
 */
package com.evtatix.controller;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.evtatix.common.util.LocalStore;
import com.evtatix.common.util.NetUtil;
import com.evtatix.common.util.JsonUtil;
import com.evtatix.core.AppConfig;
import com.evtatix.core.PrefUtil;
import com.evtatix.entity.Accounts;
import com.evtatix.entity.Address;
import com.evtatix.entity.ApAccount;
import com.evtatix.entity.ApLocationInfo;
import com.evtatix.entity.ClientAccount;
import com.evtatix.entity.NotifyConnection;
import com.evtatix.entity.ServiceDate;
import com.evtatix.entity.SuccessApAccount;
import com.evtatix.net.PortalAuthenticator;
import com.evtatix.net.UnicomPortalAuthenticator;
import com.evtatix.net.PortalLogin;
import com.evtatix.net.ServerConnector;
import com.evtatix.tools.LogInDataUtils;
import com.evtatix.tools.LogUtil;
import com.evtatix.tools.SdkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * wifi连接 控制 c层 。
 */
public class WifiController {
	/**
	 * Created on the first getInstance call. No Context is set there, so attachContext must run
	 * before any method that reads context or wifiManager.
	 */
	private static WifiController instance = null;
	private String logTag = "Controler";
	private Context context = null;
	private WifiManager wifiManager = null;
	/**
	 * The portal clients are public and keep their own state. Fields such as loginSuccess,
	 * logoffUrl and online are read from them after each login.
	 */
	public PortalAuthenticator cmccClient = null;
	public ServerConnector serverApi = null;
	public UnicomPortalAuthenticator unicomClient = null;
	public PortalLogin chinaNetClient = null;
	/**
	 * Set by connectWifiAp and by the polling in waitForIp. Because it is public, other code can
	 * also set it to end waitForIp's wait.
	 */
	public boolean apConnected = false;
	public String apName = "";
	public NotifyConnection notifyInfo = new NotifyConnection();
	/**
	 * Id of the server account in use. It is overwritten for each account walked in server mode
	 * and copied into notifyInfo on success.
	 */
	public int accountId = 0;
	/**
	 * Return code of the most recent portal login, shared between the connect methods and
	 * connectAp. 1, 2 and 3 count as success; -1 to -5 select the failure messages in connectAp.
	 */
	private int lastCode = 0;
	/**
	 * Taken from the chosen client after a connect. reportAbnormalLogin only reports when it is
	 * true.
	 */
	private boolean portalParsed = false;
	/**
	 * Step logs for the local and server connect attempts and the server account retrieval. They
	 * build up across calls and are only saved and cleared by reportConnectResult.
	 */
	private Map<String, String> localLog = new HashMap<String, String>();
	private Map<String, String> serverLog = new HashMap<String, String>();
	private Map<String, String> retrieveLog = new HashMap<String, String>();
	/**
	 * Filled by logoutAp, including when disconnect calls it, but flushed only by the next
	 * reportConnectResult. Logout results therefore stay in memory until then.
	 */
	private Map<String, String> localLogoutLog = new HashMap<String, String>();
	private Map<String, String> serverLogoutLog = new HashMap<String, String>();
	/**
	 * Number of accounts tried in the local retry loop, starting at 1 for the first account.
	 */
	private int attemptCount = 0;
	/**
	 * Code-to-message map shared by all steps and returned to callers as the same object.
	 * checkServiceData and waitForIp clear it, so codes put before their last call are lost.
	 */
	Map<Integer, String> resultMessages = new HashMap<Integer, String>();
	/**
	 * Server reply with the account list. It is reset to null at the start of each
	 * connectAndLoadAccounts and read by the server-mode login loops.
	 */
	private ServiceDate serviceData = null;

	/**
	 * The three portal clients and the server connector are built once and reused, so a logout can
	 * use state left on a client by the earlier login.
	 */
	private WifiController() {
		this.cmccClient = new PortalAuthenticator();
		this.unicomClient = new UnicomPortalAuthenticator();
		this.chinaNetClient = new PortalLogin();
		this.serverApi = new ServerConnector();
	}

	/**
	 * Returns the same controller on every call after the first.
	 */
	public static WifiController getInstance() {
		if (instance == null)
			instance = new WifiController();
		return instance;
	}

	/**
	 * 保存下线url
	 */
	private void saveLogoffUrls(int apid, String logoffUrl, String logoutReq, String cookie) {
		// connectCmcc always passes 1, so SSIDs mapped to apid 4 and 7 share the apid 1 keys,
		// which logoutAp reads for all three of those SSIDs. Only apid 1 stores the request body
		// and cookie; apid 2 and 3 store just the URL.
		switch (apid) {
			case 1:
				//cmcc 认证数据保存。
				PrefUtil.saveString(context, "CMCC_KEY_logoffUrl", logoffUrl);
				PrefUtil.saveString(context, "CMCC_KEY_logoutReq", logoutReq);
				PrefUtil.saveString(context, "CMCC_KEY_cookie", cookie);
				break;
			case 2:
				PrefUtil.saveString(context, "UNICOM_KEY_logoffUrl", logoffUrl);
				break;
			case 3:
				PrefUtil.saveString(context, "NET_KEY_logoffUrl", logoffUrl);
				break;
			default:
				break;
		}
	}

	/**
	 * Appends a location record for the current access point to the encrypted list kept under
	 * "Apinfo" in the local store; nothing is sent from here. It returns early when latitude or
	 * longitude is exactly 0.0, the BSSID is empty or apName maps to apid 0.
	 */
	private void reportApLocation(String bssid, int isConnect) {
		if (0.0 == Address.getLatitude() || 0.0 == Address.getLongitude())
			return;
		int apid = getApId(this.apName);
		String userId = PrefUtil.getUserId(context);
		if ((bssid.length() <= 0) || (apid <= 0) || (!(Address.getLatitude() > Double.MIN_VALUE)) || ("0".equals(Integer.valueOf(apid))))
			return;
		ApLocationInfo data = new ApLocationInfo();
		// A missing or empty stored user id is recorded as 0.
		if ((userId != null) && (!"".equals(userId)))
			data.setUserId(Integer.valueOf(userId));
		else
			data.setUserId(Integer.valueOf(0));
		data.setToken(PrefUtil.getString(context, "STRING_TOKEN"));
		data.setApid(Integer.valueOf(apid));
		data.setMac(bssid);
		data.setLatitude(String.valueOf(Address.getLatitude()));
		data.setLongitude(String.valueOf(Address.getLongitude()));
		data.setProvince(String.valueOf(Address.getProvince()));
		data.setCity(String.valueOf(Address.getCity()));
		data.setDistrict(String.valueOf(Address.getDistrict()));
		data.setStreet(String.valueOf(Address.getStreet()));
		data.setStreetNumber(String.valueOf(Address.getStreetNumber()));
		data.setTime(NetUtil.getCurrentTime());
		data.setConnected(isConnect);
		data.setType(Address.getType());
		LocalStore localStore = new LocalStore(context, AppConfig.DB_PATH);
		String runApinfo = localStore.getValue("Apinfo");
		// Each element is itself a JSON string of one ApLocationInfo. The whole stored value is
		// decrypted, parsed, extended by one entry and re-encrypted, and this file never removes
		// entries.
		List aplList = new ArrayList();
		if ((runApinfo == null) || ("".equals(runApinfo))) {
			aplList.add(JsonUtil.toJson(data));
		} else {
			aplList = JsonUtil.fromJson(SdkUtils.decryptWithJni(runApinfo), List.class);
			aplList.add(JsonUtil.toJson(data));
		}
		localStore.putValue("Apinfo", SdkUtils.encryptWithJni(JsonUtil.toJson(aplList)));
	}

	/**
	 * 上报下线信息 。
	 * 
	 * @param logoffPortal portal信息。
	 * @param type 上报类型 。
	 */
	private void reportLogoutPortal(String logoffPortal, String type) {
		// Saves an event named by type, carrying the page text, the stored AP MAC and the current
		// address. A null or empty page saves nothing.
		if ((logoffPortal == null) || (logoffPortal.length() <= 0))
			return;
		Map logoffPortalInfo = new HashMap();
		logoffPortalInfo.put("LogoutPortalApMac", PrefUtil.getString(context, "apMacAddr"));
		logoffPortalInfo.put("LogoutPortalLatitude", String.valueOf(Address.getLatitude()));
		logoffPortalInfo.put("LogoutPortalLongitude", String.valueOf(Address.getLongitude()));
		logoffPortalInfo.put("ApName", this.apName);
		logoffPortalInfo.put("Province", Address.getProvince());
		logoffPortalInfo.put("City", Address.getCity());
		// The address is province, city, district, street and street number joined with no
		// separators.
		logoffPortalInfo.put("LogoutPortalAddress", new StringBuilder(String.valueOf(Address.getProvince())).append(Address.getCity())
				.append(Address.getDistrict()).append(Address.getStreet()).append(Address.getStreetNumber()).toString());
		logoffPortalInfo.put("LogoutPortalPage", logoffPortal);

		SdkUtils.saveEvent(context, type, logoffPortalInfo, NetUtil.getCurrentTime());
	}

	/**
	 * cmcc 连接
	 */
	private void connectCmcc(boolean local, String name, String password) {
		// Local mode tries the given account up to three times while the login returns -3. It then
		// falls through to the random-account loop below.
		if (local) {
			localLog.put("LocalGetPortalTime", NetUtil.getCurrentTime());
			lastCode = this.cmccClient.login(name, password, 1, context, this.apName);
			if (lastCode == -3) {
				lastCode = this.cmccClient.login(name, password, 1, context, this.apName);
			}
			if (lastCode == -3)
				lastCode = this.cmccClient.login(name, password, 1, context, this.apName);
		} else if (!local) {
			// Server mode ignores the name and password passed in. It walks serviceData's account
			// list in order and overwrites them and accountId for each entry.
			List apAccounts = new ArrayList();
			serverLog.put("ServerGetPortalTime", NetUtil.getCurrentTime());
			int i = 0;

			for (int len = this.serviceData.getFields().getAccounts().size(); i < len; ++i) {
				name = ((Accounts) this.serviceData.getFields().getAccounts().get(i)).getAccount();
				password = ((Accounts) this.serviceData.getFields().getAccounts().get(i)).getPassword();
				this.accountId = ((Accounts) this.serviceData.getFields().getAccounts().get(i)).getId();
				LogUtil.debug(this.logTag, "=====service Account and password  " + i + " ：" + name);
				lastCode = this.cmccClient.login(name, password, 1, context, this.apName);
				if (lastCode == -3) {
					lastCode = this.cmccClient.login(name, password, 1, context, this.apName);
				}
				if (lastCode == -3)
					lastCode = this.cmccClient.login(name, password, 1, context, this.apName);
				// A success code stops the walk and leaves name, password and accountId on the
				// account that worked. Otherwise the failure, with the client's error code and
				// message, is added to the list that notifyInfo holds.
				if ((lastCode == 1) || (lastCode == 2) || (lastCode == 3))
					break;
				int getCmccresCode = this.cmccClient.getErrorCode();
				String getCmccresMsg = this.cmccClient.getLoginToken();
				LogUtil.debug(this.logTag, "getCmccresMsg : " + getCmccresCode);
				LogUtil.debug(this.logTag, "getCmccresCode" + getCmccresMsg);
				ApAccount apAccount = new ApAccount();
				apAccount.setAccount(this.accountId);
				apAccount.setPassword(password);
				apAccount.setError(String.valueOf(getCmccresCode));
				apAccount.setMsg(getCmccresMsg);
				apAccounts.add(apAccount);
				this.notifyInfo.setFailedApAccount(apAccounts);
			}

			// Records how many accounts were tried: a success on the entry at index 1 breaks with
			// i = 1 and logs 2.
			serverLog.put("ServerGetAccountCount", String.valueOf(1 + i));
		}
		// Only local mode enters this loop. On -2 or -4 it retries with a randomly picked cached
		// account for apid 1 until a success code appears or more than 30 seconds have passed
		// since this point. The clock is checked after each attempt, so one attempt can run past
		// the limit.
		long timeNow = System.currentTimeMillis();
		// The first account counts as 1. For example, two extra random tries ending in success
		// leave 3.
		this.attemptCount = 1;
		while (local && ((lastCode == -2) || (lastCode == -4))) {
			++this.attemptCount;
			ClientAccount account = this.getLocalAccount(1);
			name = account.getAccount();
			password = account.getPassword();
			lastCode = this.cmccClient.login(name, password, 1, context, this.apName);
			if (lastCode == 1 || lastCode == 2 || lastCode == 3)
				break;
			if (System.currentTimeMillis() - timeNow > 30 * 1000)
				break;
		}

		// The portal URL and the parse flag are read after all attempts, so they reflect the last
		// login.
		String portalUrl = this.cmccClient.getActionUrl();
		this.portalParsed = this.cmccClient.loginSuccess;
		if (local) {
			localLog.put("LocalGetPortalUrl", portalUrl);
			localLog.put("LocalGetAccountCount", String.valueOf(this.attemptCount));
			localLog.put("LocalConnectParseResult", String.valueOf(this.portalParsed));
		} else {
			serverLog.put("ServerGetPortalUrl", portalUrl);
			serverLog.put("ServerConnectParseResult", String.valueOf(this.portalParsed));
		}
		// Only code 1 saves logout data. The logout body is the client's connection parameters
		// with &USER= and the final user name appended; for example, "a=b" and user "u" give
		// "a=b&USER=u".
		if (lastCode == 1) {
			String logoffUrl = this.cmccClient.getLogoutUrl();
			String logoutReq = new StringBuilder(String.valueOf(this.cmccClient.getConnParamsString())).append("&USER=").append(name).toString();
			String cookie = this.cmccClient.getCookie();
			saveLogoffUrls(1, logoffUrl, logoutReq, cookie);
		}
	}

	/**
	 * ChinaNet 连接
	 */
	private void connectChinaNet(boolean local, String name, String password, String authRegion) {
		// Same retry pattern as connectCmcc, but with an auth region that server mode also takes
		// from each account.
		if (local) {
			localLog.put("LocalGetPortalTime", NetUtil.getCurrentTime());
			lastCode = this.chinaNetClient.login(context, name, password, authRegion, this.apName);
			if (lastCode == -3) {
				lastCode = this.chinaNetClient.login(context, name, password, authRegion, this.apName);
			}
			if (lastCode == -3)
				lastCode = this.chinaNetClient.login(context, name, password, authRegion, this.apName);
		} else if (!local) {
			List apAccounts = new ArrayList();
			serverLog.put("ServerGetPortalTime", NetUtil.getCurrentTime());

			int i = 0;
			for (int len = this.serviceData.getFields().getAccounts().size(); i < len; ++i) {
				name = ((Accounts) this.serviceData.getFields().getAccounts().get(i)).getAccount();
				password = ((Accounts) this.serviceData.getFields().getAccounts().get(i)).getPassword();
				authRegion = ((Accounts) this.serviceData.getFields().getAccounts().get(i)).getAuthRegion();
				this.accountId = ((Accounts) this.serviceData.getFields().getAccounts().get(i)).getId();

				LogUtil.debug(this.logTag, "=====service Account and password  " + i + " ：" + name);
				lastCode = this.chinaNetClient.login(context, name, password, authRegion, this.apName);
				if (lastCode == -3) {
					lastCode = this.chinaNetClient.login(context, name, password, authRegion, this.apName);
				}
				if (lastCode == -3)
					lastCode = this.chinaNetClient.login(context, name, password, authRegion, this.apName);
				if ((lastCode == 1) || (lastCode == 2) || (lastCode == 3))
					break;
				// Failure details for the notify list come from the client's response code and
				// reply message, both as strings.
				String getResponseCode = this.chinaNetClient.takeResponseCode();
				String getReplyMessage = this.chinaNetClient.takeReplyMessage();

				LogUtil.debug(this.logTag, " getResponseCode :" + getResponseCode);
				LogUtil.debug(this.logTag, " getReplyMessage :" + getReplyMessage);
				LogUtil.e(this.logTag, " code =" + lastCode + "     i=" + i);
				ApAccount apAccount = new ApAccount();
				apAccount.setAccount(this.accountId);
				apAccount.setPassword(password);
				apAccount.setError(getResponseCode);
				apAccount.setMsg(getReplyMessage);
				apAccounts.add(apAccount);
				this.notifyInfo.setFailedApAccount(apAccounts);
			}
			serverLog.put("ServerGetAccountCount", String.valueOf(1 + i));
		}
		long timeNow = System.currentTimeMillis();
		this.attemptCount = 1;
		// The random retry reads cached accounts for apid 3 even when connectAp was called with
		// apid 6.
		while (local && ((lastCode == -2) || (lastCode == -4))) {
			++this.attemptCount;
			ClientAccount account = this.getLocalAccount(3);
			name = account.getAccount();
			password = account.getPassword();
			authRegion = account.getAuthRegion();
			lastCode = this.chinaNetClient.login(context, name, password, authRegion, this.apName);
			if (lastCode == 1 || lastCode == 2 || lastCode == 3)
				break;

			if (System.currentTimeMillis() - timeNow > 30 * 1000)
				break;
		}

		this.portalParsed = this.chinaNetClient.loginSuccess;
		if (local) {
			// No portal URL is available from this client, so an empty string is logged.
			localLog.put("LocalGetPortalUrl", "");
			localLog.put("LocalGetAccountCount", String.valueOf(this.attemptCount));
			localLog.put("LocalConnectParseResult", String.valueOf(this.portalParsed));
		} else {
			serverLog.put("ServerGetPortalUrl", "");
			serverLog.put("ServerConnectParseResult", String.valueOf(this.portalParsed));
		}
		// On code 1 only the client's logoffUrl is kept, under the apid 3 key that logoutAp reads
		// for both of this client's SSIDs.
		if (lastCode == 1) {
			String logoffUrl = this.chinaNetClient.logoffUrl;
			String logoutReq = "";
			String cookie = "";
			saveLogoffUrls(3, logoffUrl, logoutReq, cookie);
		}
	}

	/**
	 * Strips colons from the current BSSID (AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF) and queues a
	 * location record with the caller's connected flag, 1 or -1. It returns when there is no
	 * BSSID.
	 */
	private void reportCurrentAp(int connected) {
		WifiInfo winfo = this.wifiManager.getConnectionInfo();
		if ((winfo == null) || (winfo.getBSSID() == null))
			return;
		String apMacAddr = winfo.getBSSID().replace(":", "");
		if ((apMacAddr == null) || ("".equals(apMacAddr))
				|| (apMacAddr.length() <= 0))
			return;

		reportApLocation(apMacAddr, connected);
	}

	/**
	 * unicom 连接
	 */
	private void connectUnicom(boolean local, String name, String password, String authRegion) {
		// Same retry pattern as the other connect methods, using the second client and cached
		// accounts for apid 2.
		if (local) {
			localLog.put("LocalGetPortalTime", NetUtil.getCurrentTime());
			lastCode = this.unicomClient.login(context, name, password, authRegion, this.apName);
			if (lastCode == -3) {
				lastCode = this.unicomClient.login(context, name, password, authRegion, this.apName);
			}
			if (lastCode == -3)
				lastCode = this.unicomClient.login(context, name, password, authRegion, this.apName);
		} else if (!local) {
			List apAccounts = new ArrayList();
			this.serverLog.put("ServerGetPortalTime", NetUtil.getCurrentTime());
			int i = 0;
			for (int len = this.serviceData.getFields().getAccounts().size(); i < len; ++i) {
				name = ((Accounts) this.serviceData.getFields().getAccounts().get(i)).getAccount();
				password = ((Accounts) this.serviceData.getFields().getAccounts().get(i)).getPassword();
				authRegion = ((Accounts) this.serviceData.getFields().getAccounts().get(i)).getAuthRegion();
				this.accountId = ((Accounts) this.serviceData.getFields().getAccounts().get(i)).getId();
				LogUtil.debug(this.logTag, "=====service Account and password  " + i + " ：" + name);
				lastCode = this.unicomClient.login(context, name, password, authRegion, this.apName);
				if (lastCode == -3) {
					lastCode = this.unicomClient.login(context, name, password, authRegion, this.apName);
				}
				if (lastCode == -3)
					lastCode = this.unicomClient.login(context, name, password, authRegion, this.apName);
				if ((lastCode == 1) || (lastCode == 2) || (lastCode == 3))
					break;
				// This client gives only a message, so each failure entry is stored with error
				// "0".
				String getUnicomMsg = this.unicomClient.consumeMessage();
				LogUtil.debug(this.logTag, " getUnicomMsg :" + getUnicomMsg);
				ApAccount apAccount = new ApAccount();
				apAccount.setAccount(this.accountId);
				apAccount.setPassword(password);
				apAccount.setError("0");
				apAccount.setMsg(getUnicomMsg);
				apAccounts.add(apAccount);
				this.notifyInfo.setFailedApAccount(apAccounts);
			}
			this.serverLog.put("ServerGetAccountCount", String.valueOf(1 + i));
		}

		long timeNow = System.currentTimeMillis();
		this.attemptCount = 1;
		while (local && ((lastCode == -2) || (lastCode == -4))) {
			++this.attemptCount;
			ClientAccount account = this.getLocalAccount(2);
			name = account.getAccount();
			password = account.getPassword();
			authRegion = account.getAuthRegion();
			lastCode = this.unicomClient.login(context, name, password, authRegion, this.apName);
			if (lastCode == 1 || lastCode == 2 || lastCode == 3)
				break;
			if (System.currentTimeMillis() - timeNow > 30 * 1000)
				break;
		}
		// The parse flag comes from the client's online field, and the logged portal URL from
		// getWordbookUrl.
		this.portalParsed = this.unicomClient.online;
		if (local) {
			localLog.put("LocalGetPortalUrl", this.unicomClient.getWordbookUrl());
			localLog.put("LocalGetAccountCount", String.valueOf(this.attemptCount));
			localLog.put("LocalConnectParseResult", String.valueOf(this.portalParsed));
		} else {
			serverLog.put("ServerGetPortalUrl", this.unicomClient.getWordbookUrl());
			serverLog.put("ServerConnectParseResult", String.valueOf(this.portalParsed));
		}
		if (lastCode == 1) {
			String logoffUrl = this.unicomClient.logoutUrl;
			String logoutReq = "";
			String cookie = "";
			saveLogoffUrls(2, logoffUrl, logoutReq, cookie);
		}
	}

	/**
	 * 连接并且加载账户信息。
	 * 
	 * @return 返回连接AP信息结果数据集。
	 */
	private Map<Integer, String> connectAndLoadAccounts() {
		// Clears the previous run's results, account id and server reply, so a failure below
		// cannot reuse old data.
		this.resultMessages.clear();
		this.accountId = 0;
		this.serviceData = null;
		// When the server is reachable, credentials are made sure of and accounts fetched before
		// the access point is joined. Activation and login must both succeed, otherwise code 2004
		// is returned.
		if (isServerReady()) {//server 可用
			if (!hasUserCredentials()) {//用户数据为空，去登录
				if (!activateDevice()) {
					this.resultMessages.put(Integer.valueOf(2004), "登录失败，请重试");
					return this.resultMessages;
				}
				LogUtil.debug(this.logTag, "Activity scusses");
				if (!loginAfterActivate()) {
					this.resultMessages.put(Integer.valueOf(2004), "登录失败，请重试");
					return this.resultMessages;
				}
				LogUtil.debug(this.logTag, "login scusses");
			}
			retrieveLog.put("RetriveServerAccountStartTime", NetUtil.getCurrentTime());
			// Up to three fetches, because requestServiceData returns null when the reply or its
			// status is missing.
			this.serviceData = instance.requestServiceData();
			if (this.serviceData == null) {
				this.serviceData = instance.requestServiceData();
			}
			if (this.serviceData == null)
				this.serviceData = instance.requestServiceData();
			retrieveLog.put("RetriveServerAccountEndTime", NetUtil.getCurrentTime());
		} else {
			localLog.put("LocalGetIpStartTime", NetUtil.getCurrentTime());
			// If no IP comes, the AP is reported as failed and the caller gets whatever waitForIp
			// left, such as 2016 after its timeout.
			if (!waitForIp()) {
				reportCurrentAp(-1);
				localLog.put("LocalGetIp", "fail");
				localLog.put("LocalGetIpEndTime", NetUtil.getCurrentTime());
				return this.resultMessages;
			}
			localLog.put("LocalGetIp", "success");
			localLog.put("LocalGetIpEndTime", NetUtil.getCurrentTime());
			saveApInfo();
			localLog.put("LocalGetAccountStartTime", NetUtil.getCurrentTime());
			// The cached account must exist with both a name and a password; otherwise code 2020
			// is returned.
			ClientAccount localAccount = getLocalAccount(getApId(this.apName));
			if ((localAccount == null) || (localAccount.getAccount() == null) || (localAccount.getPassword() == null)) {
				localLog.put("LocalGetAccount", "fail");
				this.resultMessages.put(Integer.valueOf(2020), "数据校验失败");
				return this.resultMessages;
			}
			localLog.put("LocalGetAccount", "success");
			LogUtil.e(this.logTag, "=================getFirstAccount================" + localAccount.toString());
			String name = localAccount.getAccount();
			String password = localAccount.getPassword();
			String authRegion = localAccount.getAuthRegion();
			// On failure the caller gets the code connectAp put, for example 2022 for -2.
			if (!connectAp(getApId(this.apName), name, password, authRegion, true)) {
				localLog.put("LocalConnect", "fail");
				localLog.put("LocalAccountConnectEndTime", NetUtil.getCurrentTime());
				return this.resultMessages;
			}
			localLog.put("LocalConnect", "success");
			localLog.put("LocalAccountConnectEndTime", NetUtil.getCurrentTime());
			// Now that the device is online, missing credentials are created the same way as in
			// the server-reachable branch.
			if (!hasUserCredentials()) {
				if (!activateDevice()) {
					this.resultMessages.put(Integer.valueOf(2004), "登录失败，请重试");
					return this.resultMessages;
				}
				if (!loginAfterActivate()) {
					this.resultMessages.put(Integer.valueOf(2004), "登录失败，请重试");
					return this.resultMessages;
				}
			}
			retrieveLog.put("RetriveServerAccountStartTime", NetUtil.getCurrentTime());
			this.serviceData = instance.requestServiceData();
			if (this.serviceData == null) {
				this.serviceData = instance.requestServiceData();
			}
			if (this.serviceData == null)
				this.serviceData = instance.requestServiceData();
			retrieveLog.put("RetriveServerAccountEndTime", NetUtil.getCurrentTime());
			// logoutAp returns false while the network stays reachable on apName. That is taken as
			// staying on the local account: the AP is reported as connected, valid server accounts
			// go into notifyInfo's failed list with empty error and message, and 1005 is returned.
			if (!logoutAp(this.apName, true)) {
				reportCurrentAp(1);
				if (checkServiceData(this.serviceData)) {
					List apAccounts = new ArrayList();
					Iterator iterator = this.serviceData.getFields().getAccounts().iterator();
					while (iterator.hasNext()) {
						Accounts serverAccount = (Accounts) iterator.next();
						ApAccount apAccount = new ApAccount();
						apAccount.setAccount(serverAccount.getId());
						apAccount.setPassword(serverAccount.getPassword());
						apAccount.setError("");
						apAccount.setMsg("");
						apAccounts.add(apAccount);
					}
					this.notifyInfo.setFailedApAccount(apAccounts);
				}
				// checkServiceData may have left an error code, such as 2014 when no reply came
				// back. Clearing leaves only 1005.
				this.resultMessages.clear();
				this.resultMessages.put(Integer.valueOf(1005), "连接成功");
				return this.resultMessages;
			}
		}
		// Both branches meet here. A bad reply keeps the code chosen by checkServiceData and
		// stops.
		if (!checkServiceData(this.serviceData)) {
			return this.resultMessages;
		}
		retrieveLog.put("GetServerAccount", "success");
		this.serverLog.put("ServerGetIpStartTime", NetUtil.getCurrentTime());
		// Joins the access point again before logging in with server accounts; in the local branch
		// the earlier session was just logged out.
		if (!waitForIp()) {
			this.serverLog.put("ServerGetIp", "fail");
			this.serverLog.put("ServerGetIpEndTime", NetUtil.getCurrentTime());
			reportCurrentAp(-1);

			return this.resultMessages;
		}
		reportCurrentAp(1);
		this.serverLog.put("ServerGetIp", "success");
		this.serverLog.put("ServerGetIpEndTime", NetUtil.getCurrentTime());
		saveApInfo();
		// The first account is passed for logging only. In server mode the connect methods read
		// accounts from serviceData themselves, starting at index 0.
		List accounts = this.serviceData.getFields().getAccounts();
		String name = ((Accounts) accounts.get(0)).getAccount();
		String password = ((Accounts) accounts.get(0)).getPassword();
		String authRegion = ((Accounts) accounts.get(0)).getAuthRegion();
		if (!connectAp(getApId(this.apName), name, password, authRegion, false)) {
			this.serverLog.put("ServerConnect", "fail");
			this.serverLog.put("ServerAccountConnectEndTime", NetUtil.getCurrentTime());

			return this.resultMessages;
		}
		this.serverLog.put("ServerConnect", "success");
		this.serverLog.put("ServerAccountConnectEndTime", NetUtil.getCurrentTime());
		this.resultMessages.put(Integer.valueOf(1005), "连接成功");
		return this.resultMessages;
	}

	/**
	 * 连接AP并等待获取IP
	 */
	private boolean waitForIp() {
		// Starts joining apName and then polls once per second for iterations 0 through 30, about
		// 31 seconds at most.
		this.resultMessages.clear();
		this.apConnected = false;
		connectWifiAp(this.apName);
		LogUtil.e(this.logTag, "========connWifiAP out=======");

		for (int i = 0; i <= 30; ++i)
			try {
				// Once connected it waits one more second, then broadcasts the step change and
				// returns true.
				if (this.apConnected) {
					// Object.wait must hold this object's monitor, otherwise it throws
					// IllegalMonitorStateException. A notify on the controller ends the wait
					// early.
					synchronized (this) {
						wait(1000L);
					}
					LogUtil.e(this.logTag, "ip 获取成功，进入认证逻辑 isConnAp=" + this.apConnected);
					context.sendBroadcast(new Intent("com.evtatix.STEP_CHANGED"));
					return true;
				}

				// On the last iteration the timeout code 2016 is set; the loop then waits once
				// more and returns false.
				if (i == 30) {
					this.resultMessages.put(Integer.valueOf(2016), "IP获取失败");
				}

				synchronized (this) {
					wait(1000L);
				}

				// On iterations 5, 10, 15, 20, 25 and 30, it checks through ConnectivityManager
				// whether Wi-Fi is connected. It then compares the SSID with quotes removed,
				// ignoring case.
				if ((i > 3) && (i % 5 == 0)) {
					NetworkInfo winfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					if (NetworkInfo.State.CONNECTED == winfo.getState()) {
						WifiInfo authAP = this.wifiManager.getConnectionInfo();
						if (instance.apName.equalsIgnoreCase(authAP.getSSID().replace("\"", ""))) {
							instance.apConnected = true;
							LogUtil.e(this.logTag, "主动检测到了系统WiFi已经成功加载上了   i=" + i);
						}
					} else {
						LogUtil.e(this.logTag, "主动检测到了系统WiFi加载失败 i=" + i);
					}
				}
			} catch (InterruptedException e) {
				// An interrupt records 2016 but does not stop the loop, so the polling continues.
				e.printStackTrace();
				this.resultMessages.put(Integer.valueOf(2016), "IP获取失败");
			}
		return false;
	}

	/**
	 * 查找已保存的wifi配置
	 */
	private WifiConfiguration findSavedNetwork(String currentSSID) {
		// Saved SSIDs are stored in double quotes, so the name is quoted before comparing. Any
		// exception, including a null list from getConfiguredNetworks, clears apConnected and
		// yields null.
		try{
			List configs = this.wifiManager.getConfiguredNetworks();
			Iterator iterator = configs.iterator();
			while (iterator.hasNext()) {
				WifiConfiguration config = (WifiConfiguration) iterator.next();
				if (config.SSID.equals("\"" + currentSSID + "\""))
					return config;
			}
		} catch (Exception e) {
			this.apConnected = false;
			e.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * @return 是否有用户数据。
	 */
	private boolean hasUserCredentials() {
		// True only when user id, partner key, partner user id and token are all non-null and
		// non-empty, and the user id is not "0".
		String userId = PrefUtil.getString(context, "KEY_USERID");
		String sdkpartnerkey = PrefUtil.getString(context, "sdkpartnerkey");
		String sdkpartneruserid = PrefUtil.getString(context, "sdkpartneruserid");
		String token = PrefUtil.getString(context, "STRING_TOKEN");
		return (userId != null) && (token != null) && (!"".equals(userId)) && (sdkpartnerkey != null) && (sdkpartneruserid != null)
				&& (!"".equals(sdkpartnerkey)) && (!"".equals(sdkpartneruserid)) && (!"".equals(token)) && (!"0".equals(userId));
	}

	/**
	 * 创建wifi连接配置 。
	 */
	private WifiConfiguration createWifiConfig(String s_currentSSID) {
		// Builds an open-network profile: all cipher, protocol and algorithm sets are cleared, and
		// only key management index 0, WifiConfiguration.KeyMgmt.NONE, is set. The SSID is wrapped
		// in double quotes as WifiConfiguration expects.
		WifiConfiguration conf = new WifiConfiguration();
		conf.allowedAuthAlgorithms.clear();
		conf.allowedGroupCiphers.clear();
		conf.allowedKeyManagement.clear();
		conf.allowedPairwiseCiphers.clear();
		conf.allowedProtocols.clear();
		conf.SSID = "\"" + s_currentSSID + "\"";
		conf.allowedKeyManagement.set(0);
		return conf;
	}

	/**
	 * 设备激活 。
	 */
	public boolean activateDevice() {
		// Device parameters are serialized to JSON, encrypted and sent through parseAuthData. Only
		// status "1" counts; the returned user id is then stored as both KEY_USERID and
		// KEY_OPENID, and the login type is set to 0.
		boolean isSuccess = false;
		LogUtil.debug(this.logTag, "== start activate ==");
		ServiceDate info = parseAuthData(SdkUtils.encryptWithJni(JsonUtil.toJson(LogInDataUtils.buildDeviceParams(context))));
		if ((info != null) && (info.getStatus() != null) && ("1".equals(info.getStatus()))) {
			PrefUtil.saveString(context, "KEY_USERID", info.getFields().getUserId());
			PrefUtil.saveString(context, "KEY_OPENID", info.getFields().getUserId());
			PrefUtil.saveInt(context, "KEY_LOGINTYPE", 0);
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 登录
	 */
	public boolean loginAfterActivate() {
		// Any non-null, non-empty status counts as success and is handed to saveLoginData. A null
		// reply or an empty status returns false.
		boolean isSuccess = true;
		LogUtil.debug(this.logTag, "== activate To Login ==");
		ServiceDate info = parseActivateData(SdkUtils.encryptWithJni(JsonUtil.toJson(LogInDataUtils.buildLoginParams(context))));
		if ((info != null) && (info.getStatus() != null) && (!info.getStatus().equals(""))) {
			LogInDataUtils.saveLoginData(context, info, true);
		} else {
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * 网络有异常时上传异常信息
	 */
	private void reportAbnormalLogin() {
		// Runs only after a portal page was parsed. It saves the stored "response_info" page
		// together with the AP MAC and the address.
		if (this.portalParsed) {
			String page = SdkUtils.getStringFromDb(context, "response_info");
			Map portalInfo = new HashMap();
			portalInfo.put("LoginAbnormalPortalPage", page);
			portalInfo.put("LoginAbnormalPortalApMac", PrefUtil.getString(context, "apMacAddr"));
			portalInfo.put("ApName", this.apName);
			portalInfo.put("LoginAbnormalPortalLatitude", String.valueOf(Address.getLatitude()));
			portalInfo.put("LoginAbnormalPortalLongitude", String.valueOf(Address.getLongitude()));
			portalInfo.put("Province", Address.getProvince());
			portalInfo.put("City", Address.getCity());
			portalInfo.put("LoginAbnormalPortalAddress",
					new StringBuilder(String.valueOf(Address.getProvince())).append(Address.getCity())
							.append(Address.getDistrict()).append(Address.getStreet()).append(Address.getStreetNumber()).toString());

			SdkUtils.saveEvent(context, "LoginAbnormalPortalPage", portalInfo, NetUtil.getCurrentTime());
		}
	}

	/**
	 * 从本地缓存随机获取一个账号信息，apid=1 对应 CMCC ,apid=2 对应 ChinaUnicom ,apid=3 对应 ChinaNet
	 */
	public ClientAccount getLocalAccount(int apid) {
		LogUtil.debug(this.logTag, "创建数据库的地址是：" + AppConfig.DB_PATH);
		LocalStore localStore = new LocalStore(context, AppConfig.DB_PATH);

		// Reads the encrypted list stored under "localAccount_" plus the apid, for example
		// "localAccount_2". The strings "" and "null" count as nothing stored.
		String localAccountByApid = localStore.getValue("localAccount_" + apid);
		List aplList = null;
		if (localAccountByApid != null && !"".equals(localAccountByApid) && !"null".equals(localAccountByApid))
			aplList = JsonUtil.fromJson(SdkUtils.decryptWithJni(localAccountByApid), List.class);
		// Returns a uniformly random entry, or null when nothing is stored or the list is empty.
		// Callers that read fields from the result need it to be non-null.
		if ((aplList != null) && (aplList.size() > 0)) {
			Random sr = new Random();
			// Entries come back as JSON objects (maps), so each one is written as JSON again and parsed into a ClientAccount.
			return JsonUtil.fromJson(JsonUtil.toJson(aplList.get(sr.nextInt(aplList.size()))), ClientAccount.class);
		}
		return null;
	}

	/**
	 * 解析从服务器上端过来的数据。
	 */
	public ServiceDate parseAuthData(String rawjson) {
		// Passes the encrypted request to the server connector's activation call and returns its
		// parsed reply.
		return this.serverApi.getActivate(rawjson);
	}

	/**
	 * 断开
	 */
	public Map<Integer, String> disconnect(boolean mode) {
		// Sends the server-side logout only when mode is false, and ignores its reply. It then
		// logs out of the portal and always returns code 1006, whatever logoutAp reported.
		if (resultMessages == null)
			resultMessages = new HashMap();
		fetchLogoutData(mode);

		boolean ret = logoutAp(this.apName, mode);
		LogUtil.e(this.logTag, "下线成功了吗？" + ret);
		this.resultMessages.clear();
		this.resultMessages.put(Integer.valueOf(1006), "断开连接成功");
		return this.resultMessages;
	}

	/**
	 * Must run before connecting or logging out, because context and wifiManager start as null.
	 * The Wi-Fi manager is taken from the given context.
	 */
	public void attachContext(Context attachTo) {
		this.context = attachTo;
		this.wifiManager = ((WifiManager) this.context.getSystemService(Context.WIFI_SERVICE));
	}

	/**
	 * Returns at once for a null context or a null or empty request; otherwise it hands both, with
	 * this controller, to EventCacheTask on a new thread.
	 */
	public void reportAsync(Context context, String logoutReq) {
		if ((context == null) || (logoutReq == null) || ("".equals(logoutReq)))
			return;
		new Thread(new EventCacheTask(this, context, logoutReq)).start();
	}

	/**
	 * Resets portalParsed and runs the login for the apid. Then lastCode is turned into step logs,
	 * a result code and notifyInfo. Any apid other than 1, 2, 3, 4, 6 or 7 runs no login, so
	 * lastCode keeps its value from the previous call.
	 */
	public boolean connectAp(int apid, String username, String password, String authregion, boolean local) {
		this.portalParsed = false;
		switch (apid) {
			case 1:
				connectCmcc(local, username, password);
				break;
			case 2:
				connectUnicom(local, username, password, authregion);
				break;
			case 3:
				connectChinaNet(local, username, password, authregion);
				break;
			case 4:
				connectCmcc(local, username, password);
				break;
			case 6:
				connectChinaNet(local, username, password, authregion);
				break;
			case 7:
				connectCmcc(local, username, password);
				break;
			default:
				break;
		}
		// Each failure code marks the steps that passed and the one that failed. -1 is portal
		// parse (2021), -2 authorization (2022), -3 portal fetch (2023, AP reported failed), -4
		// connectivity after login (2024, abnormal page reported) and -5 network match (2025). Any
		// other value logs every step as passed.
		if (local) {
			if (lastCode == -1) {
				localLog.put("LocalGetPortal", "success");
				localLog.put("LocalParsePortal", "fail");
				resultMessages.put(2021, "获取认证数据失败");
			} else if (lastCode == -2) {
				localLog.put("LocalGetPortal", "success");
				localLog.put("LocalParsePortal", "success");
				localLog.put("LocalRequestAuthorize", "fail");
				resultMessages.put(2022, "认证失败，请重试");
			} else if (lastCode == -3) {
				localLog.put("LocalGetPortal", "fail");
				resultMessages.put(2023, "portal获取失败");
				reportCurrentAp(-1);
			} else if (lastCode == -4) {
				localLog.put("LocalGetPortal", "success");
				localLog.put("LocalParsePortal", "success");
				localLog.put("LocalRequestAuthorize", "success");
				localLog.put("LocalPingBaidu", "fail");
				resultMessages.put(2024, "认证后网络不通，请重试");
				reportAbnormalLogin();
			} else if (lastCode == -5) {
				localLog.put("LocalGetPortal", "success");
				localLog.put("LocalParsePortal", "success");
				localLog.put("LocalRequestAuthorize", "success");
				localLog.put("LocalPingBaidu", "success");
				localLog.put("LocalMatchTargetNetwork", "fail");
				resultMessages.put(2025, "当前设备网络不匹配，请重试");
			} else {
				localLog.put("LocalGetPortal", "success");
				localLog.put("LocalParsePortal", "success");
				localLog.put("LocalRequestAuthorize", "success");
				localLog.put("LocalPingBaidu", "success");
				localLog.put("LocalMatchTargetNetwork", "success");
			}
		} else {
			// Same mapping as the local branch, written into the server log under keys with the
			// Server prefix.
			if (lastCode == -1) {
				this.serverLog.put("ServerGetPortal", "success");
				this.serverLog.put("ServerParsePortal", "fail");
				resultMessages.put(Integer.valueOf(2021), "获取认证数据失败");
			} else if (lastCode == -2) {
				this.serverLog.put("ServerGetPortal", "success");
				this.serverLog.put("ServerParsePortal", "success");
				this.serverLog.put("ServerRequestAuthorize", "fail");
				resultMessages.put(Integer.valueOf(2022), "认证失败，请重试");
			} else if (lastCode == -3) {
				this.serverLog.put("ServerGetPortal", "fail");
				resultMessages.put(Integer.valueOf(2023), "portal获取失败");
				reportCurrentAp(-1);
			} else if (lastCode == -4) {
				this.serverLog.put("ServerGetPortal", "success");
				this.serverLog.put("ServerParsePortal", "success");
				this.serverLog.put("ServerRequestAuthorize", "success");
				this.serverLog.put("ServerPingBaidu", "fail");
				resultMessages.put(Integer.valueOf(2024), "认证后网络不通，请重试");
				reportAbnormalLogin();
			} else if (lastCode == -5) {
				this.serverLog.put("ServerGetPortal", "success");
				this.serverLog.put("ServerParsePortal", "success");
				this.serverLog.put("ServerRequestAuthorize", "success");
				this.serverLog.put("ServerPingBaidu", "success");
				this.serverLog.put("ServerMatchTargetNetwork", "fail");

				resultMessages.put(Integer.valueOf(2025), "当前设备网络不匹配，请重试");
			} else {
				this.serverLog.put("ServerGetPortal", "success");
				this.serverLog.put("ServerParsePortal", "success");
				this.serverLog.put("ServerRequestAuthorize", "success");
				this.serverLog.put("ServerPingBaidu", "success");
				this.serverLog.put("ServerMatchTargetNetwork", "success");
			}
		}

		Map pingResult = new HashMap();
		// Code 3 also saves a ping success event.
		if (lastCode == 3) {
			pingResult.put("PingResult", "success");
			SdkUtils.saveEvent(context, "PingBaidu", pingResult, NetUtil.getCurrentTime());
		}
		LogUtil.e(this.logTag, "longin==>name=" + username + " authRegion=" + authregion + " isLocal=" + local + " code=" + lastCode);

		boolean result = (lastCode == 1) || (lastCode == 2) || (lastCode == 3);
		// On success notifyInfo gets the apid, mode, time, token and user id. Only server mode
		// also records the account id that worked.
		if (result) {
			if (!local) {
				SuccessApAccount successApAccount = new SuccessApAccount();
				successApAccount.setAccount(this.accountId);
				this.notifyInfo.setSuccessApAccount(successApAccount);
			}
			this.notifyInfo.setApid(apid);
			this.notifyInfo.setLocal(local);
			this.notifyInfo.setSdk(0);
			this.notifyInfo.setRecordTime(NetUtil.getCurrentTime());
			this.notifyInfo.setToken(PrefUtil.getString(context, "STRING_TOKEN"));
			this.notifyInfo.setUserId(Integer.valueOf(LogInDataUtils.getUserId(context)));
		} else if (!local) {
			SuccessApAccount successApAccount = new SuccessApAccount();
			successApAccount.setAccount(0);
			this.notifyInfo.setSuccessApAccount(successApAccount);
			this.notifyInfo.setApid(apid);
			this.notifyInfo.setLocal(local);
			this.notifyInfo.setSdk(0);
			this.notifyInfo.setRecordTime(NetUtil.getCurrentTime());
			this.notifyInfo.setToken(PrefUtil.getString(context, "STRING_TOKEN"));
			this.notifyInfo.setUserId(Integer.valueOf(LogInDataUtils.getUserId(context)));
		}
		return result;
	}

	/**
	 * 判断服务器数据是否正确。
	 */
	public boolean checkServiceData(ServiceDate serviceData) {
		// Clears resultMessages, then maps the reply to one code. Null gives 2014; status -6 gives
		// 2006, -503 or -508 gives 2010, -506 gives 2009, -507 gives 2008 and -509 gives 2018. Any
		// other status except "1" puts the server's own message under 2015.
		this.resultMessages.clear();
		boolean result = false;
		if (serviceData == null) {
			retrieveLog.put("GetServerAccountFail", "当前网络异常");
			resultMessages.put(2014, "当前网络异常");
		} else if ((serviceData.getStatus() != null) && ("-6".equals(serviceData.getStatus()))) {
			retrieveLog.put("GetServerAccountFail", "该设备不被支持");
			resultMessages.put(2006, "该设备不被支持");
		} else if ((serviceData.getStatus() != null) && (("-503".equals(serviceData.getStatus())) || ("-508".equals(serviceData.getStatus())))) {
			retrieveLog.put("GetServerAccountFail", "当前人数太多");
			resultMessages.put(2010, "当前人数太多");
		} else if ((serviceData.getStatus() != null) && ("-506".equals(serviceData.getStatus()))) {
			retrieveLog.put("GetServerAccountFail", "本机不允许发送账号");
			resultMessages.put(2009, "本机不允许发送账号");
		} else if ((serviceData.getStatus() != null) && ("-507".equals(serviceData.getStatus()))) {
			retrieveLog.put("GetServerAccountFail", "license已发放完毕稍后重试");
			resultMessages.put(2008, "license已发放完毕稍后重试");
		} else if ("-509".equals(serviceData.getStatus())) {
			retrieveLog.put("GetServerAccountFail", "您今日免费WIFI时长已用完");
			resultMessages.put(2018, "您今日免费WIFI时长已用完");
		} else if ("-5".equals(serviceData.getStatus())) {
			// Status -5 first re-runs loginAfterActivate to refresh the login data, but still
			// reports 2004 and returns false.
			loginAfterActivate();
			retrieveLog.put("GetServerAccountFail", "登录失败，请重试");
			resultMessages.put(2004, "登录失败，请重试");
		} else {
			if (!"1".equals(serviceData.getStatus())) {
				retrieveLog.put("GetServerAccountFail", serviceData.getMsg());
				resultMessages.put(2015, serviceData.getMsg());
				return result;
			}
			// For status "1" the result is true only if the first account has a non-empty name and
			// password; otherwise code 2026 is set.
			String account = ((Accounts) serviceData.getFields().getAccounts().get(0)).getAccount();
			String password = ((Accounts) serviceData.getFields().getAccounts().get(0)).getPassword();
			if ((account == null) || (password == null) || (account.length() == 0) || (password.length() == 0)) {
				resultMessages.put(2026, "获取服务器账号异常");

				return result;
			}
			result = true;
		}
		return result;
	}

	/**
	 * 下线
	 */
	public boolean logoutAp(String currentSSID, boolean mode) {
		// Picks the stored logout data by SSID, ignoring case. The three SSIDs served by the first
		// client share the apid 1 keys and send the saved request with the saved cookie. The
		// others send only the saved URL. Each logout is retried once when it returns false.
		String pingUrl = "";
		boolean oliners_success = false;
		String logoutReq = "";
		if ("CMCC".equalsIgnoreCase(currentSSID)) {
			String logoffUrl = PrefUtil.getString(context, "CMCC_KEY_logoffUrl");
			logoutReq = PrefUtil.getString(context, "CMCC_KEY_logoutReq");
			String cookie = PrefUtil.getString(context, "CMCC_KEY_cookie");
			if ((logoffUrl != null) && (!"".equals(logoffUrl)) && (logoutReq != null) && (!"".equals(logoutReq))) {
				this.cmccClient.setCookieIfEmpty(cookie);
				if (!this.cmccClient.logout(logoffUrl, logoutReq))
					this.cmccClient.logout(logoffUrl, logoutReq);

				// pingUrl takes a value from the client after the logout. It stays empty when no
				// logout data was stored or the SSID matches no branch.
				pingUrl = this.cmccClient.httpClient.getSessionKey();
			}
		} else if ("CMCC-WEB".equalsIgnoreCase(currentSSID)) {
			String logoffUrl = PrefUtil.getString(context, "CMCC_KEY_logoffUrl");
			logoutReq = PrefUtil.getString(context, "CMCC_KEY_logoutReq");
			String cookie = PrefUtil.getString(context, "CMCC_KEY_cookie");
			if ((logoffUrl != null) && (!"".equals(logoffUrl)) && (logoutReq != null) && (!"".equals(logoutReq))) {
				this.cmccClient.setCookieIfEmpty(cookie);
				if (!this.cmccClient.logout(logoffUrl, logoutReq))
					this.cmccClient.logout(logoffUrl, logoutReq);
				pingUrl = this.cmccClient.httpClient.getSessionKey();
			}
		} else if ("CMCC-edu".equalsIgnoreCase(currentSSID)) {
			String logoffUrl = PrefUtil.getString(context, "CMCC_KEY_logoffUrl");
			logoutReq = PrefUtil.getString(context, "CMCC_KEY_logoutReq");
			String cookie = PrefUtil.getString(context, "CMCC_KEY_cookie");
			if ((logoffUrl != null) && (!"".equals(logoffUrl)) && (logoutReq != null) && (!"".equals(logoutReq))) {
				this.cmccClient.setCookieIfEmpty(cookie);
				if (!this.cmccClient.logout(logoffUrl, logoutReq))
					this.cmccClient.logout(logoffUrl, logoutReq);
				pingUrl = this.cmccClient.httpClient.getSessionKey();
			}
		} else if ("ChinaNet".equalsIgnoreCase(currentSSID)) {
			String logoffUrl = PrefUtil.getString(context, "NET_KEY_logoffUrl");
			boolean netLogoutSuccess = false;
			if ((logoffUrl != null) && (!"".equals(logoffUrl))) {
				boolean logout = this.chinaNetClient.logout(logoffUrl);
				if (!logout)
					logout = this.chinaNetClient.logout(logoffUrl);
				netLogoutSuccess = logout;
				pingUrl = this.chinaNetClient.portalPage.getSessionKey();
			}
			LogUtil.e(this.logTag, "电信是否下线成功===" + netLogoutSuccess + "\n" + pingUrl);
		} else if ("ChinaUnicom".equalsIgnoreCase(currentSSID)) {
			String logoffUrl = PrefUtil.getString(context, "UNICOM_KEY_logoffUrl");
			if ((logoffUrl != null) && (!"".equals(logoffUrl))) {
				if (!this.unicomClient.logout(logoffUrl))
					this.unicomClient.logout(logoffUrl);
				pingUrl = this.unicomClient.portal.getLastError();
			}
		} else if ("ChinaNet-edu".equalsIgnoreCase(currentSSID)) {
			String logoffUrl = PrefUtil.getString(context, "NET_KEY_logoffUrl");
			if ((logoffUrl != null) && (!"".equals(logoffUrl))) {
				if (!this.chinaNetClient.logout(logoffUrl))
					this.chinaNetClient.logout(logoffUrl);
				pingUrl = this.chinaNetClient.portalPage.getSessionKey();
			}
		}
		// Success depends on reachability, not on the logout replies. If the network is still
		// reachable and still on apName, the logout counts as failed; when pingUrl is non-empty,
		// the stored portal page and pingUrl are also saved as events. Any other state counts as
		// success.
		if (mode) {
			// Reachability uses the first client's checker for every SSID.
			boolean networkInConnection = this.cmccClient.checker.isNetworkAvailable();
			boolean wifi = this.apName.equals(NetUtil.getSsid(context));

			if (networkInConnection)
				this.localLogoutLog.put("LocalAccountLogOutPingBaidu", "success");
			else {
				this.localLogoutLog.put("LocalAccountLogOutPingBaidu", "fail");
			}
			if (wifi)
				this.localLogoutLog.put("LocalAccountLogOutMatchSSID", "success");
			else {
				this.localLogoutLog.put("LocalAccountLogOutMatchSSID", "fail");
			}
			if ((networkInConnection) && (wifi)) {
				if (pingUrl.length() > 0) {
					reportLogoutPortal(SdkUtils.getStringFromDb(context, "response_info"), "LogoutPortalPage");
					reportLogoutPortal(pingUrl, "LogoutResultPortalPage");
				}
				this.localLogoutLog.put("LocalAccountLogOut", "fail");
			} else {
				this.localLogoutLog.put("LocalAccountLogOut", "success");
				oliners_success = true;
			}
		} else {
			// Same check as the local branch, recorded in serverLogoutLog instead.
			boolean networkInConnection = this.cmccClient.checker.isNetworkAvailable();
			boolean wifi = this.apName.equals(NetUtil.getSsid(context));

			if (networkInConnection)
				this.serverLogoutLog.put("ServerAccountLogOutPingBaidu", "success");
			else {
				this.serverLogoutLog.put("ServerAccountLogOutPingBaidu", "fail");
			}
			if (wifi)
				this.serverLogoutLog.put("ServerAccountLogOutMatchSSID", "success");
			else {
				this.serverLogoutLog.put("ServerAccountLogOutMatchSSID", "fail");
			}
			if ((networkInConnection) && (wifi)) {
				if (pingUrl.length() > 0) {
					reportLogoutPortal(SdkUtils.getStringFromDb(context, "response_info"), "LogoutPortalPage");
					reportLogoutPortal(pingUrl, "LogoutResultPortalPage");
				}
				this.serverLogoutLog.put("ServerAccountLogOut", "fail");
			} else {
				this.serverLogoutLog.put("ServerAccountLogOut", "success");
				oliners_success = true;
			}
		}
		return oliners_success;
	}

	/**
	 * 解析设备激活后 登录信息 。
	 */
	public ServiceDate parseActivateData(String rawjson) {
		// Sends the encrypted login request through the server connector's user-login call.
		return this.serverApi.getUserLogin(rawjson);
	}

	/**
	 * 下线数据
	 */
	public ServiceDate fetchLogoutData(boolean mode) {
		// Only mode false sends a request, carrying user id, token and time as encrypted JSON. It
		// returns null for mode true or when any step throws.
		try {
			Map requestParams = new HashMap();
			if (!mode) {
				requestParams.put("userId", Integer.valueOf(LogInDataUtils.getUserId(context)));
				requestParams.put("token", PrefUtil.getString(context, "STRING_TOKEN"));
				requestParams.put("time", NetUtil.getCurrentTime());
				ServiceDate logoutInfo = parseLogoutData(SdkUtils.encryptWithJni(JsonUtil.toJson(requestParams)));
				return logoutInfo;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(this.logTag, "logout error " + e.toString());
		}
		return null;
	}

	/**
	 * 移除已保存的当前AP配置
	 */
	public void removeSavedNetwork() {
		// Removes the saved profile for apName. Nothing happens when none is found or the lookup
		// fails.
		WifiConfiguration config = findSavedNetwork(this.apName);
		if (config != null)
			this.wifiManager.removeNetwork(config.networkId);
	}

	/**
	 * 更新账户信息
	 */
	public void updateAccounts(Context context) {
		// Skips when the stored flag accountUpdate is false; a missing flag counts as true. The
		// flag is read through the attached context, while the other values use the parameter.
		if (!PrefUtil.getBoolean(this.context, "accountUpdate", true))
			return;
		Map vParams = new HashMap();
		vParams.put("userId", Integer.valueOf(LogInDataUtils.getUserId(context)));
		vParams.put("token", PrefUtil.getString(context, "STRING_TOKEN"));
		String version = PrefUtil.getString(context, "clientAccountsVersion");
		// An empty stored version sends 5, so "" gives 5 and "12" gives 12.
		vParams.put("accountVersion", Integer.valueOf("".equals(version) ? "5" : version));
		vParams.put("os", Integer.valueOf(0));
		vParams.put("time", NetUtil.getCurrentTime());
		// Unlike most requests here, the parameters go as plain JSON and not through
		// encryptWithJni.
		this.serverApi.updateLocalAccount(context, JsonUtil.toJson(vParams));
	}

	/**
	 * 解析 更新账户数据。
	 */
	public ServiceDate parseAccountData(String rawjson) {
		// Sends the request through the server connector's notify-connection call and returns its
		// parsed reply.
		return this.serverApi.getNotifyConnection(rawjson);
	}

	/**
	 * 登录并且上报结果 。
	 */
	public Map<Integer, String> reportConnectResult() {
		// Clears notifyInfo so the summary covers only this run. It then brackets the connect
		// attempt with start and end events that carry the AP name, province and city.
		this.notifyInfo.cliear();
		Map start = new HashMap();
		start.put("ApName", this.apName);
		start.put("Province", Address.getProvince());
		start.put("City", Address.getCity());
		SdkUtils.saveEvent(context, "StartConnectAp", start, NetUtil.getCurrentTime());
		// The map returned is the shared resultMessages field itself, so a later connect or
		// disconnect changes what the caller holds.
		Map resultMessages = connectAndLoadAccounts();
		// Each non-empty log is saved with the AP name, province and city added, then cleared.
		if ((this.localLog != null) && (this.localLog.size() > 0)) {
			this.localLog.put("ApName", this.apName);
			this.localLog.put("Province", Address.getProvince());
			this.localLog.put("City", Address.getCity());
			SdkUtils.saveEvent(context, "LocalAccountConnect", this.localLog, NetUtil.getCurrentTime());
			this.localLog.clear();
		}
		if ((this.serverLog != null) && (this.serverLog.size() > 0)) {
			this.serverLog.put("ApName", this.apName);
			this.serverLog.put("Province", Address.getProvince());
			this.serverLog.put("City", Address.getCity());
			SdkUtils.saveEvent(context, "ServerAccountConnect", this.serverLog, NetUtil.getCurrentTime());
			this.serverLog.clear();
		}
		// The retrieve and logout logs are also cleared once saved.
		if ((retrieveLog != null) && (retrieveLog.size() > 0)) {
			retrieveLog.put("ApName", this.apName);
			retrieveLog.put("Province", Address.getProvince());
			retrieveLog.put("City", Address.getCity());
			SdkUtils.saveEvent(context, "RetriveServerAccount", retrieveLog, NetUtil.getCurrentTime());
			retrieveLog.clear();
		}
		// Logout logs here may come from an earlier disconnect as well as from this run's
		// local-branch logout.
		if ((this.localLogoutLog != null) && (this.localLogoutLog.size() > 0)) {
			this.localLogoutLog.put("ApName", this.apName);
			this.localLogoutLog.put("Province", Address.getProvince());
			this.localLogoutLog.put("City", Address.getCity());
			SdkUtils.saveEvent(context, "LocalAccountLogOut", this.localLogoutLog, NetUtil.getCurrentTime());
			this.localLogoutLog.clear();
		}
		if ((this.serverLogoutLog != null) && (this.serverLogoutLog.size() > 0)) {
			this.serverLogoutLog.put("ApName", this.apName);
			this.serverLogoutLog.put("Province", Address.getProvince());
			this.serverLogoutLog.put("City", Address.getCity());
			SdkUtils.saveEvent(context, "ServerAccountLogOut", this.serverLogoutLog, NetUtil.getCurrentTime());
			this.serverLogoutLog.clear();
		}
		// The notify summary is saved only when notifyInfo reports it is not empty.
		if (!this.notifyInfo.isEmpty()) {
			Map notifyHead = new HashMap();
			notifyHead.put("NotifyMessageSummary", this.notifyInfo);
			SdkUtils.saveEvent(context, "NotifyMessage", notifyHead, NetUtil.getCurrentTime());
		}

		Map end = new HashMap();
		end.put("ApName", this.apName);
		end.put("Province", Address.getProvince());
		end.put("City", Address.getCity());
		SdkUtils.saveEvent(context, "EndConnectAp", end, NetUtil.getCurrentTime());
		return resultMessages;
	}

	/**
	 * 解析连接数据。
	 */
	public ServiceDate parseConnectData(String rawjson) {
		// Sends the encrypted account request through the server connector's AP-account call.
		return this.serverApi.getApAccount(rawjson);
	}

	/**
	 * 验证服务器是否可用
	 */
	public boolean isServerReady() {
		// Reachability is decided by the server connector's client. True sends
		// connectAndLoadAccounts down its server-first path.
		return this.serverApi.client.isNetworkAvailable();
	}

	/**
	 * 将标准AP商名称转为 apid，未知返回 0。
	 */
	public int getApId(String SSID) {
		// Case-insensitive match of the SSID to an apid. Unknown names give 0, which makes
		// reportApLocation skip and connectAp run no login.
		int apid = 0;
		if ("CMCC".equalsIgnoreCase(SSID))
			apid = 1;
		else if ("ChinaUnicom".equalsIgnoreCase(SSID))
			apid = 2;
		else if ("ChinaNet".equalsIgnoreCase(SSID))
			apid = 3;
		else if ("CMCC-edu".equalsIgnoreCase(SSID))
			apid = 4;
		else if ("ChinaNet-edu".equalsIgnoreCase(SSID))
			apid = 6;
		else if ("CMCC-WEB".equalsIgnoreCase(SSID))
			apid = 7;
		return apid;
	}

	/**
	 * 提交数据请求接口。
	 */
	public ServiceDate requestServiceData() {
		// With no device id, a local reply with status -6 is built without contacting the server,
		// and checkServiceData turns it into 2006.
		Map requestParams = new HashMap();
		ServiceDate result = new ServiceDate();
		if (NetUtil.getDeviceId(context) == null) {
			result.setStatus("-6");
			result.setMsg("该设备不被支持");
		} else {
			// The request carries token, user id, the apid of apName, network type, city,
			// province, a null nation and the time, all encrypted together.
			requestParams.put("token", PrefUtil.getString(context, "STRING_TOKEN"));
			requestParams.put("userId", Integer.valueOf(LogInDataUtils.getUserId(context)));
			requestParams.put("apid", Integer.valueOf(getApId(this.apName)));
			requestParams.put("networkType", NetUtil.getNetworkType(context));
			requestParams.put("city", Address.getCity());
			requestParams.put("province", Address.getProvince());
			requestParams.put("nation", null);
			requestParams.put("time", NetUtil.getCurrentTime());
			result = parseConnectData(SdkUtils.encryptWithJni(JsonUtil.toJson(requestParams)));
			// A reply without a status becomes null, which connectAndLoadAccounts retries and
			// checkServiceData maps to 2014.
			if ((result == null) || (result.getStatus() == null)) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * 保存AP信息
	 */
	void saveApInfo() {
		// Stores the BSSID without colons under "apMacAddr", which the logout and abnormal-login
		// reports read, and stores the apid as a string.
		WifiInfo winfo = this.wifiManager.getConnectionInfo();
		if ((winfo == null) || (winfo.getBSSID() == null))
			return;
		PrefUtil.saveString(context, "apMacAddr", winfo.getBSSID().replace(":", ""));
		PrefUtil.saveString(context, "apID", String.valueOf(getApId(this.apName)));
	}

	/**
	 * 连接wifi 。
	 */
	public void connectWifiAp(String s_currentSSID) {
		// Marks apConnected at once when the device is already on the SSID. Otherwise it removes
		// the saved profile of the network currently joined, adds an open profile for the target,
		// enables it with disableOthers set to true and saves the configuration. Exceptions are
		// only logged, and waitForIp's polling decides the outcome.
		try {
			LogUtil.e(this.logTag, "===============connWifiAP()==================");
			// Fetches the manager here if attachContext has not set it; context itself must still
			// be set.
			if (this.wifiManager == null)
				this.wifiManager = ((WifiManager) this.context.getSystemService(Context.WIFI_SERVICE));
			WifiInfo winfo = this.wifiManager.getConnectionInfo();
			LogUtil.e(this.logTag, "winfo.getSSID()=" + winfo.getSSID());
			if ((winfo != null) && (winfo.getSSID() != null) && (s_currentSSID.equals(winfo.getSSID().replace("\"", ""))))
				this.apConnected = true;
			else {
				// Removal is skipped when the current SSID is null, "0x", "" or "null", or already
				// equals the target.
				if ((winfo != null)
						&& (winfo.getSSID() != null)
						&& (!(winfo.getSSID()
								.equals("0x"))) && (!("".equals(winfo.getSSID()))) && (!("null".equals(winfo.getSSID())))
						&& (!(s_currentSSID.equals(winfo.getSSID().replace("\"", ""))))) {
					WifiConfiguration saveConfig = findSavedNetwork(winfo.getSSID().replace("\"", ""));
					if (saveConfig != null)
						this.wifiManager.removeNetwork(saveConfig.networkId);
				}
				WifiConfiguration config = createWifiConfig(s_currentSSID);
				int res = this.wifiManager.addNetwork(config);
				this.wifiManager.enableNetwork(res, true);
				this.wifiManager.saveConfiguration();
			}
		} catch (Exception e) {
			LogUtil.e(this.logTag, "==connWifiAP exception==");
			e.printStackTrace();
		}
	}

	/**
	 * 请求用户信息接口。
	 */
	public ServiceDate requestUserInfo() {
		// Sends token, user id and time as plain JSON through the server connector's remainder
		// call. The user id goes as the stored string, not as an Integer.
		String userId = PrefUtil.getString(context, "KEY_USERID");
		String token = PrefUtil.getString(context, "STRING_TOKEN");
		Map params = new HashMap();
		params.put("token", token);
		params.put("userId", userId);
		params.put("time", NetUtil.getCurrentTime());
		return this.serverApi.getRemainder(JsonUtil.toJson(params));
	}

	/**
	 * 解析下线数据
	 */
	public ServiceDate parseLogoutData(String rawjson) {
		// Sends the encrypted logout request through the server connector's client-logout call.
		return this.serverApi.logoutClient(rawjson);
	}

	/**
	 * 解析服务器 .
	 */
	public ServiceDate parseServerData(String rawjson) {
		// Passes the raw request to the server connector's heartbeat call and returns its parsed
		// reply.
		return this.serverApi.sendHeart(rawjson);
	}

	/**
	 * 解析 状态 。
	 */
	public String parseStatus(String rawjson) {
		// Passes the raw request to the server connector's AP-info upload and returns the string
		// it gives back.
		return this.serverApi.upLoadApInfo(rawjson);
	}
}
