package com.fenbelor.ks.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread, after what is already queued there.
 */
public class SdkTaskRunner {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void execute(Runnable task) {
		mainHandler.post(task);
	}

	private SdkTaskRunner() {
	}
}
