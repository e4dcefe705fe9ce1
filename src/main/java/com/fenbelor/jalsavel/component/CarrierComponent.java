/*
 * Abstract fragment for a mobile data screen. onCreateView inflates the main layout and a popup
 * listing three carriers. Final methods then let subclasses move the screen between states:
 * resetState shows a not-logged-in view with zeroed values, showData shows a surplus figure, and
 * onConnected, onConnectError and onDisconnected change the connect button, spinning circle and
 * status line. Those transitions call the subclass's setTrafficEnabled and setPrepaidEnabled. All
 * views are looked up in onCreateView, so the state methods need it to have run first.
 */
package com.fenbelor.jalsavel.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.ui.BaseFragment;

import java.text.DecimalFormat;

public abstract class CarrierComponent extends BaseFragment implements View.OnClickListener{
	// 三个运营商
	private TextView mobileOption, unicomOption, telecomOption;
	private TextView mText;
	private TextView surplusText, noLoginText, ksText;
	private ImageButton dropdownButton;
	private TextView spinnerText;
	private ImageView incompleteCircle, fillCircle;
	private Button connectButton;
	private ImageButton moreButton;
	private TextView titleText;
	private TextView theDayData;
	private TextView surplusData;
	private TextView longData;
	private TextView dataStateText;
	private View rootView;
	private PopupWindow popupWindow;
	private View popupView;

	private boolean rotating = false;
	protected abstract void setTrafficEnabled(boolean enabled);
	protected abstract void setPrepaidEnabled(boolean enabled) ;
	/**
	 * Formats a count of seconds as HH:MM:SS, adding a leading zero to any part below 10. Hours
	 * are not capped. For example, 3725 gives 1 hour, 125 % 3600 / 60 = 2 minutes and 5 seconds,
	 * so "01:02:05"; 360000 gives "100:00:00".
	 */
	public static String formatDuration(int seconds){
		String s = "";
		if(seconds/(60*60)>9){
			s+=(seconds/(60*60));
		}else{
			s+="0"+(seconds/(60*60));
		}
		s+=":";
		if(seconds%(60*60)/60>9){
			s+=(seconds%(60*60)/60);
		}else{
			s+="0"+(seconds%(60*60)/60);
		}
		s+=":";
		if(seconds%(60*60)%60>9){
			s+=((seconds%(60*60))%60);
		}else{
			s+="0"+((seconds%(60*60))%60);
		}
		return s;
	}
	/**
	 * onConnected adds one on each call, so the shown duration moves forward one second per call.
	 * onDisconnected does not reset it.
	 */
	public int connectedSeconds = 0;
	protected int baseSeconds = 0;
	/**
	 * Each value is cast to int, which truncates toward zero, so 12.9 shows as "12" and -0.5 shows
	 * as "0".
	 */
	private void setDataValues(float theDayData,float reData,float longData){
		String s1 = 0 + "";
		String s2 = 0 + "";
		String s3 = 0 + "";
		s1 = ((int) theDayData) + "";
		s2 = ((int) reData) + "";
		s3 = ((int) longData) + "";
		this.theDayData.setText(s1);
		this.surplusData.setText(s2);
		this.longData.setText(s3);
	}
	private void setSurplusInfo(float surplus,String errorMsg){
		if(!isRotating()){
			setRotating(false);
		}
		String s = "";
		// The surplus is truncated to an int in the same way as the data values.
		s += (int) surplus;
		surplusText.setText(s);
		// This compares by reference. The literal "" that showData passes is the same interned
		// instance, so the status line is left alone there. resetState passes a resource string,
		// so its status is written.
		if (errorMsg != "") {
			setDataState(errorMsg);
		}
	}
	
	protected final void markConnected(){
		markConnected = true;
	}
	/**
	 * Set by markConnected() and showData, and cleared by resetState.
	 */
	private boolean markConnected = false;
	/**
	 * Switches to the logged-in view and writes the same value into the surplus field and all
	 * three data fields.
	 */
	public final void showData(float d){
		markConnected = true;
		mText.setVisibility(View.VISIBLE);
		ksText.setVisibility(View.VISIBLE);
		surplusText.setVisibility(View.VISIBLE);
		noLoginText.setVisibility(View.GONE);
		fillCircle.setVisibility(View.GONE);
		setSurplusInfo(d, "");
		setDataValues(d, d, d);
	}
	/**
	 * Works like the drop-down toggle, but anchors the popup to the given view with offsets of 500
	 * px right and 800 px up.
	 */
	protected final void togglePopup(View view){
		if (popupWindow.isShowing()) {
			// 隐藏窗口，如果设置了点击窗口外小时即不需要此方式隐藏
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(view, 500, -800);
			// 设置layout在PopupWindow中显示的位置
		}
	}
	protected final void setSpinnerText(String txt){
		spinnerText.setText(txt);
	}
	private Animation rotateAnimation=null;
	/**
	 * Starting the rotation loads a new animation from R.anim.rotate on every call, and fillAfter
	 * keeps its last frame. Only the stop branch allows incompleteCircle to be null.
	 */
	protected final void setRotating(boolean rotate){
		if(rotate){
			rotateAnimation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.rotate);
			LinearInterpolator lin = new LinearInterpolator();
			rotateAnimation.setInterpolator(lin);
			rotateAnimation.setFillAfter(true);
			rotating=true;
			incompleteCircle.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

			if (rotateAnimation != null)
				incompleteCircle.startAnimation(rotateAnimation);
			incompleteCircle.invalidate();
		}else{
			rotating=false;
			if(incompleteCircle!=null){
				incompleteCircle.clearAnimation();
			}
		}
	}
	public final void setDataState(String state){
		dataStateText.setText(state);
	}
	protected final void setDropdownEnabled(boolean enabled){
		dropdownButton.setEnabled(enabled);
	}
	protected final boolean isRotating(){
		return rotating;
	}
	/**
	 * Each call adds one to the counter and redraws the status. It also calls setRotating(true)
	 * again, which starts a newly loaded copy of the animation.
	 */
	public final void onConnected() {
		connectedSeconds++;
		setConnectButtonEnabled(true);
		setDataState("已连接 " + formatDuration(connectedSeconds));
		setRotating(true);
		setTrafficEnabled(false);
		setPrepaidEnabled(true);
		setConnectButtonText("断开连接");
		connectButton.setBackgroundResource(R.drawable.btn_data_normol);
	}
	
	/**
	 * The rotation and the prepaid state stay as they were. Only the button, the traffic flag and
	 * the status text change.
	 */
	public final void onConnectError(String msg){
		setConnectButtonEnabled(true);
		setTrafficEnabled(false);
		setDataState(msg);
		setConnectButtonText("重新连接");
	}
	public final void setConnectButtonEnabled(boolean enabled){
		connectButton.setEnabled(enabled);
	}
	/**
	 * connectedSeconds is not reset here, so a later onConnected carries on from the earlier
	 * count.
	 */
	public final void onDisconnected() {
		setConnectButtonEnabled(true);
		setRotating(false);
		setPrepaidEnabled(false);
		setDataState("连接已断开");
		setConnectButtonText("一键连接");
		connectButton.setBackgroundResource(R.drawable.btn_data_focuse);
	}
	public final void setConnectButtonText(String text){
		connectButton.setText(text);
	}
	/**
	 * Returns to the not-logged-in view. setSurplusInfo then writes "0" and the not-connected
	 * status text.
	 */
	public final void resetState(){
		this.markConnected=false;
		setRotating(false);
		setPrepaidEnabled(false);
		setConnectButtonText(this.getString(R.string.data_onekey));
		connectButton.setBackgroundResource(R.drawable.btn_data_focuse);
		
		mText.setVisibility(View.GONE);
		ksText.setVisibility(View.GONE);
		surplusText.setVisibility(View.GONE);
		
		setDataValues(0, 0, 0);
		setSurplusInfo(0, this.getString(R.string.data_noconnect));
		noLoginText.setVisibility(View.VISIBLE);
		fillCircle.setVisibility(View.VISIBLE);
		// The not-logged-in text gets its listener only here, so its taps reach onClick as
		// "tv_nologin_text" only after resetState has run.
		noLoginText.setOnClickListener(this);
	}

	
	private DecimalFormat df = new DecimalFormat("##0.00");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mobile, container,
				false);
		popupView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_pop_data, null);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);

		// 需要设置一下此参数，点击外边可消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		// 设置此参数获得焦点，否则无法点击
		popupWindow.setFocusable(true);
		getActivity().getSystemService(Context.WINDOW_SERVICE);
		titleText = (TextView) rootView.findViewById(R.id.tv_title_text);
		titleText.setText(getString(R.string.tab2_bottom_text));

		moreButton = (ImageButton) rootView.findViewById(R.id.img_btn_right);
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setOnClickListener(this);
		
		// The carrier options are inside popupView, not rootView, so they are looked up there.
		mobileOption=(TextView)popupView.findViewById(R.id.tv_data_mobile);
		unicomOption=(TextView)popupView.findViewById(R.id.tv_data_unicom);
		telecomOption=(TextView)popupView.findViewById(R.id.tv_data_telecom);
		
		mText=(TextView)rootView.findViewById(R.id.tv_m_text);
		fillCircle=(ImageView)rootView.findViewById(R.id.img_circle_fill);
		noLoginText=(TextView)rootView.findViewById(R.id.tv_nologin_text);
		
		dropdownButton=(ImageButton)rootView.findViewById(R.id.img_btn_down);
		spinnerText=(TextView)rootView.findViewById(R.id.tv_spinner_text);
		incompleteCircle=(ImageView)rootView.findViewById(R.id.img_circle_incomplete);
		connectButton=(Button)rootView.findViewById(R.id.btn_connect);
		surplusText=(TextView)rootView.findViewById(R.id.tv_surplus_text);
		ksText=(TextView)rootView.findViewById(R.id.tv_ks_text);
		theDayData=(TextView)rootView.findViewById(R.id.tv_theday_data);
		surplusData=(TextView)rootView.findViewById(R.id.tv_surplus_data);
		longData=(TextView)rootView.findViewById(R.id.tv_long_data);
		dataStateText=(TextView)rootView.findViewById(R.id.tv_data_state);
		
		//监听
		mobileOption.setOnClickListener(this);
		unicomOption.setOnClickListener(this);
		telecomOption.setOnClickListener(this);
		dropdownButton.setOnClickListener(this);
		connectButton.setOnClickListener(this);
		
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * tv_data_mobile 中国移动
		 */
		case R.id.tv_data_mobile:
			recordEvent("menu_click","tv_data_mobile");
			break;
		case R.id.tv_nologin_text:
			recordEvent("menu_click", "tv_nologin_text");
			break;
		case R.id.tv_data_unicom:
			recordEvent("menu_click", "tv_data_unicom");
			break;
		case R.id.tv_data_telecom:
			recordEvent("menu_click", "tv_data_telecom");
			break;
		/**
		 * img_btn_down 下拉图标
		 */
		case R.id.img_btn_down:
			if (popupWindow.isShowing()) {
				// 隐藏窗口，如果设置了点击窗口外小时即不需要此方式隐藏
				popupWindow.dismiss();
			} else {

				// Opens the popup 150 px to the left of and 5 px below the drop-down icon.
				popupWindow.showAsDropDown(v, -150, 5);
				// 设置layout在PopupWindow中显示的位置

			}
			break;
		/**
		 * img_btn_right 右上角图标
		 */
		case R.id.img_btn_right:
			recordEvent("menu_click","img_btn_data_more");
			
			break;
		/**
		 * btn_connect 一键连接按钮
		 */
		case R.id.btn_connect:
			recordEvent("menu_click","btn_connect");
			break;
		}
		
	}
	/**
	 * Returns null here. It is public and non-final, so a subclass can replace it.
	 */
	public Object recordEvent(String key, Object label) {
		return null;
	}
}
