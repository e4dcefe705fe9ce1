/*
 * Requests its bitmap from the l object passed to setImageUrl and keeps the returned r container
 * in imageContainer. setImageUrl and every layout pass both run loadImageIfNeeded. It waits until
 * the view has a size and keeps the current container when its c() equals the url. Otherwise it
 * calls a() on the old container, clears the bitmap and makes a new request. Detaching from the
 * window calls a() on the container and forgets it.
 */
package com.android.volley.toolbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class NetworkImageView extends ImageView
{
    private String url;
    private l imageLoader;
    private r imageContainer;
    int defaultImageResId;
    int errorImageResId;
    
    public NetworkImageView(Context context)
    {
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attributeSet)
    {
        this(context, attributeSet, 0);
    }

    public NetworkImageView(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);
    }

    private void loadImageIfNeeded(boolean isInLayoutPass)
    {
        int wrapWidth = getWidth();
        int wrapHeight = getHeight();
        // A view still sized 0x0 is loaded only when both layout dimensions are WRAP_CONTENT;
        // otherwise loading waits for a later onLayout.
        boolean isFullyWrapContent = ((getLayoutParams() != null) && (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) && (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT));
        if ((wrapWidth == 0) && (wrapHeight == 0) && (!isFullyWrapContent))
            return;
        // A null or empty url calls a() on any held container and shows no bitmap.
        if (TextUtils.isEmpty(this.url))
        {
            if (this.imageContainer != null)
            {
                this.imageContainer.a();
                this.imageContainer = null;
            }
            setImageBitmap(null);
            return;
        }
        if ((this.imageContainer != null) && (this.imageContainer.c() != null))
        {
            if (this.imageContainer.c().equals(this.url))
                return;
            this.imageContainer.a();
            setImageBitmap(null);
        }
        // The u_2 callback gets isInLayoutPass: true when called from onLayout, false from
        // setImageUrl.
        this.imageContainer = this.imageLoader.a(this.url, new u_2(this, isInLayoutPass));
    }

    public final void setImageUrl(String url, l imageLoader)
    {
        this.url = url;
        this.imageLoader = imageLoader;
        loadImageIfNeeded(false);
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        if (this.imageContainer != null)
        {
            // The container is nulled so that, after a later attach, the next layout pass issues a
            // fresh request.
            this.imageContainer.a();
            setImageBitmap(null);
            this.imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        loadImageIfNeeded(true);
    }

    public void setDefaultImageResId(int id)
    {
        this.defaultImageResId = id;
    }

    public void setErrorImageResId(int id)
    {
        this.errorImageResId = id;
    }
}
