/*
 * Drives the password-reset screen from message codes. "btn_send_code" starts a send-code
 * countdown and asks AppContext to send a verification code to the user's phone. "btn_reset"
 * checks the input with validateInput and submits the new password through
 * AppContext.resetPayPassword. At most one CountDownTimer is held, and onDestroy cancels it.
 */
package com.fenbelor.jalsavel;

import android.os.CountDownTimer;
import android.util.Log;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.jalsavel.component.ResetPasswrodComponent;

public class ResetPassWordActivity extends ResetPasswrodComponent {
	private String token;
	private CountDownTimer countDownTimer = null;
	int countdownSeconds = 0;
	String code = "";

	final void cancelCountdown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	@Override
	public final Object handleRequest(String messageCode) {

		token = AppContext.getUserPhone();
		if (messageCode.equals("btn_reset")) {
			Log.i("BBBAAA", "asdfasdfasdfasdfsadfasdf");
			// validateInput returns null when the input passes; any other value is the tip text
			// shown instead of submitting.
			if (validateInput(code) == null) {
				AppContext.resetPayPassword(token, getNewPassword(), new ResetPayPasswordCallback(this));
			} else {
				showTip(validateInput(code));
			}
		} else if (messageCode.equals("btn_send_code")) {
			Log.i("BBBAAA", "btn_send_code");
			if (token != null && !token.equals("")) {
				// Cancelling first leaves countDownTimer null, so the check below always builds a
				// fresh timer and two never run at once.
				cancelCountdown();
				setResetEnabled(false);
				countdownSeconds = 600;
				if (countDownTimer == null) {
					// With countdownSeconds at 600, the timer is given 600 * 1000 - 540 = 599460.
					countDownTimer = new SendCodeTimer(this, countdownSeconds * 1000 - 540);

					countDownTimer.start();
				}
				setTextLayoutVisible(true);
				AppContext.sendVerifyCode(token,
						new ResetCodeCallback(this));
			}
		}

		return null;
	}

	@Override
	public final Object handleQuery(String messageCode) {
		Object result = null;

		if (messageCode.equals("userPhone")) {
			result = AppContext.getUserPhone();

		}

		return result;
	}

	@Override
	protected void onDestroy() {
		cancelCountdown();
		super.onDestroy();
	}
}
