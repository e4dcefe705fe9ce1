/*
 * Shows the gift center as three GiftListFragment pages in a ViewPager, kept in step with a
 * RadioGroup tab bar and an underline indicator. Setup builds the pages and adapter, attaches the
 * listeners, opens the middle page, and registers a connectivity receiver that onDestroy
 * unregisters. A click on the network-error button opens the system settings.
 */
package com.fenbelor.jalsavel.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.ui.adapter.HomePagerAdapter;
import com.fenbelor.jalsavel.util.IntentUtil;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GiftCenterActivity extends ThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_center);
        init();
    }

    private void init() {
        mActionBar.setTitle(getString(R.string.gift_center));
        initView();
        // The listeners need tabIndicator and tabGroup, so this call must follow initView.
        bindPageListeners();
        // Page 1 is the middle of the three, so the screen opens on the second tab. The adapter
        // must already be set for this to work.
        viewPager.setCurrentItem(1);
        registerNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver2(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered here and unregistered in onDestroy. The pairing matters
        // because unregistering a receiver that was never registered throws.
        this.registerReceiver(networkReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        this.unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_error_net_tips) {
            IntentUtil.openSystemSettings(this, "com.android.settings");
        }
        super.onClick(v);
    }

    private void initView() {
        tabGroup = (RadioGroup) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pages = new ArrayList<>();
        // The arguments 0, 1 and 2 match the page positions.
        pages.add(new GiftListFragment(0));
        pages.add(new GiftListFragment(1));
        pages.add(new GiftListFragment(2));
        netErrorButton = (Button) findViewById(R.id.btn_error_net_tips);
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // With three pages and a limit of 2, every page stays loaded from any position.
        viewPager.setOffscreenPageLimit(2);
        tabIndicator = (UnderlinePageIndicator)findViewById(R.id.tab_indicator);
        tabIndicator.setFades(false);
        // The indicator now listens to the pager, which is why bindPageListeners routes
        // page-change listening through tabIndicator.
        tabIndicator.setViewPager(viewPager);
    }

    private void bindPageListeners() {
        // The listener is set on the indicator, which forwards pager events. Setting it on
        // viewPager would replace the indicator's own listener.
        tabIndicator.setOnPageChangeListener(new TabPageChangeListener(this));
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    }

    ViewPager viewPager;
    RadioGroup tabGroup;
    private List<BaseFragmentWithUser> pages;
    private UnderlinePageIndicator tabIndicator;
    private BroadcastReceiver networkReceiver;
    Button netErrorButton;

}
