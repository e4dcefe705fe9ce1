// Stand-in for the Umeng social SDK's platform list (com.umeng.socialize.bean), which no package registry serves.
package com.umeng.socialize.bean;

/**
 * The platforms a share can go to.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
