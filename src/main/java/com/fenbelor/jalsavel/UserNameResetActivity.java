/*
 * Edits the user's nickname. The field is prefilled from the "name" extra, and a caution view
 * shows while the text has 1 to 3 characters. Once the text has at least 4 characters, the submit
 * button returns it under "userName" with result code 12. Shorter input shows a toast and keeps
 * the screen open, and the title back button closes without setting a result.
 */
package com.fenbelor.jalsavel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbelor.jalsavel.ui.ThemeActivity;

public class UserNameResetActivity extends ThemeActivity implements
		View.OnClickListener {

    private TextView titleView;
    private TextView dividerView;
    private TextView cautionView;
    private ImageView backView;
    EditText nameInput;
    private Button submitButton;
    private String newName;
    
    String defaultName = "";

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.img_title_back:
	    finish();
	    break;
	case R.id.button_username:
	    // Length counts chars, spaces included: "abc" (3) fails and "abcd" (4) passes.
	    boolean valid = nameInput.getText().toString().length() < 4 ? false
		    : true;
	    if (valid) {
		newName = String.valueOf(nameInput.getText());
		Intent i = new Intent();
		i.putExtra("userName", newName);
		// UserInfoActivity picks the name branch by its request code 12, so this result code does
		// not select the branch there.
		setResult(12, i);
	    } else {
		Toast.makeText(this, getString(R.string.setting_input_nickname), Toast.LENGTH_SHORT).show();
		// This break leaves the switch before finish(), which keeps the screen open for another
		// try.
		break;
	    }
	    // After a valid submit, finish runs and then falls into default, which only breaks.
	    finish();
	default:
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_reset_username);
	mActionBar.hide();
	titleView = (TextView) findViewById(R.id.tv_title_text);
	titleView.setText(getString(R.string.setting_nickname));
	backView = (ImageView) findViewById(R.id.img_title_back);
	backView.setVisibility(View.VISIBLE);
	backView.setOnClickListener(this);
	dividerView = (TextView) findViewById(R.id.tv_title_divider);
	dividerView.setVisibility(View.VISIBLE);
	cautionView = (TextView) findViewById(R.id.textview_usernamecare);

	nameInput = (EditText) findViewById(R.id.editText_username);
	submitButton = (Button) findViewById(R.id.button_username);
	submitButton.setOnClickListener(this);
	nameInput.addTextChangedListener(new TextWatcher() {

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before,
		    int count) {
		// The caution uses the same 4-character threshold as the submit check. An empty field also
		// hides it, so it shows only for 1 to 3 characters.
		if (s.length() > 0 && s.toString().length() > 3) {
		    cautionView.setVisibility(View.GONE);
		} else if (s.length() == 0) {
		    cautionView.setVisibility(View.GONE);
		} else
		    cautionView.setVisibility(View.VISIBLE);
	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count,
		    int after) {

	    }

	    @Override
	    public void afterTextChanged(Editable s) {
		
	    }
	});
	
	String name = getIntent().getStringExtra("name");
	if (name != null) {
	    nameInput.setText(name);
	}
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
	super.startActivityForResult(intent, requestCode);
    }

}
