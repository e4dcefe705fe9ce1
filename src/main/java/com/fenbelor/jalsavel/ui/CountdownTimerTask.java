/*
 * Does nothing on each tick. When the whole duration elapses, it asks HomeActivity to request user
 * info, passing the activity itself.
 */
package com.fenbelor.jalsavel.ui;

import android.os.CountDownTimer;

class CountdownTimerTask extends CountDownTimer { 
	  CountdownTimerTask(HomeActivity homeActivity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval); 
		this.homeActivity = homeActivity;
	}

	  @Override
	  public void onTick(long millisUntilFinished)
	  {
	  }

	  @Override
	  public void onFinish()
	  {
	    this.homeActivity.requestUserInfo(this.homeActivity);
	  }
 
	  final HomeActivity homeActivity;
}
