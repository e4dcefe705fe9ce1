/*
 * Dismisses the ConnectingDialog it was built with when the close button is clicked.
 */
package com.fenbelor.jalsavel.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ConnectingDialog dialog;

    DismissClickListener(ConnectingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
    }
}
