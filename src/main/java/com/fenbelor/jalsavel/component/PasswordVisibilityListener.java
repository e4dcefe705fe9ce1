package com.fenbelor.jalsavel.component;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * The check box of the forgot password screen shows or hides the new password.
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	private final LostPassWordComponent component;

	PasswordVisibilityListener(LostPassWordComponent component) {
		this.component = component;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			component.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			component.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		component.passwordEdit.setSelection(component.passwordEdit.getText().length());
	}
}
