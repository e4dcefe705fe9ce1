/*
 * Follows pager page changes. It calls onOptionChanged(true), calls onOptionApplied(false) for any
 * page but 1, records page 1 as initialTab, and checks the radio button at the same child
 * position.
 */
package com.fenbelor.jalsavel.ui;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class TabPageChangeListener2 implements ViewPager.OnPageChangeListener { 
	  @Override
	  public void onPageSelected(int index)
	  {  
	    this.homeActivity.onOptionChanged(true);
	    if (index != 1) {
	      this.homeActivity.onOptionApplied(false);
	    }
	    if (index == 1) {
	      this.homeActivity.initialTab = index;
	    }
	    // Assumes controlsGroup holds one RadioButton per page, in page order; index 2 checks the
	    // third child.
	    RadioButton radioButton = (RadioButton)this.homeActivity.controlsGroup.getChildAt(index);
	    radioButton.setChecked(true);
	  }

	  @Override
	  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	  {
	  }

	  @Override
	  public void onPageScrollStateChanged(int state)
	  {
	  }
	final HomeActivity homeActivity;
	
	TabPageChangeListener2(HomeActivity homeActivity){
		this.homeActivity=homeActivity;
	}
}
