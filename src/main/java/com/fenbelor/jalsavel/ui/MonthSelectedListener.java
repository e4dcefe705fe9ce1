/*
 * Spinner listener that turns the selected position into a 1-based month and reloads
 * IntegralDetailFragment's list from page one.
 */
package com.fenbelor.jalsavel.ui;

import android.view.View;
import android.widget.AdapterView;

class MonthSelectedListener implements AdapterView.OnItemSelectedListener {
    final IntegralDetailFragment fragment;

    MonthSelectedListener(IntegralDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.month = position + 1;
        fragment.onRefresh();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Only resets the month; no request is made until the next refresh.
        fragment.month = 1;
    }
}
