package com.fenbelor.jalsavel.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the host activity with RESULT_OK.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
    final BaseDialog activity;

    ExitDialogListener(BaseDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The result must be set before finish, or the caller does not receive it.
        activity.hostActivity.setResult(Activity.RESULT_OK);
        activity.hostActivity.finish();
    }
}
