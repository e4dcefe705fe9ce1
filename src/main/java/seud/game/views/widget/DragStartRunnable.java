/*
 * Starts a drag on a DragGridView at its current dragPosition. It asks the optional itemDragCheck
 * first, then hides the original item, builds the floating view from dragBitmap at the down point,
 * and notifies the listener.
 */
package seud.game.views.widget;

import android.view.View;

class DragStartRunnable implements Runnable {
	final DragGridView gridView;

	DragStartRunnable(DragGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public void run() {
		// With no checker installed, every position may be dragged.
		boolean can = true;
		if (gridView.itemDragCheck != null) {
			can = gridView.itemDragCheck.isDraggable(gridView.dragPosition);
		}

		if (can) {
			gridView.isDragging = true;
			gridView.canDrag = true;
			gridView.dragView.setVisibility(View.INVISIBLE);
			gridView.createDragView(gridView.dragBitmap, gridView.downX,
					gridView.downY);

			if (gridView.onDragItemListener != null) {
				gridView.onDragItemListener
						.onDragStateChanged(true, gridView.dragPosition);
			}
		}
	}
}
