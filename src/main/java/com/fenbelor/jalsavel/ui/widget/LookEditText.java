/*
 * A password field whose right compound drawable is a show/hide toggle. init picks that drawable.
 * Focus changes recolor the text and decide whether the icon is attached. A tap released over the
 * icon flips isLook, which switches the input type between plain text and password and sets the
 * activated state to match. While the icon is detached, taps on that area do nothing.
 */
package com.fenbelor.jalsavel.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fenbelor.jalsavel.R;

public class LookEditText extends EditText implements TextWatcher,
		View.OnFocusChangeListener {
	// 右侧“显示密码”图标的引用
	private Drawable mClearDrawable;
	// 控件是否有焦点
	private boolean hasFoucs;
	/**
	 * The activated state is the inverse of this flag: it is true while the text is hidden and
	 * false while it is shown.
	 */
	private boolean isLook = false; //  true 显示密码  false 为隐藏

	public LookEditText(Context context) {
		this(context, null);
	}

	public LookEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public LookEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		this.setActivated(false);
	}

	private void init() {
		// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,获取图片的顺序是左上右下（0,1,2,3,）
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {

			mClearDrawable = getResources().getDrawable(
					R.drawable.edit_input_look_state);
		}
		// These fixed pixel values replace any padding set in XML, and the right value is part of
		// the icon's tap bounds in onTouchEvent.
		this.setPadding(20, 0, 23, 0);
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFoucs = hasFocus;
		if (hasFocus) {
			setTextColor(getResources().getColor(R.color.text_color_cyan));
			if (isLook) {
				this.setActivated(false);
			} else {
				this.setActivated(true);
			}
			// With focus the icon shows only when there is text; without focus the icon is always
			// shown.
			setLookIconVisble(getText().length() > 0);
			setSelected(true);
		} else {
			setTextColor(Color.GRAY);
			setLookIconVisble(true);
			setSelected(false);
		}
	}

	/**
	 * 当输入框里面内容发生变化的时候回调的方法
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (hasFoucs) {
			setLookIconVisble(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {
				// 点击位置是否落在右侧图标上
				boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				// The x position must fall between the icon's left edge and the right padding. For
				// example, a width of 300, a paddingRight of 23, a 40px icon and no drawable
				// padding give 237 < x < 277.
				if (touchable) {
					if (isLook) {
						this.setActivated(true);
						this.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);// 设置密文
						isLook = false;
					} else {
						this.setActivated(false);
						this.setInputType(InputType.TYPE_CLASS_TEXT); // 设置普通文本
						isLook = true;
					}
				}
			}
		}
		// The superclass still gets every event, including a tap on the icon, so normal EditText
		// touch handling runs after the toggle.
		return super.onTouchEvent(event);
	}

	protected void setLookIconVisble(boolean isVisible) {
		Drawable clearIcon;
		if (isVisible) {
			clearIcon = mClearDrawable;
		} else {
			clearIcon = null;
		}

		// The left, top and bottom drawables are kept. Passing null empties the right slot, which
		// also turns off the icon's tap check.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], clearIcon, getCompoundDrawables()[3]);
	}
}
