/*
 * Defines integer result codes: 0 means success, and each failure category has its own code,
 * spaced ten apart from 85130 to 85280. ERROR_UNKNOWN is the highest value.
 */
package com.fenbelor.kuaishanglib.atom.core.config;

public class ErrorCodes {
	public static final int SUCCESS = 0;

	/**
	 * Callers compare against these constants, so changing a value breaks any code that stored or
	 * compared the old number.
	 */
	public static final int ERROR_CONNECT_FAILED = 85130;
	public static final int ERROR_AUTH_FAILED = 85140;
	public static final int ERROR_TIMEOUT = 85150;

	public static final int ERROR_PARAM = 85160;
	public static final int ERROR_SERVER = 85170;

	public static final int ERROR_OCC = 85180;
	public static final int ERROR_WIFI_UNAVAILABLE = 85190;
	public static final int ERROR_ACCOUNT = 85200;
	public static final int ERROR_PORTAL = 85210;
	public static final int ERROR_VPN = 85220;
	public static final int ERROR_UPLOAD = 85230;
	public static final int ERROR_DB = 85240;
	public static final int ERROR_FEE = 85250;
	public static final int ERROR_VERSION = 85260;
	public static final int ERROR_TEMPLATE = 85270;

	public static final int ERROR_UNKNOWN = 85280;

}
