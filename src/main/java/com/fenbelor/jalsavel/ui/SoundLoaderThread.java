/*
 * Loads the shake start and finish sounds from assets into the panel's SoundPool on a background
 * thread. The returned sound ids go into soundIds under keys 0 (start) and 1 (finish).
 */
package com.fenbelor.jalsavel.ui;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;

class SoundLoaderThread extends Thread
{
	final ShakeDialogFragment panel;

	SoundLoaderThread(ShakeDialogFragment panel)
	{
		this.panel = panel;
	}

	@Override
	public void run()
	{
		try
		{
			AssetFileDescriptor startFd = panel.getActivity().getAssets().openFd("sound/shake_start.wav");
			try
			{
				panel.soundIds.put(0, panel.soundPool.load(startFd, 1));
			}
			finally
			{
				// Each descriptor is closed in finally, so a load that throws does not leave it
				// open.
				startFd.close();
			}
			AssetFileDescriptor finishFd = panel.getActivity().getAssets().openFd("sound/shake_finish.wav");
			try
			{
				panel.soundIds.put(1, panel.soundPool.load(finishFd, 1));
			}
			finally
			{
				finishFd.close();
			}
		}
		catch (IOException e)
		{
			// An IOException on the start file skips the finish file as well, leaving key 1 unset.
			e.printStackTrace();
		}
	}
}
