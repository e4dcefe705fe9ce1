package com.fenbelor.jalsavel.third;

/**
 * 第三方登录的结果: 登录成功时先收到用户信息, 最后总会收到 onFinished (未登录时只收到它)
 */
public interface ThirdLoginListener {

    void onUserInfo(ThirdUserInfo info);

    void onFinished();
}
