/*
 * Callback that receives each scroll offset change as new and old positions.
 */
package com.fenbelor.jalsavel.ui.widget;

public interface MyExpandableListView$ScrollInterface {
    public void onSChanged(int l, int t, int oldl, int oldt);
}
