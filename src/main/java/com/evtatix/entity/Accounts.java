package com.evtatix.entity;

/**
 * 服务器下发的热点账号。
 */
public class Accounts {
	// 账号ID
	private int id;
	// 账号
	private String account;
	// 密码
	private String password;
	// 开户地
	private String authRegion;

	public int getId() {
		return id;
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}

	public String getAuthRegion() {
		return authRegion;
	}
}
