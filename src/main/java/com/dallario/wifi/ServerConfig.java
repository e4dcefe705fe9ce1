/*
 * Shared constants for the session code: preference keys under which WifiSession stores and
 * restores values through WifiUtils, timeouts in milliseconds, a signal threshold and the log tag.
 * Extending StateConstants gives every implementer both sets of names, and WifiSession implements
 * this interface so it can use them unqualified. RSSI_THRESHOLD of -85 marks a scan as weak in
 * WifiSession.setScanResult only when its level is below it, so -85 itself is not weak. The key
 * strings must stay stable, because a renamed key leaves values stored under the old name
 * unreachable.
 */
package com.dallario.wifi;

/**
 * Every field here is a compile-time constant, so classes that use one hold their own copy of the
 * value and must be rebuilt after it changes.
 */
public interface ServerConfig extends StateConstants {
	/**
	 * WifiSession passes this tag to android.util.Log, so filtering logcat on it shows the
	 * session's messages.
	 */
	public static final String LOG_TAG = "DKF";
	/** APP版本号 */
	public static final String APP_VERSION = "4.1.0.1";
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_3 = 3;
	/** 中国电信 */
	public static final String CARRIER_NAME  = "ChinaNet";
	
	/** 订单服务器 KEY */
	public static final String ORDER_PACKAGE_SERVER_KEY = "com.dallario.wifi.order_package_server";
	/** 短信验证服务器 KEY */
	public static final String SMS_SERVER_KEY = "com.dallario.wifi.sms_server";
	/** 心跳服务器 KEY */
	public static final String HEARTBEAT_SERVER_KEY = "com.dallario.wifi.heartbeat_server";
	/** 广告服务器 KEY */
	public static final String AD_SERVER_KEY = "com.dallario.wifi.ad_server";
	/** Ping服务器 KEY */
	public static final String PING_SERVER_KEY = "com.dallario.wifi.ping_server";
	/** Ping服务器 KEY */
	public static final String PING_SERVER_PRIORITY_METHOD_KEY = "com.dallario.wifi.ping_server_priority_method";
	/** Ping服务器 KEY */
	public static final String PING_SERVER_PRIORITY_SERVER_KEY = "com.dallario.wifi.ping_server_priority_server";
	/** Ping服务器 KEY */
	public static final String PING_SERVER_PRIORITY_PORT_KEY = "com.dallario.wifi.ping_server_priority_port";
	/** Ping服务器 KEY */
	public static final String PING_WHITE_NAME_SERVER_KEY = "com.dallario.wifi.ping_white_name_server";
	/** 重定向名字服务器 KEY */
	public static final String REDIRECT_NAME_SERVER_KEY = "com.dallario.wifi.redirect_name_server";
	/** 网关登出的URL KEY */
	public static final String PORTAL_LOGOUT_URL_KEY = "com.dallario.wifi.portal_logout_url";
	/** RSSI阀值，必须要大于此数值才可以连接 */
	public static final int RSSI_THRESHOLD = -85;
	/** 5秒的时间 */
	public static final int TIMEOUT_5S = 1000 * 5;
	/** 60秒的时间 */
	public static final int TIMEOUT_60S = 1000 * 60;
	/** 25秒的时间 */
	public static final int TIMEOUT_25S = 1000 * 25;
	/** 30秒的时间 */
	public static final int TIMEOUT_30S = 1000 * 30;
	/** 2小时 */
	public static final int TIMEOUT_2H = 1000 * 60 * 60 * 2;
	
	public static final String SSID_NAME = "chinanet_wifi";
	
	/** 终端码 */
	public static final String TERMINAL_CODE_KEY = "com.dallario.wifi.terminal_code";
	/** 手机号码 */
	public static final String PHONE_NUMBER_KEY = "com.dallario.wifi.phone_number";
	/** 是否需要短信验证 */
	public static final String SMS_VALIDATION_FLAG_KEY = "com.dallario.wifi.sms_validation_flag";
	/** 充值卡号码 */
	public static final String CARD_CODE_KEY = "com.dallario.wifi.card_code";
	/** 充值卡号码 */
	public static final String CARD_CODE_DISCONNECT_KEY = "com.dallario.wifi.card_code_disconnect";
	/** 计时卡号码 */
	public static final String ACCOUNT_CARD_CODE_KEY = "com.dallario.wifi.account_card_code";
	/** 计时卡密码 */
	public static final String ACCOUNT_CARD_PWD_KEY = "com.dallario.wifi.account_card_pwd";
	/** 计时卡过期时间 */
	public static final String ACCOUNT_CARD_EXPIRE_TIME_KEY = "com.dallario.wifi.account_card_expire_time";
	/** 计时卡类型 */
	public static final String ACCOUNT_CARD_TYPE_KEY = "com.dallario.wifi.account_card_type";
	/** 开卡方式 */
	public static final String CARD_MODE_KEY = "com.dallario.wifi.card_mode";
	/** 账号卡有效时间 */
	public static final String ACCOUNT_CARD_VALID_TIME_KEY = "com.dallario.wifi.account_card_accountValidTime";
	/** 已经启用累计时间长 */
	public static final String ACCOUNT_CARD_LOGIN_PAST_TIME_KEY = "com.dallario.wifi.account_card_loginPastTime";
	/** 开卡会员ID */
	public static final String OPEN_CARD_MEMBER_ID_KEY = "com.dallario.wifi.open_card_memberId";
	/** 开卡会中间数据 */
	public static final String OPEN_CARD_TUNNEL_DATA_KEY = "com.dallario.wifi.open_card_tunnelData";
	/** 心跳包间隔时间 */
	public static final String HEART_BEAT_INTERVAL_KEY = "com.dallario.wifi.heart_beatF";
	
	/** 虚拟号注册的服务器 */
	public static final String ACTIVATE_SERVER_KEY = "com.dallario.wifi.activate_server";
	/**
	 * init replaces activateServerWhite with a non-empty value stored under this key, and
	 * setActivateServerWhite writes the key only when the value changes.
	 */
	public static final String ACTIVATE_SERVER_WHITE_KEY = "com.dallario.wifi.activate_server_white";
	/**
	 * Same pattern, read on init and written on change, for cardManagerServer.
	 */
	public static final String CARD_MANAGER_SERVER_KEY = "com.dallario.wifi.card_manager_server";
	/**
	 * Same pattern for cardManagerServerWhite.
	 */
	public static final String CARD_MANAGER_SERVER_WHITE_KEY = "com.dallario.wifi.card_manager_server_white";
	/**
	 * setRegisterManagerServer writes this key, but WifiSession.init has no step that reads it
	 * back.
	 */
	public static final String REGISTER_MANAGER_SERVER_KEY = "com.dallario.wifi.register_manager_server";
}
