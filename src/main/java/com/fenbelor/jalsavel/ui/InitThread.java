/*
 * Thread that runs DatabaseUtils.initialize with the guide activity as its context, off the thread
 * that starts it.
 */
package com.fenbelor.jalsavel.ui;

import com.fenbelor.jalsavel.util.DatabaseUtils;

class InitThread extends Thread {
	final GuideActivity activity;
	
	InitThread(GuideActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
		DatabaseUtils.initialize(activity);
	}
}
