// Stand-in for the payment SDK's dismiss task of its authorization page (com.alipay.sdk.app), which no package registry serves.
package com.alipay.sdk.app;

/** Closes the loading dialog of H5AuthActivity once its page has loaded or failed. */
class d implements Runnable {

    private final H5AuthActivity activity;

    d(H5AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoading();
    }
}
