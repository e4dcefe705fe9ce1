package com.fenbelor.jalsavel.ui;

import android.view.View;

import com.fenbelor.framework.ui.dialog.BaseDialog;

class DismissClickListener3 implements View.OnClickListener {
    final AboutFragment activity;
    private final BaseDialog dialog;

    DismissClickListener3(AboutFragment activity, BaseDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
