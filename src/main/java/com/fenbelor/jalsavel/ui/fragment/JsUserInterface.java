package com.fenbelor.jalsavel.ui.fragment;

import android.webkit.JavascriptInterface;

/**
 * The "ksuser" object of the find page. Pages call it on the bridge's thread, so each call is
 * handed to the fragment's messageHandler.
 */
class JsUserInterface {

    private final FindFragment fragment;

    JsUserInterface(FindFragment fragment) {
        this.fragment = fragment;
    }

    /** ksuser.login(): log in, then reload the find page for the user. */
    @JavascriptInterface
    public void login() {
        fragment.messageHandler.sendEmptyMessage(FindHandler.MSG_LOGIN);
    }

    /** ksuser.getBaseUser(): reload the find page with the user's login (logging in first if needed). */
    @JavascriptInterface
    public void getBaseUser() {
        fragment.messageHandler.sendEmptyMessage(FindHandler.MSG_AUTH);
    }

    /** ksuser.openUrl(title, url): open a link of the page in the web screen. */
    @JavascriptInterface
    public void openUrl(String title, String url) {
        fragment.messageHandler.obtainMessage(FindHandler.MSG_OPEN_PAGE, new String[] {title, url}).sendToTarget();
    }
}
