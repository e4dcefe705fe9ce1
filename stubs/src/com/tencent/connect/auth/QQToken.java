// Stand-in for the QQ open SDK's token (com.tencent.connect.auth), which no package registry serves.
package com.tencent.connect.auth;

/**
 * The QQ session of one {@link com.tencent.tauth.Tencent} instance: openid and access token, both
 * null while no one is signed in.
 */
public class QQToken {
    private String openId;
    private String accessToken;
    private String expiresIn;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }
}
