/*
 * String names for the steps and recorded facts of a portal connection. They cover network checks,
 * ping and notify results, and portal pages with their address, coordinates and AP MAC. Parallel
 * LOCAL_ and SERVER_ groups then cover connecting and logging out with local or server accounts.
 * Several values equal PortalStepKeys strings, for example LoginPortalPage and LocalAccountLogOut,
 * so the same string is reachable through either class.
 */
package com.evtatix.core;

public final class StepNames {

	public static final String CHECK_NETWORK_VALIDITY = "CheckNetworkValidity";

	/**
	 * Result names for the ping and notify steps and for the local-account update and its time.
	 */
	public static final String PING_RESULT = "PingResult";
	public static final String PING_RESULT_VALIDITY = "PingResultValidity";
	public static final String NOTIFY_MESSAGE_SUMMARY = "NotifyMessageSummary";
	public static final String UPDATE_LOCAL_ACCOUNT = "UpdateLocalAccount";
	public static final String UPDATE_LOCAL_ACCOUNT_TIME = "UpdateLocalAccountTime";
	/**
	 * Details recorded for the login-abnormal portal page: the page, longitude, latitude, AP MAC
	 * and address.
	 */
	public static final String LOGIN_ABNORMAL_PORTAL_PAGE = "LoginAbnormalPortalPage";
	public static final String LOGIN_ABNORMAL_PORTAL_LONGITUDE = "LoginAbnormalPortalLongitude";
	public static final String LOGIN_ABNORMAL_PORTAL_LATITUDE = "LoginAbnormalPortalLatitude";
	public static final String LOGIN_ABNORMAL_PORTAL_AP_MAC = "LoginAbnormalPortalApMac";
	/**
	 * This one is declared among the abnormal-page names. Its LOCAL_GET_IP_END_TIME and
	 * LOCAL_GET_IP partners sit with the other LOCAL_ names further down.
	 */
	public static final String LOCAL_GET_IP_START_TIME = "LocalGetIpStartTime";
	public static final String LOGIN_ABNORMAL_PORTAL_ADDRESS = "LoginAbnormalPortalAddress";
	/**
	 * The logout portal page carries the same detail set as the abnormal page: address, longitude,
	 * latitude and AP MAC.
	 */
	public static final String LOGOUT_PORTAL_PAGE = "LogoutPortalPage";
	public static final String LOGOUT_PORTAL_ADDRESS = "LogoutPortalAddress";
	public static final String LOGOUT_PORTAL_LONGITUDE = "LogoutPortalLongitude";
	public static final String LOGOUT_PORTAL_LATITUDE = "LogoutPortalLatitude";
	public static final String LOGOUT_PORTAL_AP_MAC = "LogoutPortalApMac";
	/**
	 * The login portal page uses the same details plus LOGIN_PORTAL_NEXT_URL.
	 */
	public static final String LOGIN_PORTAL_NEXT_URL = "LoginPortalNextUrl";
	public static final String LOGIN_PORTAL_PAGE = "LoginPortalPage";
	public static final String LOGIN_PORTAL_ADDRESS = "LoginPortalAddress";
	public static final String LOGIN_PORTAL_LATITUDE = "LoginPortalLatitude";
	public static final String LOGIN_PORTAL_LONGITUDE = "LoginPortalLongitude";
	public static final String LOGIN_PORTAL_AP_MAC = "LoginPortalApMac";
	public static final String AP_NAME = "ApName";
	public static final String PROVINCE = "Province";
	public static final String CITY = "City";

	/**
	 * Local-account connection names covering IP, account, portal fetch and parse, portal URL,
	 * account count, authorization, ping, result parsing, network match, the connect step and its
	 * end time.
	 */
	public static final String LOCAL_GET_IP_END_TIME = "LocalGetIpEndTime";
	public static final String LOCAL_GET_IP = "LocalGetIp";
	public static final String LOCAL_GET_ACCOUNT_START_TIME = "LocalGetAccountStartTime";
	public static final String LOCAL_GET_ACCOUNT = "LocalGetAccount";
	public static final String LOCAL_GET_PORTAL_TIME = "LocalGetPortalTime";
	public static final String LOCAL_GET_PORTAL = "LocalGetPortal";
	public static final String LOCAL_PARSE_PORTAL = "LocalParsePortal";
	public static final String LOCAL_GET_PORTAL_URL = "LocalGetPortalUrl";
	public static final String LOCAL_GET_ACCOUNT_COUNT = "LocalGetAccountCount";
	public static final String LOCAL_REQUEST_AUTHORIZE = "LocalRequestAuthorize";
	public static final String LOCAL_PING_BAIDU = "LocalPingBaidu";
	public static final String LOCAL_CONNECT_PARSE_RESULT = "LocalConnectParseResult";
	public static final String LOCAL_MATCH_TARGET_NETWORK = "LocalMatchTargetNetwork";
	public static final String LOCAL_CONNECT = "LocalConnect";
	public static final String LOCAL_ACCOUNT_CONNECT_END_TIME = "LocalAccountConnectEndTime";
	/**
	 * Server-account retrieval is timed by a start and an end name, with GET_SERVER_ACCOUNT_FAIL
	 * declared beside GET_SERVER_ACCOUNT.
	 */
	public static final String RETRIVE_SERVER_ACCOUNT_START_TIME = "RetriveServerAccountStartTime";
	public static final String RETRIVE_SERVER_ACCOUNT_END_TIME = "RetriveServerAccountEndTime";
	public static final String GET_SERVER_ACCOUNT_FAIL = "GetServerAccountFail";
	public static final String GET_SERVER_ACCOUNT = "GetServerAccount";
	/**
	 * Local-account logout names: a ping, an SSID match and the logout itself.
	 */
	public static final String LOCAL_ACCOUNT_LOGOUT_PING_BAIDU = "LocalAccountLogOutPingBaidu";
	public static final String LOCAL_ACCOUNT_LOGOUT_MATCH_SSID = "LocalAccountLogOutMatchSSID";
	public static final String LOCAL_ACCOUNT_LOGOUT = "LocalAccountLogOut";

	/**
	 * Server-account counterparts of the local names for IP, portal, account count, authorization,
	 * ping, result parsing, network match and connect. LOCAL_GET_ACCOUNT and
	 * LOCAL_GET_ACCOUNT_START_TIME have no SERVER_ counterpart.
	 */
	public static final String SERVER_GET_IP_START_TIME = "ServerGetIpStartTime";
	public static final String SERVER_GET_IP_END_TIME = "ServerGetIpEndTime";
	public static final String SERVER_GET_IP = "ServerGetIp";
	public static final String SERVER_GET_PORTAL_TIME = "ServerGetPortalTime";
	public static final String SERVER_GET_PORTAL = "ServerGetPortal";
	public static final String SERVER_GET_PORTAL_URL = "ServerGetPortalUrl";
	public static final String SERVER_PARSE_PORTAL = "ServerParsePortal";
	public static final String SERVER_GET_ACCOUNT_COUNT = "ServerGetAccountCount";
	public static final String SERVER_REQUEST_AUTHORIZE = "ServerRequestAuthorize";
	public static final String SERVER_PING_BAIDU = "ServerPingBaidu";
	public static final String SERVER_CONNECT_PARSE_RESULT = "ServerConnectParseResult";
	public static final String SERVER_MATCH_TARGET_NETWORK = "ServerMatchTargetNetwork";
	public static final String SERVER_CONNECT = "ServerConnect";
	public static final String SERVER_ACCOUNT_CONNECT_END_TIME = "ServerAccountConnectEndTime";
	/**
	 * Server-account logout names, matching the local logout trio with a SERVER_ prefix.
	 */
	public static final String SERVER_ACCOUNT_LOGOUT_PING_BAIDU = "ServerAccountLogOutPingBaidu";
	public static final String SERVER_ACCOUNT_LOGOUT_MATCH_SSID = "ServerAccountLogOutMatchSSID";
	public static final String SERVER_ACCOUNT_LOGOUT = "ServerAccountLogOut";
}
