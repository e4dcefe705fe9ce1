package com.fenbelor.kuaishanglib.util;

import android.content.Context;

import com.fenbelor.kuaishanglib.atom.manager.WifiAuthManager;

/**
 * 当前SDK账户的信息。
 */
public class AccountUtils {

    /**
     * 当前会话的用户ID (由 WifiAuthManager 保存)；未登录时为空字符串。
     */
    public static String getUserId(Context context) {
        return WifiAuthManager.getUserId();
    }

    private AccountUtils() {
    }
}
