// Stand-in for the payment SDK's download handler of its authorization page (com.alipay.sdk.app), which no package registry serves.
package com.alipay.sdk.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** A download link in the authorization page is handed to the system (the browser) to fetch. */
class c implements DownloadListener {

    private final H5AuthActivity activity;

    c(H5AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
