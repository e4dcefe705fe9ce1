/*
 * Extends the traffic callback adapter without overriding anything, and only holds the application
 * it was given.
 */
package com.fenbelor.jalsavel.ui;

import com.fenbelor.kuaishanglib.ktraffic.KtrafficCallbackAdapter;

class AppBinding extends KtrafficCallbackAdapter{
	final BaseApplication application;
		AppBinding(BaseApplication application){
			this.application=application;
		}
}
