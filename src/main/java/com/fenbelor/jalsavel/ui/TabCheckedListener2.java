/*
 * Maps the bottom radio buttons to pager indices (find 0, link 1, mine 2) and keeps HomeActivity's
 * initialTab and isLoaded in step with the checked tab.
 */
package com.fenbelor.jalsavel.ui;

import android.widget.RadioGroup;

import com.fenbelor.jalsavel.R;

class TabCheckedListener2 implements RadioGroup.OnCheckedChangeListener {  
	  @Override
	  public void onCheckedChanged(RadioGroup group, int checkedId)
	  {
	    switch (checkedId)
	    {
	    // An unknown id leaves selectedIndex at its previous value, which starts at 1.
	    default:
	      break;
	    case R.id.rdi_mine:
	      this.selectedIndex = 2;
	      break;
	    case R.id.rdi_link:
	      this.selectedIndex = 1;
	      break;
	    case R.id.rdi_find:
	      this.selectedIndex = 0;
	    }

	    // Example: with initialTab 1, checking rdi_link gives index 1 and re-runs onResume with
	    // isLoaded false. Checking rdi_mine then gives index 2, sets isLoaded, moves the pager to
	    // page 2 and refreshes MineFragment.
	    if (this.homeActivity.initialTab == this.selectedIndex)
	    {
	      this.homeActivity.getMainFragment().onResume();
	      if (this.homeActivity.initialTab == 1)
	        this.homeActivity.isLoaded = false;
	    }
	    else
	    {
	      // CenterClickListener refreshes tab 1 only when this flag is false, so setting it here
	      // suppresses that refresh on the first click after a switch.
	      this.homeActivity.isLoaded = true;
	      this.homeActivity.initialTab = this.selectedIndex;
	      // false jumps to the page without the scroll animation.
	      this.homeActivity.viewPager.setCurrentItem(this.selectedIndex, false);
	      if (this.selectedIndex == 2)
	      {
	        MineFragment mineFragment = (MineFragment)this.homeActivity.pagerAdapter.getFragment(this.selectedIndex);
	        if (mineFragment != null)
	          mineFragment.onRefresh();
	      }
	    }
	  }

	int selectedIndex;
	final HomeActivity homeActivity;

	TabCheckedListener2(HomeActivity homeActivity){
		this.homeActivity=homeActivity;
		this.selectedIndex=1;
	}

}
