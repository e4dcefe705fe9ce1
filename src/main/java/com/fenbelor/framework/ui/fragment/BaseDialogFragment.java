/*
 * DialogFragment base that copies the screen size from its host activity in onCreate. It sends
 * each click through to onClick(int) with the view's id, which subclasses override. setWidth and
 * setHeight change the dialog window directly. The theme fields hold framework style ids for
 * subclasses to pick from.
 */
package com.fenbelor.framework.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;

import com.fenbelor.jalsavel.util.Logger;
import com.fenbelor.jalsavel.ui.BaseActivity;

public class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    protected int themeDefault = android.R.style.Theme;
    protected int themeLight = android.R.style.Theme_Light;
    protected int themeLightPanel = android.R.style.Theme_Light_Panel;
    protected int themePanel = android.R.style.Theme_Panel;
    protected int themeDialog = android.R.style.Theme_Dialog;
    protected int mScreenWidth = 0, mScreenHeight = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a BaseActivity, or this cast throws ClassCastException.
        mScreenWidth = ((BaseActivity) getActivity()).mScreenWidth;
        mScreenHeight = ((BaseActivity) getActivity()).mScreenHeight;
    }

    public void setViewsClickListener(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(this);
            } else {
                Logger.logError("Some Views are null! cannot setOnClickListener!");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Sends the click on by view id, so subclasses can switch on ids without touching View.
        onClick(v.getId());
    }

    public void onClick(int vid) {

    }

    protected int getColor(int color) {
        return getActivity().getResources().getColor(color);
    }

    protected void setWidth(int width) {
        // getDialog() must already return the dialog, so call this only after onCreateDialog has
        // run.
        WindowManager.LayoutParams windowParam = getDialog().getWindow().getAttributes();
        windowParam.width = width;
        getDialog().getWindow().setAttributes(windowParam);
    }

    protected void setHeight(int height) {
        WindowManager.LayoutParams windowParam = getDialog().getWindow().getAttributes();
        windowParam.height = height;
        getDialog().getWindow().setAttributes(windowParam);
    }
}
