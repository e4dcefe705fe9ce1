/*
 * Click handler that replaces any open shake dialog fragment with a new ShakeDialogFragment tagged
 * "ShakeFragment".
 */
package com.fenbelor.jalsavel.ui;

import android.view.View;

class ShakeClickListener implements View.OnClickListener {
    final WifiFragment fragment;

    ShakeClickListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.appTabHelper != null) {
            fragment.appTabHelper.dismiss();
            fragment.appTabHelper = null;
        }
        fragment.appTabHelper = new ShakeDialogFragment();
        // The dialog is added only for a HomeActivity that is not finishing;
        // commitAllowingStateLoss lets the add go through even after the activity's state was
        // saved.
        if (fragment.homeActivity instanceof HomeActivity && !fragment.homeActivity.isFinishing()) {
            fragment.homeActivity.getSupportFragmentManager().beginTransaction().add(fragment.appTabHelper, "ShakeFragment").commitAllowingStateLoss();
        }
    }
}
