/*
 * Extends GridView so that a long press lifts an item into a floating window image that follows
 * the finger, and items change places as it moves. dispatchTouchEvent records the pressed item, a
 * snapshot of it and the finger offsets, then schedules longPressTask; lifting the finger or
 * leaving the item cancels it. Once isDragging is set and dragImage exists, onTouchEvent sends
 * moves to updateDrag and a release to stopDrag. updateDrag repositions the floating window,
 * updates dragPosition through updateDragPosition and posts dragTask. Three listener interfaces
 * let callers veto targets and follow position changes and the drag's progress.
 */
package seud.game.views.widget;

import java.lang.reflect.Field;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

@SuppressLint("NewApi")
public class DragGridView extends GridView {

	// 长按触发拖拽的延迟时间(毫秒)
	private long dragResponseMs = 1000;
	private static final int EDGE_MARGIN = 30;
	boolean canDrag = false;
	boolean isDragging = false;

	View dragView = null;
	Handler mHandler = new Handler();

	Runnable dragTask = new AutoScrollRunnable(this);
	private Runnable longPressTask = new DragStartRunnable(this);

	// 用来处理是否为长按的长按判断处理
	int downX;
	int downY;

	int moveX;
	int moveY;

	private Vibrator vibrator;

	private WindowManager mWindowManager;
	private WindowManager.LayoutParams windowParams;// 设置窗口图像的参数

	private int statusBarHeight;// 状态栏高度

	int dragPosition; // 刚开始拖拽的item对应的position
	private int extraOffset;

	Bitmap dragBitmap;// 我们拖拽的item对应的Bitmap

	private ImageView dragImage;// 拖动图片

	private OnPositionChangeListener onChangeListener;
	OnDragItemListener onDragItemListener;
	OnItemDragCheckListener itemDragCheck;

	private Rect deleteRect; // 删除的位置

	private Context mContext;

	/**
	 * offsetX/Y are the finger's position inside the pressed item, and rawOffsetX/Y convert grid
	 * coordinates to screen coordinates. Both are set on ACTION_DOWN and reused for every window
	 * position.
	 */
	private int rawOffsetY, rawOffsetX, offsetY, offsetX;

	public DragGridView(Context context) {
		this(context, null);
		mContext = context;
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		statusBarHeight = getStatusBarHeight(context);// 获取状态栏的高度
		mContext = context;
	}

	public void setCandeleteRect(Rect rect) {
		deleteRect = rect;
	}

	public void setOnChangeListener(OnPositionChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	public void setOnDragItemListener(OnDragItemListener onDragItemListener) {
		this.onDragItemListener = onDragItemListener;
	}
	
	public void setLongClickDragViewItemListener(
			OnItemDragCheckListener itemDragCheck) {
		this.itemDragCheck = itemDragCheck;
	}

	public void setDragResponseMS(long dragResponseMs) {
		this.dragResponseMs = dragResponseMs;
	}

	int scrollTop;
	int scrollBottom;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			dragPosition = pointToPosition(downX, downY);
			// Returning false for a press outside any item declines the whole gesture, so no drag
			// state is set up.
			if (dragPosition == AdapterView.INVALID_POSITION) {
				return false;
			}

			// The long-press task runs only if no UP, no CANCEL and no move outside the item
			// removes it within dragResponseMs.
			mHandler.postDelayed(longPressTask, dragResponseMs);

			// getChildAt takes an index among the visible children, so the adapter position is
			// shifted by the first visible position. For example, position 12 with first visible
			// position 8 is child 4.
			dragView = getChildAt(dragPosition - getFirstVisiblePosition());
			offsetY = downY - dragView.getTop();
			offsetX = downX - dragView.getLeft();

			rawOffsetY = (int) (ev.getRawY() - downY);
			rawOffsetX = (int) (ev.getRawX() - downX);

			// For an 800 px tall grid these are 200 and 600, the boundaries of the top and bottom
			// quarters.
			scrollTop = getHeight() / 4;
			scrollBottom = getHeight() * 3 / 4;
			dragView.setDrawingCacheEnabled(true);
			// Copying the drawing cache before destroying it keeps a snapshot of the item for the
			// floating image.
			dragBitmap = Bitmap.createBitmap(dragView.getDrawingCache());
			dragView.destroyDrawingCache();
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mHandler.removeCallbacks(longPressTask);
			// Both tasks are removed so that neither a pending long press nor a queued dragTask
			// acts after the finger lifts.
			mHandler.removeCallbacks(dragTask);
			break;

		case MotionEvent.ACTION_MOVE:
			int moveX = (int) ev.getX();
			int moveY = (int) ev.getY();

			// Leaving the pressed item's bounds before the delay ends cancels the long press, so a
			// scroll does not turn into a drag.
			if (dragView != null && !isInsideView(dragView, moveX, moveY)) {
				mHandler.removeCallbacks(longPressTask);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 判断xy是否在view内部 */
	private boolean isInsideView(View v, int x, int y) {
		int left = v.getLeft();
		int top = v.getTop();
		// The bounds are in the grid's coordinates and include all four edges.
		return x >= left && x <= left + v.getWidth() && y >= top
				&& y <= v.getHeight() + top;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent ev) {

		// While dragging, every move and release is consumed here and never reaches GridView's own
		// scrolling or click handling.
		if (isDragging && dragImage != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				moveX = (int) ev.getX();
				moveY = (int) ev.getY();
				updateDrag(moveX, moveY);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				stopDrag();
				isDragging = false;
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);

	}

	final void createDragView(Bitmap bm, int x, int y) {
		windowParams = new WindowManager.LayoutParams();
		// 初始化window
		windowParams.format = PixelFormat.TRANSLUCENT; // 支持透明
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;

		// For example, with the item's left edge at 100 and the touch at x 130, offsetX is 30. A
		// raw x of 150 gives rawOffsetX 20, so the image's left edge lands at 130 - 30 + 20 = 120
		// and the finger keeps its spot on the image. On y the status bar height is also
		// subtracted.
		windowParams.x = (x - offsetX) + rawOffsetX;
		windowParams.y = (y - offsetY) + rawOffsetY - statusBarHeight;

		windowParams.alpha = 1f; // 透明度
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The floating image is neither focusable nor touchable, so touches pass through it to the
		// grid, which keeps receiving the move events.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

		// 初始化窗口图像
		dragImage = new ImageView(getContext());
		dragImage.setImageBitmap(bm);// 通过拖拽获得的图片bm
		// The window has to be removed again through removeDragView; stopDrag does this on
		// release.
		mWindowManager.addView(dragImage, windowParams);// 添加视图
	}

	/** 移除拖拽图片 */
	private void removeDragView() {
		if (dragImage != null) {
			mWindowManager.removeView(dragImage);
			dragImage = null;
		}
	}

	private void updateDrag(int x, int y) {
		windowParams.x = (x - offsetX) + rawOffsetX;
		windowParams.y = (y - offsetY) + rawOffsetY - statusBarHeight;
		mWindowManager.updateViewLayout(dragImage, windowParams); // 更新dragImage的位置

		updateDragPosition(x, y);
		// 通知拖动位置
		if (onDragItemListener != null) {
			onDragItemListener.onDragMove(x, y);
		}

		// dragTask is posted once for each move event while dragging.
		mHandler.post(dragTask);
	}

	/** 更新拖动位置 */
	final void updateDragPosition(int x, int y) {

		int tempPosition = pointToPosition(x, y); // 根据当前坐标找出所对应的item的position
		boolean canDragEnter = true;
		// The veto callback is asked only about a new, valid position. With no checker set, every
		// such position is accepted.
		if (itemDragCheck != null && tempPosition != dragPosition
				&& tempPosition != AdapterView.INVALID_POSITION) {
			canDragEnter = itemDragCheck.onDragEnter(tempPosition);
		}

		if (tempPosition != dragPosition
				&& tempPosition != AdapterView.INVALID_POSITION && canDragEnter) {// 当前拖动的的位置与拖动的所位于的position不一致的情况
			View mDragView = getChildAt(tempPosition
					- getFirstVisiblePosition());
			// The item under the finger is hidden and the previously hidden slot is shown again,
			// so the gap follows the finger. The listener gets the old and new positions before
			// dragPosition moves on.
			mDragView.setVisibility(View.INVISIBLE);// 拖拽的View隐藏
			getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(
					View.VISIBLE);// 前一个拖动的位置所对应的View可见
			if (onChangeListener != null) {
				onChangeListener.onPositionChanged(dragPosition, tempPosition);
			}
			dragPosition = tempPosition;// 拖动的position已经发生的改变
		}

	}

	private void stopDrag() {
		// Shows the slot that was hidden during the drag before the floating image is removed. The
		// call below passes isDelete as false.
		getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(
				View.VISIBLE);
		removeDragView();

		if (onDragItemListener != null) {
			onDragItemListener.onDragStop(false, dragPosition);
		}
	}

	/** 获得系统状态栏高度 */
	private static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, statusBarHeight = 0;

		// The context must be an Activity; any other context makes this cast throw
		// ClassCastException from the constructor.
		Activity act = (Activity) context;
		Rect r = new Rect();
		act.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		statusBarHeight = r.top;
		// The visible frame's top can be 0, for example before the window is laid out. In that
		// case the height is read by reflection from the platform's internal status_bar_height
		// dimension, and a failure leaves it at 0.
		if (statusBarHeight == 0)
			try {
				c = Class.forName("com.android.internal.R$dimen");
				obj = c.newInstance();
				field = c.getField("status_bar_height");
				x = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(
						x);
			} catch (Exception e1) {
				e1.printStackTrace();

			}
		return statusBarHeight;
	}

	public interface OnPositionChangeListener {
		public void onPositionChanged(int oldPosition, int newPosition);
	}

	public interface OnItemDragCheckListener {
		public boolean isDraggable(int position);

		public boolean onDragEnter(int position);
	}

	public interface OnDragItemListener {
		public void onDragStateChanged(boolean dragging, int position);

		public void onDragMove(int x, int y);

		public void onDragStop(boolean isDelete, int position);
	}
}
