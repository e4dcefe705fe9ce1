/*
 * Plain bean carrying a user id, a token, an os flag, a client version and a list of events for
 * reporting; it does no validation.
 */
package com.evtatix.entity;

import java.util.List;

/**
 * 用户埋点及错误收集
 */
public class EventList {
	// 用户ID
	private int userId;
	// token
	private String token;
	// 0或1 1：android 0：ios（必有参数)
	private int os;
	/**
	 * Raw List, so the element type is not checked at compile time.
	 */
	private List event;
	private String clientVersion;
	
	public String getClientVersion() {
		return clientVersion;
	}
	public List getEvent() {
		return event;
	}
	public int getOs() {
		return os;
	}
	public String getToken() {
		return token;
	}
	public int getUserId() {
		return userId;
	}
	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}
	public void setEvent(List event) {
		this.event = event;
	}
	public void setOs(int os) {
		this.os = os;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	@Override
	public String toString() {
		// clientVersion is not part of this text.
		return "EventList [userId=" + userId + ", token=" + token + ", os=" + os + ", event=" + event + "]";
	}
}
