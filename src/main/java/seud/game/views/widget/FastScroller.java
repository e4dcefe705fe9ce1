/*
 * Draws a section index strip along the right edge of a ListView and a centred preview bubble for
 * the touched section. Touches on the strip jump the list through the adapter's SectionIndexer.
 * Visibility is a state machine whose fades are stepped by message 0 on a FastScrollerHandler,
 * which changes alpha and mState and reschedules itself. onSizeChanged must run before draw or
 * touch handling, because indexBounds is only created there.
 */
package seud.game.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class FastScroller {
	private static final int STATE_HIDDEN = 0;
	private static final int STATE_SHOWING = 1;
	private static final int STATE_VISIBLE = 2;
	private static final int STATE_HIDING = 3;
	private static final int STATE_FADING = 4;

	int mState = STATE_HIDDEN;

	/**
	 * -1 means no section is being touched, so draw shows no preview bubble.
	 */
	private int currentIndex = -1;
	private boolean dragging = false;
	ListView mListView = null;

	private SectionIndexer sectionIndexer = null;
	private String[] sections = null;
	private boolean enabled = true;

	/**
	 * Only message 0 is ever used, and it marks one fade step.
	 */
	private Handler mHandler = new FastScrollerHandler(this);

	private float mDensity;
	private float scaledDensity;
	private RectF indexBounds;
	private float indexWidth;
	private float padding;
	private float bubblePadding;
	/**
	 * An opacity factor from 0 to 1, stepped by the handler; it scales the strip background up to
	 * 0x40 and the index text up to 255.
	 */
	float alpha;

	private int viewWidth;
	private int viewHeight;

	public FastScroller(Context context, ListView listView) {
		super();
		mDensity = context.getResources().getDisplayMetrics().density;
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		mListView = listView;
		setAdapter(mListView.getAdapter());

		// Sizes are given in dp and converted to pixels; at density 2 the strip is 50 px wide with
		// 20 px padding.
		indexWidth = 25 * mDensity;
		padding = 10 * mDensity;
		bubblePadding = 5 * mDensity;
	}

	/**
	 * Any pending step is removed first, so at most one fade step is ever queued.
	 */
	final void scheduleFadeOut(long delay) {
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
	}

	public void draw(Canvas canvas) {
		if (mState == STATE_HIDDEN)
			return;

		Paint backgroundPaint = new Paint();
		backgroundPaint.setColor(0xFF000000);
		backgroundPaint.setAlpha((int) (0x40 * alpha));
		backgroundPaint.setAntiAlias(true);

		canvas.drawRoundRect(indexBounds, 5 * mDensity, 5 * mDensity,
				backgroundPaint);

		// The strip background is still drawn when the adapter supplies no sections.
		if (sections == null || sections.length <= 0)
			return;

		if (currentIndex >= 0) {
			backgroundPaint = new Paint();
			backgroundPaint.setColor(0xFF000000);
			backgroundPaint.setAlpha(0x60);
			backgroundPaint.setAntiAlias(true);

			backgroundPaint.setShadowLayer(6, 0, 0, Color.argb(30, 0, 0, 0));

			Paint previewTextPaint = new Paint();
			previewTextPaint.setColor(0xFFFFFFFF);
			previewTextPaint.setAntiAlias(true);
			previewTextPaint.setTextSize(50 * scaledDensity);

			float previewTextWidth = previewTextPaint
					.measureText(sections[currentIndex]);
			// The bubble is a square whose side is the text height plus padding on both sides,
			// centred in the view.
			float previewSize = 2 * bubblePadding
					+ previewTextPaint.descent() - previewTextPaint.ascent();
			RectF previewRect = new RectF((viewWidth - previewSize) / 2, (viewHeight - previewSize) / 2,
					(viewWidth - previewSize) / 2
							+ previewSize, (viewHeight - previewSize) / 2 + previewSize);

			canvas.drawRoundRect(previewRect, 5 * mDensity, 5 * mDensity,
					backgroundPaint);

			// The ascent is negative, so subtracting it moves the baseline down from the bubble's
			// top padding.
			canvas.drawText(sections[currentIndex], previewRect.left + (previewSize - previewTextWidth) / 2,
					previewRect.top + bubblePadding - previewTextPaint.ascent() + 1,
					previewTextPaint);
		}

		Paint indexPaint = new Paint();
		indexPaint.setColor(0xFFFFFFFF);
		indexPaint.setAlpha((int) (255 * alpha));
		indexPaint.setAntiAlias(true);
		indexPaint.setTextSize(12 * scaledDensity);

		// Each section gets an equal slot; a 500 px strip with 20 px padding and 24 sections gives
		// (500-40)/24, about 19.2 px.
		float sectionHeight = (indexBounds.height() - 2 * padding)
				/ sections.length;
		float paddingTop = (sectionHeight - (indexPaint.descent() - indexPaint
				.ascent())) / 2;
		for (int i = 0; i < sections.length; i++) {
			float paddingLeft = (indexWidth - indexPaint
					.measureText(sections[i])) / 2;
			canvas.drawText(
					sections[i],
					paddingLeft + indexBounds.left,
					padding + i * sectionHeight + paddingTop
							- indexPaint.ascent() + indexBounds.top, indexPaint);
		}
	}

	/**
	 * A press is consumed only if it begins on a showing strip; ACTION_UP always returns false, so
	 * the list still receives the release.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (!enabled)
			return false;

		boolean handled = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mState != STATE_HIDDEN && contains(event.getX(), event.getY())) {
				setState(STATE_VISIBLE);
				dragging = true;
				currentIndex = getSectionForY(event.getY());
				mListView.setSelection(sectionIndexer
						.getPositionForSection(currentIndex));
				handled = true;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// Moves that leave the strip stay consumed but keep the last section.
				if (contains(event.getX(), event.getY())) {
					currentIndex = getSectionForY(event.getY());
					mListView.setSelection(sectionIndexer
							.getPositionForSection(currentIndex));
				}
				handled = true;
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				currentIndex = -1;
			}
			// Releasing starts the 3 s hold before the fade-out.
			if (mState == STATE_VISIBLE)
				setState(STATE_HIDING);
			handled = false;
			break;
		}

		return handled;
	}

	public void onSizeChanged(int width, int height, int oldw, int oldh) {
		viewWidth = width;
		viewHeight = height;
		
		// With width 1080 at density 2, the strip spans x 1010 to 1060.
		indexBounds = new RectF(width - padding - indexWidth, padding, width
				- padding, height - padding);
	}

	public void show() {
		// From HIDING, re-entering HIDING resets alpha to 1 and restarts the 3 s countdown; in
		// FADING nothing happens.
		if (mState == STATE_HIDDEN)
			setState(STATE_SHOWING);
		else if (mState == STATE_HIDING)
			setState(STATE_HIDING);
	}

	public void hide() {
		if (mState == STATE_VISIBLE) {
			setState(STATE_HIDING);
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!this.enabled)
			fadeOutNow();
		else {
			// Re-enabling jumps straight to hidden without clearing queued messages.
			mState = STATE_HIDDEN;
		}
	}

	public void setAdapter(Adapter adapter) {
		// An adapter that is not a SectionIndexer leaves the previous indexer and sections in
		// place; getSections must return a String[] or the cast throws.
		if (adapter instanceof SectionIndexer) {
			sectionIndexer = (SectionIndexer) adapter;
			sections = (String[]) sectionIndexer.getSections();
		}

	}

	final void setState(int state) {
		if (!this.enabled)
			return;

		// FADING is outside the accepted range, so only fadeOutNow can enter it.
		if (state < STATE_HIDDEN || state > STATE_HIDING) // 0<=state<=3
			return;

		this.mState = state;
		switch (this.mState) {
		case STATE_HIDDEN:
			mHandler.removeMessages(0);
			break;
		case STATE_SHOWING:
			alpha = 0;
			scheduleFadeOut(0);
			break;
		case STATE_VISIBLE:
			mHandler.removeMessages(0);
			break;
		case STATE_HIDING:
			alpha = 1;
			scheduleFadeOut(3000);
			break;
		default:
			break;
		}

	}

	private boolean contains(float x, float y) {
		// Determine if the point is in index bound, ignoring the x coordinate.
		return (x >= indexBounds.left && y >= indexBounds.top && y <= indexBounds.top
				+ indexBounds.height());
	}

	/**
	 * Clamps to the first or last section inside the padding; with top 20, padding 20 and 19.2 px
	 * slots, y=100 gives (100-40)/19.2, which is section 3.
	 */
	private int getSectionForY(float y) {
		if (sections == null || sections.length == 0 || y < indexBounds.top + padding)
			return 0;
		if (y >= indexBounds.top + indexBounds.height() - padding)
			return sections.length - 1;
		return (int) (((y - indexBounds.top - padding) / ((indexBounds
				.height() - 2 * padding) / sections.length)));
	}

	/**
	 * It bypasses setState, so it works even while disabled; the handler then zeroes alpha once
	 * and leaves the state at FADING.
	 */
	public void fadeOutNow() {
		mState = STATE_FADING;
		mHandler.sendEmptyMessage(0);
	}
}
