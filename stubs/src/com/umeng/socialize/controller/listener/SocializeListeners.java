// Stand-in for the Umeng social SDK's callbacks (com.umeng.socialize.controller.listener), which no package registry serves.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    /** Told when the share board shows and when it closes. */
    public interface ShareBoardlistener {
        void onShow();

        void onDismiss();
    }

    /** The same board callbacks under the other name the app uses. */
    public interface UMShareBoardListener extends ShareBoardlistener {
    }

    /**
     * Told when a share starts and how it ended: status code 200 when shared, -101 when the share
     * was broken off (the board closed without a platform).
     */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
    }
}
