/*
 * Whenever the IndexableListView's gesture detector reports a fling, shows its index, then returns
 * the default result, which for SimpleOnGestureListener is false.
 */
package seud.game.views.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class IndexableListGestureListener extends GestureDetector.SimpleOnGestureListener{
	final IndexableListView listView;

	IndexableListGestureListener(IndexableListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		listView.indexer.show();
		return super.onFling(e1, e2, velocityX, velocityY);
	}
	
}
