/*
 * Hosts a channel web page whose whole view is a ChannelWebLayout built in code, with no XML. The
 * layout is created in onCreateView and started once the view exists. restartWeb starts it again
 * on request.
 */
package com.fenbelor.jalsavel.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvano.sdk.channel.ui.ChannelWebLayout;

public class ChannelFragment extends Fragment
{
	private ChannelWebLayout mWebLayout;

	public static ChannelFragment createInstance()
	{
		return new ChannelFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The same instance is kept so that init and restartWeb can call start on it later.
		mWebLayout = new ChannelWebLayout(getActivity());
		return mWebLayout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		init();
	}

	private void init()
	{

		mWebLayout.start();

	}

	public void restartWeb()
	{

		// Before onCreateView has run the field is still null, so an early call does nothing.
		if (mWebLayout != null)
		{
			mWebLayout.start();
		}
	}

}
