package com.fenbelor.jalsavel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenbelor.jalsavel.ui.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: 显示适配器的若干项, 中间一项为当前项. 上下拖动逐项滚动; 当前项每变一次通知
 * OnTimeChangedListener (旧位置, 新位置), 拖动开始和结束时通知 OnTimeScrollListener.
 */
public class TimeView extends View {

	/** 同时显示的项数 (当前项上下各两项) */
	private static final int VISIBLE_ITEMS = 5;

	private ArrayWheelAdapter adapter;
	private int currentItem;
	private final List<OnTimeScrollListener> scrollingListeners = new ArrayList<OnTimeScrollListener>();
	private final List<OnTimeChangedListener> changingListeners = new ArrayList<OnTimeChangedListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private boolean scrolling;
	private float lastTouchY;
	/** 拖动中未满一项的位移 (像素), 向下为正 */
	private float scrollOffset;

	public TimeView(Context context) {
		this(context, null);
	}

	public TimeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		textPaint.setTextSize(18 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (40 * density);
	}

	public void setViewAdapter(ArrayWheelAdapter adapter) {
		this.adapter = adapter;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		requestLayout();
		invalidate();
	}

	/**
	 * Index outside the adapter's items is moved to the nearest item.
	 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		index = Math.max(0, Math.min(count - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnTimeChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * True while the user drags the wheel.
	 */
	public boolean isScrolling() {
		return scrolling;
	}

	public void addScrollingListener(OnTimeScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addChangingListener(OnTimeChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float textWidth = 0;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		for (int i = 0; i < count; i++) {
			textWidth = Math.max(textWidth, textPaint.measureText(adapter.getItemText(i)));
		}
		int width = (int) textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f + scrollOffset;
		float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			String text = adapter.getItemText(currentItem + i);
			if (text == null) {
				continue;
			}
			textPaint.setColor(adapter.getTextColor(currentItem + i));
			// 离中间越远越淡
			textPaint.setAlpha(Math.max(40, 255 - Math.abs(i) * 70));
			canvas.drawText(text, centerX, centerY + i * itemHeight - baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || !isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				getParent().requestDisallowInterceptTouchEvent(true);
				lastTouchY = event.getY();
				scrollOffset = 0;
				scrolling = true;
				for (OnTimeScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				scrollOffset += event.getY() - lastTouchY;
				lastTouchY = event.getY();
				// 向下拖动露出前面的项, 向上拖动露出后面的项
				while (scrollOffset >= itemHeight / 2f && currentItem > 0) {
					scrollOffset -= itemHeight;
					setCurrentItem(currentItem - 1);
				}
				while (scrollOffset <= -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
					scrollOffset += itemHeight;
					setCurrentItem(currentItem + 1);
				}
				// 到头后不再移动
				if ((currentItem == 0 && scrollOffset > 0)
						|| (currentItem == adapter.getItemsCount() - 1 && scrollOffset < 0)) {
					scrollOffset = 0;
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				scrollOffset = 0;
				scrolling = false;
				invalidate();
				for (OnTimeScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
				break;
			default:
				break;
		}
		return true;
	}
}
