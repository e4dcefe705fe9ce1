/*
 * Runs a hobby picker screen where tapping a row toggles it, with at most three rows marked at
 * once, and returns the picks to the calling screen. onCreate loads the seven hobby labels from
 * resources, wires the rows and the submit button to onClick, and pre-marks any hobbies named in
 * the incoming "hobby" extra. Each row keeps its state in a boolean flag, and selectedCount holds
 * how many flags are set. On submit, onClick appends each set label through addHobby in a fixed
 * order, then finishes with result code 10, or shows a red prompt if nothing was picked.
 */
package com.fenbelor.jalsavel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbelor.jalsavel.ui.ThemeActivity;

/**
 * Hobby selection screen; at most three hobbies can be selected.
 */
public class HobbySelectActivity extends ThemeActivity implements
		View.OnClickListener {
	/**
	 * Selection flags, one per hobby row, flipped together with the row's icon so that the icon,
	 * the flag and selectedCount agree.
	 */
	private boolean eattingSelected;
	private boolean singSelected;
	private boolean sportSelected;
	private boolean swimmingSelected;
	private boolean tripSelected;
	private boolean readingSelected;
	private boolean otherSelected;
	
	private Button hobbyButton;
	private TextView titleText;
	private ImageView backImage;
	private TextView titleDivider;
	/**
	 * Number of rows currently marked, kept between 0 and 3 by the checks in onCreate and onClick.
	 */
	private int selectedCount;
	private TextView hobbyCareText;
	private LinearLayout readingLayout, sportLayout, tripLayout, eattingLayout,
			singLayout, swimmingLayout, otherLayout;
	private ImageView readingImage, sportImage, tripImage, eattingImage,
			singImage, swimmingImage, otherImage;
	/**
	 * Comma-joined labels built by addHobby when the submit button is pressed, and sent back as
	 * the "userHobby" extra.
	 */
	private String selectedHobbies = "";
	/**
	 * The labels are filled from string resources in onCreate. They are used both to recognise
	 * preselected hobbies in the incoming extra and as the text returned to the caller, so a
	 * preselected name is matched only if it equals the current resource string exactly.
	 */
	private String readingLabel = "";
	private String fitnessLabel = "";
	private String travelLabel = "";
	private String cateLabel = "";
	private String singLabel = "";
	private String swimmingLabel = "";
	private String otherLabel = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hobby_activity);
		// mActionBar comes from ThemeActivity. It is hidden because this layout brings its own
		// title bar, which is set up below with a back arrow and a divider.
		mActionBar.hide();
		readingLabel = getString(R.string.setting_read_book);
		fitnessLabel = getString(R.string.setting_fitness);
		travelLabel = getString(R.string.setting_travel);
		cateLabel = getString(R.string.setting_cate);
		singLabel = getString(R.string.setting_sing);
		swimmingLabel = getString(R.string.setting_swimming);
		otherLabel = getString(R.string.setting_other);

		titleText = (TextView) this.findViewById(R.id.tv_title_text);
		titleText.setText(getString(R.string.select_hobby));
		
		backImage = (ImageView) this.findViewById(R.id.img_title_back);
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(this);
		titleDivider = (TextView) this.findViewById(R.id.tv_title_divider);
		titleDivider.setVisibility(View.VISIBLE);

		readingLayout = (LinearLayout) this.findViewById(R.id.layout_reading);
		readingLayout.setOnClickListener(this);
		sportLayout = (LinearLayout) this.findViewById(R.id.layout_sport);
		sportLayout.setOnClickListener(this);
		tripLayout = (LinearLayout) this.findViewById(R.id.layout_trip);
		tripLayout.setOnClickListener(this);
		eattingLayout = (LinearLayout) this.findViewById(R.id.layout_eatting);
		eattingLayout.setOnClickListener(this);
		singLayout = (LinearLayout) this.findViewById(R.id.layout_sing);
		singLayout.setOnClickListener(this);
		swimmingLayout = (LinearLayout) this.findViewById(R.id.layout_swimming);
		swimmingLayout.setOnClickListener(this);
		otherLayout = (LinearLayout) this.findViewById(R.id.layout_other);
		otherLayout.setOnClickListener(this);

		readingImage = (ImageView) this.findViewById(R.id.imageview_reading);
		sportImage = (ImageView) this.findViewById(R.id.imageview_sport);
		tripImage = (ImageView) this.findViewById(R.id.imageview_trip);
		eattingImage = (ImageView) this.findViewById(R.id.imageview_eatting);
		singImage = (ImageView) this.findViewById(R.id.imageview_sing);
		swimmingImage = (ImageView) this.findViewById(R.id.imageview_swimming);
		otherImage = (ImageView) this.findViewById(R.id.imageview_other);

		hobbyCareText = (TextView) this.findViewById(R.id.textview_hobbycare);
		hobbyButton = (Button) this.findViewById(R.id.btn_hobby);
		hobbyButton.setOnClickListener(this);
		// A missing "hobby" extra leaves every row unmarked and selectedCount at 0.
		Intent intent = getIntent();
		String hobby = intent.getStringExtra("hobby");
		Log.i("BBB", "" + hobby);
		String hobbyArr[] = null;
		if (hobby != null) {
			// The incoming list is split on the ideographic enumeration comma, and each piece is
			// compared with all seven labels. A match marks the icon and counts it while fewer
			// than three are marked. For example, with four matching names, the first three are
			// marked and the fourth is skipped.
			hobbyArr = hobby.split("、");
			for (int i = 0; i < hobbyArr.length; i++) {
				String hobbyItem = hobbyArr[i];
				if (hobbyItem.equals(readingLabel)) {
					if (selectedCount < 3) {
						readingImage.setBackgroundResource(R.drawable.ic_marquee_pre);
						selectedCount++;
						readingSelected = !readingSelected;
					} else {
						continue;
					}
				}
				if (hobbyItem.equals(fitnessLabel)) {
					if (selectedCount < 3) {
						sportImage.setBackgroundResource(R.drawable.ic_marquee_pre);
						selectedCount++;
						sportSelected = !sportSelected;
					} else {
						continue;
					}
				}

				if (hobbyItem.equals(travelLabel)) {
					if (selectedCount < 3) {
						tripImage.setBackgroundResource(R.drawable.ic_marquee_pre);
						selectedCount++;
						tripSelected = !tripSelected;
					} else {
						continue;
					}
				}

				if (hobbyItem.equals(cateLabel)) {
					if (selectedCount < 3) {
						eattingImage.setBackgroundResource(R.drawable.ic_marquee_pre);
						selectedCount++;
						eattingSelected = !eattingSelected;
					} else {
						continue;
					}
				}

				if (hobbyItem.equals(singLabel)) {
					if (selectedCount < 3) {
						singImage.setBackgroundResource(R.drawable.ic_marquee_pre);
						selectedCount++;
						singSelected = !singSelected;
					} else {
						continue;
					}
				}

				if (hobbyItem.equals(swimmingLabel)) {
					if (selectedCount < 3) {
						swimmingImage.setBackgroundResource(R.drawable.ic_marquee_pre);
						selectedCount++;
						swimmingSelected = !swimmingSelected;
					} else {
						continue;
					}
				}

				if (hobbyItem.equals(otherLabel)) {
					if (selectedCount < 3) {
						otherImage.setBackgroundResource(R.drawable.ic_marquee_pre);
						selectedCount++;
						otherSelected = !otherSelected;
					} else {
						continue;
					}
				}
			}
		}

	}

	/**
	 * Handles the submit button, the back arrow and the seven hobby rows.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_hobby:
			// Labels are appended in this fixed row order, whatever order the user tapped them in.
			// For example, tapping singing and then reading gives the reading label, a comma, and
			// then the singing label.
			if (readingSelected) {
				addHobby(readingLabel);
			}
			if (sportSelected) {
				addHobby(fitnessLabel);
			}
			if (tripSelected) {
				addHobby(travelLabel);
			}
			if (eattingSelected) {
				addHobby(cateLabel);
			}
			if (singSelected) {
				addHobby(singLabel);
			}
			if (swimmingSelected) {
				addHobby(swimmingLabel);
			}
			if (otherSelected) {
				addHobby(otherLabel);
			}
			
			String selectString = selectedHobbies;
			// Only a non-empty selection ends the screen with result code 10. Otherwise the hint
			// text turns red and the screen stays open.
			if (!selectString.equals("")) {
				Intent intent = new Intent();
				intent.putExtra("userHobby", selectString);
				setResult(10, intent);
				finish();
			} else {
				hobbyCareText.setTextColor(Color.RED);
				hobbyCareText
						.setText(getString(R.string.please_select_hobby));
			}
			break;
		case R.id.img_title_back:
			finish();
			break;
		// Each row case follows the same rule. Marking a row when three are already marked returns
		// without changing the flag or the icon. Unmarking restores the plain icon and decrements
		// the count, and the flag is flipped only after the count has been adjusted.
		case R.id.layout_reading:
			if (!readingSelected) {// 没有选中
				if (selectedCount < 3) {
					readingImage.setBackgroundResource(R.drawable.ic_marquee_pre);
					selectedCount++;
				} else {
					return;
				}
			} else {
				readingImage.setBackgroundResource(R.drawable.ic_marquee);
				selectedCount--;
			}
			readingSelected = !readingSelected;
			break;
		case R.id.layout_sport:
			if (!sportSelected) {
				if (selectedCount < 3) {
					sportImage.setBackgroundResource(R.drawable.ic_marquee_pre);
					selectedCount++;
				} else {
					return;
				}
			} else {
				sportImage.setBackgroundResource(R.drawable.ic_marquee);
				selectedCount--;
			}
			sportSelected = !sportSelected;
			break;
		case R.id.layout_trip:
			if (!tripSelected) {
				if (selectedCount < 3) {
					tripImage.setBackgroundResource(R.drawable.ic_marquee_pre);
					selectedCount++;
				} else {
					return;
				}
			} else {
				tripImage.setBackgroundResource(R.drawable.ic_marquee);
				selectedCount--;
			}
			tripSelected = !tripSelected;
			break;
		case R.id.layout_eatting:
			if (!eattingSelected) {
				if (selectedCount < 3) {
					eattingImage.setBackgroundResource(R.drawable.ic_marquee_pre);
					selectedCount++;
				} else {
					return;
				}
			} else {
				eattingImage.setBackgroundResource(R.drawable.ic_marquee);
				selectedCount--;
			}
			eattingSelected = !eattingSelected;
			break;
		case R.id.layout_sing:
			if (!singSelected) {
				if (selectedCount < 3) {
					singImage.setBackgroundResource(R.drawable.ic_marquee_pre);
					selectedCount++;
				} else {
					return;
				}
			} else {
				singImage.setBackgroundResource(R.drawable.ic_marquee);
				selectedCount--;
			}
			singSelected = !singSelected;
			break;
		case R.id.layout_swimming:
			if (!swimmingSelected) {
				if (selectedCount < 3) {
					swimmingImage.setBackgroundResource(R.drawable.ic_marquee_pre);
					selectedCount++;
				} else {
					return;
				}
			} else {
				swimmingImage.setBackgroundResource(R.drawable.ic_marquee);
				selectedCount--;
			}
			swimmingSelected = !swimmingSelected;
			break;
		case R.id.layout_other:
			if (!otherSelected) {
				if (selectedCount < 3) {
					otherImage.setBackgroundResource(R.drawable.ic_marquee_pre);
					selectedCount++;
				} else {
					return;
				}
			} else {
				otherImage.setBackgroundResource(R.drawable.ic_marquee);
				selectedCount--;
			}
			otherSelected = !otherSelected;
			break;
		}
	}

	/**
	 * Joins with a comma and no leading separator. The first label is written as is, and each
	 * later one is prefixed with ",".
	 */
	private void addHobby(String hobby) {
		if (selectedHobbies.equals("")) {
			selectedHobbies += hobby;
		} else {
			selectedHobbies += "," + hobby;
		}
	}

}
