package com.fenbelor.jalsavel.ui;

import android.content.DialogInterface;

/**
 * Closes the clicked dialog and does nothing else.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener
{
  final AboutFragment dialogHolder;

  DismissDialogListener2(AboutFragment paramBaseDialog)
  {
    dialogHolder = paramBaseDialog;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
