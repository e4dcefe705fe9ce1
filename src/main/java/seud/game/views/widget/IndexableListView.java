/*
 * A ListView that draws a FastScroller over its rows and gives it the first chance at each touch.
 * Each constructor creates the scroller. setAdapter and onSizeChanged pass the adapter and the new
 * size on to it, and draw paints it after the list so it sits on top. Touches it does not handle
 * go to a lazily created GestureDetector and then to ListView's own scrolling.
 */
package seud.game.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class IndexableListView extends ListView {

	private boolean fastScroll = false;
	FastScroller indexer = null;

	private GestureDetector gestureDetector = null;

	public IndexableListView(Context context) {
		super(context);
		if (indexer == null) {
			indexer = new FastScroller(getContext(), this);
		}
	}

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (indexer == null) {
			indexer = new FastScroller(getContext(), this);
		}
	}

	public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (indexer == null) {
			indexer = new FastScroller(getContext(), this);
		}
	}

	@Override
	public boolean isFastScrollEnabled() {
		// Reports only the stored flag. setFastScrollEnabled stores it without calling ListView's
		// version, so these methods never switch on the platform's built-in fast scroller.
		return fastScroll;
	}

	public void setIndexable(boolean enable) {
		if (indexer != null) {
			indexer.setEnabled(enable);
		}
	}

	public void refreshIndex() {
		if (indexer != null) {
			indexer.fadeOutNow();
		}
	}

	@Override
	public void setFastScrollEnabled(boolean enabled) {
		fastScroll = enabled;
	}

	@Override
	public void draw(Canvas canvas) {
		// An exception thrown while drawing the list is swallowed, so the scroller is still drawn
		// on top.
		try {
			super.draw(canvas);
		} catch (Exception e) {
		}
		if (indexer != null) {
			indexer.draw(canvas);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean processed = false;

		if (indexer != null) {
			processed = indexer.onTouchEvent(ev);
		}

		if (!processed) {
			if (gestureDetector == null) {
				gestureDetector = new GestureDetector(getContext(),
						new IndexableListGestureListener(this));
			}
			gestureDetector.onTouchEvent(ev);
			return super.onTouchEvent(ev);
		}

		// A touch the scroller handled is consumed and never reaches the gesture detector or list
		// scrolling.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		// Intercepting every event sends all touches to onTouchEvent here, so child rows never
		// receive them directly.
		return true;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);

		if (indexer != null) {
			indexer.setAdapter(adapter);
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (indexer != null) {
			indexer.onSizeChanged(w, h, oldw, oldh);
		}
	}

}
