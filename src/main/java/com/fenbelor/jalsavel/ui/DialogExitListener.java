/*
 * Click listener that abandons registration: it resets the step fields, closes the dialog and
 * finishes RegisterActivity.
 */
package com.fenbelor.jalsavel.ui;

import android.app.Dialog;
import android.view.View;

class DialogExitListener implements View.OnClickListener {
    final RegisterActivity activity;
    private final Dialog dialog;

    DialogExitListener(RegisterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // Runs while the activity is still alive, before the dialog and the activity are torn
        // down.
        this.activity.resetStepFields(0);
        this.dialog.dismiss();
        this.activity.finish();
    }
}
