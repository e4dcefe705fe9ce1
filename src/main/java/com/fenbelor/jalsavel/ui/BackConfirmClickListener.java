/*
 * Handles a click by calling resetStepFields(1) on the RegisterActivity it holds, then dismissing
 * the dialog passed at construction.
 */
package com.fenbelor.jalsavel.ui;

import android.app.Dialog;
import android.view.View;

class BackConfirmClickListener implements android.view.View.OnClickListener {
    final RegisterActivity activity;
    private final Dialog dialog;

    BackConfirmClickListener(RegisterActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Runs before the dismissal, so the activity's fields are reset while the dialog is still
        // showing.
        activity.resetStepFields(1);
        dialog.dismiss();
    }
}
