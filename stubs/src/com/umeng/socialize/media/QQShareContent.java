// Stand-in for the Umeng social SDK's QQ share content (com.umeng.socialize.media), which no package registry serves.
package com.umeng.socialize.media;

/** The content of a post to QQ. */
public class QQShareContent extends BaseShareContent {
}
