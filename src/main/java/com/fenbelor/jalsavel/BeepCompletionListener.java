package com.fenbelor.jalsavel;

import android.media.MediaPlayer;

/**
 * Rewinds the scan screen's beep when it has played, so the next scan plays it from the start.
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

	/**
	 * @param activity the scan screen that plays the beep
	 */
	BeepCompletionListener(FindScanActivity activity) {
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
