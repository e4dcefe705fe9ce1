/*
 * Lets the user pick one of three gender strings and returns it with result code 11 in the
 * "userGender" extra. The strings come from resources, and the "sex" extra is matched against them
 * to show a check icon on the current choice. Tapping an option, the title back icon or the
 * hardware back key all finish with a result. The back paths return the gender field as it stands,
 * which is empty unless an option was tapped.
 */
package com.fenbelor.jalsavel;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbelor.jalsavel.ui.ThemeActivity;

public class GenderSelectActivity extends ThemeActivity implements View.OnClickListener {

	private TextView titleText,titleDivider;
	private ImageView backImage;
	
	private ImageView manIcon,womanIcon,whatIcon;
	private LinearLayout manLayout,womanLayout,whatLayout;

	private String boyText="",girlText="",secrecyText="";
	
	/**
	 * Shows exactly one check icon; any id other than the man or woman layout selects the third.
	 */
	private void updateSelection(int id)
	{
		if(id==R.id.layout_man)
		{
			manIcon.setVisibility(View.VISIBLE);
			womanIcon.setVisibility(View.GONE);
			whatIcon.setVisibility(View.GONE);
		}else if(id==R.id.layout_woman)
		{
			manIcon.setVisibility(View.GONE);
			womanIcon.setVisibility(View.VISIBLE);
			whatIcon.setVisibility(View.GONE);
		}else{
			manIcon.setVisibility(View.GONE);
			womanIcon.setVisibility(View.GONE);
			whatIcon.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Result 11 is always set, even with an empty gender, which is what a back press without a
	 * choice returns.
	 */
	private void returnResult()
	{
		Intent intent=new Intent();
		intent.putExtra("userGender", gender);
		this.setResult(11, intent);
		this.finish();
	}
	
	private String gender="";
	@Override
	public void onClick(View view) {
		
		int id=view.getId();
		
		switch(id)
		{
			case R.id.layout_man:
				// The icon change is barely seen, because returnResult finishes right after it.
				this.updateSelection(id);
				gender=boyText;
				this.returnResult();
				
				break;
			case R.id.layout_woman:
				this.updateSelection(id);
				gender=girlText;
				this.returnResult();
				break;
			case R.id.layout_what:
				this.updateSelection(id);
				gender=secrecyText;
				this.returnResult();
				break;
			case R.id.img_title_back:
				this.returnResult();
				break;
		}
		
	}

	private String sexFromIntent="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gender);
		
		mActionBar.hide();
		
		try
		{
			// A missing extra gives null; none of the equals checks below match null, so no icon
			// is shown.
			sexFromIntent=this.getIntent().getStringExtra("sex");
		}catch(Exception ex)
		{
			
		}
		
    	// These are loaded before the comparison below and before any click reads them.
    	boyText=this.getString(R.string.gender_boy);
    	girlText=this.getString(R.string.gender_girl);
    	secrecyText=this.getString(R.string.gender_secrecy);
    	
		titleText=(TextView)findViewById(R.id.tv_title_text);
        titleText.setText(this.getString(R.string.setting_sex));
        
		backImage=(ImageView)findViewById(R.id.img_title_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        
		titleDivider=(TextView)findViewById(R.id.tv_title_divider);
        titleDivider.setVisibility(View.VISIBLE);
        
        manIcon=(ImageView)this.findViewById(R.id.imageview_man);
        womanIcon=(ImageView)this.findViewById(R.id.imageview_woman);
        whatIcon=(ImageView)this.findViewById(R.id.imageview_what);
        
        manIcon.setVisibility(View.GONE);
        womanIcon.setVisibility(View.GONE);
        whatIcon.setVisibility(View.GONE);

        // The comparison uses exact text, so the caller must pass the same resource strings.
        if(boyText.equals(sexFromIntent))
        {
        	updateSelection(R.id.layout_man);
        }else if(girlText.equals(sexFromIntent))
        {
        	updateSelection(R.id.layout_woman);
        }else if(secrecyText.equals(sexFromIntent))
        {
        	updateSelection(R.id.layout_what);
        }
        
        manLayout=(LinearLayout)this.findViewById(R.id.layout_man);
        manLayout.setOnClickListener(this);
        
        womanLayout=(LinearLayout)this.findViewById(R.id.layout_woman);
        womanLayout.setOnClickListener(this);
        
        whatLayout=(LinearLayout)this.findViewById(R.id.layout_what);
        whatLayout.setOnClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        int repeatCount = event.getRepeatCount();
        // Only the first down event of a back press returns a result; repeated events are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && repeatCount == 0) {
            this.returnResult();
        }
		// Returns false without calling super, so every key is reported as not handled.
		return false;
	}
}
