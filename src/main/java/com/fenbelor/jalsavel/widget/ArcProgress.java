package com.fenbelor.jalsavel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 测速表盘: 一段 270 度的圆弧, 进度 0-1000 画满圆弧, 中间是速度文字.
 * 动画通过属性 "progress" (setProgress) 驱动.
 */
public class ArcProgress extends View {

	public static final int MAX = 1000;
	private static final float START_ANGLE = 135;
	private static final float SWEEP_ANGLE = 270;

	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();
	private int progress = 0;
	private String mainText = "";

	public ArcProgress(Context context) {
		this(context, null);
	}

	public ArcProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(6 * density);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(18 * density);
		textPaint.setColor(Color.WHITE);
	}

	public int getProgress() {
		return progress;
	}

	/** 0 到 1000, 超出的值取边界 */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(MAX, progress));
		invalidate();
	}

	public String getMainText() {
		return mainText;
	}

	public void setMainText(String text) {
		this.mainText = text == null ? "" : text;
		invalidate();
	}

	public void setSpeedTextColor(int color) {
		textPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float inset = arcPaint.getStrokeWidth();
		float size = Math.min(getWidth(), getHeight());
		arcRect.set(inset, inset, size - inset, size - inset);
		arcPaint.setColor(Color.GRAY);
		canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
		arcPaint.setColor(textPaint.getColor());
		canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * progress / MAX, false, arcPaint);
		canvas.drawText(mainText, size / 2, size / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
	}
}
