/*
 * Routes component events to a WifiFragment: an "ad_onclick" event with data first opens a link,
 * then every event is handed to the fragment and its result returned. setWifiFragment must be
 * called before any event arrives, since the fragment is used without a null check.
 */
package com.fenbelor.jalsavel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.jalsavel.component.ComponentView;
import com.fenbelor.jalsavel.component.WifiComponent;
import com.fenbelor.jalsavel.ui.fragment.WifiFragment;

public class ShareDropView extends ComponentView {

    private WifiFragment wifiFragment;

    public ShareDropView(Context context) {
        super(context);
    }

    public ShareDropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareDropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Object onComponentEvent(String command, Object data) {
        if (command.equals("ad_onclick") && data != null) {
            String url = (String) data;

            try {
                // a numeric value is an ad id rather than a link; use the default ad page
                Integer.valueOf(url);

                url = AppContext.resolveUrl("/NH5/WEBH5/advert/defalut.html?advertid=201508021722432457046651&url=http://ua.share.example/NH5/WEBH5/5share/index.htm");
            } catch (Exception ignored) {
            }

            Log.i("YY", "广告跳转链接：" + url);

            wifiFragment.openUrl(url);
        }
        return wifiFragment.onCommandWithData(command, data);
    }

    /**
     * The cast requires a WifiFragment instance; any other WifiComponent throws
     * ClassCastException.
     */
    public void setWifiFragment(WifiComponent wifiFragment) {
        this.wifiFragment = (WifiFragment) wifiFragment;
    }
}
