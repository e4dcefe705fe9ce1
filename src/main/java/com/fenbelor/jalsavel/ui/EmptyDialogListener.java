/*
 * Ask-dialog callback whose confirm and cancel both do nothing, for WifiFragment dialogs where
 * neither answer needs a follow-up action.
 */
package com.fenbelor.jalsavel.ui;

import com.fenbelor.jalsavel.widget.AskDialog;

class EmptyDialogListener implements AskDialog.AskCallback {
    final WifiFragment fragment;

    EmptyDialogListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
