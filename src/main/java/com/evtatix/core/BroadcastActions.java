package com.evtatix.core;

/**
 * 广播动作常量类
 * 封装SDK内部广播通信使用的action字符串
 */
public final class BroadcastActions {
    /** 连接步骤变化广播 */
    public static final String ACTION_STEP_CHANGED = "com.evtatix.STEP_CHANGED";
}
