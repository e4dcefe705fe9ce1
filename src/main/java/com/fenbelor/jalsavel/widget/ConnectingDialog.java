/*
 * Shows a bottom-anchored, full-width dialog while a network connection is in progress. The theme
 * constructor sets the layout, window size, position and animation, and it caches the icon, name
 * and tip views. setNetwork writes the network name, picks an icon from the carrier parsed from
 * the SSID, and then shows the dialog. setTip replaces the tip text.
 */
package com.fenbelor.jalsavel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.jalsavel.content.CarrierUtils;
import com.jalsavel.content.CarrierUtils.Carrier;
import com.fenbelor.jalsavel.model.WifiInfo2;

public class ConnectingDialog extends Dialog {
    ImageView signalIcon;
    TextView ssidView;
    TextView tipView;

    public ConnectingDialog(Context context) {
        // Whatever theme value is passed, the constructor below always applies Jason_Dialog_None.
        this(context, 8);
    }

    /**
     * Sets up no layout or views, while setNetwork and setTip rely on the views cached by the
     * theme constructor.
     */
    public ConnectingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ConnectingDialog(Context context, int theme) {
        super(context, R.style.Jason_Dialog_None);
        setContentView(R.layout.dialog_loading_connect);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lpParams = getWindow().getAttributes();
        DisplayMetrics disMetrics = context.getResources()
                .getDisplayMetrics();
        lpParams.width = disMetrics.widthPixels;
        lpParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setWindowAnimations(R.style.DialogWindowAnim);
        getWindow().setAttributes(lpParams);
        // The close button dismisses this dialog.
        findViewById(R.id.btn_close).setOnClickListener(
                new DismissClickListener(this));

        signalIcon = (ImageView) findViewById(R.id.iv_signal_flag);
        ssidView = (TextView) findViewById(R.id.tv_signal_name);
        tipView = (TextView) findViewById(R.id.tv_loading_tip);
    }

    public void setNetwork(WifiInfo2 info) {
        // With no info, nothing is changed and the dialog is not shown.
        if (info == null) {
            return;
        }
        ssidView.setText(info.SSID);
        // CMCC and CMCC_WEB share one icon; any other carrier result keeps the icon already set.
        Carrier carrier = CarrierUtils.parseCarrier(info.SSID);
        if (Carrier.WIFI == carrier) {
            signalIcon.setImageResource(R.drawable.ic_wifi_nolock_f);
        } else if (Carrier.CMCC == carrier) {
            signalIcon.setImageResource(R.drawable.ic_cmcc_f);
        } else if (Carrier.CMCC_WEB == carrier) {
            signalIcon.setImageResource(R.drawable.ic_cmcc_f);
        } else if (Carrier.CHINA_NET == carrier) {
            signalIcon.setImageResource(R.drawable.ic_chinanet_f);
        } else if (Carrier.CHINA_UNICOM == carrier) {
            signalIcon.setImageResource(R.drawable.ic_chinaunicom_f);
        }
        // Showing happens here, so callers display the dialog by calling setNetwork.
        super.show();
    }

    public void setTip(String tip) {
        // An empty or null tip leaves the previous text in place.
        if (!TextUtils.isEmpty(tip)) {
            tipView.setText(tip);
        }
    }
}
