/*
 * Checks the verification code as it is typed against RegisterActivity.authCode, and sets or
 * clears the error tip.
 */
package com.fenbelor.jalsavel.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CodeTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    CodeTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing is checked until an auth code has been received. Here s is the text before the
        // edit, so this mirrors afterTextChanged one keystroke late.
        if (this.activity.authCode != null && !TextUtils.isEmpty(this.activity.authCode)) {
            // Only a full 6-character entry that differs from authCode shows the error. For
            // example, with authCode "123456", "12345" clears the tip and "123457" shows it.
            if (s.length() != 6 || String.valueOf(s).equals(this.activity.authCode)) {
                this.activity.errorAuthCodeTips.setText("");
            } else {
                this.activity.errorAuthCodeTips.setText("验证码错误!");
            }
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        if (this.activity.authCode != null && !TextUtils.isEmpty(this.activity.authCode)) {
            // Same rule as beforeTextChanged, applied to the text after the edit, so the tip
            // reflects what is now shown.
            if (s.length() != 6 || String.valueOf(s).equals(this.activity.authCode)) {
                this.activity.errorAuthCodeTips.setText("");
            } else {
                this.activity.errorAuthCodeTips.setText("验证码错误!");
            }
        }
    }
}
