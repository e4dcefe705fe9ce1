/*
 * Animator listener for WifiFragment's app list panel; show selects whether the panel is animating
 * in or out.
 */
package com.fenbelor.jalsavel.ui;

import android.animation.Animator;
import android.view.View;

class PanelAnimationListener implements Animator.AnimatorListener {
    final WifiFragment fragment;
    private final boolean show;

    PanelAnimationListener(WifiFragment fragment, boolean show) {
        this.fragment = fragment;
        this.show = show;
    }

    @Override
    public void onAnimationStart(Animator paramAnimator) {
        // When showing, the panel is made visible and the scroll view moved to the top at the
        // start, so the motion is visible.
        if (show) {
            fragment.appListLayout.setVisibility(View.VISIBLE);
            fragment.mainScrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator paramAnimator) {
        // Buttons are disabled after the panel appears and re-enabled after it hides; the panel is
        // set to GONE only once the hiding animation ends.
        fragment.setButtonsEnabled(! show);
        if (!show) {
            fragment.appListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator paramAnimator) {
    }
}
