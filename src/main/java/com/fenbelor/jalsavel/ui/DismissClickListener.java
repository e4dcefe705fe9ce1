/*
 * Click handler that closes WifiFragment's network selection dialog, which must already exist when
 * the view is clicked.
 */
package com.fenbelor.jalsavel.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final WifiFragment fragment;

    DismissClickListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.networkSelectDialog.dismiss();
    }
}
