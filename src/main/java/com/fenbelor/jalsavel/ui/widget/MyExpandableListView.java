/*
 * An ExpandableListView that forwards each onScrollChanged call to one registered listener, after
 * the default handling has run.
 */
package com.fenbelor.jalsavel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class MyExpandableListView extends ExpandableListView {

    public MyExpandableListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // mScrollInterface has no default value, so a listener must be set before the list first
        // scrolls; otherwise this call throws NullPointerException.
        mScrollInterface.onSChanged(l, t, oldl, oldt);
    }

    /**
     * The setter replaces this field rather than adding to it, so only one listener is held at a
     * time.
     */
    public MyExpandableListView$ScrollInterface mScrollInterface;

    public void setOnCustomScroolChangeListener(MyExpandableListView$ScrollInterface scrollInterface) {
        this.mScrollInterface = scrollInterface;
    }

}
