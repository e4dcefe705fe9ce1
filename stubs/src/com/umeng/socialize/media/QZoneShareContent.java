// Stand-in for the Umeng social SDK's QZone share content (com.umeng.socialize.media), which no package registry serves.
package com.umeng.socialize.media;

/** The content of a post to QZone. */
public class QZoneShareContent extends BaseShareContent {
}
