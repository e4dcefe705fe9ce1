/*
 * Lists the share and verification states of a hotspot. The numbers in the constant comments match
 * ordinal() for the first six, and VERIFY_ING has ordinal 6.
 */
package com.fenbelor.kuaishanglib.atom.model;

public enum ShareStatus {

    /**
     * 尚未分享： 0
     */
    NO_SHARE,

    /**
     * 分享过： 1
     */
    SHARED,

    /**
     * 自己的热点：2 ，存在的热点
     */
    OWN_WIFI,

    /**
     * 他人的热点：3，存在的热点
     */
    OTHER_WIFI,

    /**
     * 验证通过 4
     */
    VERIFY_PASS,

    /**
     * 验证错误 5
     */
    VERIFY_ERR,

    /**
     * 验证中
     */
    VERIFY_ING;

    /**
     * Exact, case-sensitive match on name(). Unlike valueOf, an unknown name returns null instead
     * of throwing, while a null name throws NullPointerException.
     */
    public static ShareStatus fromName(String name) {
        ShareStatus shareStatus = null;
        if (name.equals(NO_SHARE.name())) {
            shareStatus = NO_SHARE;
        } else if (name.equals(SHARED.name())) {
            shareStatus = SHARED;
        } else if (name.equals(OWN_WIFI.name())) {
            shareStatus = OWN_WIFI;
        } else if (name.equals(OTHER_WIFI.name())) {
            shareStatus = OTHER_WIFI;
        } else if (name.equals(VERIFY_PASS.name())) {
            shareStatus = VERIFY_PASS;
        } else if (name.equals(VERIFY_ERR.name())) {
            shareStatus = VERIFY_ERR;
        } else if (name.equals(VERIFY_ING.name())) {
            shareStatus = VERIFY_ING;
        }
        return shareStatus;
    }

}
