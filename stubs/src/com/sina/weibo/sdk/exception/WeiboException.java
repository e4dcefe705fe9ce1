// Stand-in for the Weibo SDK's error (com.sina.weibo.sdk.exception), which no package registry serves.
package com.sina.weibo.sdk.exception;

/**
 * Why a Weibo sign-in or request failed.
 */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
