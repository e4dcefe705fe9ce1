// Stand-in for the Umeng update SDK (com.umeng.update), which no package registry serves.
package com.umeng.update;

import android.content.Context;

/**
 * Checks for a newer version of the app. No update server is reachable from this host, so a check
 * finds no update and shows nothing.
 */
public class UmengUpdateAgent {

    /** The check made when the app starts. */
    public static void update(Context context) {
        forceUpdate(context);
    }

    /** The check the user asks for. Finds no newer version, so there is nothing to offer. */
    public static void forceUpdate(Context context) {
    }
}
