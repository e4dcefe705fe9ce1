/*
 * Holds the state of one login session: keys from manifest metadata, device and SIM identifiers
 * from the telephony service, card and account data, server addresses and timing marks. init fills
 * it in a fixed order: metadata first, then preferences stored under ServerConfig keys, then
 * telephony data. It stops at the first exception. Setters for lasting values write through to
 * preferences with WifiUtils.putPrefString using the held context, so init or setContext must run
 * before them; the server setters write only when the value changes. Tokens, scan results,
 * timestamps and flags live only in memory.
 */
package com.dallario.wifi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 登录会话状态类
 */
public class WifiSession implements ServerConfig{
	/** 应用的包名 */
	private String packageName;
	/** 百度Map Key */
	private String comKey;
	/** 路由Key */
	private String appKey;
	/** 认证后分配的Session ID */
	private String sessionId;
	/** 分配的终端码 */
	private String terminalCode = "";
	/** ICCID */
	private String cardCode;
	/** ICCID */
	private String cardCodeDisconnect;
	/** 计时卡卡号 */
	private String accountCardCode;
	/** 计时卡密码 */
	private String accountCardPwd;
	/** 开卡时分配的memberId */
	private String openCardMemberId;
	/** 终端唯一标志*/
	private String imei;
	/**
	 * Read from the telephony service in init; there is no setter, so it changes only when init
	 * runs again.
	 */
	private String subscriberId;
	/** 手机号码 */
	private String phoneNumber;
	/** 卡类型：1充值卡，2计时卡，3开卡模式
	 */
	private int cardMode = 1;
	// GPS location
	private double latitude;
	/**
	 * Stays 0.0 until setLongitude runs, as latitude does with setLatitude; init fills neither.
	 */
	private double longitude;
	// mcc-mnc: mobile country code - mobile network code
	private String carrierName;
	/**
	 * Filled by init from the SIM operator string: the first three characters go to mccCode and
	 * the rest to mncCode.
	 */
	private String mccCode;
	private String mncCode;
	/**
	 * lac and cid come from the GSM cell location, or from the CDMA network and base station ids;
	 * other network types leave them unchanged, 0 at first.
	 */
	private int lac;
	private int cid;
	//bridge后获取的macaddress，wifi连接后再获取就为空了
	private String macAddress;
	/** 计时卡类型：1按天，2按月，3年，4按流量
	 */
	private int accountCardType;
	/** 计时卡截至使用时间 */
	private long accountCardExpireTime;
	/** 计时卡有效时常*/
	private String accountCardValidTime;
	/** 订单流水号 */
	private String pendingOrder;
	/** 重试次数 */
	private int retryCount;
	/** 最后扫描结果 */
	private ScanResult scanResult;
	/** 最后扫描结果保存时间 */
	private long scanResultTime;
	/** 最后激活时间 */
	private long lastActivateTime;
	/** 信号弱数量 */
	private int weakSignalCount;
	/** 连接WiFi之前保存的上一次发送数据时间 */
	private long lastSendTime;
	/** 最后心跳时间 */
	private long lastPingTime;
	/** 最后去检查AD时间间隔 */
	private long lastAdTime;
	/** 网关连接是否OK */
	private Boolean connected;
	/** 流水号 */
	private String cachedToken;
	private long cachedTokenTime; // token is available in 90 seconds.
	/**
	 * ticketCode, serialNumber and appId are held in memory only; their setters store nothing in
	 * preferences.
	 */
	private String ticketCode;
	private String serialNumber;
	private String appId;
	/** 操作状态 */
	private int state;
	/** 开卡过程中产生的数据 */
	private String tunnelData;
	/** 是否需要做短信验证 */
	private boolean smsValidationFlag;
	/**
	 * Memory only; its setter writes no preference, so init cannot restore it.
	 */
	private String extraData;
	/**
	 * Default 20 until init reads a stored value or setHeartBeatInterval stores one.
	 */
	private int heartBeatInterval = 20;
	/** WiFi是否启用白名单功能 */
	private boolean whiteListEnabled;
	/** 最后一次连接结果状态 */
	private Boolean lastResult;
	/**
	 * Each server field starts with a built-in value; init replaces a field only when its stored
	 * string is non-empty.
	 */
	private String activateServer = "203.0.113.10:20003";
	/** 虚拟号注册的服务器 */
	private String activateServerWhite = "203.0.113.20:8881";
	private String cardManagerServer = "203.0.113.10:20006";
	private String cardManagerServerWhite = "203.0.113.20:8881";
	/**
	 * init has no step for registerManagerServer, orderPackageServer or smsServer, so after init
	 * they hold these defaults, although their setters store changes.
	 */
	private String registerManagerServer = "203.0.113.10:20003";
	private String orderPackageServer = "203.0.113.10:20003";
	private String smsServer = "203.0.113.10:20003";
	private String heartbeatServer = "203.0.113.10:20005";
	private String adServer = "203.0.113.10:10008";
	/**
	 * The two ping fields hold a bare host with no port, while redirectNameServer holds a full
	 * URL.
	 */
	private String pingServer = "202.96.209.133";
	private String pingWhiteNameServer = "203.0.113.20";
	private String redirectNameServer = "http://www.baidu.com";
	/** 是否启用后备数据 */
	private boolean useBackupServer = false;
	/**
	 * Set by init or setContext, then passed to every preference write and used by getMacAddress
	 * for the Wi-Fi lookup.
	 */
	private Context context;
	/** 信息输出接口 */
	private LogListener logListener;
	
	/**
	 * All three outputs (listener, logcat and FileLogger) are written only when a listener has
	 * been set; with none, the message is dropped.
	 */
	private void log(String msg){
		if(logListener != null){
			logListener.log(msg);
			Log.d(LOG_TAG, msg);
			FileLogger.getInstance().log(msg);
		}
	}
	
	/**
	 * Lets the setters persist values without running the full init.
	 */
	void setContext(Context context) {
		this.context = context;
	}
	
	/**
	 * Loads manifest metadata, stored preferences and telephony data, in that order. Any exception
	 * ends init at that point and is only logged, leaving later fields at their defaults. Causes
	 * include a non-numeric stored number or missing phone permission.
	 */
	void init(Context context) {
		try {
			this.context = context;
			this.packageName = context.getPackageName();
			// A package-not-found error thrown here goes straight to the catch, so no preference
			// or telephony step runs.
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(this.context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			
			// metaData is null when the manifest declares none, which leaves comKey and appKey as
			// they were.
			if (bundle != null) {
				// A missing key leaves the matching field null.
				comKey = bundle.get("COM_KEY") == null ? null : bundle.get("COM_KEY").toString();
				appKey = bundle.get("APP_KEY") == null ? null : bundle.get("APP_KEY").toString();
			}
			// This local shadows the field, so this. is needed to reach the field, and the same
			// local is reused for each later key; a null or empty stored string keeps the current
			// value.
			String activateServer = WifiUtils.getPrefString(context, ACTIVATE_SERVER_KEY);
			if(activateServer != null && activateServer.length() > 0){
				this.activateServer = activateServer;
			}
			activateServer = WifiUtils.getPrefString(context, ACTIVATE_SERVER_WHITE_KEY);
			if(activateServer != null && activateServer.length() > 0){
				this.activateServerWhite = activateServer;
			}
			activateServer = WifiUtils.getPrefString(context, CARD_MANAGER_SERVER_KEY);
			if(activateServer != null && activateServer.length() > 0){
				this.cardManagerServer = activateServer;
			}
			activateServer = WifiUtils.getPrefString(context, CARD_MANAGER_SERVER_WHITE_KEY);
			if(activateServer != null && activateServer.length() > 0){
				this.cardManagerServerWhite = activateServer;
			}
			activateServer = WifiUtils.getPrefString(context, HEARTBEAT_SERVER_KEY);
			if(activateServer != null && activateServer.length() > 0){
				this.heartbeatServer = activateServer;
			}
			activateServer = WifiUtils.getPrefString(context, AD_SERVER_KEY);
			if(activateServer != null && activateServer.length() > 0){
				this.adServer = activateServer;
			}
			activateServer = WifiUtils.getPrefString(context, PING_SERVER_KEY);
			if(activateServer != null && activateServer.length() > 0){
				this.pingServer = activateServer;
			}
			activateServer = WifiUtils.getPrefString(context, PING_WHITE_NAME_SERVER_KEY);
			if(activateServer != null && activateServer.length() > 0){
				this.pingWhiteNameServer = activateServer;
			}
			activateServer = WifiUtils.getPrefString(context, REDIRECT_NAME_SERVER_KEY);
			if(activateServer != null && activateServer.length() > 0){
				this.redirectNameServer = activateServer;
			}
			// These take getPrefString's result with no emptiness check, so terminalCode's
			// empty-string default is replaced by whatever is returned.
			this.terminalCode = WifiUtils.getPrefString(context, TERMINAL_CODE_KEY);
			this.phoneNumber = WifiUtils.getPrefString(context, PHONE_NUMBER_KEY);
			// Only a case-insensitive "true" sets the flag; null or any other text clears it,
			// which matches the text setSmsValidationFlag stores.
			this.smsValidationFlag = "true".equalsIgnoreCase(WifiUtils.getPrefString(context, SMS_VALIDATION_FLAG_KEY));
			this.openCardMemberId = WifiUtils.getPrefString(context, OPEN_CARD_MEMBER_ID_KEY);
			String heartBeatF = WifiUtils.getPrefString(context, HEART_BEAT_INTERVAL_KEY);
			if(heartBeatF != null && heartBeatF.length() > 0){
				// A non-numeric stored string throws NumberFormatException here and ends init.
				this.heartBeatInterval = Integer.valueOf(heartBeatF);
			}
			String cardModeF = WifiUtils.getPrefString(context, CARD_MODE_KEY);
			if(cardModeF != null && cardModeF.length() > 0){
				this.cardMode = Integer.valueOf(cardModeF);
			}
			// The card fields below load only when an expire time is stored, so without that key
			// the card code, password, type and tunnel data are not read.
			activateServer = WifiUtils.getPrefString(context, ACCOUNT_CARD_EXPIRE_TIME_KEY);
			if(activateServer != null && activateServer.length() > 0){
				this.accountCardExpireTime = Long.valueOf(activateServer);
				this.cardCode = WifiUtils.getPrefString(context, CARD_CODE_KEY);
				this.accountCardCode = WifiUtils.getPrefString(context, ACCOUNT_CARD_CODE_KEY);
				this.accountCardPwd = WifiUtils.getPrefString(context, ACCOUNT_CARD_PWD_KEY);
				// If no type was stored, accountCardType keeps its current value.
				String cardType = WifiUtils.getPrefString(context, ACCOUNT_CARD_TYPE_KEY);
				if(cardType != null && cardType.length() > 0){
					this.accountCardType = Integer.valueOf(cardType);
				}
				// String.valueOf turns a missing value into the text "null" rather than a null
				// reference.
				this.accountCardValidTime = String.valueOf(WifiUtils.getPrefString(context, ACCOUNT_CARD_VALID_TIME_KEY));
				this.tunnelData = WifiUtils.getPrefString(context, OPEN_CARD_TUNNEL_DATA_KEY);
				this.cardCodeDisconnect = WifiUtils.getPrefString(context, CARD_CODE_DISCONNECT_KEY);
			}
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			this.imei = telephonyManager.getDeviceId();
			this.subscriberId = telephonyManager.getSubscriberId();
			// Operator codes and cell ids are read only when the SIM is ready; otherwise they keep
			// their earlier values.
			if(telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
				String networkOperator = telephonyManager.getSimOperator();// returns MCC+MNC code
				// For an operator string "12345", mccCode becomes "123" and mncCode "45"; exactly
				// three characters give an empty mncCode.
				if(networkOperator != null && networkOperator.length() >= 3){
					this.mccCode = networkOperator.substring(0, 3);
					this.mncCode = networkOperator.substring(3, networkOperator.length());
				}else{
					this.mccCode = this.mncCode = "";
				}
				// The network type selects which cell-location class the result is cast to; types
				// in neither list, such as LTE, skip the cell lookup.
				int type = telephonyManager.getNetworkType();
				// current network is GPRS, EDGE or HSDPA
				if (type == TelephonyManager.NETWORK_TYPE_GPRS
						|| type == TelephonyManager.NETWORK_TYPE_EDGE
						|| type == TelephonyManager.NETWORK_TYPE_HSDPA) {
					GsmCellLocation gsm = (GsmCellLocation)telephonyManager.getCellLocation();
					if(gsm != null){
						this.cid = gsm.getCid();
						this.lac = gsm.getLac();
					}
				}
				//current network is CDMA, 1xRTT or EVDO
				else if (type == TelephonyManager.NETWORK_TYPE_CDMA
						|| type == TelephonyManager.NETWORK_TYPE_1xRTT
						|| type == TelephonyManager.NETWORK_TYPE_EVDO_0
						|| type == TelephonyManager.NETWORK_TYPE_EVDO_A) {
					CdmaCellLocation cdma = (CdmaCellLocation)telephonyManager.getCellLocation();
					if(cdma != null){
						// For CDMA the base station id fills cid and the network id fills lac,
						// reusing the GSM field names.
						this.cid = cdma.getBaseStationId();
						this.lac = cdma.getNetworkId();
					}
				}
			}
		} catch (Exception e) {
			// Failures go only to logcat, not to the LogListener or the log file.
			Log.w(LOG_TAG, e);
		}
	}
	
	public ScanResult getScanResult() {
		return scanResult;
	}

	/**
	 * Every call records its time. The counter rises on each scan weaker than RSSI_THRESHOLD and
	 * resets to 0 otherwise, including on null. For example, -90 increments it and -70 resets it.
	 */
	public void setScanResult(ScanResult scanResult) {
		this.scanResult = scanResult;
		this.scanResultTime = System.currentTimeMillis();
		if(scanResult != null && scanResult.level < RSSI_THRESHOLD){
			weakSignalCount++;
		}else{
			this.setWeakSignalCount(0);
		}
	}
	
	public long getScanResultTime() {
		return scanResultTime;
	}

	public String getComKey() {
		return comKey;
	}

	public void setComKey(String comKey) {
		this.comKey = comKey;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		// A null argument is ignored, so this setter cannot clear the id; an equal value changes
		// nothing.
		if(sessionId != null && !sessionId.equals(this.sessionId)){
			this.sessionId = sessionId;
		}
	}

	public String getTerminalCode() {
		return terminalCode;
	}

	/**
	 * Stores the value under TERMINAL_CODE_KEY so the next init restores it.
	 */
	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
		WifiUtils.putPrefString(context, TERMINAL_CODE_KEY, terminalCode);
	}
	
	public String getCardCode() {
		return cardCode;
	}

	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
		WifiUtils.putPrefString(context, CARD_CODE_KEY, cardCode);
	}
	
	/**
	 * 获取计时卡的卡号
	 * @return
	 */
	public String getAccountCardCode() {
		return accountCardCode;
	}

	public void setAccountCardCode(String accountCardCode) {
		this.accountCardCode = accountCardCode;
		WifiUtils.putPrefString(context, ACCOUNT_CARD_CODE_KEY, accountCardCode);
	}
	
	public String getAccountCardPwd() {
		return accountCardPwd;
	}

	public void setAccountCardPwd(String accountCardPwd) {
		this.accountCardPwd = accountCardPwd;
		WifiUtils.putPrefString(context, ACCOUNT_CARD_PWD_KEY, accountCardPwd);
	}

	public int getCardMode() {
		return cardMode;
	}

	public void setCardMode(int cardMode) {
		this.cardMode = cardMode;
		// Stored as decimal text, which init parses back with Integer.valueOf.
		WifiUtils.putPrefString(context, CARD_MODE_KEY, String.valueOf(cardMode));
	}
	
	/**
	 * 获取开卡产生的memberId
	 * @return
	 */
	public String getOpenCardMemberId(){
		return openCardMemberId;
	}
	
	public void setOpenCardMemberId(String memberId){
		this.openCardMemberId = memberId;
		WifiUtils.putPrefString(context, OPEN_CARD_MEMBER_ID_KEY, memberId);
	}

	public long getAccountCardExpireTime() {
		return accountCardExpireTime;
	}

	public void setAccountCardExpireTime(long accountCardExpireTime) {
		this.accountCardExpireTime = accountCardExpireTime;
		// A stored expire time is what makes init load the other card fields.
		WifiUtils.putPrefString(context, ACCOUNT_CARD_EXPIRE_TIME_KEY, String.valueOf(accountCardExpireTime));
	}

	public String getImei() {
		return imei;
	}

	public String getSubscriberId() {
		return subscriberId;
	}

	public String getMacAddress() {
		// A found address is cached in macAddress, so only a missing one triggers a fresh lookup;
		// the Wi-Fi connection info is tried before the eth0 file.
		if(macAddress == null && context != null){
	        WifiManager wMan = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	        WifiInfo wInfo = wMan == null ? null : wMan.getConnectionInfo();
	        if(wInfo != null)
	            macAddress = wInfo.getMacAddress();
		}
		if(macAddress == null || macAddress.length() == 0){
			// getEthernetMac returns null after a read error, so macAddress can stay null and the
			// lookup then repeats on the next call.
			macAddress = getEthernetMac();
		}
        return macAddress;
	}
	public static String readFile(String path) throws IOException {
		// Reads the whole file in 1024-character chunks, appending only as many characters as each
		// read returns.
		StringBuffer fileData = new StringBuffer(1000);
		BufferedReader reader = new BufferedReader(new FileReader(path));
		char[] buf = new char[1024];
		int numRead=0;//获得实际读取的字数密
		while((numRead=reader.read(buf)) != -1){
			String readData = String.valueOf(buf, 0, numRead);
			fileData.append(readData);
		}
		reader.close();
		return fileData.toString();
	}
	public String getEthernetMac(){
		String addr = null;
		try {
			String path = "/sys/class/net/eth0/address";
			// Upper-cases the text and keeps the first 17 characters, the length of a
			// colon-separated address such as AA:BB:CC:DD:EE:FF, which also drops a trailing
			// newline; a shorter file throws StringIndexOutOfBoundsException, which this catch
			// does not handle.
			addr = readFile(path).toUpperCase().substring(0, 17);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return addr;
	}

	public String getCarrierName() {
		return carrierName;
	}

	public String getMccCode() {
		return mccCode;
	}

	public String getMncCode() {
		return mncCode;
	}

	public int getLac() {
		return lac;
	}

	public int getCid() {
		return cid;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		WifiUtils.putPrefString(context, PHONE_NUMBER_KEY, phoneNumber);
	}
	
	/**
	 * 获取当前用户操作状态
	 * @return 取值范围为STATUS_开头的常量
	 */
	public int getState() {
		return state;
	}

	/**
	 * 设置当前用户操作状态
	 * @param status
	 */
	public void setState(int status) {
		// Each change is logged, so state changes appear in logcat and the log file when a
		// listener is set.
		this.state = status;
		log("setState " + status);
	}

	public long getLastActivateTime() {
		return lastActivateTime;
	}

	public void setLastActivateTime(long lastActivateTime) {
		this.lastActivateTime = lastActivateTime;
	}

	public long getLastSendTime() {
		return lastSendTime;
	}

	public void setLastSendTime(long lastSendTime) {
		this.lastSendTime = lastSendTime;
	}

	public int getWeakSignalCount() {
		return weakSignalCount;
	}

	public void setWeakSignalCount(int weakSignalCount) {
		this.weakSignalCount = weakSignalCount;
	}
	
	void reset() {
		// Only state returns to STATUS_0; every other field, including tokens and card data, keeps
		// its value.
		state = STATUS_0;
	}

	public Boolean getConnected() {
		return connected;
	}

	/**
	 * The field is a Boolean, so getConnected returns null until this is first called.
	 */
	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * 设置日志讯息输出接口
	 * @param logListener
	 */
	public void setLogListener(LogListener logListener) {
		this.logListener = logListener;
	}

	public long getLastAdTime() {
		return lastAdTime;
	}

	public void setLastAdTime(long lastAdTime) {
		this.lastAdTime = lastAdTime;
	}

	public int getAccountCardType() {
		return accountCardType;
	}

	public void setAccountCardType(int accountCardType) {
		this.accountCardType = accountCardType;
		WifiUtils.putPrefString(context, ACCOUNT_CARD_TYPE_KEY, String.valueOf(accountCardType));
	}

	public String getAccountCardValidTime() {
		return accountCardValidTime;
	}

	public void setAccountCardValidTime(String accountCardValidTime) {
		this.accountCardValidTime = accountCardValidTime;
		WifiUtils.putPrefString(context, ACCOUNT_CARD_VALID_TIME_KEY, accountCardValidTime);
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public Boolean getLastResult() {
		return lastResult;
	}

	/**
	 * null means no connection result has been recorded yet.
	 */
	public void setLastResult(Boolean lastResult) {
		this.lastResult = lastResult;
	}

	public String getPendingOrder() {
		return pendingOrder;
	}

	public void setPendingOrder(String pendingOrder) {
		this.pendingOrder = pendingOrder;
	}

	/**
	 * 获取开卡过程中产生的数据
	 * @return
	 */
	public String getTunnelData() {
		return tunnelData;
	}

	public void setTunnelData(String tunnelData) {
		this.tunnelData = tunnelData;
		WifiUtils.putPrefString(context, OPEN_CARD_TUNNEL_DATA_KEY, tunnelData);
	}

	/**
	 * 获取开卡过程中获取到的唯一标识
	 * @return
	 */
	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getTicketCode() {
		return ticketCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getCachedToken() {
		// Tokens expire 90000 ms after setCachedToken: one set at time T is returned up to
		// T+90000, and a call at T+90001 gets null; before any set, cachedTokenTime is 0, so this
		// returns null.
		if(System.currentTimeMillis() - cachedTokenTime > 90000){
			return null;
		}
		return cachedToken;
	}

	public void setCachedToken(String cachedToken) {
		this.cachedToken = cachedToken;
		// Every set restarts the 90-second window.
		this.cachedTokenTime = System.currentTimeMillis();
	}

	/**
	 * 获取连接过程中是否需要短信验证码
	 * @return
	 */
	public boolean isSmsValidationFlag() {
		return smsValidationFlag;
	}

	public void setSmsValidationFlag(boolean smsValidationFlag) {
		this.smsValidationFlag = smsValidationFlag;
		// Stored as "true" or "false", the form that init's equalsIgnoreCase check reads back.
		WifiUtils.putPrefString(context, SMS_VALIDATION_FLAG_KEY, String.valueOf(smsValidationFlag));
	}

	public int getHeartBeatInterval() {
		return heartBeatInterval;
	}

	public void setHeartBeatInterval(int heartBeatInterval) {
		this.heartBeatInterval = heartBeatInterval;
		// Stored as decimal text; init parses it back with Integer.valueOf.
		WifiUtils.putPrefString(context, HEART_BEAT_INTERVAL_KEY, String.valueOf(heartBeatInterval));
	}

	public String getActivateServer() {
		if(this.useBackupServer && !whiteListEnabled){
			return this.activateServer;
		}
		return this.activateServer;
	}

	public void setActivateServer(String activateServer) {
		// Preferences are written only when the value differs from the current one, so repeated
		// identical calls store nothing.
		if(!this.activateServer.equals(activateServer)){
			this.activateServer = activateServer;
			WifiUtils.putPrefString(context, ACTIVATE_SERVER_KEY, activateServer);
		}
	}

	public String getCardManagerServerForMode() {
		if(this.useBackupServer && !whiteListEnabled){
			return this.cardManagerServer;
		}
		return this.cardManagerServer;
	}
	
	public String getCardManagerServer() {
		return cardManagerServer;
	}

	public void setCardManagerServer(String cardManagerServer) {
		if(!this.cardManagerServer.equals(cardManagerServer)){
			this.cardManagerServer = cardManagerServer;
			WifiUtils.putPrefString(context, CARD_MANAGER_SERVER_KEY, cardManagerServer);
		}
	}

	public String getHeartbeatServer() {
		return heartbeatServer;
	}

	public void setHeartbeatServer(String heartbeatServer) {
		if(!this.heartbeatServer.equals(heartbeatServer)){
			this.heartbeatServer = heartbeatServer;
			WifiUtils.putPrefString(context, HEARTBEAT_SERVER_KEY, heartbeatServer);
		}
	}

	public String getAdServer() {
		return adServer;
	}

	public void setAdServer(String adServer) {
		if(!this.adServer.equals(adServer)){
			this.adServer = adServer;
			WifiUtils.putPrefString(context, AD_SERVER_KEY, adServer);
		}
	}

	public String getPingServer() {
		return pingServer;
	}

	public void setPingServer(String pingServer) {
		if(!this.pingServer.equals(pingServer)){
			this.pingServer = pingServer;
			WifiUtils.putPrefString(context, PING_SERVER_KEY, pingServer);
		}
	}
	
	public String getPingServerFallback(){
		return null;
	}

	public void setPingWhiteNameServer(String pingWhiteNameServer) {
		// This setter also accepts a null current value before comparing, so it keeps working
		// after null was stored.
		if(this.pingWhiteNameServer == null || !this.pingWhiteNameServer.equals(pingWhiteNameServer)){
			this.pingWhiteNameServer = pingWhiteNameServer;
			WifiUtils.putPrefString(context, PING_WHITE_NAME_SERVER_KEY, pingWhiteNameServer);
		}
	}

	public String getRedirectNameServer() {
		return redirectNameServer;
	}

	public void setRedirectNameServer(String redirectNameServer) {
		if(!this.redirectNameServer.equals(redirectNameServer)){
			this.redirectNameServer = redirectNameServer;
			WifiUtils.putPrefString(context, REDIRECT_NAME_SERVER_KEY, redirectNameServer);
		}
	}

	public void setActivateServerWhite(String activateServerWhite) {
		if(!this.activateServerWhite.equals(activateServerWhite)){
			this.activateServerWhite = activateServerWhite;
			WifiUtils.putPrefString(context, ACTIVATE_SERVER_WHITE_KEY, activateServerWhite);
		}
	}

	public void setCardManagerServerWhite(String cardManagerServerWhite) {
		if(!this.cardManagerServerWhite.equals(cardManagerServerWhite)){
			this.cardManagerServerWhite = cardManagerServerWhite;
			WifiUtils.putPrefString(context, CARD_MANAGER_SERVER_WHITE_KEY, cardManagerServerWhite);
		}
	}

	/**
	 * 是否使用备用网址
	 * @return
	 */
	public boolean isUseBackupServer() {
		return useBackupServer;
	}

	public void setUseBackupServer(boolean useBackupServer) {
		// Held in memory only, like whiteListEnabled; init does not restore it.
		this.useBackupServer = useBackupServer;
	}

	public long getLastPingTime() {
		return lastPingTime;
	}

	public void setLastPingTime(long lastPingTime) {
		this.lastPingTime = lastPingTime;
	}

	public String getPackageName() {
		return packageName;
	}

	/**
	 * 登陆窗口URL中提取的extra data，注册时需要post该数据
	 * @return
	 */
	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	/**
	 * 真密码是否通过白名单授权
	 * @return
	 */
	public boolean isWhiteListEnabled() {
		return whiteListEnabled;
	}

	public void setWhiteListEnabled(boolean whiteListEnabled) {
		this.whiteListEnabled = whiteListEnabled;
	}

	public String getRegisterManagerServer() {
		return registerManagerServer;
	}

	public void setRegisterManagerServer(String registerManagerServer) {
		// Stores under REGISTER_MANAGER_SERVER_KEY, a key that init does not read back.
		if(!this.registerManagerServer.equals(registerManagerServer)){
			this.registerManagerServer = registerManagerServer;
			WifiUtils.putPrefString(context, REGISTER_MANAGER_SERVER_KEY, registerManagerServer);
		}
	}

	public String getOrderPackageServer() {
		return orderPackageServer;
	}

	public void setOrderPackageServer(String orderPackageServer) {
		// As with registerManagerServer, the stored value is not read back by init.
		if(!this.orderPackageServer.equals(orderPackageServer)){
			this.orderPackageServer = orderPackageServer;
			WifiUtils.putPrefString(context, ORDER_PACKAGE_SERVER_KEY, orderPackageServer);
		}
	}

	public String getSmsServer() {
		return smsServer;
	}

	public void setSmsServer(String smsServer) {
		// Stored under SMS_SERVER_KEY, which init likewise does not read.
		if(!this.smsServer.equals(smsServer)){
			this.smsServer = smsServer;
			WifiUtils.putPrefString(context, SMS_SERVER_KEY, smsServer);
		}
	}

	public String getCardCodeDisconnect() {
		return this.cardCodeDisconnect;
	}

	public void setCardCodeDisconnect(String cardCodeDisconnect) {
		// Stored under its own key, but init restores it only when an expire time is also stored.
		this.cardCodeDisconnect = cardCodeDisconnect;
		WifiUtils.putPrefString(context, CARD_CODE_DISCONNECT_KEY, cardCodeDisconnect);
	}
}
