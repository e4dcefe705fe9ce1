/*
 * Moves IntegralDetailActivity's pager to the page for the checked tab, the reverse of
 * IntegralPageChangeListener.
 */
package com.fenbelor.jalsavel.ui;

import android.widget.RadioGroup;

import com.fenbelor.jalsavel.R;

class IntegralTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final IntegralDetailActivity detailActivity;

    IntegralTabCheckListener(IntegralDetailActivity activity) {
        this.detailActivity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        // tab1, tab2 and tab3 map to pages 0, 1 and 2; any other checked id leaves the pager where
        // it is.
        switch (arg1) {
            case R.id.tab1:
                detailActivity.viewPager.setCurrentItem(0);
                break;
            case R.id.tab2:
                detailActivity.viewPager.setCurrentItem(1);
                break;
            case R.id.tab3:
                detailActivity.viewPager.setCurrentItem(2);
                break;
        }
    }
}
