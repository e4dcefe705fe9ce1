package com.fenbelor.jalsavel.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenbelor.jalsavel.FloatLoginActivity;
import com.fenbelor.ks.sdk.AppContext;

/**
 * Runs on the main thread what the find page asks through the "ksuser" bridge (JsUserInterface).
 */
class FindHandler extends Handler {

    /** Log in, then show the find page of the user (request 1). */
    static final int MSG_LOGIN = 1;
    /** Show the find page with the user's login (request 2 when a login comes first). */
    static final int MSG_AUTH = 2;
    /** Open obj (String[] {title, url}) in the web screen. */
    static final int MSG_OPEN_PAGE = 3;

    private final FindFragment fragment;

    FindHandler(FindFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.getActivity() == null) {
            return;
        }
        switch (msg.what) {
        case MSG_LOGIN:
            fragment.startActivityForResult(new Intent(fragment.getActivity(), FloatLoginActivity.class), 1);
            break;
        case MSG_AUTH:
            if (AppContext.isLoggedIn()) {
                fragment.postLoad(fragment.channelHelper.buildAuthUrl(AppContext.getUserId(), AppContext.getUserToken()), "");
            } else {
                fragment.startActivityForResult(new Intent(fragment.getActivity(), FloatLoginActivity.class), 2);
            }
            break;
        case MSG_OPEN_PAGE:
            String[] page = (String[]) msg.obj;
            fragment.openWebPage(page[0], page[1]);
            break;
        default:
            break;
        }
    }
}
