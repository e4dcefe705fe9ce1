/*
 * A TextView that puts one fixed drawable on its left side, from either constructor.
 */
package com.fenbelor.jalsavel.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;

public class MessageTextView extends TextView {
	private Context context;

	public MessageTextView(Context context) {
		super(context);
		this.context = context;
		this.inMesaageStyle();
	}

	public MessageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inMesaageStyle();
	}

	private void inMesaageStyle() {

		Drawable drawable = context.getResources().getDrawable(R.drawable.gnaming_message);
		// setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing for a
		// drawable without bounds, so the bounds are set to the drawable's minimum size here.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		this.setCompoundDrawables(drawable, null, null, null);
	}
}
