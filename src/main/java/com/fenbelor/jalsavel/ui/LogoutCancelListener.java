package com.fenbelor.jalsavel.ui;

import android.content.DialogInterface;

/**
 * Cancel button of the logout dialog: it only dismisses the dialog.
 */
class LogoutCancelListener implements DialogInterface.OnClickListener
{
  final AboutFragment dialogHolder;

  LogoutCancelListener(AboutFragment fragment)
  {
    dialogHolder = fragment;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
