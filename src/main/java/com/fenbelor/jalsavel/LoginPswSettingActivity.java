/*
 * Sets a login password from two fields, a visibility checkbox and one shared error line. The
 * TextWatchers only hide the error (first field reaching 6 characters, or the fields matching),
 * and losing focus on the confirm field shows a mismatch. Confirm runs the full validation in
 * order and only then calls AppContext.setLoginPassword for AppContext.getAccount() with a
 * SetLoginPswCallback built on this activity.
 */
package com.fenbelor.jalsavel;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelor.ks.sdk.AppContext;

public class LoginPswSettingActivity extends Activity implements View.OnClickListener {

	private ImageView cancelButton;

	private Button confirmButton;

	EditText pwdEdit;

	private EditText rePwdEdit;

	/**
	 * One error line for all checks; each check overwrites the previous message.
	 */
	TextView errorText;

	private CheckBox passwordVisibleBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loginpsw_setting);
		cancelButton = (ImageView) findViewById(R.id.btn_login_cancel);
		confirmButton = (Button) findViewById(R.id.btn_sure);
		pwdEdit = (EditText) findViewById(R.id.et_dialog_psw);
		rePwdEdit = (EditText) findViewById(R.id.et_dialog_re_psw);
		errorText = (TextView) findViewById(R.id.tv_dialog_err);
		passwordVisibleBox = (CheckBox) findViewById(R.id.cb_password_visible);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		pwdEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// This only hides the error once the trimmed first field reaches 6 characters; it
				// never shows one.
				if (pwdEdit.getText().toString().trim().length() >= 6) {
					errorText.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		rePwdEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Compares trimmed text, while the confirm button compares untrimmed text, so
				// "abc123 " against "abc123" hides the error here but is rejected on confirm.
				if (rePwdEdit.getText().toString().trim().equals(pwdEdit
						.getText().toString().trim())) {
					errorText.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		rePwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The mismatch is reported only when focus leaves the confirm field.
				if (!hasFocus) {
					if (!pwdEdit.getText().toString().trim()
							.equals(rePwdEdit.getText().toString().trim())) {
						errorText.setText(getString(R.string.input_no_same_2));
						errorText.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		passwordVisibleBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Both fields switch together, and both cursors move to the end after the
						// input type change.
						if (isChecked) {
							pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
							rePwdEdit
									.setInputType(InputType.TYPE_CLASS_TEXT
											| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						} else {
							pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
							rePwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
						pwdEdit.setSelection(pwdEdit.getText().toString()
								.length());
						rePwdEdit.setSelection(rePwdEdit.getText().toString()
								.length());
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login_cancel:
			finish();
			break;
		case R.id.btn_sure:
			String pwd = pwdEdit.getText().toString();
			String repwd = rePwdEdit.getText().toString();
			boolean flag = true;
			// The first failing check sets the message: empty, shorter than 6 characters, empty
			// confirmation, then mismatch. For example, "abc" shows input_psw_under. These
			// comparisons use untrimmed text.
			if (TextUtils.isEmpty(pwd)) {
				errorText.setText(getString(R.string.pwd_view_text_null));
				flag = false;
			} else if (pwd.length() < 6) {
				errorText.setText(getString(R.string.input_psw_under));
				flag = false;
			} else if (TextUtils.isEmpty(repwd)) {
				errorText.setText(getString(R.string.re_pwd_view_text_null));
				flag = false;
			} else if (!pwd.equals(repwd)) {
				errorText.setText(getString(R.string.input_no_same_2));
				flag = false;
			}
			errorText.setVisibility(flag ? View.GONE : View.VISIBLE);
			if (flag) {
				// The text sent is the confirmation field's, which by this point equals pwd.
				AppContext.setLoginPassword(AppContext.getAccount(),
						rePwdEdit.getText().toString(), new SetLoginPswCallback(this));
			}
			break;
		}
	}
}
