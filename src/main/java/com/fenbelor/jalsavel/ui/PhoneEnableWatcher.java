/*
 * Enables RegisterActivity1's resend button only while the whole field passes
 * PhoneUtils.isPhoneNumber. The check runs on every change, so deleting one character disables the
 * button again.
 */
package com.fenbelor.jalsavel.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenbelor.jalsavel.util.PhoneUtils;

class PhoneEnableWatcher implements TextWatcher {
    final RegisterActivity1 activity;

    PhoneEnableWatcher(RegisterActivity1 activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // String.valueOf turns the CharSequence into a String so the whole current text is
        // validated.
        if (PhoneUtils.isPhoneNumber(String.valueOf(s))) {
            this.activity.resendButton.setEnabled(true);
        } else {
            this.activity.resendButton.setEnabled(false);
        }
    }

    public void afterTextChanged(Editable s) {

    }
}
