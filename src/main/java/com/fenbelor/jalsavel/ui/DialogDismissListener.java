/*
 * Click listener that dismisses only the dialog it was built with and leaves RegisterActivity
 * open.
 */
package com.fenbelor.jalsavel.ui;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final RegisterActivity activity;
    private final Dialog dialog;

    DialogDismissListener(RegisterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
