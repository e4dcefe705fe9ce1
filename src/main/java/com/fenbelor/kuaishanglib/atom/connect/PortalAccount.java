package com.fenbelor.kuaishanglib.atom.connect;

import android.text.TextUtils;

/**
 * 运营商门户认证账户
 * <p>
 * One login at a carrier portal. Besides the card number and password it carries what the portal
 * handed out: the login address (for ChinaUnicom the whole login page), the logout address (for
 * ChinaUnicom the logout page), the province code, and the CMCC gateway values (wlanacip,
 * wlanacname, wlanuserip, wlanacssid, uaId).
 */
public class PortalAccount {

    /** Value of the ChinaNet login form's button field. */
    private static final String LOGIN_PAGE = "Login";
    /** Value of the ChinaNet login form's FNAME field. */
    private static final String LOGIN_TYPE = "0";
    /** The page the ChinaNet login form asks the portal to go on to (OriginatingServer). */
    private static final String TEST_URL = "http://www.baidu.com";

    private String userName;
    private String password;
    /** 登录地址，联通为登录页面 */
    private String deviceId;
    private String logoutUrl;
    /** 省份代码 */
    private String portalVersion;
    /** wlanacip */
    private String queryString;
    /** wlanacname */
    private String acName;
    /** wlanuserip */
    private String serviceId;
    /** wlanacssid */
    private String clientIp;
    /** uaId */
    private String clientMac;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    public void setLogoutUrl(String logoutUrl) {
        this.logoutUrl = logoutUrl;
    }

    public String getPortalVersion() {
        return portalVersion;
    }

    public void setPortalVersion(String portalVersion) {
        this.portalVersion = portalVersion;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public String getAcName() {
        return acName;
    }

    public void setAcName(String acName) {
        this.acName = acName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getClientMac() {
        return clientMac;
    }

    public void setClientMac(String clientMac) {
        this.clientMac = clientMac;
    }

    public String getLoginPage() {
        return LOGIN_PAGE;
    }

    public String getLoginType() {
        return LOGIN_TYPE;
    }

    public String getTestUrl() {
        return TEST_URL;
    }

    /**
     * The password is masked, since this text goes to the log.
     */
    @Override
    public String toString() {
        return "PortalAccount{userName=" + userName
                + ", password=" + (TextUtils.isEmpty(password) ? "" : "******")
                + ", loginUrl=" + deviceId
                + ", logoutUrl=" + logoutUrl
                + ", province=" + portalVersion
                + ", wlanacip=" + queryString
                + ", wlanacname=" + acName
                + ", wlanuserip=" + serviceId
                + ", wlanacssid=" + clientIp
                + ", uaId=" + clientMac + "}";
    }
}
