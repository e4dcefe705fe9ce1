package com.fenbelor.jalsavel.third;

/**
 * 第三方登录得到的用户
 */
public class ThirdUserInfo {

    /** 用户在第三方平台 (对本应用) 的 id */
    public final String openId;

    public ThirdUserInfo(String openId) {
        this.openId = openId;
    }
}
