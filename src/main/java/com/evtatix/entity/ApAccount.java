package com.evtatix.entity;

/**
 * 连接失败的AP账号。
 */
public class ApAccount {
	// 账号ID
	private int account;
	// 密码
	private String password;
	// 错误码
	private String error;
	// 错误信息
	private String msg;

	public void setAccount(int account) {
		this.account = account;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
