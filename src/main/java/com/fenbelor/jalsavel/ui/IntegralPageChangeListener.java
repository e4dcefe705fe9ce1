/*
 * Keeps IntegralDetailActivity's tab row in step with its pager by checking the radio button at
 * the selected page index.
 */
package com.fenbelor.jalsavel.ui;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class IntegralPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final IntegralDetailActivity detailActivity;

    IntegralPageChangeListener(IntegralDetailActivity activity) {
        this.detailActivity = activity;
    }

    /**
     * Assumes child i of tabGroup is a RadioButton; any other view type would throw a
     * ClassCastException.
     */
    @Override
    public void onPageSelected(int arg0) {
        ((RadioButton) detailActivity.tabGroup.getChildAt(arg0)).setChecked(true);
    }
}
