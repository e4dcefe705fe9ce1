package com.fenbelor.jalsavel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.listener.OnTypeChangeListener;

/**
 * 店铺类别的一项; 点击时把该项位置交给 OnTypeChangeListener
 */
class TypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	final ShopTypeAdapter adapter;
	final View backgroundView;
	final TextView nameView;
	private final OnTypeChangeListener listener;

	TypeViewHolder(ShopTypeAdapter adapter, View itemView, OnTypeChangeListener listener) {
		super(itemView);
		this.adapter = adapter;
		this.listener = listener;
		backgroundView = itemView.findViewById(R.id.layout_shoptype);
		nameView = (TextView) itemView.findViewById(R.id.tv_shoptype);
		itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int position = getAdapterPosition();
		if (listener != null && position != RecyclerView.NO_POSITION) {
			listener.onTypeChanged(position);
		}
	}
}
