package com.fenbelor.jalsavel.ui;

import android.content.DialogInterface;

/**
 * Closes the clicked dialog and does nothing else.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener
{
  final BaseDialog dialogHolder;

  DismissDialogListener2(BaseDialog paramBaseDialog)
  {
    dialogHolder = paramBaseDialog;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
