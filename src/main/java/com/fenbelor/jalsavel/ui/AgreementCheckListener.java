/*
 * Handles a LoadingDialog timeout for RegisterActivity: it marks the load cancelled, posts message
 * 16 to the activity's handler and re-enables the phone input.
 */
package com.fenbelor.jalsavel.ui;

import com.fenbelor.jalsavel.widget.LoadingDialog;

class AgreementCheckListener implements LoadingDialog.TimeoutCallback {
    final RegisterActivity activity;

    AgreementCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout() {
        // RegisterStatusCallback checks this flag, so a status response that arrives after the
        // timeout posts nothing.
        this.activity.loadingCancelled = true;
        this.activity.mHandler.sendEmptyMessage(16);
        this.activity.phoneInput.setEnabled(true);
    }
}
