/*
 * Dialog button handler that dismisses the dialog, then sets RESULT_OK on the AboutFragment's host
 * activity and finishes it, so the caller receives an OK result.
 */
package com.fenbelor.jalsavel.ui;

import android.app.Activity;
import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final AboutFragment activity;

    ExitDialogListener(AboutFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.activity.setResult(Activity.RESULT_OK);
        activity.activity.finish();
    }
}
