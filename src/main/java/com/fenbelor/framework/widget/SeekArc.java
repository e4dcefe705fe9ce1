/*
 * Draws a circular arc track with a second arc over it that shows an integer progress from 0 to
 * max, and lets the user drag around the circle to change that progress. initAttributes reads and
 * clamps the XML settings and builds the two stroke paints. onMeasure then fixes the view center
 * and a square arc box, and onDraw strokes the background arc first and then the progress arc of
 * progressSweep degrees. A touch becomes an angle measured from the top (mirrored when
 * counter-clockwise), then a progress value, and setProgressInternal stores it, recomputes
 * progressSweep and the thumb offsets, notifies the listener and redraws. Touch handling uses the
 * center that onMeasure computes.
 */
package com.fenbelor.framework.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fenbelor.jalsavel.R;

/**
 * 可滑动圆形 可设置起始角度大小及进度大小
 */
public class SeekArc extends View {

    private static final String TAG = SeekArc.class.getSimpleName();

    /**
     * Sentinel returned by angleToProgress for angles that map outside 0..max; setProgressInternal
     * drops it.
     */
    private static int INVALID_PROGRESS_VALUE = -1;
    /**
     * Canvas arc angles start at the 3 o'clock position; adding -90 degrees moves angle 0 to 12
     * o'clock.
     */
    private final int rotationOffset = -90;
    private int max = 100;
    private int mProgress = 0;
    private int progressWidth = 4;
    private int arcWidth = 2;
    private int startAngle = 0;
    private int sweepAngle = 360;
    private int arcRotation = 0;
    private boolean roundedEdges = false;
    private boolean touchEnabled = true;
    private boolean clockwise = true;

    private Paint progressPaint;
    private Paint arcPaint;
    private int centerX;
    private int centerY;
    private float touchRadius;
    private double touchAngle;
    private OnSeekArcChangeListener changeListener;

    private int arcRadius = 0;
    /**
     * Degrees of the progress arc, computed as mProgress / max * sweepAngle; for example 25 of 100
     * on a 360 degree sweep gives 90.
     */
    private float progressSweep = 0;
    /**
     * Square box that both arcs are drawn in, set by onMeasure.
     */
    private RectF arcBounds = new RectF();
    /**
     * Thumb offsets from the center in pixels, at arcRadius along the progress end angle.
     */
    private int thumbX;
    private int thumbY;

    public SeekArc(Context context) {
        super(context);
        // With no attribute set, only the built-in defaults and the clamping below apply.
        initAttributes(context, null, 0);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Defined in styles
        initAttributes(context, attrs, R.attr.seekArcStyle);
    }

    public SeekArc(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {

        Log.d(TAG, "Initialising SeekArc");

        Resources res = getResources();
        float density = context.getResources().getDisplayMetrics().density;

        // Defaults
        int arcColor = res.getColor(R.color.progress_gray);
        int progressColor = res.getColor(R.color.sky_blue);

        // Only the progress width default is scaled from dp to pixels, so density 3 gives 12 px,
        // while arcWidth's default of 2 stays in raw pixels.
        progressWidth = (int) (progressWidth * density);

        if (attrs != null) {
            // Attribute initialization
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.SeekArc, defStyle, 0);

            // Indices are positions in R.styleable.SeekArc, so they must follow that
            // array's order.
            max = a.getInteger(0, max);

            mProgress = a.getInteger(3, this.mProgress);

            progressWidth = (int) a.getDimension(1, progressWidth);

            arcWidth = (int) a.getDimension(2, arcWidth);

            startAngle = a.getInt(5, startAngle);

            sweepAngle = a.getInt(6, sweepAngle);

            arcRotation = a.getInt(4, arcRotation);

            roundedEdges = a.getBoolean(9, roundedEdges);

            touchEnabled = a.getBoolean(10, touchEnabled);

            clockwise = a.getBoolean(11, clockwise);

            arcColor = a.getColor(7, arcColor);

            progressColor = a.getColor(8, progressColor);

            a.recycle();
        }

        // Clamp progress to 0..max; an XML progress of 150 with max 100 becomes 100.
        mProgress = (mProgress > max) ? max : mProgress;
        mProgress = (mProgress < 0) ? 0 : mProgress;

        sweepAngle = (sweepAngle > 360) ? 360 : sweepAngle;
        sweepAngle = (sweepAngle < 0) ? 0 : sweepAngle;

        // A start angle above 360 resets to 0 rather than wrapping, so 400 becomes 0, not 40.
        startAngle = (startAngle > 360) ? 0 : startAngle;
        startAngle = (startAngle < 0) ? 0 : startAngle;

        // Float division keeps the fraction: progress 30, max 120 and sweep 270 give 67.5 degrees.
        progressSweep = (float) mProgress / max * sweepAngle;

        arcPaint = new Paint();
        arcPaint.setColor(arcColor);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcWidth);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);

        if (roundedEdges) {
            arcPaint.setStrokeCap(Paint.Cap.ROUND);
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Mirrors the canvas horizontally about the arc center so both arcs run the other way;
        // touchToAngle negates x to match.
        if (!clockwise) {
            canvas.scale(-1, 1, arcBounds.centerX(), arcBounds.centerY());
        }

        // 绘制圆弧
        int arcStart = startAngle + rotationOffset + arcRotation;
        int arcSweep = sweepAngle;
        // The track is drawn first so the progress arc paints over it; both share arcBounds and
        // arcStart, so progress grows from the track's start.
        canvas.drawArc(arcBounds, arcStart, arcSweep, false, arcPaint);
        canvas.drawArc(arcBounds, arcStart, progressSweep, false, progressPaint);

        canvas.translate(centerX - thumbX, centerY - thumbY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int height = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);
        final int width = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        final int min = Math.min(width, height);

        // Center of the whole view, the pivot for the touch angle and distance.
        centerX = (int) (width * 0.5f);
        centerY = (int) (height * 0.5f);


        // Diameter is the shorter side minus the left padding only; a 300x200 view with 20 px left
        // padding gives 180, radius 90, and a box from (60,10) to (240,190).
        int arcDiameter = min - getPaddingLeft();
        arcRadius = arcDiameter / 2;
        float top = height / 2 - (arcDiameter / 2);
        float left = width / 2 - (arcDiameter / 2);
        arcBounds.set(left, top, left + arcDiameter, top + arcDiameter);
        // Same formula as updateThumbPosition, so the thumb offsets exist before the first
        // progress change.
        int arcStart = (int) progressSweep + startAngle + arcRotation + 90;
        thumbX = (int) (arcRadius * Math.cos(Math.toRadians(arcStart)));
        thumbY = (int) (arcRadius * Math.sin(Math.toRadians(arcStart)));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled lets the event go elsewhere; otherwise every event is
        // consumed, so the rest of the gesture keeps arriving here.
        if (!touchEnabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onStartTracking();// 开始移动
                handleTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                onStopTracking();// 停止移动
                // Clears the pressed state that handleTouch sets.
                setPressed(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                onStopTracking();// 取消移动
                setPressed(false);
                break;
        }
        return true;
    }

    @Override
    protected void drawableStateChanged() {

        super.drawableStateChanged();

    }

    public interface OnSeekArcChangeListener {
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }

    private void onStartTracking() {
        if (changeListener != null) {
            changeListener.onStartTrackingTouch(this);
        }
    }

    private void onStopTracking() {
        if (changeListener != null) {
            changeListener.onStopTrackingTouch(this);
        }
    }

    /**
     * @param event 触摸
     */
    private void handleTouch(MotionEvent event) {
        // Touches closer to the center than touchRadius are ignored; every other point sets the
        // pressed state and moves the progress.
        if (!isWithinTouchRadius(event.getX(), event.getY())) {
            setPressed(true);
            touchAngle = touchToAngle(event.getX(), event.getY());
            int progress = angleToProgress(touchAngle);
            applyProgress(progress, true);
        }
    }

    /**
     * @param x x
     * @param y y
     * @return 是否在半径之内
     */
    private boolean isWithinTouchRadius(float x, float y) {
        // Straight-line distance from the view center, compared strictly, so a point exactly at
        // touchRadius counts as outside.
        float tmpX = x - centerX;
        float tmpY = y - centerY;
        float dist = (float) Math.sqrt(tmpX * tmpX + tmpY * tmpY);
        return dist < touchRadius;
    }

    /**
     * @param x x
     * @param y y
     * @return touch的角度
     */
    private double touchToAngle(float x, float y) {
        float tmpX = x - centerX;
        float tmpY = y - centerY;
        // Mirroring x matches the flipped canvas in onDraw.
        if (!clockwise) tmpX = -tmpX;

        // With screen y pointing down, atan2 gives 0 at 3 o'clock and grows clockwise; adding 90
        // degrees makes the top 0, so a touch straight above the center gives -90 + 90 = 0 and one
        // to its right gives 90, and arcRotation is taken off to follow the rotated arc.
        double angle = Math.toDegrees(Math.atan2(tmpY, tmpX)
                + (Math.PI * 0.5f) - Math.toRadians(arcRotation));
        // Folds negative results into 0..360: a touch at -170 degrees becomes -80, then 280.
        angle += (angle < 0) ? 360 : 0;
        // Now relative to the arc start; points before startAngle come out negative and
        // angleToProgress rejects them.
        angle -= startAngle;

        return angle;
    }

    /**
     * @param angle 角度
     * @return 根据角度得到进度
     */
    private int angleToProgress(double angle) {
        // With max 100 and sweep 270, 135 degrees gives 50, while 300 degrees gives 111, which is
        // above max and becomes the sentinel, so touches in the gap after the arc change nothing.
        int p = (int) Math.round(getProgressPerDegree() * angle);
        if (p < 0) {
            p = INVALID_PROGRESS_VALUE;
        }
        if (p > max) {
            p = INVALID_PROGRESS_VALUE;
        }
        return p;
    }

    private float getProgressPerDegree() {
        return (float) max / sweepAngle;
    }

    private void applyProgress(int progress, boolean fromUser) {
        setProgressInternal(progress, fromUser);
    }

    private void updateThumbPosition() {
        // Sum of startAngle, the progress sweep, arcRotation and 90, truncated to whole degrees
        // before cos and sin.
        int angle = (int) (startAngle + progressSweep + arcRotation + 90);
        thumbX = (int) (arcRadius * Math.cos(Math.toRadians(angle)));
        thumbY = (int) (arcRadius * Math.sin(Math.toRadians(angle)));
    }

    /**
     * @param progress 进度
     * @param fromUser 是否是用户自己移动设置
     */
    private void setProgressInternal(int progress, boolean fromUser) {
        // The sentinel means the touch fell outside the arc; nothing changes and no listener call
        // is made.
        if (progress == INVALID_PROGRESS_VALUE) {
            return;
        }
        if (changeListener != null) {
            changeListener.onProgressChanged(this, progress, fromUser);
        }

        // Clamped before storing, so a programmatic 150 with max 100 stores 100.
        progress = (progress > max) ? max : progress;
        progress = (progress < 0) ? 0 : progress;

        mProgress = progress;
        progressSweep = (float) progress / max * sweepAngle;

        // The thumb offsets follow the new sweep, and invalidate schedules onDraw to show it.
        updateThumbPosition();

        invalidate();
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener ln) {
        changeListener = ln;
    }

    /**
     * Reported to the listener with fromUser false; -1 is ignored like an out-of-arc touch.
     */
    public void setProgress(int progress) {
        setProgressInternal(progress, false);
    }

    public int getProgressWidth() {
        return progressWidth;
    }

    /**
     * Only the field and the paint change; the new width shows on the next draw.
     */
    public void setProgressWidth(int mProgressWidth) {
        this.progressWidth = mProgressWidth;
        progressPaint.setStrokeWidth(mProgressWidth);
    }

    public int getArcWidth() {
        return arcWidth;
    }

    public void setArcWidth(int mArcWidth) {
        this.arcWidth = mArcWidth;
        arcPaint.setStrokeWidth(mArcWidth);
    }

    public int getArcRotation() {
        return arcRotation;
    }

    /**
     * Recomputes the thumb offsets; the arcs pick up the rotation on the next draw.
     */
    public void setArcRotation(int mArcRotation) {
        this.arcRotation = mArcRotation;
        updateThumbPosition();
    }

    public int getStartAngle() {
        return startAngle;
    }

    /**
     * Unlike the XML value, this one is not clamped to 0..360.
     */
    public void setStartAngle(int mStartAngle) {
        this.startAngle = mStartAngle;
        updateThumbPosition();
    }

    public int getSweepAngle() {
        return sweepAngle;
    }

    /**
     * progressSweep keeps its old angle until the next progress change, while touches map through
     * the new degrees-per-progress ratio at once.
     */
    public void setSweepAngle(int mSweepAngle) {
        this.sweepAngle = mSweepAngle;
        updateThumbPosition();
    }

    public void setRoundedEdges(boolean isEnabled) {
        roundedEdges = isEnabled;
        if (roundedEdges) {
            arcPaint.setStrokeCap(Paint.Cap.ROUND);
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
        } else {
            arcPaint.setStrokeCap(Paint.Cap.SQUARE);
            progressPaint.setStrokeCap(Paint.Cap.SQUARE);
        }
    }

    /**
     * Read by onDraw and touchToAngle; no redraw is requested here.
     */
    public void setClockwise(boolean isClockwise) {
        clockwise = isClockwise;
    }
}
