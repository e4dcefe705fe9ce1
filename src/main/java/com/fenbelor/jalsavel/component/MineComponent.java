/*
 * Profile tab fragment that shows the user's stats, avatar and badges, and routes taps to H5 pages
 * or to subclass hooks. onCreateView inflates the layout, caches every view this class touches and
 * builds a full-screen popup for choosing a new avatar; the other methods dereference these views,
 * so they must run after it. updateUserInfo fills the tiles from a map keyed by server field
 * names, while showLoggedIn and showLoggedOut switch the header between states. Subclasses supply
 * page opening, photo picking, login, settings and avatar display through the abstract methods.
 */
package com.fenbelor.jalsavel.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.AppLog;
import com.fenbelor.ks.sdk.MessageEngine.Message;
import com.fenbelor.jalsavel.HomeActivity;
import com.fenbelor.jalsavel.MessageActivity;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.ShareKSActivity;
import com.fenbelor.jalsavel.WebContentActivity;
import com.fenbelor.jalsavel.ui.BaseFragment;
import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.jalsavel.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public abstract class MineComponent extends BaseFragment implements View.OnClickListener {
	private View rootView;
	private PopupWindow pickPopup;
	private ImageButton rightButton;
	private TextView nameText, loginText, flowText, wifiTimeText, integralText, incomeText;
	private RelativeLayout loginLayout;
	private ImageView headImage;
	private View newBadge;
	private ImageView messageDot;
	/**
	 * Always two decimals and at least one integer digit, so 0.5 prints as "0.50" and 2.9296875 as
	 * "2.93".
	 */
	private DecimalFormat df = new DecimalFormat("##0.00");
	/**
	 * Static, so the last whole-hours value outlives this fragment and is shared with any other
	 * reader; updateUserInfo writes it only when server_wifitime is present.
	 */
	public static String wifiHours = "0";

	/**
	 * Shows the dot when at least one message is unread and has a non-empty url; a null or empty
	 * list leaves the dot as it was, which after onCreateView is hidden. Does nothing before the
	 * views exist.
	 */
	public final void updateMessageDot() {
		if (messageDot != null) {
			List<Message> messages = AppContext.getMessages();
			if (messages != null && messages.size() != 0) {
				boolean showDot = false;
				for (Message message : messages) {
					// Each message must carry a Boolean isRead: the cast unboxes, so a missing
					// value throws NullPointerException.
					if (!(Boolean) message.get("isRead") && !TextUtils.isEmpty((String) message.get("url"))) {
						showDot = true;
						break;
					}
				}
				if (showDot) {
					messageDot.setVisibility(View.VISIBLE);
				} else {
					messageDot.setVisibility(View.GONE);
				}
			}
		}
	}

	public final void setName(String name) {
		nameText.setText(name);
	}

	protected abstract void openUrl(String title, String url);

	/**
	 * Each block reads one key; a key that is present with a null value becomes the text "null"
	 * through String.valueOf. Missing integral or income keys leave the old text, while missing
	 * flow or wifi keys show "0".
	 */
	public final void updateUserInfo(Map<String, Object> userInfo) {

		String intergralText = null;
		if (userInfo.containsKey("server_userintegral")) {
			intergralText = String.valueOf(userInfo.get("server_userintegral"));
		}
		if (!TextUtils.isEmpty(intergralText)) {
			integralText.setText(intergralText);
		}

		float g3Value = 0;
		String g3Text = "0";
		if (userInfo.containsKey("server_g3flow")) {
			g3Text = String.valueOf(userInfo.get("server_g3flow"));
			if (!g3Text.equals("0")) {
				// Kilobytes become megabytes, e.g. "3000" gives 2.93. A non-numeric value throws
				// NumberFormatException.
				g3Value = Integer.valueOf(g3Text) / 1024f;
				// Whole megabyte counts drop the decimals: "2048" gives 2.0 and prints "2".
				if (Math.floor(g3Value) == Math.ceil(g3Value)) {
					g3Text = (int) g3Value + "";
				} else {
					g3Text = df.format(g3Value);
				}
			}
		}
		// g3Value + "" is never empty, so flowText is set on every call, to "0" when the key is
		// absent or zero.
		if (!TextUtils.isEmpty(g3Value + "")) {
			flowText.setText(g3Text);
		}

		String wifiText = "0";
		if (userInfo.containsKey("server_wifitime")) {
			wifiText = String.valueOf(userInfo.get("server_wifitime"));
			Log.i("BBBBB", "userWifiTime=" + wifiText);
			// Seconds become whole hours by integer division, so 5400 gives 1 and 3599 gives 0; a
			// non-numeric value throws NumberFormatException.
			int wifiHour = Integer.valueOf(wifiText) / 3600;
			Log.i("BBBBB", "userWifiTime2=" + wifiHour);
			if (Math.floor(wifiHour) == Math.ceil(wifiHour)) {
				wifiText = wifiHour + "";
			} else {
				wifiText = wifiHour + "";
			}
			wifiHours = wifiText;
		}
		if (!TextUtils.isEmpty(wifiText)) {
			wifiTimeText.setText(wifiText);
		}

		String todayMoney = null;
		if (userInfo.containsKey("server_todaymoney")) {
			todayMoney = String.valueOf(userInfo.get("server_todaymoney"));
		}
		// The value is shown as received after the yen sign, e.g. "12.5" becomes ¥12.5, with no
		// number formatting.
		if (!TextUtils.isEmpty(todayMoney)) {
			incomeText.setText("¥" + todayMoney);
		}

		String userImage = null;
		if (userInfo.containsKey("server_userimage")) {
			userImage = String.valueOf(userInfo.get("server_userimage"));
		}
		// The server URL wins over the local file; "null" is screened out because String.valueOf
		// turns a null value into that text. If neither exists the current image stays.
		if (!(TextUtils.isEmpty(userImage) || "null".equals(userImage))) {
			loadAvatar(userImage);
		} else if (!TextUtils.isEmpty(KApplication.localAvatarPath)) {
			showAvatar(KApplication.localAvatarPath);
		}

		if (userInfo.containsKey("server_giftcount")) {
			// The value must be an Integer: another boxed type throws ClassCastException and null
			// throws NullPointerException on unboxing.
			int giftCount = (Integer) userInfo.get("server_giftcount");
			System.out.println("giftCount:" + giftCount);
			if (giftCount > 0) {
				newBadge.setVisibility(View.VISIBLE);
				// The badge is mirrored on the host's own dot; the host must be a HomeActivity,
				// and a detached fragment with no activity skips that half.
				if (getActivity() != null) {
					((HomeActivity) getActivity()).setNewDotVisibility(View.VISIBLE);
				}
			} else {
				newBadge.setVisibility(View.INVISIBLE);
				if (getActivity() != null) {
					((HomeActivity) getActivity()).setNewDotVisibility(View.INVISIBLE);
				}
			}
		} else {
			newBadge.setVisibility(View.INVISIBLE);
			if (getActivity() != null) {
				((HomeActivity) getActivity()).setNewDotVisibility(View.INVISIBLE);
			}
		}
	}

	protected final void dismissPopup() {
		// Needs onCreateView to have built pickPopup first.
		if (pickPopup.isShowing()) {
			pickPopup.dismiss();
		}
	}

	public final void loadAvatar(String userImage) {
		// Skipped while the fragment is being removed, so no image load is started for a view on
		// its way out.
		if (!TextUtils.isEmpty(userImage) && !isRemoving()) {
			// The tag records which URL the view was last asked to show.
			headImage.setTag(userImage);
			int roundPx = 60;
			DisplayMetrics dm = new DisplayMetrics();
			Activity activity = getActivity();
			if (activity != null) {
				WindowManager wm = activity.getWindowManager();
				if (wm != null) {
					Display display = wm.getDefaultDisplay();
					if (display != null) {
						display.getMetrics(dm);
						// The corner radius is 60 dp in pixels: density 2.0 gives 120; without
						// display metrics it stays 60 raw pixels.
						roundPx = (int) (60.0F * dm.density);
					}
				}
				// Images are cached in memory and on disk and rotated by their EXIF data; with no
				// activity nothing is loaded although the tag is already set.
				DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
						.displayer(new RoundedBitmapDisplayer(roundPx)).build();
				ImageLoader.getInstance().displayImage(userImage, headImage, options);
			}
		}
	}

	protected abstract void takePhoto();

	protected abstract void showAvatar(String data);

	protected abstract void pickPhoto();

	public abstract void login();

	/**
	 * Shows the stored phone number only when AppUtils accepts it as a mobile number; otherwise
	 * the text is blanked and loginText hidden. getView must be non-null, so call this only while
	 * the view exists.
	 */
	protected final void showLoggedIn() {
			if (View.GONE == loginText.getVisibility() || View.INVISIBLE == loginText.getVisibility()) {
				loginText.setVisibility(View.VISIBLE);
			}

			String userPhone = AppContext.getUserPhone();
			if (!AppUtils.isMobileNumber(userPhone)) {
				userPhone = "";
				if (loginText.getVisibility() != View.GONE) {
					loginText.setVisibility(View.GONE);
				}
			}
			AppLog.log("ysl", "用户手机号:" + userPhone);
			loginText.setText(userPhone);
			nameText.setVisibility(View.VISIBLE);
			getView().invalidate();
	}

	/**
	 * Resets every stat to zero, the avatar to the default drawable and both gift badges to
	 * invisible; the name is hidden but its text is still reset, so a later showLoggedIn shows the
	 * default name until setName runs.
	 */
	protected final void showLoggedOut() {
		if (View.GONE == loginText.getVisibility() || View.INVISIBLE == loginText.getVisibility()) {
			loginText.setVisibility(View.VISIBLE);
		}
		nameText.setVisibility(View.GONE);
		nameText.setText(getString(R.string.reset_user_name));
		loginText.setText(getString(R.string.not_login_hint));
		integralText.setText("0");
		wifiTimeText.setText("0");
		flowText.setText("0");
		incomeText.setText("¥0");
		headImage.setImageResource(R.drawable.ic_head);
		newBadge.setVisibility(View.INVISIBLE);
		if (getActivity() != null) {
			((HomeActivity) getActivity()).setNewDotVisibility(View.INVISIBLE);
		}
	}

	protected abstract void openSettings();

	@Override
	public void onClick(View view) {
		// Stat and menu tiles open H5 pages through openUrl with an empty title, the path resolved
		// by AppContext.getH5Url; most taps are also counted with countEvent.
		switch (view.getId()) {
		case R.id.ic_close:
			dismissPopup();
			break;
		case R.id.btn_pick:
			pickPhoto();
			break;
		case R.id.btn_camera:
			takePhoto();
			break;
		case R.id.img_btn_right:
			AppContext.countEvent("count_minefragment_img_btn_right");
			Intent intent = new Intent(getActivity(), WebContentActivity.class);
			intent.putExtra("url", AppContext.getH5Url("/NH5/WEBH5/active/index.html"));
			startActivity(intent);
			break;
		case R.id.img_btn_message:
			// Started for a result, so the message screen's result comes back tagged with request
			// code 4.
			startActivityForResult(new Intent(getActivity(), MessageActivity.class), 4);
			break;
		case R.id.layout_integral:// minefragment中积分
			openUrl("", AppContext.getH5Url("/NH5/WEBH5/integral/IntegralList.html"));
			AppContext.countEvent("count_minefragment_layout_integral");
			break;
		case R.id.layout_wifitime:// minefragment中wifi时长
			openUrl("", AppContext.getH5Url("/NH5/WEBH5/flowManager/flowManager_wifi.html"));
			AppContext.countEvent("count_minefragment_layout_wifitime");
			break;
		case R.id.layout_flow:// minefragment中流量
			openUrl("", AppContext.getH5Url("/NH5/WEBH5/flowManager/flowManager_3G.html"));
			AppContext.countEvent("count_minefragment_layout_flow");
			break;
		case R.id.layout_mine_income:// minefragment中今日收益
			openUrl("", AppContext.getH5Url("/NH5/WEBH5/earning/earnIndex.htm"));
			AppContext.countEvent("count_minefragment_mine_income");
			break;
		case R.id.layout_mine_hot:// 我的热点
			openUrl("", AppContext.getH5Url("/NH5/WEBH5/myhot/myhot.html"));
			AppContext.countEvent("count_minefragment_layout_mine_hot");
			break;
		case R.id.layout_integral_reward:// 积分有奖
			openUrl("", AppContext.getH5Url("/NH5/WEBH5/integral/lottery.html"));
			AppContext.countEvent("count_minefragment_layout_integral_reward");
			break;
		case R.id.layout_mine_prize:// 我的奖品
			openUrl("", AppContext.getH5Url("/NH5/WEBH5/integral/GiftList.html"));
			AppContext.countEvent("count_minefragment_layout_mine_prize");
			break;
		case R.id.layout_share:// 分享
			startActivity(new Intent(getActivity(), ShareKSActivity.class));
			AppContext.countEvent("count_minefragment_layout_share");
			break;
		case R.id.layout_setting:// 设置
			AppContext.countEvent("count_minefragment_layout_setting");
			openSettings();
			break;
		case R.id.line_login:
			login();
			break;
		case R.id.iv_head:
			// A logged-in user gets the avatar popup over the whole screen, shown only if it is
			// not already open; anyone else is sent to login.
			if (AppContext.isLogin()) {
				AppContext.countEvent("count_minefragment_iv_head");
				if (!pickPopup.isShowing()) {
					pickPopup.showAtLocation(rootView, Gravity.TOP, 0, 0);
				}
			} else {
				login();
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the fragment framework attaches the returned rootView
		// itself.
		rootView = inflater.inflate(R.layout.fragment_mine, null, false);
		View fragmentView = rootView;
		messageDot = (ImageView) fragmentView.findViewById(R.id.img_message_dot);
		// Hidden until updateMessageDot finds an unread message with a url.
		messageDot.setVisibility(View.GONE);
		TextView titleText = (TextView) fragmentView.findViewById(R.id.tv_title_text);
		titleText.setText(getString(R.string.tab4_bottom_text));
		fragmentView.findViewById(R.id.framelayout_message).setVisibility(View.GONE);
		rightButton = (ImageButton) fragmentView.findViewById(R.id.img_btn_right);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		fragmentView.findViewById(R.id.img_btn_message).setOnClickListener(this);

		fragmentView.findViewById(R.id.layout_integral).setOnClickListener(this);
		fragmentView.findViewById(R.id.layout_wifitime).setOnClickListener(this);
		fragmentView.findViewById(R.id.layout_flow).setOnClickListener(this);
		fragmentView.findViewById(R.id.layout_mine_income).setOnClickListener(this);
		fragmentView.findViewById(R.id.layout_mine_hot).setOnClickListener(this);
		fragmentView.findViewById(R.id.layout_integral_reward).setOnClickListener(this);
		fragmentView.findViewById(R.id.layout_mine_prize).setOnClickListener(this);
		fragmentView.findViewById(R.id.layout_share).setOnClickListener(this);
		fragmentView.findViewById(R.id.layout_setting).setOnClickListener(this);
		fragmentView.findViewById(R.id.layout_open_shop).setOnClickListener(this);
		fragmentView.findViewById(R.id.layout_manage_shop).setOnClickListener(this);
		newBadge = fragmentView.findViewById(R.id.iv_new);
		headImage = (ImageView) fragmentView.findViewById(R.id.iv_head);
		headImage.setOnClickListener(this);
		loginLayout = (RelativeLayout) fragmentView.findViewById(R.id.line_login);
		// 显示用户名
		nameText = (TextView) fragmentView.findViewById(R.id.tv_name);
		// 显示手机号
		loginText = (TextView) fragmentView.findViewById(R.id.tv_login);
		loginLayout.setOnClickListener(this);
		integralText = (TextView) fragmentView.findViewById(R.id.tv_integral);
		wifiTimeText = (TextView) fragmentView.findViewById(R.id.tv_re_times);
		flowText = (TextView) fragmentView.findViewById(R.id.tv_flow);
		incomeText = (TextView) fragmentView.findViewById(R.id.tv_mine_income);

		// The popup's content comes from dialog_upload; its close, pick and camera buttons report
		// to this onClick, which calls dismissPopup, pickPhoto and takePhoto.
		View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_upload, null);
		new AlertDialog.Builder(getActivity()).setView(layout);
		pickPopup = new PopupWindow(getActivity());
		pickPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// A black backdrop with alpha 0xb0 (176 of 255) dims the screen behind the full-size
		// popup.
		pickPopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		pickPopup.setAnimationStyle(R.anim.tab_pop_down);
		// Focusable, so the popup receives key input, including back, while it is open.
		pickPopup.setFocusable(true);
		pickPopup.setOutsideTouchable(true);
		layout.findViewById(R.id.ic_close).setOnClickListener(this);
		layout.findViewById(R.id.btn_pick).setOnClickListener(this);
		layout.findViewById(R.id.btn_camera).setOnClickListener(this);
		return rootView;
	}
}
