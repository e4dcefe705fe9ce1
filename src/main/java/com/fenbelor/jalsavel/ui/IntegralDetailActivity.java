/*
 * Shows the points detail screen as three IntegralDetailFragment pages, indexes 0 to 2, in a
 * ViewPager with an underline indicator and a row of radio-button tabs. init builds the views
 * before wiring the listeners, because the listeners attach to those views. It then opens the
 * middle page and registers a connectivity receiver, which onDestroy unregisters. The error button
 * opens the system settings app.
 */
package com.fenbelor.jalsavel.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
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

/**
 * 积分明细
 */
public class IntegralDetailActivity extends ThemeActivity {
    RadioGroup tabGroup;
    ViewPager viewPager;
    private List<BaseFragmentWithUser> fragments;
	private BroadcastReceiver networkReceiver;
    Button retryButton;
    private UnderlinePageIndicator pageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_integral_detail);
        init();
    }


    void init() {
        mActionBar.setTitle(getString(R.string.integral_detail));
        initView();
        setListeners();
	    // Starts on the middle page (index 1) rather than the first.
	    viewPager.setCurrentItem(1);
	    registerNetworkReceiver();
    }
    
    private void registerNetworkReceiver() {
		// Must stay paired with the unregisterReceiver in onDestroy, since init registers a new
		// receiver on every onCreate.
		networkReceiver = new NetworkChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, filter);
	}
    
    @Override
    protected void onDestroy() {
    	unregisterReceiver(networkReceiver);
    	super.onDestroy();
    }


    void initView() {
        tabGroup = (RadioGroup) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragments = new ArrayList<BaseFragmentWithUser>();
        fragments.add(new IntegralDetailFragment(0));
        fragments.add(new IntegralDetailFragment(1));
        fragments.add(new IntegralDetailFragment(2));
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps both neighbours of the middle page alive, so all three fragments stay
        // loaded.
        viewPager.setOffscreenPageLimit(2);
        retryButton = (Button) findViewById(R.id.btn_error_net_tips);
        //设置指示器
        pageIndicator = (UnderlinePageIndicator) findViewById(R.id.tab_indicator);
        pageIndicator.setFades(false);
        // After setViewPager the indicator acts as the pager's page listener, so page changes are
        // listened to through the indicator, as setListeners does.
        pageIndicator.setViewPager(viewPager);
    }

    /**
     * 初始化事件监听
     */
    void setListeners() {
        pageIndicator.setOnPageChangeListener(new IntegralPageChangeListener(this));
        tabGroup.setOnCheckedChangeListener(new IntegralTabCheckListener(this));
    }
    
    @Override
    public void onClick(View v) {
    	if(v.getId() == R.id.btn_error_net_tips) {
    		IntentUtil.openApp(this,"com.android.settings");
    	}
    	super.onClick(v);
    }

}
