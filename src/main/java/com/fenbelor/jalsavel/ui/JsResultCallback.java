/*
 * Receives the value returned by the page's isLogin script. It casts the value to String and
 * passes it to handleJsResult, which currently does nothing with it.
 */
package com.fenbelor.jalsavel.ui;

import android.webkit.ValueCallback;

class JsResultCallback implements ValueCallback
{
	final LoginJsRunnable owner;

	JsResultCallback(LoginJsRunnable runnable)
	{
		this.owner = runnable;
	}

	@Override
	public void onReceiveValue(Object value)
	{
		handleJsResult((String) value);
	}

	public void handleJsResult(String value)
	{

	}
}
