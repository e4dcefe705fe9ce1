/*
 * Receiver for log text; FileLogger implements it, and WifiSession forwards its messages to one.
 */
package com.dallario.wifi;

public interface LogListener {
	public void log(String msg);
}
