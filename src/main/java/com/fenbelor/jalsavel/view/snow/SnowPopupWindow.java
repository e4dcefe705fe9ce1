/*
 * Hosts a SnowView as the content of a PopupWindow as wide as the display. One SensorManager is
 * shared between the popup and the view. The constructor sizes the window and seeds flakes.
 * toggleAsDropDown and the overridden dismiss tie the view's accelerometer registration to showing
 * and hiding.
 */
package com.fenbelor.jalsavel.view.snow;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class SnowPopupWindow extends PopupWindow {
    private Activity activity;
    SensorManager sensorManager = null;
    SnowView snowView = null;
    View mParent;

    public SnowPopupWindow(Activity context) {
        int popupHeight = context.getWindowManager().getDefaultDisplay().getHeight();
        int popupWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        snowView = new SnowView(context);

        LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -201);
        snowView.setLayoutParams(lp);

        // A new SnowView has numSnows 0, so this adds no flakes. The 20 visible flakes come from
        // SnowView.onSizeChanged once the view is laid out.
        snowView.addSnows(snowView.getNumSnows());

        // Set SnowView as contentView
        setContentView(snowView);

        setWidth(popupWidth);
        // The width is fixed to the display width, while the height follows the content.
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        activity = context;
        update();
    }

    /**
     * The first call shows the popup below parent, shifted right by the parent's layout-param
     * width and 18 px down. The next call dismisses it. The accelerometer listens only while the
     * popup shows.
     */
    public void toggleAsDropDown(View parent) {
        if (!isShowing()) {
            this.mParent = parent;
            snowView.registerSensor(sensorManager);
            this.showAsDropDown(parent, parent.getLayoutParams().width, 18);
        } else {
            this.dismiss();
        }
    }

    /**
     * Overridden so the sensor listener is released on every dismissal, not only the one made by
     * toggleAsDropDown.
     */
    @Override
    public void dismiss() {
        snowView.unregisterSensor(sensorManager);
        super.dismiss();
    }

}
