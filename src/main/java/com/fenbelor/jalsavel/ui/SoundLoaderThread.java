package com.fenbelor.jalsavel.ui;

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
			panel.soundIds.put(0, panel.soundPool.load(panel.getActivity().getAssets().openFd("sound/shake_start.wav"), 1));
			panel.soundIds.put(1, panel.soundPool.load(panel.getActivity().getAssets().openFd("sound/shake_finish.wav"), 1));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
