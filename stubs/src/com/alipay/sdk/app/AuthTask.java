// Stand-in for the payment SDK's authorization task (com.alipay.sdk.app), which no package registry serves.
package com.alipay.sdk.app;

/**
 * The authorization task. While its web page (H5AuthActivity) is open the task waits on this lock;
 * the page notifies it when it closes, the result then standing in l.a.
 */
public class AuthTask {

    public static final Object a_3 = new Object();
}
