// Stand-in for the payment SDK's helpers (com.alipay.sdk.util), which no package registry serves.
package com.alipay.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

public class k {

    /** Whether url is a web address (http or https) a page of the SDK may load. */
    public static boolean a(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** What the SDK's pages add to the web view's user agent: the calling app and its version. */
    public static String c(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return " (" + context.getPackageName() + "/" + version + ")";
    }
}
