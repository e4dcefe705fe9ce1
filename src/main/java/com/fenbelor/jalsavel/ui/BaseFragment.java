package com.fenbelor.jalsavel.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fenbelor.jalsavel.WebContentActivity;

/**
 * Fragment base for the home tabs: keeps the hosting BaseActivity and opens web pages.
 */
public class BaseFragment extends Fragment {
    /**
     * The host while attached; null when the host is not a BaseActivity.
     */
    protected BaseActivity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            hostActivity = (BaseActivity) context;
        }
    }

    /**
     * Opens the url in the web screen under the given title.
     */
    public void openWebPage(String title, String url) {
        Intent intent = new Intent(getActivity(), WebContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
