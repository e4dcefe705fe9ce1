/*
 * Dismisses the current AskDialog when its close icon is tapped, without notifying the callback.
 */
package com.fenbelor.jalsavel.widget;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (AskDialog.current != null) {
            AskDialog.current.dismiss();
        }
    }
}
