/*
 * Common base for server replies: holds the numeric status and message that every response type
 * shares, plus the known status codes, while subclasses add their payload as extra fields. It is
 * Serializable, and each subclass declares its own serialVersionUID.
 */
package com.elvano.sdk.channel.api.response;

import java.io.Serializable;

public class BaseResponse implements Serializable {

	private static final long serialVersionUID = -546879676326382403L;

	public static final int STATUS_SUCCESS = 0;// 操作成功
	public static final int STATUS_SIGN_ERROR = 1;// SIGN校验错误
	public static final int STATUS_PARAM_ERROR = 2;// 非法参数
	public static final int STATUS_SERVER_SAVE_MSG_ERROR = 3;// 服务器保存短信息错误
	public static final int STATUS_SERVER_SAVE_CODE_ERROR = 4;// 服务器保存验证码错误
	public static final int STATUS_SEND_CODE_ERROR = 5;// 发送短信验证码错误
	public static final int STATUS_MOBILE_KEY_CODE_ERROR = 6;// 通讯密钥错误
	public static final int STATUS_PASSPORT_ERROR = 7;// 通行证错误
	public static final int STATUS_INVALID_TOKEN = 10;// 令牌不存在
	public static final int STATUS_NETWORK_ERROR = 9;// 网络异常
	public static final int STATUS_MSG_ERROR = 13;// 短信验证失败
	public static final int STATUS_EXCESS_SEND_MSG = 14;// 当日发送短信次数超标
	public static final int STATUS_EXCESS_LOGIN = 15;// 通一设备登陆账号超过限制
	public static final int STATUS_EXCESS_REGISTER = 16;// 通一设备注册账号超过限制
	public static final int STATUS_CAPTCHA = 17;// 验证码校验没通过
	public static final int STATUS_EXCESS_SESSION = 18;// 该账户存在的会话次数累计已经超过上限
	public static final int STATUS_NEED_VERIFY = 19;// 该账号需要验证

	public static final int STATUS_ACCOUNT_EXIST = 101;// 账号已经存在
	public static final int STATUS_ACCOUNT_ILLEGAL = 102;// 账户名非法
	public static final int STATUS_ACCOUNT_ERROR = 207;// 账号与密码不匹配
	public static final int STATUS_ACCOUNT_UNEXIST = 201;// 账户名不存在，登录时不存在
	public static final int STATUS_PASSWORD_ERROR = 105;// 账号密码错误

	// 服务器异常错误
	public static final int STATUS_DB_EXCEPTION = -1;// 数据库异常

	/**
	 * Defaults to 0, so a response whose status is never set reports success.
	 */
	private int status;
	private String msg;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}


	/**
	 * Only 0 counts as success; every other code, including the negative database code, is a
	 * failure.
	 */
	public boolean isSuccess() {
		return status == BaseResponse.STATUS_SUCCESS;
	}
}
