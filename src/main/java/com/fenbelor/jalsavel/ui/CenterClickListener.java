/*
 * Refreshes HomeActivity's tab 1 through viewVisibleListener when that tab is current and not
 * marked loaded, and then clears isLoaded.
 */
package com.fenbelor.jalsavel.ui;

import android.view.View;

class CenterClickListener implements View.OnClickListener {
	  @Override
	  public void onClick(View v)
	  {
	    // After a switch to tab 1, TabCheckedListener2 sets isLoaded to true. The first click then
	    // only clears the flag, and a later click refreshes.
	    if ((this.homeActivity.initialTab == 1) && (!this.homeActivity.isLoaded) && (this.homeActivity.viewVisibleListener != null)) {
	      this.homeActivity.viewVisibleListener.onRefresh();
	    }

	    if (this.homeActivity.initialTab == 1)
	      this.homeActivity.isLoaded = false;
	  }

	final HomeActivity homeActivity;

	CenterClickListener(HomeActivity homeActivity){
		this.homeActivity=homeActivity;
	}
}
