package com.fenbelor.jalsavel.util;

/**
 * 模拟按键 (KeyPressThread) 的日志标签
 */
class KeyEventUtil {

    static final String TAG = KeyEventUtil.class.getSimpleName();

    private KeyEventUtil() {
    }
}
