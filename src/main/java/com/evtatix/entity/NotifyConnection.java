/*
 * Mutable bean for one connection report: user id and token, sdk, report and record times, apid, a
 * local flag, the AP account that connected and any that failed. cliear() resets it for reuse, and
 * isEmpty() checks whether user id and token are both unset.
 */
package com.evtatix.entity;

import java.util.List;

/**
 * 上报连接信息
 */
public class NotifyConnection {
	// 用户ID
	private int userId = 0;
	// token
	private String token = "";
	// Android=1；IOS=2 (必有参数)
	private int sdk;
	// 上报时间 格式：(2014-10-10 11:12:45)(必有参数)(回调时间)
	private String time;
	// 本地记录连连接时间 格式：(2014-10-10 11:12:45)(本地查询)(本次连接时间)
	private String recordTime;
	// 当前连接的apid(必有参数)(连接的热点)
	private int apid;
	// 是否本地
	private boolean local;
	// 成功连接的AP账号（搜索到账号）(必有参数)
	private SuccessApAccount successApAccount;
	// 连接失败的AP账号
	private List<ApAccount> failedApAccount;

	/**
	 * 清除
	 */
	public void cliear() {
		// Resets every field except time, which keeps its last value.
		userId = 0;
		sdk = 0;
		recordTime = "";
		token = "";
		apid = 0;
		local = false;
		successApAccount = null;
		failedApAccount = null;
	}

	public int getApid() {
		return apid;
	}

	public List<ApAccount> getFailedApAccount() {
		return failedApAccount;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public int getSdk() {
		return sdk;
	}

	public SuccessApAccount getSuccessApAccount() {
		return successApAccount;
	}

	public String getTime() {
		return time;
	}

	public String getToken() {
		return token;
	}

	public int getUserId() {
		return userId;
	}

	public boolean isEmpty() {
		// The token is only read when userId is 0. userId 0 with token "" gives true, and userId 5
		// gives false whatever the token. With userId 0, a null token throws NullPointerException.
		if (userId == 0 && token.equals("")) {
			return true;
		}
		return false;
	}

	public boolean isLocal() {
		return local;
	}

	public void setApid(int apid) {
		this.apid = apid;
	}

	public void setFailedApAccount(List<ApAccount> failedApAccount) {
		this.failedApAccount = failedApAccount;

	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public void setSdk(int sdk) {
		this.sdk = sdk;
	}

	public void setSuccessApAccount(SuccessApAccount successApAccount) {
		this.successApAccount = successApAccount;

	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
