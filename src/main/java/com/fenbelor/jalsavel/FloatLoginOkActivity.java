/*
 * Displays the login-success dialog, in which the close icon and the net button both just finish
 * the activity. The title, hint and ad views are looked up, and their content stays as the layout
 * defines it.
 */
package com.fenbelor.jalsavel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @Title: FloatLoginOkActivity
 * @Package com.fenbelor.jalsavel
 * @Description: FloatLoginOkActivity
 */
public class FloatLoginOkActivity extends Activity implements View.OnClickListener {

	private ImageView cancelImage;
	private ImageView adImage;
	private Button netButton;
	private TextView titleText,hintText;
	
	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
			// Both ids lead to the same finish, and no result is set.
			case R.id.img_succeed_cancel:
				this.finish();
				break;
			case R.id.btn_succeed_net:
				this.finish();
				break;
		}
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_login_succeed);
		
		titleText=(TextView)this.findViewById(R.id.tv_succeed_title);
		hintText=(TextView)this.findViewById(R.id.tv_succeed_hint);
		cancelImage=(ImageView)this.findViewById(R.id.img_succeed_cancel);
		adImage=(ImageView)this.findViewById(R.id.img_succeed_ad);
		
		netButton=(Button)this.findViewById(R.id.btn_succeed_net);

		cancelImage.setOnClickListener(this);
		netButton.setOnClickListener(this);
	}
}
