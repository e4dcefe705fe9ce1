/*
 * Auto-scrolls a DragGridView while a dragged item is held past its scroll limits. It re-posts the
 * grid's dragTask every 25 ms on the grid's handler until the pointer returns between scrollTop
 * and scrollBottom.
 */
package seud.game.views.widget;

import android.view.View;

class AutoScrollRunnable implements Runnable {
	final DragGridView gridView;

	AutoScrollRunnable(DragGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public void run() {
		int speed = 0;
		// The offset is relative to the row's current top: at top 200, speed -30 asks for 170,
		// pulling content upward, while +30 asks for 230.
		if (gridView.moveY > gridView.scrollBottom) {
			speed = -30;
			gridView.mHandler.postDelayed(gridView.dragTask, 25);
		} else if (gridView.moveY < gridView.scrollTop) {
			speed = 30;
			gridView.mHandler.postDelayed(gridView.dragTask, 25);
		} else {
			speed = 0;
			gridView.mHandler.removeCallbacks(gridView.dragTask);
		}

		gridView.updateDragPosition(gridView.moveX, gridView.moveY);
		View view = gridView
				.getChildAt(gridView.dragPosition - gridView.getFirstVisiblePosition());
		gridView.smoothScrollToPositionFromTop(gridView.dragPosition, speed + view.getTop());
	}
}
