/*
 * Counts down a connect attempt for the shake panel, showing the seconds left and switching the
 * panel to CONNECTFAIL when time runs out.
 */
package com.fenbelor.jalsavel.ui;

import android.os.CountDownTimer;

class ConnectTimeoutTimer extends CountDownTimer
{
	final ShakeDialogFragment panel;

	ConnectTimeoutTimer(ShakeDialogFragment panel, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.panel = panel;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		// Integer division truncates, so 9500 ms left shows as 9".
		panel.hintText.setText(millisUntilFinished / 1000 + "\"");
	}

	@Override
	public void onFinish()
	{
		// The message reads "no usable network was found by shaking".
		panel.hintText.setText("没有摇到可用网络");
		panel.setState(ShakeDialogFragment.ShakeState.CONNECTFAIL);
	}
}
