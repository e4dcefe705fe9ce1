/*
 * Click handler for the hint dialog's confirm button: tells the current DialogListener of a
 * confirm, then dismisses the shared dialog.
 */
package com.fenbelor.jalsavel.widget;

import android.view.View;

class NetworkHintConfirmListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	    if(NetworkHintDialog.listener!=null){
	    	NetworkHintDialog.listener.onConfirm();
	    }
	    if(NetworkHintDialog.dialog!=null){
	    	NetworkHintDialog.dialog.dismiss();
	    }
	}
}
