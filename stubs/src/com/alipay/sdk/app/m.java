// Stand-in for the payment SDK's result codes (com.alipay.sdk.app), which no package registry serves.
package com.alipay.sdk.app;

/** The result codes of an authorization, each with its text. */
public enum m {
    CANCELED(6001, "用户取消"),
    NETWORK_ERROR(6002, "网络连接出错");

    private final int code;
    private final String memo;

    m(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    /** The result for a code; an unknown code counts as canceled. */
    public static m a(int code) {
        for (m result : values()) {
            if (result.code == code) {
                return result;
            }
        }
        return CANCELED;
    }

    public int a() {
        return code;
    }

    public String b() {
        return memo;
    }
}
