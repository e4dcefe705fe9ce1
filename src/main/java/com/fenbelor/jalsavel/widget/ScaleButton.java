/*
 * A Button that shrinks while pressed. setPressed is overridden to apply the pressed scale, so
 * every press, including presses set by the framework, scales the view. onTouchEvent handles
 * touches itself: it sets pressed on down, tracks whether the finger stayed within the bounds, and
 * fires performClick on up only if the click is still pending.
 */
package com.fenbelor.jalsavel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 点击时，具有缩小效果的按钮。
 * <p/>
 * 使用 {@link android.view.MotionEvent#getActionMasked()} 编写。
 *
 */

@SuppressLint("NewApi")
public class ScaleButton extends Button {

    /**
     * Defaults to 90% of full size on each axis while pressed.
     */
    private float pressedScaleX = 0.9f;
    private float pressedScaleY = 0.9f;
    private boolean clickPending = false;

    public ScaleButton(Context context) {
        this(context, null);
    }

    public ScaleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Centers the label inside the button.
        setGravity(Gravity.CENTER);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setScale(float scale) {
        // One factor applies to both axes and is read at the next press. For example,
        // setScale(0.8f) shrinks the button to 80%.
        pressedScaleX = scale;
        pressedScaleY = scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed. A move past any edge drops the pending
        // click. CANCEL also drops it, so no click fires on cancel.
        switch (event.getActionMasked()) {
            // Masked actions are used, so extra-finger pointer events fall to default and are
            // ignored.
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                clickPending = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // The bounds are inclusive, so a finger exactly on the right or bottom edge still
                // counts as inside.
                if ((event.getX() < 0) || (event.getY() < 0)
                        || (event.getX() > getWidth()) || (event.getY() > getHeight())) {
                    setPressed(false);
                    clickPending = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                clickPending = false;
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                // Only a DOWN with no later out-of-bounds MOVE or CANCEL leaves a click pending.
                if (clickPending) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The scale follows every pressed change, whoever makes it.
        applyScale(pressed);
    }

    private void applyScale(boolean pressed) {
        if (pressed) {
            setScaleX(pressedScaleX);
            setScaleY(pressedScaleY);
        } else {
            // Release restores full size, whatever scale was used.
            setScaleX(1);
            setScaleY(1);
        }
    }
}
