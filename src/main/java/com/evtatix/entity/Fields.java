package com.evtatix.entity;

import java.util.List;

/**
 * 封装服务器返回json里面的 fields 里面的信息
 */
public class Fields {
	/**
	 * The lists stay null until set, since nothing here creates an empty one. Check for null
	 * before iterating.
	 */
	private List<ClientAccount> clientAccountList;
	/**
	 * accounts
	 */
	private List<Accounts> accounts;
	public List<Accounts> getAccounts() {
		return accounts;
	}

	public void setAccounts(List<Accounts> accounts) {
		this.accounts = accounts;
	}

	/** 账户版本 */
	private String accountVersion;

	/** 积分 */
	private String points;

	/** Session id */
	private String sessionId;

	/** 用户token */
	private String token;

	/** 跳转到那里 */
	private String url;

	/** 用户等级 */
	private String level;

	/** 标志位 openID ? */
	private String openId;
	
	/**
	 * 剩余秒数
	 */
	private long remainderSeconds;
	/**
	 * remainderSeconds is a long and stays 0 when never set.
	 */
	public long getRemainderSeconds() {
		return remainderSeconds;
	}

	public void setRemainderSeconds(long remainderSeconds) {
		this.remainderSeconds = remainderSeconds;
	}

	public String getRetrivedOpenId() {
		return retrivedOpenId;
	}

	public void setRetrivedOpenId(String retrivedOpenId) {
		this.retrivedOpenId = retrivedOpenId;
	}
	
	public String getRetrivedLoginType() {
		return retrivedLoginType;
	}

	public void setRetrivedLoginType(String retrivedLoginType) {
		this.retrivedLoginType = retrivedLoginType;
	}
	private String retrivedOpenId;
	private String retrivedLoginType;
	/**
	 * By JavaBeans naming, the accessor pair isVip/setVip exposes a property called vip, not
	 * isVip. The default is false.
	 */
	private boolean isVip = false;
	/**
	 * 是否是vip用户,如果是true的话，则这个用户就是有vip权限的用户
	 * @return
	 */
	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	/**
	 * 表示用户的id，这个id是全局唯一，且与token成一一对应的关系
	 */
	private String userId;
	/**
	 * 每月签到
	 */
	private int checkinMonthly;
	/**
	 * 签到日期
	 */
	private String lastCheckinDate;
	/**
	 * 图片链接
	 */
	private String imgUrl;
	public int getCheckinMonthly() {
		return checkinMonthly;
	}

	public void setCheckinMonthly(int checkinMonthly) {
		this.checkinMonthly = checkinMonthly;
	}

	public String getLastCheckinDate() {
		return lastCheckinDate;
	}

	public void setLastCheckinDate(String lastCheckinDate) {
		this.lastCheckinDate = lastCheckinDate;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * userId is a String here, while targetUserId and desertedUserId are ints.
	 */
	public String getUserId() {
		return userId;
	}

	private int sumCount;

	/**
	 * Defaults to -1, which is outside the documented values 0 to 4, so an unset login type can be
	 * told apart from 0 ("other").
	 */
	private int loginType = -1;

	/**
	 * 0代表其他，1代表微信绑定手机,2代表微信绑定的微信号,3代表tga普通用户绑定，4代表tga模式下查询到离港用户的openid或tga后台id
	 */
	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	/**
	 * Defaults to -1 rather than 0, so an unset value differs from the plain int default.
	 */
	private int targetUserId = -1;
	
	/**
	 * 上次连接的时间
	 */
	private String lastConnectionTime = "";

	public int getTargetUserId() {
		return targetUserId;
	}

	public void setTargetUserId(int targetUserId) {
		this.targetUserId = targetUserId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 存放未读消息数目
	 */
	private int unread;

	public int getUnread() {
		return unread;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}

	/**
	 * 经验
	 */
	private String exp;
	/**
	 * 当前经验值
	 */
	private int currentExp;
	/**
	 * 下一级别
	 */
	private int nextExp;

	/**
	 * @return the currentExp
	 */
	public int getCurrentExp() {
		// currentExp, nextExp and lvMinExp are ints, while exp is a String. Do not mix them
		// without parsing.
		return currentExp;
	}

	/**
	 * @param currentExp
	 *            the currentExp to set
	 */
	public void setCurrentExp(int currentExp) {
		this.currentExp = currentExp;
	}

	/**
	 * @return the nextExp
	 */
	public int getNextExp() {
		return nextExp;
	}

	/**
	 * @param nextExp
	 *            the nextExp to set
	 */
	public void setNextExp(int nextExp) {
		this.nextExp = nextExp;
	}

	/**
	 * 上一等级最小经验
	 */
	private int lvMinExp;

	/**
	 * @return the lvMinExp
	 */
	public int getLvMinExp() {
		return lvMinExp;
	}

	/**
	 * @param lvMinExp
	 *            the lvMinExp to set
	 */
	public void setLvMinExp(int lvMinExp) {
		this.lvMinExp = lvMinExp;
	}

	/**
	 * 驱逐的userID
	 */
	private int desertedUserId;

	/**
	 * @return the desertedUserId
	 */
	public int getDesertedUserId() {
		return desertedUserId;
	}

	/**
	 * @param desertedUserId
	 *            the desertedUserId to set
	 */
	public void setDesertedUserId(int desertedUserId) {
		
		this.desertedUserId = desertedUserId;
	}

	/**
	 * @return the accountVersion
	 */
	public String getAccountVersion() {
		return accountVersion;
	}

	/**
	 * @param accountVersion
	 *            the accountVersion to set
	 */
	public void setAccountVersion(String accountVersion) {
		this.accountVersion = accountVersion;
	}

	/**
	 * @return the points
	 */
	public String getPoints() {
		// points is kept as a String. Parse it before doing arithmetic.
		return points;
	}

	/**
	 * @param points
	 *            the points to set
	 */
	public void setPoints(String points) {
		this.points = points;
	}

	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * @param token
	 *            the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this object.
	 */
	public List<ClientAccount> getClientAccountList() {
		return clientAccountList;
	}

	public void setClientAccountList(List<ClientAccount> clientAccountList) {
		this.clientAccountList = clientAccountList;
		
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public int getSumCount() {
		return sumCount;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSumCount(int sumCount) {
		this.sumCount = sumCount;
	}
	/**
	 * 用户等级
	 * @return
	 */
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
	/**
	 * The VIP start and end times are unparsed strings. No format is checked here.
	 */
	private String vipStartTime;
	private String vipEndTime;
	public String getVipStartTime() {
		return vipStartTime;
	}

	public void setVipStartTime(String vipStartTime) {
		this.vipStartTime = vipStartTime;
	}

	public String getVipEndTime() {
		return vipEndTime;
	}

	public void setVipEndTime(String vipEndTime) {
		this.vipEndTime = vipEndTime;
	}
	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}
	/**
	 * 表示连接之后是否需要领取优惠券 true:需要领取优惠券 false:不需要领取优惠券
	 */
	private boolean hasGift;
	/**
	 * 连接之后，立减的数量
	 */
	private int giftPoints;
	/**
	 * 优惠券的类别 
	 * 1:普通优惠券 
	 * 2:路由器返利
	 */
	private int giftType;
	/**
	 * @return the hasGift
	 */
	public boolean isHasGift() {
		// hasGift, giftPoints and giftType default to false and 0. Type 0 is not one of the
		// documented gift types 1 and 2.
		return hasGift;
	}

	/**
	 * @param hasGift the hasGift to set
	 */
	public void setHasGift(boolean hasGift) {
		this.hasGift = hasGift;
	}

	/**
	 * @return the giftPoints
	 */
	public int getGiftPoints() {
		return giftPoints;
	}

	/**
	 * @param giftPoints the giftPoints to set
	 */
	public void setGiftPoints(int giftPoints) {
		this.giftPoints = giftPoints;
	}

	/**
	 * @return the giftType
	 */
	public int getGiftType() {
		return giftType;
	}

	/**
	 * @param giftType the giftType to set
	 */
	public void setGiftType(int giftType) {
		this.giftType = giftType;
	}

	/**
	 * 获取lastConnectionTime
	 * @return lastConnectionTime
	 */
	public String getLastConnectionTime() {
		// Starts as an empty string rather than null, but the setter accepts null.
		return lastConnectionTime;
	}

	/**
	 * 设置lastConnectionTime
	 * @param lastConnectionTime lastConnectionTime
	 */
	public void setLastConnectionTime(String lastConnectionTime) {
		this.lastConnectionTime = lastConnectionTime;
	}
	
}
