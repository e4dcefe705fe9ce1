/*
 * Supplies three pages to a ViewPager. getItem builds a new page fragment for each position, and
 * instantiateItem records the pager container's id before FragmentPagerAdapter adds or reattaches
 * the fragment. findFragmentAt rebuilds the "android:switcher:<containerId>:<position>" tag that
 * FragmentPagerAdapter uses with its default item id, which is the position. It then looks up an
 * existing fragment in the same FragmentManager. The stored container ids stay 0 until
 * instantiateItem has run, so findFragmentAt only finds a page the pager has already instantiated.
 */
package com.fenbelor.jalsavel.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.fenbelor.jalsavel.ui.BaseWebFragment;
import com.fenbelor.jalsavel.ui.FindFragment;
import com.fenbelor.jalsavel.ui.MineFragment;
import com.fenbelor.jalsavel.ui.WifiFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private int firstPageId;
    private int secondPageId;
    private int thirdPageId;

    private FragmentManager mFragmentManager;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        BaseWebFragment webFragment;

        switch (position) {
            case 0:
                webFragment = FindFragment.newInstance();
                break;
            case 1:
                webFragment = WifiFragment.newInstance();
                break;
            case 2:
                webFragment = new MineFragment();
                break;
            // getCount returns 3, so the pager requests only positions 0 to 2 and this branch is a
            // fallback.
            default:
                webFragment = WifiFragment.newInstance();
                break;

        }

        return webFragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    /**
     * Returns null for an index outside 0 to 2, or when no fragment with the rebuilt tag has been
     * added yet.
     */
    public Fragment findFragmentAt(int index) {
        String TAG = null;
        switch (index) {
            case 0:
                TAG = "android:switcher:" + firstPageId + ":" + index;
                break;
            case 1:
                TAG = "android:switcher:" + secondPageId + ":" + index;
                break;
            case 2:
                TAG = "android:switcher:" + thirdPageId + ":" + index;
                break;
        }

        if (TAG != null) {
            return mFragmentManager.findFragmentByTag(TAG);
        }

        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        switch (position) {
            case 0:
                firstPageId = container.getId();
                break;
            case 1:
                secondPageId = container.getId();
            case 2:
                thirdPageId = container.getId();
                break;


        }

        // The superclass tags the fragment with the container id and position, which is the tag
        // that findFragmentAt reconstructs.
        return super.instantiateItem(container, position);
    }
}
