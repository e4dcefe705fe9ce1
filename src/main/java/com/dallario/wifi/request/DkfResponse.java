/*
 * Parses a server JSON reply into fields and pushes any non-empty server addresses it contains
 * into the given WifiSession. Parsing happens only in the constructor, where success becomes true
 * only when statusCode equals CODE_SUCCESS. WifiUtils.mapResultCode turns the status code into a
 * result code for getResultMessage, and the CODE_ constants list the status strings it knows. The
 * getters and setters afterwards only expose or change this object's own copies.
 */
package com.dallario.wifi.request;

import com.dallario.wifi.WifiSession;

import org.json.JSONObject;

/**
 * DKF返回响应
 */
public class DkfResponse {
    /**
     * A reply is successful only when its statusCode equals this string exactly;
     * WifiUtils.mapResultCode maps it to 0.
     */
    public static final String CODE_SUCCESS = "0000";
    /**
     * 开卡失败或其他错误
     */
    public static final String CODE_0001 = "0001";
    /**
     * 会员无效或套餐已经过期
     */
    public static String CODE_0002 = "0002";
    /**
     * 账号已用完
     */
    public static final String CODE_0003 = "0003";
    /**
     * 超过最大连接终端数
     */
    public static final String CODE_0004 = "0004";
    /**
     * 超过最大连接应用数
     */
    public static final String CODE_0005 = "0005";
    /**
     * 会员已存在
     */
    public static final String CODE_0006 = "0006";
    /**
     * 时间格式不正确
     */
    public static final String CODE_0007 = "0007";
    /**
     * 会员订单已存在
     */
    public static final String CODE_0008 = "0008";
    /**
     * 未订购套餐
     */
    public static final String CODE_0009 = "0009";
    /**
     * 应用厂商不允许开卡
     */
    public static final String CODE_0010 = "0010";
    /**
     * 试用期的终端数已经过期
     */
    public static final String CODE_0011 = "0011";
    /**
     * 该会员超过最大使用时间
     */
    public static final String CODE_0012 = "0012";
    /**
     * 电信开卡失败
     */
    public static final String CODE_0013 = "0013";
    /**
     * 从卡池获取卡号失败
     */
    public static final String CODE_0014 = "0014";
    /**
     * 试用期的终端数已经过期
     */
    public static final String CODE_0015 = "0015";
    /**
     * 客户端没有激活
     */
    public static final String CODE_0016 = "0016";
    /**
     * 无需继续发送心跳
     */
    public static final String CODE_0019 = "0019";
    /**
     * 0020 and 0021 have no description here; WifiUtils.mapResultCode maps them to 21 and 22.
     */
    public static final String CODE_0020 = "0020";
    public static final String CODE_0021 = "0021";

    /**
     * Core reply fields. Once parsing gets past them, each holds a string, with an empty string
     * when the key is absent.
     */
    private String statusCode, statusMessage, accountCardCode, accountCardPwd,
            termCode, cardCode, cardCodeAlias, accountValidTime,
            cardOrderId, wkProcessId, appId;
    /**
     * Advertisement and server address fields. These default to null when absent, and the address
     * ones are also copied into the session when non-empty.
     */
    private String adCode, adUrl, adWord, clickUrl, activateUrl, activateUrlWhite,
            cardManagerUrl, cardManagerUrlWhite, heartBeatUrl, adManagerUrl, pingNetUrl, pingWhiteUrl, accessNetUrl;
    /**
     * Integer fields default to 0 when the key is missing or not a number; cardType gets the same
     * 0 through the one-argument optInt.
     */
    private int accountLeftTime, cardType, accountTime;
    /**
     * Set once in the constructor from the status code; it stays false if parsing fails.
     */
    private boolean success;

    public DkfResponse(String accessResponse, WifiSession session) {
        try {
            // This check only sets success to false and does not return. Execution still reaches
            // the JSONObject constructor, which throws on empty text; the catch then leaves every
            // unassigned field at its default (null strings, 0, false).
            if (accessResponse == null || accessResponse.length() == 0) {
                success = false;
            }
            JSONObject obj = new JSONObject(accessResponse);
            statusCode = obj.optString("statusCode", "");
            statusMessage = obj.optString("statusMessage", "");
            termCode = obj.optString("termCode", "");
            cardCode = obj.optString("cardCode", "");
            // Read from the same cardCode key, so right after parsing it equals cardCode; only
            // setCardCodeAlias can make them differ.
            cardCodeAlias = obj.optString("cardCode", "");
            accountCardCode = obj.optString("accountCardCode", "");
            accountCardPwd = obj.optString("accountCardPwd", "");
            accountLeftTime = obj.optInt("accountLeftTime", 0);
            // Computed after statusCode is read; a missing statusCode becomes an empty string and
            // yields false.
            success = DkfResponse.CODE_SUCCESS.equals(statusCode);
            cardType = obj.optInt("cardType");
            accountValidTime = obj.optString("accountValidTime", "");
            accountTime = obj.optInt("accountTime", 0);
            cardOrderId = obj.optString("cardOrderId", "");
            wkProcessId = obj.optString("wkProcessId", "");
            appId = obj.optString("appId", "");

            // From here on the fallback is null instead of an empty string, so an absent key
            // leaves the field null.
            adCode = obj.optString("adCode", null);
            adUrl = obj.optString("adUrl", null);
            adWord = obj.optString("adWord", null);
            clickUrl = obj.optString("clickUrl", null);
            activateUrl = obj.optString("activateUrl", null);
            // Each address below overwrites the matching session setting only when it is
            // non-empty; an absent or empty value keeps what the session already holds. Example: a
            // reply with activateUrl calls setActivateServer, while a reply without it leaves the
            // activate server unchanged.
            if (activateUrl != null && activateUrl.length() > 0) {
                // If session is null and an address is present, this call throws and the catch
                // absorbs it, so every later address field stays null.
                session.setActivateServer(activateUrl);
            }
            activateUrlWhite = obj.optString("activateUrlWhite", null);
            if (activateUrlWhite != null && activateUrlWhite.length() > 0) {
                session.setActivateServerWhite(activateUrlWhite);
            }
            cardManagerUrl = obj.optString("cardManagerUrl", null);
            if (cardManagerUrl != null && cardManagerUrl.length() > 0) {
                session.setCardManagerServer(cardManagerUrl);
            }
            cardManagerUrlWhite = obj.optString("cardManagerUrlWhite", null);
            if (cardManagerUrlWhite != null && cardManagerUrlWhite.length() > 0) {
                session.setCardManagerServerWhite(cardManagerUrlWhite);
            }
            heartBeatUrl = obj.optString("heartBeatUrl", null);
            if (heartBeatUrl != null && heartBeatUrl.length() > 0) {
                session.setHeartbeatServer(heartBeatUrl);
            }
            adManagerUrl = obj.optString("adManagerUrl", null);
            if (adManagerUrl != null && adManagerUrl.length() > 0) {
                session.setAdServer(adManagerUrl);
            }

            pingNetUrl = obj.optString("pingNetUrl", null);
            if (pingNetUrl != null && pingNetUrl.length() > 0) {
                session.setPingServer(pingNetUrl);
            }
            pingWhiteUrl = obj.optString("pingWhiteUrl", null);
            if (pingWhiteUrl != null && pingWhiteUrl.length() > 0){
                session.setPingWhiteNameServer(pingWhiteUrl);
            }
            // The key and setter names differ here: accessNetUrl updates the session's redirect
            // name server.
            accessNetUrl = obj.optString("accessNetUrl", null);
            if (accessNetUrl != null && accessNetUrl.length() > 0) {
                session.setRedirectNameServer(accessNetUrl);
            }
        } catch (Exception e) {
            // Parsing failures are only printed and not rethrown, so callers must check isSuccess
            // or the status code rather than rely on an exception.
            e.printStackTrace();
        }
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Setters change only this object. Unlike the constructor, they never write to a WifiSession,
     * and setStatusCode does not recompute success.
     */
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(String termCode) {
        this.termCode = termCode;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getAccountCardCode() {
        return accountCardCode;
    }

    public void setAccountCardCode(String accountCardCode) {
        this.accountCardCode = accountCardCode;
    }

    public String getAccountCardPwd() {
        return accountCardPwd;
    }

    public void setAccountCardPwd(String accountCardPwd) {
        this.accountCardPwd = accountCardPwd;
    }

    public int getAccountLeftTime() {
        return accountLeftTime;
    }

    public void setAccountLeftTime(int accountLeftTime) {
        this.accountLeftTime = accountLeftTime;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardOrderId() {
        return cardOrderId;
    }

    public void setCardOrderId(String cardOrderId) {
        this.cardOrderId = cardOrderId;
    }

    public String getWkProcessId() {
        return wkProcessId;
    }

    public void setWkProcessId(String wkProcessId) {
        this.wkProcessId = wkProcessId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAccountValidTime() {
        return accountValidTime;
    }

    public void setAccountValidTime(String accountValidTime) {
        this.accountValidTime = accountValidTime;
    }

    public int getAccountTime() {
        return accountTime;
    }

    public void setAccountTime(int accountTime) {
        this.accountTime = accountTime;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdWord() {
        return adWord;
    }

    public void setAdWord(String adWord) {
        this.adWord = adWord;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getActivateUrl() {
        return activateUrl;
    }

    public void setActivateUrl(String activateUrl) {
        this.activateUrl = activateUrl;
    }

    @Override
    public String toString() {
        // The accountTime label shows accountLeftTime, not the accountTime field.
        return "DKFResponse [statusCode=" + statusCode + ", statusMessage="
                + statusMessage + ", termCode=" + termCode + ", cardCode="
                + cardCode + ", accountCardCode=" + accountCardCode
                + ", accountCardPwd=" + accountCardPwd + ", accountTime="
                + accountLeftTime
                + ",activateUrl="
                + activateUrl + ", isSuccess=" + success + "]";
    }

    public String getCardCodeAlias() {
        return cardCodeAlias;
    }

    public void setCardCodeAlias(String cardCodeAlias) {
        this.cardCodeAlias = cardCodeAlias;
    }
}
