/*
 * RecyclerView adapter that shows shop-type names as rows. The row whose position equals
 * selectedIndex is drawn with the focus background, and every other row with the normal one.
 * setSelectedIndex stores the index and rebinds all rows. The click listener is handed to each
 * TypeViewHolder when that holder is created.
 */
package com.fenbelor.jalsavel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.listener.OnTypeChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ShopTypeAdapter extends RecyclerView.Adapter
{

	private OnTypeChangeListener clickListener;
	private List<String> items;
	private Context context;
	/**
	 * Defaults to 0, so the first row starts out selected.
	 */
	private int selectedIndex;

	public ShopTypeAdapter(Context context, List<String> list)
	{
		this.context = context;
		// items is always null at this point, so a null list leaves an empty ArrayList; a non-null
		// list is kept by reference.
		if (this.items == null)
			this.items = new ArrayList<>();
		if (list != null)
			this.items = list;
	}

	public final void setSelectedIndex(int index) {
		this.selectedIndex = index;
		notifyDataSetChanged();
	}

	public final void setClickListener(OnTypeChangeListener listener) { this.clickListener = listener; }

	@Override
	public int getItemCount()
	{
		int i = this.items != null ? this.items.size() : 0;
		return i;
	}

	@Override
	public long getItemId(int position)
	{
		// Item ids are simply the positions.
		return position;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		TypeViewHolder typeViewHolder = (TypeViewHolder)holder;
		if (this.selectedIndex == position)
		{
			typeViewHolder.backgroundView.setBackgroundResource(R.drawable.nav_focuse);
		}
		else
		{
			typeViewHolder.backgroundView.setBackgroundResource(R.drawable.nav_bg);
		}
		typeViewHolder.nameView.setText(this.items.get(position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(this.context).inflate(R.layout.item_shoptype, parent, false);

		// The listener is captured when the holder is created, so a later setClickListener call
		// does not reach holders that already exist.
		return new TypeViewHolder(this, view, this.clickListener);
	}

}
