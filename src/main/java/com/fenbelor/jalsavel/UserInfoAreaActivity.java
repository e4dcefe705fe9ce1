/*
 * Lets the user pick a province, a city and a district with three taps on one list of
 * AreaList.getAreas() items, and returns them with result code 5. The address passed in is only
 * shown as a trail; the three fields are then cleared. The back key, the title back button and the
 * third tap therefore all return only what was picked on this screen, with empty strings for
 * levels not picked.
 */
package com.fenbelor.jalsavel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbelor.ks.sdk.AppLog;
import com.fenbelor.jalsavel.data.AreaList;
import com.fenbelor.jalsavel.ui.BaseActivity;
import com.fenbelor.jalsavel.ui.adapter.AreaAdapter;

public class UserInfoAreaActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	private ListView areaList;
	
	//保存已选地址
	String province = "";
	String city = "";
	String district = "";
	/**
	 * Records which level the next tap fills: 0 province, 1 city, 2 district, 3 done.
	 */
	int selectedIndex = 0;

	TextView addressView, addressLabel;
	String[] areaItems;
	AreaAdapter areaAdapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_title_back:
			returnResult();
			break;
		}

	}

	/**
	 * Result code 5 is what UserInfoActivity checks for, and it updates the area only when all
	 * three values are non-empty.
	 */
	final void returnResult() {
		Intent result = new Intent();
		result.putExtra("province", province);
		result.putExtra("city", city);
		result.putExtra("district", district);
		setResult(5, result);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_area);
		mActionBar.hide();

		// getStringExtra gives null for a missing extra, so these fields can be null here;
		// TextUtils.isEmpty below handles that case.
		try {
			province = getIntent().getStringExtra("province");
			city = getIntent().getStringExtra("city");
			district = getIntent().getStringExtra("district");
		} catch (Exception e) {
		}

		titleView = (TextView) findViewById(R.id.tv_title_text);
		addressView = (TextView) findViewById(R.id.tv_address);
		addressLabel = (TextView) findViewById(R.id.tv_address_label);
		backButton = (ImageView) findViewById(R.id.img_title_back);
		backButton.setVisibility(View.VISIBLE);
		findViewById(R.id.tv_title_divider).setVisibility(View.VISIBLE);
		areaList = (ListView) findViewById(R.id.list_address);
		titleView.setText(getString(R.string.setting_area));
		titleView.setVisibility(View.VISIBLE);
		
		// With "A", "B" and "C" the trail is "A>B>C>", and later taps append to it.
		String addressStr = "";
		if (!TextUtils.isEmpty(province)) {
			addressStr = addressStr + province + ">";
		}
		if (!TextUtils.isEmpty(city)) {
			addressStr = addressStr + city + ">";
		}
		if (!TextUtils.isEmpty(district)) {
			addressStr = addressStr + district + ">";
		}
		addressView.setText(addressStr);
		
		// Cleared so that the result holds only the levels chosen on this screen, not the starting
		// address.
		province = "";
		city = "";
		district = "";
		areaItems = AreaList.getAreas();
		areaAdapter = new AreaAdapter(this, areaItems);
		areaList.setAdapter(areaAdapter);
		backButton.setOnClickListener(this);
		areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				boolean isLast = false;
				// default shares case 0, so any index other than 1 or 2 fills the province.
				switch (selectedIndex) {
				default:
				case 0:
					// Every level reads the same areaItems array, so position indexes one shared
					// list.
					province = areaItems[position];
					addressView.append(province + ">");
					selectedIndex = 1;
					break;
				case 1:
					city = areaItems[position];
					addressView.append(city + ">");
					selectedIndex = 2;
					break;
				case 2:
					district = areaItems[position];
					addressView.append(district + ">");
					selectedIndex = 3;
					// The third tap ends the selection: the adapter is set invisible, and the
					// result is returned after the refresh below.
					areaAdapter.setVisible(false);
					isLast = true;
					break;
				}
				addressView.invalidate();
				addressLabel.invalidate();
				AppLog.log("app", addressView.getText().toString());
				areaAdapter.notifyDataSetChanged();
				
				//如果是点完第三级拉表，那么返回数据
				if(isLast){
					returnResult();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press returns the result, and returning false reports
		// the key as not handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			returnResult();
		}
		return false;
	}
}
