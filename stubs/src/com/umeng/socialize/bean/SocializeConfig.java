// Stand-in for the Umeng social SDK's settings (com.umeng.socialize.bean), which no package registry serves.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * The settings of one {@link com.umeng.socialize.controller.UMSocialService}.
 */
public class SocializeConfig {

    /**
     * The platform sign-in waiting for the activity result with this request code. The share board
     * starts no platform sign-in here, so no request code has one: always null.
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
