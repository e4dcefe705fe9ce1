package com.fenbelor.framework.ui.fragment;

import android.content.Intent;
import android.view.View;

/**
 * A dialog fragment that reads the intent of its host activity and finds views in its own view.
 */
public class IntentDialogFragment extends BaseDialogFragment {

    public Intent getIntent() {
        return getActivity().getIntent();
    }

    /**
     * Usable once onCreateView has returned the view.
     */
    public View findViewById(int id) {
        return getView().findViewById(id);
    }
}
