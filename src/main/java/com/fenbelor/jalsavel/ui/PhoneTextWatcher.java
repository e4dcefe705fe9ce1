/*
 * Validates RegisterActivity's phone field on every change. It enables the resend button only for
 * a valid number, and shows the phone error tip once the input reaches 11 characters.
 */
package com.fenbelor.jalsavel.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenbelor.jalsavel.util.PhoneUtils;

class PhoneTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    PhoneTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PhoneUtils.isPhoneNumber(String.valueOf(s))) {
            this.activity.resendButton.setEnabled(true);
        } else {
            this.activity.resendButton.setEnabled(false);
        }
    }

    public void afterTextChanged(Editable s) {
        // Partial input never shows an error. For example, 10 digits clear the tip, and 11
        // characters failing isPhoneNumber show "手机号码错误!".
        if (s.length() != 11 || PhoneUtils.isPhoneNumber(String.valueOf(s))) {
            this.activity.errorPhoneTips.setText("");
        } else {
            this.activity.errorPhoneTips.setText("手机号码错误!");
        }
    }
}
