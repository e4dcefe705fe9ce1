/*
 * Holds one flake's size, position, speeds and scaled bitmap. create randomizes these for a given
 * screen width and takes scaled bitmaps from a static cache shared by all flakes.
 */
package com.fenbelor.jalsavel.view.snow;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * An animated snow that the background scenes constantly fall down with.
 *
 */
public class Snowflake {

    /**
     * The cache is keyed only by width and lives for the whole process. A cached entry matches
     * only while every caller passes the same source bitmap.
     */
    static HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();

    public int height;
    public int width;
    public float x;
    public float y;
    public float fallSpeed;
    public float rotation;
    public float rotationSpeed;
    private float screenWidth = 0;
    public Bitmap bitmap;

    public static Snowflake create(float width, Bitmap source) {
        Snowflake snowflake = new Snowflake();
        snowflake.screenWidth = width;

        // Widths run from 5 to 54 px, because 5 + 50 * [0,1) is truncated.
        snowflake.width = (int) (5 + 50 * (float) Math.random());
        // The height keeps the source's aspect ratio. For example, a 100x80 source at width 30
        // gives height 24.
        snowflake.height = (int) ((float) source.getHeight() / source.getWidth() * snowflake.width);


        // x stays within [0, width - flakeWidth), so the whole flake starts inside the screen.
        snowflake.x = (float) Math.random() * (width - snowflake.width);
        // y lies between -2h and -h, so flakes start fully above the top, staggered.
        snowflake.y = 0f - (snowflake.height + (float) Math.random() * snowflake.height);
        // The fall speed runs from 50 to 200 px per second. Rotation starts between -90 and 90
        // degrees, and rotationSpeed runs from -45 to 45 degrees per second.
        snowflake.fallSpeed = 50 + (float) Math.random() * 150;
        snowflake.rotation = (float) Math.random() * 180f - 90f;
        snowflake.rotationSpeed = (float) Math.random() * 90f - 45f;

        // Scaled bitmaps are cached by width
        snowflake.bitmap = bitmapCache.get(snowflake.width);

        if (snowflake.bitmap == null) {
            snowflake.bitmap = Bitmap.createScaledBitmap(source, snowflake.width, snowflake.height, true);
            bitmapCache.put(snowflake.width, snowflake.bitmap);
        }

        return snowflake;
    }

    /**
     * Uses the screen width captured at creation, not the view's current width.
     */
    public void randomizeX() {
        this.x = (float) Math.random() * (screenWidth - this.width);
    }
}
