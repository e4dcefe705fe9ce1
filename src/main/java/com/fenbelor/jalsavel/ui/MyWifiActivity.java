/*
 * Screen that sets its action bar title to the my-WiFi string and shows the activity_shareks
 * layout.
 */
package com.fenbelor.jalsavel.ui;

import android.os.Bundle;

import com.fenbelor.jalsavel.R;

public class MyWifiActivity extends ThemeActivity {

	 @Override
     public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getString(R.string.mywifis));
		setContentView(R.layout.activity_shareks);
	}
}
