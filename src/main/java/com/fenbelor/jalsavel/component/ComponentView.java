package com.fenbelor.jalsavel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * Drop-down panel of the connected network: its name, the shop, who shared it and who holds it
 * with their incomes, and an advert. It starts closed. A tap on the advert is passed to
 * onComponentEvent as "ad_onclick" with the advert's link; a subclass answers the events.
 */
public class ComponentView extends FrameLayout implements View.OnClickListener {
    private TextView nameText;
    private TextView shopText;
    private TextView sharePhoneText;
    private TextView shareIncomeText;
    private TextView occPhoneText;
    private TextView occIncomeText;
    private ImageView advertImage;
    private String advertLink;

    public ComponentView(Context context) {
        this(context, null);
    }

    public ComponentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComponentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.layout_share_drop, this, true);
        nameText = (TextView) findViewById(R.id.tv_signal_name);
        shopText = (TextView) findViewById(R.id.tv_shop_name);
        sharePhoneText = (TextView) findViewById(R.id.sharerphone);
        shareIncomeText = (TextView) findViewById(R.id.integrationnum);
        occPhoneText = (TextView) findViewById(R.id.occupantrphone);
        occIncomeText = (TextView) findViewById(R.id.occupant_integrationnum);
        advertImage = (ImageView) findViewById(R.id.imageview_ad);
        advertImage.setOnClickListener(this);
        advertImage.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    /**
     * Answers an event of the panel; this base ignores it and returns null.
     */
    public Object onComponentEvent(String command, Object data) {
        return null;
    }

    public boolean isOpen() {
        return getVisibility() == View.VISIBLE;
    }

    public void hideShareDropComponent() {
        setVisibility(View.GONE);
    }

    /**
     * Fills the panel for the network (a map of WifiFragment.wifiToMap) and opens it. A null
     * advert image keeps the advert shown so far.
     */
    public void showShareDropComponent(Map<String, Object> wifi, String sharePhone, String occPhone,
                                       int shareIncome, int occIncome, String shopName,
                                       String advertImageUrl, String advertUrl) {
        nameText.setText(shown(String.valueOf(wifi.get("wifiName"))));
        shopText.setText(shown(shopName));
        sharePhoneText.setText(shown(sharePhone));
        occPhoneText.setText(shown(occPhone));
        UpdateShareAndOccuredPoint(String.valueOf(shareIncome), String.valueOf(occIncome));
        if (advertImageUrl != null) {
            UpdateAdvertImageview(advertImageUrl, advertUrl);
        }
        setVisibility(View.VISIBLE);
    }

    public void showShareDropView(Map<String, Object> wifi, String sharePhone, String occPhone,
                                  int shareIncome, int occIncome, String shopName) {
        showShareDropComponent(wifi, sharePhone, occPhone, shareIncome, occIncome, shopName, null, null);
    }

    public void UpdateShareAndOccuredPoint(String shareIncome, String occIncome) {
        shareIncomeText.setText(shareIncome);
        occIncomeText.setText(occIncome);
    }

    /**
     * Shows the advert image from imageUrl; a tap on it opens url.
     */
    public void UpdateAdvertImageview(String imageUrl, String url) {
        advertLink = url;
        ImageLoader.getInstance().displayImage(imageUrl, advertImage);
        advertImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == advertImage && advertLink != null) {
            onComponentEvent("ad_onclick", advertLink);
        }
    }

    // the callers pass a missing phone as "null"
    private static String shown(String text) {
        return text == null || "null".equals(text) ? "" : text;
    }
}
