// Stand-in for the Umeng social SDK's platform sign-in (com.umeng.socialize.sso), which no package registry serves.
package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * A platform sign-in that takes the activity result of its sign-in screen.
 */
public interface UMSsoHandler {
    void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
