/*
 * Pager adapter over a fragment list that the caller supplies. The list is kept by reference, so
 * later changes to it show through getCount and getItem. A null list reports zero pages, and the
 * destroy and instantiate overrides just call the superclass.
 */
package com.fenbelor.jalsavel.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class BasePagerAdapter extends FragmentStatePagerAdapter {
  private List<Fragment> fragments;

  public BasePagerAdapter(FragmentManager fm, List<Fragment> fl)
  {
    super(fm);
    this.fragments = fl;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    super.destroyItem(container, position, object);
  }

  @Override
  public int getCount()
  {
    return this.fragments == null ? 0 : this.fragments.size();
  }

  @Override
  public Fragment getItem(int position)
  {
    // Returns null for a null or empty list; otherwise it indexes the list directly by position.
    return (this.fragments == null) || (this.fragments.size() == 0) ? null : 
      this.fragments.get(position);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    return super.instantiateItem(container, position);
  }
}
