package com.fenbelor.jalsavel.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbelor.jalsavel.ui.adapter.ShopTypeAdapter;

/**
 * Grid manager whose height is the first item's height times the number of rows, so the list takes
 * exactly the room its items need.
 */
public class RecycerViewLayoutManage extends GridLayoutManager {

	
	private int viewCount;


	public RecycerViewLayoutManage(Context context, int spanCount,
			ShopTypeAdapter adapter,RecyclerView recyclerView,int viewCount) {
		super(context, spanCount);
		this.viewCount=viewCount;
		
	}

	/**
	 * Off, so RecyclerView sets the item count before onMeasure below runs and keeps the height it
	 * sets.
	 */
	@Override
	public boolean isAutoMeasureEnabled() {
		return false;
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
			int heightSpec) {
		// Needs at least one item, and every row is taken to be as tall as the first one.
		View view = recycler.getViewForPosition(0);
	    
	      if (view != null) {
	         measureChild(view, widthSpec, heightSpec);
	         int measuredWidth = View.MeasureSpec.getSize(widthSpec);
	      // height of one item times the number of rows, four items per row
	      int measuredHeight = view.getMeasuredHeight()
		* (int)Math.ceil(viewCount / 4.0);
		setMeasuredDimension(measuredWidth, measuredHeight);
		}
	}

}
