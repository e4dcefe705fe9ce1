/*
 * Click listener that only closes the dialog it was constructed with when its view is tapped.
 */
package com.fenbelor.jalsavel.ui;

import android.view.View;

import com.fenbelor.framework.ui.dialog.BaseDialog;

class DownloadCancelListener implements View.OnClickListener {
    final AboutFragment activity;
    private final BaseDialog dialog;

    DownloadCancelListener(AboutFragment activity, BaseDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
