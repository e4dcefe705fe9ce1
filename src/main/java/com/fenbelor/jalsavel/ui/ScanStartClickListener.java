/*
 * Click handler that sends a logged-in user to home tab 2 and anyone else to LoginActivity.
 */
package com.fenbelor.jalsavel.ui;

import android.content.Intent;
import android.view.View;

import com.fenbelor.jalsavel.util.ImageCache;

class ScanStartClickListener implements View.OnClickListener {
    final WifiFragment fragment;

    ScanStartClickListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getUser().isLoggedIn()) {
            // If the avatar URL is not in ImageCache, avatarLoadState is reset to 0 before the tab
            // switch.
            if (!ImageCache.isCached(fragment.getUser().getAvatarUrl())) {
                fragment.homeActivity.avatarLoadState = 0;
            }
            fragment.homeActivity.switchTab(2);
        } else {
            fragment.startActivity(new Intent(fragment.mActivity, LoginActivity.class));
        }
    }
}
