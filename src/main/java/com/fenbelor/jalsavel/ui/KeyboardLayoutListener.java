/*
 * Shows or hides the login logo on every global layout pass, depending on the height the scroll
 * view has lost.
 */
package com.fenbelor.jalsavel.ui;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    final LoginActivity loginActivity;

    KeyboardLayoutListener(LoginActivity paramLoginActivity) {
        this.loginActivity = paramLoginActivity;
    }

    /**
     * Example: a root of 1920 and a scroll view of 1100 leave 820, which is more than a 300-high
     * logo, so the logo is hidden.
     */
    @Override
    public void onGlobalLayout() {
        // Hide the logo while the soft keyboard takes up more height than the logo
        if (this.loginActivity.scrollView.getRootView().getHeight() - this.loginActivity.scrollView.getHeight() > this.loginActivity.layoutLogo.getHeight())
            this.loginActivity.layoutLogo.setVisibility(View.GONE);
        else
            this.loginActivity.layoutLogo.setVisibility(View.VISIBLE);
    }
}
