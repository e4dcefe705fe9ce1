/*
 * Holds the SDK's global constants: version values, operator network names and the connect action
 * strings built from them, account mode and state numbers, key names for stored values,
 * character-set names, and database and icon-cache paths. NETWORK_NAMES lists the six NETWORK_*
 * strings in the same order. STATE_ENABLED and STATE_ACTIVE share the value 1, so a comparison
 * cannot tell them apart, and ENCODING_UTF8 and CHARSET_UTF8 hold the same text. VERSION_CODE,
 * DB_PATH and DATABASE_PATH_FORMAT are not final, so code elsewhere can reassign them at run time
 * and every later reader sees the new value. Reading a static final field set from a literal does
 * not initialise the class. Reading NETWORK_NAMES, a non-final field or ICON_CACHE_DIR does
 * initialise it, and that calls Environment.getExternalStorageDirectory() to build ICON_CACHE_DIR.
 */
package com.evtatix.core;

import android.os.Environment;

/**
 * 应用程序全局配置常量类。
 * <p>
 * 包含应用版本信息、支持的网络运营商列表、网络操作常量、本地数据存储的键名定义等。
 */
public class AppConfig {
	/** SDK的版本号。 */
	public static final String VERSION_NAME = "2.3.2.1004";
	
	/** 应用的原始版本号。 */
	public static int VERSION_CODE = 100009999;
	
	/** 支持的网络运营商名称数组。 */
	public static final String[] NETWORK_NAMES = new String[] { "CMCC", "ChinaNet", "ChinaUnicom", "CMCC-edu", "ChinaNet-edu", "CMCC-WEB" };
	/** 中国移动网络运营商标识。 */
	public static final String NETWORK_CMCC = "CMCC";
	/** 中国电信网络运营商标识。 */
	public static final String NETWORK_CHINANET = "ChinaNet";
	/** 中国联通网络运营商标识。 */
	public static final String NETWORK_CHINAUNICOM = "ChinaUnicom";
	/** 中国移动教育网标识。 */
	public static final String NETWORK_CMCC_EDU = "CMCC-edu";
	/** 中国电信教育网标识。 */
	public static final String NETWORK_CHINANET_EDU = "ChinaNet-edu";
	/** 中国移动CMCC-WEB标识。 */
	public static final String NETWORK_CMCC_WEB = "CMCC-WEB";
	
	/** 账号认证模式常量：模式2。 */
	public static final int ACCOUNT_MODE_2 = 2;
	/** 账号认证模式常量：模式3。 */
	public static final int ACCOUNT_MODE_3 = 3;
	/** 账号认证模式常量：模式4。 */
	public static final int ACCOUNT_MODE_4 = 4;
	/** 账号认证模式常量：模式6。 */
	public static final int ACCOUNT_MODE_6 = 6;
	/** 账号认证模式常量：模式7。 */
	public static final int ACCOUNT_MODE_7 = 7;
	
	/** 网络状态常量：已启用。 */
	public static final int STATE_ENABLED = 1;
	/** 网络状态常量：已禁用。 */
	public static final int STATE_DISABLED = 0;
	/** 网络状态常量：活动中。 */
	public static final int STATE_ACTIVE = 1;
	
	/** 网络连接动作常量：连接中国移动-本地。 */
	public static final String ACTION_CONNECTING_LOCAL_CMCC = "ConnectingWithLocalCMCC";
	/** 网络连接动作常量：连接中国电信-本地。 */
	public static final String ACTION_CONNECTING_LOCAL_CHINANET = "ConnectingWithLocalChinaNet";
	/** 网络连接动作常量：连接中国联通-本地。 */
	public static final String ACTION_CONNECTING_LOCAL_CHINAUNICOM = "ConnectingWithLocalChinaUnicom";
	/** 网络连接动作常量：连接中国移动教育网-本地。 */
	public static final String ACTION_CONNECTING_LOCAL_CMCC_EDU = "ConnectingWithLocalCMCCedu";
	/** 网络连接动作常量：连接中国电信教育网-本地。 */
	public static final String ACTION_CONNECTING_LOCAL_CHINANET_EDU = "ConnectingWithLocalChinaNetEdu";
	/** 网络连接动作常量：连接中国移动。 */
	public static final String ACTION_CONNECT_CMCC = "ConnectWithCMCC";
	/** 网络连接动作常量：连接中国电信。 */
	public static final String ACTION_CONNECT_CHINANET = "ConnectWithChinaNet";
	/** 网络连接动作常量：连接中国联通。 */
	public static final String ACTION_CONNECT_CHINAUNICOM = "ConnectWithChinaUnicom";
	/** 网络连接动作常量：连接中国移动教育网。 */
	public static final String ACTION_CONNECT_CMCC_EDU = "ConnectWithCMCCedu";
	/** 网络连接动作常量：连接中国电信教育网。 */
	public static final String ACTION_CONNECT_CHINANET_EDU = "ConnectWithChinaNetEdu";
	/** 网络连接动作常量：连接本地中国移动。 */
	public static final String ACTION_CONNECT_LOCAL_CMCC = "ConnectWithLocalCMCC";
	/** 网络连接动作常量：连接本地中国电信。 */
	public static final String ACTION_CONNECT_LOCAL_CHINANET = "ConnectWithLocalChinaNet";
	/** 网络连接动作常量：连接本地中国联通。 */
	public static final String ACTION_CONNECT_LOCAL_CHINAUNICOM = "ConnectWithLocalChinaUnicom";
	/** 网络连接动作常量：连接本地中国移动教育网。 */
	public static final String ACTION_CONNECT_LOCAL_CMCC_EDU = "ConnectWithLocalCMCCedu";
	/** 网络连接动作常量：连接本地中国电信教育网。 */
	public static final String ACTION_CONNECT_LOCAL_CHINANET_EDU = "ConnectWithLocalChinaNetEdu";
	/** 网络连接动作常量：连接中国电信SDK。 */
	public static final String ACTION_CONNECT_CHINANET_SDK = "ConnectWithChinaNetSDK";
	
	/** 账号更新动作常量。 */
	public static final String ACTION_ACCOUNT_UPDATE = "accountUpdate";
	
	/** UTF-8编码名称。 */
	public static final String ENCODING_UTF8 = "UTF-8";
	
	/** 中国移动Cookie键名。 */
	public static final String KEY_CMCC_COOKIE = "CMCC_KEY_cookie";
	/** 中国移动注销URL键名。 */
	public static final String KEY_CMCC_LOGOFF_URL = "CMCC_KEY_logoffUrl";
	/** 中国移动注销报文键名。 */
	public static final String KEY_CMCC_LOGOUT_REQ = "CMCC_KEY_logoutReq";
	/** 中国联通注销URL键名。 */
	public static final String KEY_UNICOM_LOGOFF_URL = "UNICOM_KEY_logoffUrl";
	/** 中国电信注销URL键名。 */
	public static final String KEY_NET_LOGOFF_URL = "NET_KEY_logoffUrl";
	
	/** 客户端账号版本键名。 */
	public static final String KEY_CLIENT_ACCOUNTS_VERSION = "clientAccountsVersion";
	/** GB2312编码名称。 */
	public static final String CHARSET_GB2312 = "GB2312";
	/** UTF-8编码名称。 */
	public static final String CHARSET_UTF8 = "UTF-8";
	
	/** 用户ID键名。 */
	public static final String KEY_USER_ID = "KEY_USERID";
	/** OpenID键名。 */
	public static final String KEY_OPEN_ID = "KEY_OPENID";
	/** 登录类型键名。 */
	public static final String KEY_LOGIN_TYPE = "KEY_LOGINTYPE";
	/** 停止时间键名。 */
	public static final String KEY_STOP_TIME = "KEY_STOPTIME";
	
	/**
	 * Because these are int constants, they can serve directly as case labels in a switch. Each
	 * constant holds the number its name ends with.
	 */
	public static final int RESULT_CODE_21 = 21;
	public static final int RESULT_CODE_24 = 24;
	public static final int RESULT_CODE_25 = 25;
	public static final int RESULT_CODE_26 = 26;
	public static final int RESULT_CODE_44 = 44;
	public static final int RESULT_CODE_45 = 45;
	public static final int RESULT_CODE_46 = 46;
	
	/** 字符串令牌键名。 */
	public static final String KEY_STRING_TOKEN = "STRING_TOKEN";
	/** 剩余时间键名。 */
	public static final String KEY_REMAINDER_TIME = "get_remainder_time";
	/** 获取失败账号列表键名。 */
	public static final String KEY_FAILED_AP_ACCOUNT = "failedApAccount";
	/** 获取成功账号列表键名。 */
	public static final String KEY_SUCCESS_AP_ACCOUNT = "successApAccount";
	/** AP信息键名。 */
	public static final String KEY_AP_INFO = "Apinfo";
	/** AP ID键名。 */
	public static final String KEY_AP_ID = "apID";
	/** AP MAC地址键名。 */
	public static final String KEY_AP_MAC_ADDR = "apMacAddr";
	/** SDK合作伙伴密钥键名。 */
	public static final String KEY_SDK_PARTNER_KEY = "sdkpartnerkey";
	/** SDK合作伙伴用户ID键名。 */
	public static final String KEY_SDK_PARTNER_USER_ID = "sdkpartneruserid";
	/** 响应信息键名。 */
	public static final String KEY_RESPONSE_INFO = "response_info";
	/** 更新最后时间键名。 */
	public static final String KEY_UPDATE_LAST_TIME = "KEY_UPDATE_LAST_TIME";
	
	/** 推荐服务名称。 */
	public static final String SERVICE_RECOMMEND_NAME = "com.android.wifiin.RecommendService";
	
	/** 数据库文件名。 */
	public static final String DB_NAME = "wifiin.db";
	/** 数据库文件的完整路径（应用的数据库目录，设备上即按包名填写的 DATABASE_PATH_FORMAT），由 WifiinSDK.init 设定。 */
	public static String DB_PATH = DB_NAME;
	/** 推广平台编号。 */
	public static final String PROMO_PLATFORM_CODE = "0";

	/** 数据库存储路径格式，其中%s表示包名。 */
	public static String DATABASE_PATH_FORMAT = "/data/data/%s/databases/wifiin.db";

	/** 图标缓存目录，位于外部存储的.wifiin/cache_icon/目录下。 */
	public static final String ICON_CACHE_DIR = Environment.getExternalStorageDirectory() + "/.wifiin/cache_icon/";
}
