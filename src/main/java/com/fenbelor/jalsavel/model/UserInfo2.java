/*
 * Holds one user's account, profile, session times and last location in mutable fields with plain
 * accessors; isBound and isOnline start false, and the numeric fields start at zero.
 */
package com.fenbelor.jalsavel.model;

public class UserInfo2 {

	private String id;
	/**
	 * The account string is read and written through getUserName and setUserName, whose names
	 * differ from the field's.
	 */
	private String userAccount;
	private String nickName;
	/**
	 * Remark also backs getPhoneNumber, so setRemark changes the value that both getters return.
	 */
	private String remark;
	private long createTime;
	private long loginTime;
	private long logoutTime;
	private boolean isBound = false;
	private long expireTime;
	/**
	 * openId and token are public; token has no accessor, so it can only be read or written
	 * directly on the field.
	 */
	public String openId;
	public String token;
	private boolean isOnline = false;
	/**
	 * lat, lng and accuracy stay 0.0 when never set, which cannot be told apart from a real zero
	 * coordinate.
	 */
	private double lat;
	private double lng;
	private double accuracy;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userAccount;
	}

	public void setUserName(String s) {
		this.userAccount = s;
	}

	/** The user's phone number is kept as the remark. */
	public String getPhoneNumber() {
		return remark;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public long getLogoutTime() {
		return logoutTime;
	}

	public void setLogoutTime(long logoutTime) {
		this.logoutTime = logoutTime;
	}

	public boolean isBound() {
		return isBound;
	}

	public void setBound(boolean isBound) {
		this.isBound = isBound;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}
}
