/*
 * String keys for the stages of a portal login and logout flow, from connecting an AP through
 * portal pages, local and server accounts, logout and result checks. Several values repeat
 * StepNames strings, such as LoginPortalPage and LocalAccountLogOut, so the same key is reachable
 * through either class.
 */
package com.evtatix.core;

/**
 * Portal步骤键名常量类
 * 用于标识portal认证流程中的各个步骤
 */
public final class PortalStepKeys {
    /** 开始连接AP */
    public static final String START_CONNECT_AP = "StartConnectAp";
    /** 获取portal认证页面 */
    public static final String LOGIN_PORTAL_PAGE = "LoginPortalPage";
    /** 本地账号连接操作 */
    public static final String LOCAL_ACCOUNT_CONNECT = "LocalAccountConnect";
    /** 服务器账号连接操作 */
    public static final String SERVER_ACCOUNT_CONNECT = "ServerAccountConnect";
    /** 本地账号注销 */
    public static final String LOCAL_ACCOUNT_LOGOUT = "LocalAccountLogOut";
    /** 服务器账号注销 */
    public static final String SERVER_ACCOUNT_LOGOUT = "ServerAccountLogOut";
    /** 获取服务器端可用账号 */
    public static final String RETRIVE_SERVER_ACCOUNT = "RetriveServerAccount";
    /** 获取注销页面 */
    public static final String LOGOUT_PORTAL_PAGE = "LogoutPortalPage";
    /** 结束连接操作 */
    public static final String END_CONNECT_AP = "EndConnectAp";
    /** 通知消息 */
    public static final String NOTIFY_MESSAGE = "NotifyMessage";
    /** 登录异常页面 */
    public static final String LOGIN_ABNORMAL_PORTAL_PAGE = "LoginAbnormalPortalPage";
    /** 更新本地账号 */
    public static final String UPDATE_LOCAL_ACCOUNT = "UpdateLocalAccount";
    /** ping百度 */
    public static final String PING_BAIDU = "PingBaidu";
    /** 结果有效性检查 */
    public static final String PING_VALIDITY = "PingValidity";
    /**
     * Unlike LOGOUT_PORTAL_PAGE, this value has no matching string in StepNames.
     */
    public static final String LOGOUT_RESULT_PORTAL_PAGE = "LogoutResultPortalPage";

}
