// Stand-in for the Umeng social SDK's share content of one platform (com.umeng.socialize.media), which no package registry serves.
package com.umeng.socialize.media;

/**
 * What a post to one platform carries: title, text and the link it leads to. Each platform has
 * its own subclass; {@link com.umeng.socialize.controller.UMSocialService#setShareMedia} takes it.
 */
public abstract class BaseShareContent {

    private String title;
    private String shareContent;
    private String targetUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareContent(String text) {
        this.shareContent = text;
    }

    public void setTargetUrl(String url) {
        this.targetUrl = url;
    }
}
