/*
 * Operator radio listener for WifiFragment's network selection dialog: it stores the choice in the
 * shared static sPassword3G, then connects and closes the dialog.
 */
package com.fenbelor.jalsavel.ui;

import android.widget.RadioGroup;

import com.fenbelor.jalsavel.R;

class OperatorCheckListener implements RadioGroup.OnCheckedChangeListener {
    final WifiFragment fragment;

    OperatorCheckListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        // The three buttons give "1", "2" or "3"; an unknown id keeps the previous value, and the
        // connect and dismiss below still run.
        switch (arg1) {
            case R.id.rd_cmcc:
                WifiFragment.sPassword3G = "1";
                break;
            case R.id.rd_chinanet:
                WifiFragment.sPassword3G = "2";
                break;
            case R.id.rd_chinaunicom:
                WifiFragment.sPassword3G = "3";
                break;
        }
        fragment.connect3G();
        fragment.networkSelectDialog.dismiss();
    }

}
