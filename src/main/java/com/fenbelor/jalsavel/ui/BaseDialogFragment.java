/*
 * Base dialog fragment that copies the host activity's screen size when created, sends clicks from
 * registered views to its own empty onClick, and can resize the dialog window. Subclasses pass
 * their views to setViewsClickListener and override onClick. setWidth and setHeight go through
 * getDialog(), so they work only once the dialog exists.
 */
package com.fenbelor.jalsavel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;

import com.fenbelor.jalsavel.util.Logger;

public  class BaseDialogFragment extends  DialogFragment implements View.OnClickListener {

	protected int themeDefault = android.R.style.Theme;
	protected int themeLight = android.R.style.Theme_Light;
	protected int themeLightPanel = android.R.style.Theme_Light_Panel;
	protected int themePanel = android.R.style.Theme_Panel;
	protected int themeDialog = android.R.style.Theme_Dialog;
	
	protected int mScreenWidth	= 0;
	protected int mScreenHeight	= 0;

	
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
		// The host is cast to BaseActivity, so attaching this fragment to any other activity
		// throws ClassCastException here.
		mScreenWidth = ((BaseActivity) getActivity()).mScreenWidth;
		mScreenHeight = ((BaseActivity) getActivity()).mScreenHeight;
    }

    
    public void setViewsClickListener(View... views){
    	for (View v : views){
    		// A null view is skipped and logged, so one missing view does not stop the others from
    		// being registered.
    		if (v != null)
    			v.setOnClickListener(this);
    		else 
    			Logger.logError("Some Views are null! cannot setOnClickListener!");
    	}
    }
    
	@Override
	public void onClick(View v) {
		
	}


	
    /**
     * 获取资源颜色
     */
    protected int getColor(int resId){
    	return getActivity().getResources().getColor(resId);
    }
	
    /**
     * 设置dialog的宽	
     */
    protected void setWidth(int width){
    	// The edited attributes are passed back through setAttributes so the window picks up the
    	// new width; setHeight follows the same steps.
    	WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
    	lp.width = width;
    	getDialog().getWindow().setAttributes(lp);
    }
    
    /**
     * 设置dialog的高
     */
    protected void setHeight(int height){
    	WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
    	lp.height = height;
    	getDialog().getWindow().setAttributes(lp);
    }    
 
}
