// Stand-in for the Umeng social SDK's share record (com.umeng.socialize.bean), which no package registry serves.
package com.umeng.socialize.bean;

/**
 * The share of one {@link com.umeng.socialize.controller.UMSocialService} that a post listener is
 * told about.
 */
public class SocializeEntity {
}
