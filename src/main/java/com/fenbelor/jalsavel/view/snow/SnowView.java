/*
 * Draws falling, rotating flake bitmaps over a transparent background. The flake list and prevTime
 * are shared with SnowFrameListener, which a repeating ValueAnimator drives to move flakes before
 * each redraw. onDraw then places each flake with a matrix that rotates it about its centre. The
 * flakes are rebuilt on every size change because their x range depends on the width. An
 * accelerometer listener, added with registerSensor and released with unregisterSensor, shifts all
 * flakes sideways with tilt. The view never consumes touch events.
 */
package com.fenbelor.jalsavel.view.snow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenbelor.jalsavel.R;

import java.util.ArrayList;

/**
 * Main view that handles the background rendering (that is, the snow)
 */
public class SnowView extends View {
    private Context context;

    /**
     * The 0 to 1 values are not read. The animator serves only as a frame clock, repeating forever
     * in 4-second cycles.
     */
    private ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0f, 1f});

    // Flake bitmap
    Bitmap snowBitmap;

    // Snows and times
    int numSnows = 0;
    /**
     * removeSnows indexes this list by numSnows, so the list size and numSnows must stay equal.
     */
    ArrayList<Snowflake> snows = new ArrayList<Snowflake>();
    /**
     * Millisecond timestamp of the previous frame, read and written by SnowFrameListener.
     */
    long prevTime;

    // Convenience values to minimize garbage collection
    Matrix matrix = new Matrix();
    Paint paint = null;


    // Sensor stuff
    private Sensor sensor;
    private AccelerometerListener sensorListener;
    private int viewHeight;
    private int viewWidth;
    // Dimensions
    private int bitmapWidth;
    private int bitmapHeight;

    public SnowView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SnowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * The flake bitmap is decoded once per view. Every Snowflake scales its own copy from it.
     */
    private void init() {
        // Load the flake bitmap
        snowBitmap = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.ic_willow);

        bitmapWidth = snowBitmap.getWidth();
        bitmapHeight = snowBitmap.getHeight();

        // Anti-aliased paint
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Set up the animator
        animator.addUpdateListener(new SnowFrameListener(this));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000 * 4);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Reset the snowflakes for the new size
        snows.clear();
        // The count is reset together with the cleared list. Then 20 flakes are spread across the
        // new width, which getWidth already returns here.
        numSnows = 0;

        addSnows(20);

        // Restarting makes frames resume over the rebuilt list.
        animator.cancel();
        prevTime = 0;
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator starts here only if the view is already laid out. Otherwise onSizeChanged
        // starts it.
        if (getWidth() > 0 && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the frame listener from invalidating a view that is no longer shown.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw background
        canvas.drawColor(Color.TRANSPARENT);

        // Draw the snowflakes
        for (int i = 0; i < snows.size(); i++) {
            Snowflake snowflake = snows.get(i);

            // Translate, rotate, translate turns the bitmap about its centre while its top-left
            // stays at x,y. For example, a 40x30 flake at (100,200) moves by (-20,-15), rotates,
            // then moves by (120,215).
            matrix.setTranslate(-snowflake.width / 2, -snowflake.height / 2);
            matrix.postRotate(snowflake.rotation);
            matrix.postTranslate(snowflake.width / 2 + snowflake.x,
                    snowflake.height / 2 + snowflake.y);

            canvas.drawBitmap(snowflake.bitmap, matrix, null);
        }

    }

    /**
     * Returning false means no touch is consumed here or by any child.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        return false;
    }

    /**
     * Adds the given number of random snows to the view.
     */
    public void addSnows(int num) {
        // Each new flake draws its random x from the current width, so flakes added before layout
        // use width 0.
        for (int i = 0; i < num; i++) {

            snows.add(Snowflake.create(getWidth(), snowBitmap));
        }
        setNumSnows(numSnows + num);
    }

    /**
     * Removes the given number of snows.
     */
    public void removeSnows(int num) {
        // Flakes are removed from the end. With numSnows 20 and num 3, indices 19, 18 and 17 go.
        // num must not exceed numSnows.
        for (int i = 0; i < num; i++) {
            int index = (numSnows - i - 1);
            snows.remove(index);
        }
        setNumSnows(numSnows - num);
    }

    public int getNumSnows() {
        return numSnows;
    }

    public void setNumSnows(int num) {
        numSnows = num;

    }

    /**
     * Simple listener that handles accelerometer sensor events.
     */
    private class AccelerometerListener implements SensorEventListener {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // Do nothing
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float xDiff = event.values[0];
            float yDiff = event.values[1];

            // Only when z acceleration exceeds 5 m/s², with the screen facing mostly up, does
            // every flake shift by the negated x reading. For example, x = 2 moves each flake 2 px
            // left.
            if (event.values[2] > 5 && (xDiff >= -5 || xDiff <= 5) && (yDiff >= -5 || yDiff <= 5)) {
                for (int i = 0; i < snows.size(); i++) {
                    Snowflake snowflake = snows.get(i);
                    snowflake.x += -xDiff;
                }
                invalidate();
                return;
            }
        }
    }

    public void registerSensor(SensorManager sensorManager) {
        // Get the accelerometer going
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A fresh listener replaces the field on each call. A previous registration must be
        // released with unregisterSensor first, or it can no longer be removed through this view.
        sensorListener = new AccelerometerListener();
        sensorManager.registerListener(sensorListener, sensor,
                SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Must be given the same SensorManager that was passed to registerSensor. The fields are
     * cleared afterwards.
     */
    public void unregisterSensor(SensorManager sensorManager) {
        sensorManager.unregisterListener(sensorListener, sensor);
        sensor = null;
        this.sensorListener = null;
    }

    public void pause() {
        animator.cancel();
    }

    public void resume() {
        animator.start();
    }
}
