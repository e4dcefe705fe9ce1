package com.evtatix.entity;

/**
 * 连接成功的AP账号，0 表示本地账号。
 */
public class SuccessApAccount {
	// 账号ID
	private int account;

	public void setAccount(int account) {
		this.account = account;
	}
}
