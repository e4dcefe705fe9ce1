package com.fenbelor.jalsavel.ui;

import android.app.Dialog;
import android.content.Context;

import com.fenbelor.jalsavel.R;

/**
 * A plain dialog without a title, whose content a screen sets and fills.
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context) {
        super(context, R.style.Theme_Dialog);
    }
}
