package com.fenbelor.jalsavel.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment base for the pages of the screens built on ThemeActivity. mActivity is the host while
 * attached.
 */
public class BaseFragmentWithUser extends Fragment implements View.OnClickListener {
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    /**
     * Subclasses that register themselves as a click listener handle the clicks here.
     */
    @Override
    public void onClick(View v) {
    }
}
