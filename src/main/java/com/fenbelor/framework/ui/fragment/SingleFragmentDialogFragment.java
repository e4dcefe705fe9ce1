/*
 * Dialog fragment meant to run inside a SingleFragmentActivity. When attached to any other host it
 * logs an error and leaves activity null. In onCreate it reads an origin string, a fragment tag
 * and two bundles from getIntent() under fixed keys.
 */
package com.fenbelor.framework.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.fenbelor.framework.ui.activity.SingleFragmentActivity;
import com.fenbelor.kuaishanglib.util.Logger;

public class SingleFragmentDialogFragment extends IntentDialogFragment {
    private static final boolean DEBUG = true;

    public SingleFragmentActivity activity; // 父类activity

    private String fragmentTag;
    private Bundle fragmentArgs, fragmentExtra;
    private String fromWhere;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of SingleFragmentDialogFragment.
     */
    public static SingleFragmentDialogFragment newInstance() {
        SingleFragmentDialogFragment fragment = new SingleFragmentDialogFragment();
        return fragment;
    }

    @Override public void onAttach(Activity activity) {
        if (activity instanceof SingleFragmentActivity) {
            // The typed reference is stored before super.onAttach, so it is available to any code
            // the base attach runs.
            this.activity = (SingleFragmentActivity) activity;
        } else {
            Logger.error("this fragment must use in SingleFragmentActivity");
        }

        super.onAttach(activity);

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // getStringExtra and getBundleExtra return null for absent keys, so any of these four
        // fields may be null.
        this.fromWhere = getIntent().getStringExtra("from_where");
        this.fragmentTag = getIntent().getStringExtra("fragment_tag");
        this.fragmentArgs = getIntent().getBundleExtra("fragment_args");
        this.fragmentExtra = getIntent().getBundleExtra("fragment_extra");
    }

}
