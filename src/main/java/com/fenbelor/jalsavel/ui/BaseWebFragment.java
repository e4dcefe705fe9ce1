/*
 * Gives web-hosting fragments access to the signed-in user through the host activity, and opens
 * URLs in one of two web activities. The host must be a ThemeActivity. The two launchers build the
 * same title and url extras and differ only in the activity they start.
 */
package com.fenbelor.jalsavel.ui;

import android.content.Intent;

import com.fenbelor.jalsavel.model.UserInfo2;

public class BaseWebFragment extends BaseFragmentWithUser
{
	protected UserInfo2 getUser()
	{
		// Returns a fresh UserInfo2 while detached, so callers never get null before attach or
		// after detach.
		return mActivity == null ? new UserInfo2() : ((ThemeActivity) mActivity)
				.getCurrentUser();
	}

	/**
	 * Needs an attached host, because the cast and call run with no null check.
	 */
	protected void setUser(UserInfo2 user)
	{
		((ThemeActivity) mActivity).setUser(user);
	}

	public void startWebActivity(String title, String url)
	{
		Intent intent = new Intent(mActivity, WebContentActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	public void startNoCacheWebActivity(String title, String url)
	{
		Intent intent = new Intent(mActivity, WebContentNoCacheActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		startActivity(intent);
	}
}
