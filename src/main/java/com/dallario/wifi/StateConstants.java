package com.dallario.wifi;

/**
 * STATUS_* values name the current user operation stored through WifiSession.setState. STATE_*
 * values share the same int range.
 */
public interface StateConstants {
	/**
	 * Interface fields are implicitly final, so this is a constant like the others even without
	 * the keyword. At -1 it cannot collide with STATUS_0.
	 */
	public static int STATE_IDLE = -1;
	/** 注册校验短信验证码 */
	public static final int STATUS_0 = 0;
	/** 注册 */
	public static final int STATUS_1 = 1;
	/** 注册校验 */
	public static final int STATUS_2 = 2;
	/** 登陆 */
	public static final int STATUS_LOGIN = 3;
	/** 开卡 */
	public static final int STATUS_OPEN_CARD = 4;
	/** 断开 */
	public static final int STATUS_5 = 5;
	/** 心跳包 */
	public static final int STATUS_HEARTBEAT = 6;
	/**
	 * Connection states 7 to 9 fill the gap between STATUS_HEARTBEAT and STATUS_10, so a single int covers
	 * both kinds of value.
	 */
	public static final int STATE_CONNECTED = 7;
	public static final int STATE_DISCONNECTING = 8;
	public static final int STATE_DISCONNECTED = 9;
	/** 订购套餐 */
	public static final int STATUS_10 = 10;
	/** 充值 */
	public static final int STATUS_11 = 11;
	/** 解绑 */
	public static final int STATUS_12 = 12;
	/** 其他类型 */
	public static final int STATUS_13 = 13;
}
