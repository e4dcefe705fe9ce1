// Stand-in for the Umeng social SDK's WeChat moments share content (com.umeng.socialize.weixin.media), which no package registry serves.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/** The content of a post to WeChat moments. */
public class CircleShareContent extends BaseShareContent {
}
