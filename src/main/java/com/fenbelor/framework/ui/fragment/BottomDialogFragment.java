/*
 * Shows a caller-supplied view in a dialog styled with the bottom theme, pinned to the bottom edge
 * at full screen width. A subclass must call setContentView before onCreateDialog runs, because
 * the dialog reads contentView there. The window attributes are set in onCreateView, which the
 * support DialogFragment calls after the dialog exists.
 */
package com.fenbelor.framework.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fenbelor.jalsavel.R;

public class BottomDialogFragment extends BaseDialogFragment {
    protected View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    protected void setContentView(View contentView) {
        this.contentView = contentView;
    }

    protected void setContentView(int resourceId) {
        // When this is called before the fragment has a view, getView() is null, so the layout is
        // inflated without parent layout params.
        this.contentView = LayoutInflater.from(getActivity()).inflate(resourceId, (ViewGroup) getView(), false);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_BottomDialog);
        // contentView must already be set; passing a null view here fails inside
        // Dialog.setContentView.
        dialog.setContentView(this.contentView);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // mScreenWidth was filled in by BaseDialogFragment.onCreate, which runs before this
        // method.
        params.width = mScreenWidth;
        window.setAttributes(params);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
