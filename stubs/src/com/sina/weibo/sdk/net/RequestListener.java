// Stand-in for the Weibo SDK's request callback (com.sina.weibo.sdk.net), which no package registry serves.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Receives the answer (a JSON text) to a Weibo request, or why it failed.
 */
public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
