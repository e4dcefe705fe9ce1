/*
 * Handles the confirm button: calls the stored callback's onConfirm, then dismisses the current
 * AskDialog.
 */
package com.fenbelor.jalsavel.widget;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if ( AskDialog.callback != null) {
             AskDialog.callback.onConfirm();
        }
        if (AskDialog.current != null) {
            AskDialog.current.dismiss();
        }
    }
}
