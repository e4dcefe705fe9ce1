/*
 * Dialog base that records the screen size and density when constructed. After every
 * setContentView variant, it resizes its window to fractions of that size and centers it.
 * Subclasses register views with setViewsClickListener and override the empty onClick. Resource
 * helpers resolve through the dialog's own context.
 */
package com.fenbelor.framework.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.util.ScreenUtils;
import com.fenbelor.jalsavel.util.Logger;

public class BaseDialog extends Dialog implements View.OnClickListener {
    static final boolean DEBUG = false;
    protected Context mContext;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int screenDensityDpi;
    /**
     * Window width as a fraction of the screen width; 0 leaves the width untouched.
     */
    float widthRatio = 0.9f;
    /**
     * Starts at 0, so by default the height stays as the layout or theme gives it.
     */
    float heightRatio = 0;

    public BaseDialog(Context context) {
        super(context, R.style.Theme_Dialog);

        init(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        this.mScreenWidth = ScreenUtils.getScreenSize(context).x;
        this.mScreenHeight = ScreenUtils.getScreenSize(context).y;
        this.screenDensityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The ratios are read at this moment, so changing widthRatio or heightRatio later only
        // applies on the next setContentView or an explicit setWindowSize call.
        setWindowSize(widthRatio, heightRatio);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setWindowSize(widthRatio, heightRatio);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setWindowSize(widthRatio, heightRatio);
    }

    public void setViewsClickListener(View... views) {
        for (View v : views) {
            // Null entries are logged and skipped, so the remaining views still get the listener.
            if (v != null) {
                v.setOnClickListener(this);
            } else {
                Logger.logError("Some Views are null! cannot setOnClickListener!");
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    public int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public void setWindowSize(float widthRatio, float heightRatio) {

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For a 1080-pixel-wide screen and ratio 0.9, the width becomes (int) 972.0 = 972; a ratio
        // of 0 keeps the existing width.
        if (widthRatio != 0)
            params.width = (int) (mScreenWidth * widthRatio);
        if (heightRatio != 0)
            params.height = (int) (mScreenHeight * heightRatio);
        // Gravity is forced to CENTER on every call, replacing any gravity set earlier.
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }
}
