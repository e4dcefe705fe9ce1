/*
 * On each animator frame, moves every flake of the shared SnowView by the real time elapsed since
 * the previous frame, wraps flakes that pass the bottom back to the top, and requests a redraw.
 */
package com.fenbelor.jalsavel.view.snow;

import android.animation.ValueAnimator;

 class SnowFrameListener implements ValueAnimator.AnimatorUpdateListener {
    final SnowView view;

    SnowFrameListener(SnowView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long currentTime = System.currentTimeMillis();
        // Speeds are per second, so motion follows wall-clock time, not frame count. For example,
        // a 16 ms frame with fallSpeed 100 moves a flake 1.6 px.
        float secondsElapsed = (currentTime - view.prevTime) / 1000.0f;
        view.prevTime = currentTime;

        // Update the snowflakes
        for (int i = 0; i < view.snows.size(); i++) {
            Snowflake snowflake = view.snows.get(i);
            snowflake.y += secondsElapsed * snowflake.fallSpeed;

            // Once a flake's top edge passes the bottom, it gets a new random x and y = -height,
            // so it re-enters from just above the view.
            if (snowflake.y > view.getHeight()) {
                snowflake.randomizeX();
                snowflake.y = 0 - snowflake.height;
            }
            snowflake.rotation += snowflake.rotationSpeed * secondsElapsed;
        }

        view.invalidate();
    }
}
