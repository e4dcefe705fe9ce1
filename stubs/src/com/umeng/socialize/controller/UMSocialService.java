// Stand-in for the Umeng social SDK's share service (com.umeng.socialize.controller), which no package registry serves.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.ShareBoardlistener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

/**
 * The share board and the post to one platform. No platform client (WeChat, QQ) is on this host,
 * so the board has no platform to offer: it shows, closes at once, and the share reports that
 * nothing was shared; a post to a platform reports the same.
 */
public class UMSocialService {

    /**
     * Status code for a share broken off: the board closed without a platform chosen, or the
     * platform's client is missing.
     */
    private static final int CODE_NOT_SHARED = -101;

    private final SocializeConfig config = new SocializeConfig();
    private final SocializeEntity entity = new SocializeEntity();
    private ShareBoardlistener boardListener;
    private SnsPostListener pendingPost;
    private boolean boardShowing;
    private BaseShareContent shareMedia;

    public void setShareBoardListener(ShareBoardlistener listener) {
        this.boardListener = listener;
    }

    /**
     * Opens the share board; the board listener gets onShow, then, as there is no platform to
     * choose, the board closes (see {@link #dismissShareBoard()}) and the post listener gets
     * onComplete with a null platform and status -101.
     */
    public void openShare(Activity activity, SnsPostListener listener) {
        dismissShareBoard();
        boardShowing = true;
        pendingPost = listener;
        if (boardListener != null) {
            boardListener.onShow();
        }
        dismissShareBoard();
    }

    /**
     * Closes the board if it shows: the board listener gets onDismiss and the share that opened
     * it reports status -101 (nothing shared).
     */
    public void dismissShareBoard() {
        if (!boardShowing) {
            return;
        }
        boardShowing = false;
        SnsPostListener post = pendingPost;
        pendingPost = null;
        if (boardListener != null) {
            boardListener.onDismiss();
        }
        if (post != null) {
            post.onComplete(null, CODE_NOT_SHARED, entity);
        }
    }

    /** The content of the next post (its platform's subclass). */
    public void setShareMedia(BaseShareContent content) {
        this.shareMedia = content;
    }

    /**
     * Posts the content set by {@link #setShareMedia} to the platform through its client: the post
     * listener gets onStart, then, as the client is missing, onComplete with the platform and
     * status -101 (nothing shared).
     */
    public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, CODE_NOT_SHARED, entity);
    }

    public SocializeConfig getConfig() {
        return config;
    }
}
