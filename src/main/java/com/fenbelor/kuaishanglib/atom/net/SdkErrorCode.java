/*
 * Adds authentication and account-lock codes to the inherited BaseErrorCode set.
 */
package com.fenbelor.kuaishanglib.atom.net;

public class SdkErrorCode
    extends BaseErrorCode {
    /** 认证错误 */
    public static final int ERR_AUTH_FAILED = 60010;

    /** 帐号被锁定 */
    public static final int ERR_ACCOUNT_LOCKED = 60020;
}
