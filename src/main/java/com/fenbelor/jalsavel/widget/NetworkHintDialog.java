/*
 * Shows one bottom-anchored hint dialog at a time, held in static fields together with its views
 * and the latest DialogListener. showDialog fills in the network name, a carrier icon chosen from
 * CarrierUtils.parseCarrier, and the hint and button text chosen by HintType. It does this either
 * on a freshly inflated dialog or on the views kept from an earlier one. The two package click
 * listeners read the static dialog and listener when clicked, so they act on whatever showDialog
 * set last. close drops these references, so the next showDialog builds a new dialog.
 */
package com.fenbelor.jalsavel.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.jalsavel.content.CarrierUtils;

public class NetworkHintDialog extends Dialog {
	/**
	 * Views of the current dialog, found once at inflation and rewritten by each later showDialog
	 * that reuses the dialog; close sets them back to null.
	 */
	private static TextView hintView;
	private static TextView signalNameView;
	private static TextView signalHintView;
	private static ImageView signalFlagView;
	private static ImageView closeView;
	private static Button confirmButton;
	private static ProgressBar progressBar;
	/**
	 * The single dialog built by showDialog; NetworkHintCancelListener and
	 * NetworkHintConfirmListener dismiss it.
	 */
	static NetworkHintDialog dialog;
	/**
	 * Set on every showDialog call, even when the visible dialog is returned untouched, so clicks
	 * always go to the newest caller's listener.
	 */
	static DialogListener listener;
	public NetworkHintDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public NetworkHintDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public NetworkHintDialog(Context context) {
		super(context);
	}

	/**
	 * This only drops the static references and does not dismiss the window. The next showDialog
	 * then inflates a new dialog with the context it is given.
	 */
	public static void close(){
		dialog=null;
		hintView=null;
		signalNameView=null;
		signalHintView=null;
		signalFlagView=null;
		closeView=null;
		confirmButton=null;
		progressBar=null;
	}
	public static NetworkHintDialog showDialog(Context context
			,String msg,String password, HintType option,DialogListener dl) {
		
		listener = dl;
		// A dialog already on screen is returned as is: msg, password and option are ignored here,
		// and only the listener changes.
		if(dialog!=null&&dialog.isShowing()){
			return dialog;
		}else{
			
			CarrierUtils.Carrier t = CarrierUtils.parseCarrier(password);
			// Reuse the views of the dialog created earlier
			if(dialog!=null){
				// The default signal hint is written before the carrier check, so a reused dialog
				// that once showed WIFI gets it back for other carriers; a carrier matching no
				// branch keeps the previous flag image.
				signalHintView.setText("快上计时网络");
				signalNameView.setText(""+password);
				if(CarrierUtils.Carrier.WIFI==t){
					signalFlagView.setImageResource(R.drawable.ic_wifi_nolock_f);
					signalHintView.setText("快上免费网络");
				}else if(CarrierUtils.Carrier.CMCC==t){
					signalFlagView.setImageResource(R.drawable.ic_cmcc_f);
				}else if(CarrierUtils.Carrier.CHINA_NET==t){
					signalFlagView.setImageResource(R.drawable.ic_chinanet_f);
				}else if(CarrierUtils.Carrier.CHINA_UNICOM==t){
					signalFlagView.setImageResource(R.drawable.ic_chinaunicom_f);
				}
				
				// Hidden first so that only the LINKING case leaves the progress bar showing,
				// since a reused dialog may have shown it before.
				progressBar.setVisibility(View.GONE);
				if (option == HintType.LOGIN) {
					hintView.setText("连接快上免费计时网络，请先登录");
					confirmButton.setText("登录");
				} else if (option == HintType.OPENDATA) {
					hintView.setText("请先开启数据流量并登录后连接");
					confirmButton.setText("开启");
				}else if (option == HintType.LINK) {
					hintView.setText("请输入密码连接并分享");
					confirmButton.setText("连接");
				}else if (option == HintType.LINKING) {
					hintView.setText("连接中请稍等……");
					progressBar.setVisibility(View.VISIBLE);
					confirmButton.setText("取消");
				}
				// A non-empty msg replaces the hint text picked by option.
				if(msg!=null&&!"".equals(msg))hintView.setText(msg);
				// The context passed to this call is not used on this path; the dialog keeps the
				// one it was created with.
				dialog.show();
				return dialog;
			}
			// Fresh path, taken on the first call or after close has dropped the old dialog.
			dialog = new NetworkHintDialog(context, R.style.Jason_Dialog_None);
			View diaView = LayoutInflater.from(context).inflate(
					R.layout.dialog_new_layout, null);
			hintView = (TextView) diaView.findViewById(R.id.tv_dialog_hint);
			signalNameView = (TextView) diaView.findViewById(R.id.tv_signal_name);
			signalHintView = (TextView) diaView.findViewById(R.id.tv_signal_hint);
			signalFlagView = (ImageView) diaView.findViewById(R.id.iv_signal_flag);
			progressBar = (ProgressBar) diaView.findViewById(R.id.pb_dialog_small);
			
			signalHintView.setText("快上计时网络");
			signalNameView.setText(""+password);
			if(CarrierUtils.Carrier.WIFI==t){
				signalFlagView.setImageResource(R.drawable.ic_wifi_nolock_f);
				signalHintView.setText("快上免费网络");
			}else if(CarrierUtils.Carrier.CMCC==t){
				signalFlagView.setImageResource(R.drawable.ic_cmcc_f);
			}else if(CarrierUtils.Carrier.CHINA_NET==t){
				signalFlagView.setImageResource(R.drawable.ic_chinanet_f);
			}else if(CarrierUtils.Carrier.CHINA_UNICOM==t){
				signalFlagView.setImageResource(R.drawable.ic_chinaunicom_f);
			}
			
			closeView = (ImageView) diaView.findViewById(R.id.iv_close);
			// Click listeners are attached only here; the reuse path keeps them, and they look up
			// the static listener at click time.
			closeView.setOnClickListener(new NetworkHintCancelListener());
			confirmButton = (Button) diaView.findViewById(R.id.btn_confirm);
			confirmButton.setOnClickListener(new NetworkHintConfirmListener());
			progressBar.setVisibility(View.GONE);
			if (option == HintType.LOGIN) {
				hintView.setText("连接快上免费计时网络，请先登录");
				confirmButton.setText("登录");
			} else if (option == HintType.OPENDATA) {
				hintView.setText("请先开启数据流量并登录后连接");
				confirmButton.setText("开启");
			}else if (option == HintType.LINK) {
				hintView.setText("请输入密码连接并分享");
				confirmButton.setText("连接");
			}else if (option == HintType.LINKING) {
				hintView.setText("连接中请稍等……");
				progressBar.setVisibility(View.VISIBLE);
				confirmButton.setText("取消");
			}
			if(msg!=null&&!"".equals(msg))hintView.setText(msg);
			dialog.setContentView(diaView);
			// Touches outside the window do not dismiss the dialog.
			dialog.setCanceledOnTouchOutside(false);
			// Full-width dialog anchored to the bottom of the screen
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.width = context.getResources().getDisplayMetrics().widthPixels;
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			dialog.getWindow().setAttributes(params);
			dialog.getWindow().setWindowAnimations(R.style.DialogWindowAnim);
			dialog.show();
			return dialog;
		}
	}

	public void show() {
		super.show();
	}

	/**
	 * Callbacks made by the two click listeners, each one made before the dialog is dismissed.
	 */
	public static interface DialogListener {
		void onConfirm();
		void onCancel();
	}
	
	/**
	 * Picks the hint text and button label; LINKING alone also shows the progress bar.
	 */
	public enum HintType {
		LOGIN, OPENDATA,LINK,LINKING;
	}
}
