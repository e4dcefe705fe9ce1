/*
 * Draws one white ring that grows and fades around a chosen point. start builds a fresh Paint,
 * sets the centre and radius, clears any pending handler messages and sends the first one. Each
 * handler tick calls advance, redraws and reposts itself 30 ms later, until the ring is fully
 * transparent or its radius reaches 300. onDraw draws nothing until start has created the Paint.
 */
package seud.game.views.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("HandlerLeak")
public class CircleEffect extends View {
	public static final int STATE_IDLE = 0;
	public static final int STATE_RUNNING = 1;
	public static final int STATE_DONE = 2;

	Paint paint;// 画笔
	private float strokeWidth;// 线宽
	private float radius;// 半径
	private int cx;//开始坐标x
	private int centerY;//开始坐标y

	public CircleEffect(Context context) {
		this(context, null);
	}

	public CircleEffect(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public CircleEffect(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	

	@SuppressLint("ResourceAsColor")
	private void initView() {//初始化画笔
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setARGB(255, 255, 255, 255);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		// Opacity starts at 30 and advance subtracts 4 per tick: 26, 22, 18, 14, 10, 6, and then 2
		// is snapped to 0, so there are seven visible steps.
		paint.setAlpha(30);
		strokeWidth = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (paint != null) {
			canvas.drawCircle(cx, centerY, radius, paint);
		}
	}

	/**
	 * 开始波纹效果
	 * 
	 * @param cx 开始位置X
	 * @param cy 开始位置Y
	 * @param radius 半径
	 * @param time 发送给handler的消息
	 */

	public void start(int cx, int cy, int radius, int time) {

		this.cx = cx;
		this.centerY = cy;
		initView();
		this.radius = radius;
		// Clearing pending messages first stops a repeated start from running two loops at once,
		// which would grow the ring twice as fast.
		handler.removeCallbacksAndMessages(null);
		// The time argument becomes only the message code, and handleMessage never reads it, so
		// the first tick runs at once.
		handler.sendEmptyMessage(time);

	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch, so touches on this view don't reach views
		// underneath it.
		super.onTouchEvent(event);
		return true;
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Returns without reposting, which ends the loop. For example, a ring started at
			// radius 250 grows to 265, 280, 295 and 310, and then stops at the next tick.
			if (paint.getAlpha() == 0 || radius >= 300)// 当alpha为0时，说明已经没有波纹
				return;
			advance();// 处理波纹的各种变化情况
			invalidate();// 重绘波纹
			handler.sendEmptyMessageDelayed(STATE_RUNNING, 30);
			// 处理完成后再次发出handler，达到handler循环的效果
		}

	};

	final void advance() {

		radius = radius + 15;
		strokeWidth = 30;
		paint.setStrokeWidth(strokeWidth);
		int alpha = paint.getAlpha() - 4;
		if (alpha <= 4)
			alpha = 0;
		paint.setAlpha(alpha);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
