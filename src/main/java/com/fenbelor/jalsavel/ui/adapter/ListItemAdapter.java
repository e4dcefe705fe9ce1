/*
 * Row views are bound from the data maps by SimpleAdapter itself. A second copy of the row layout
 * is inflated once in the constructor, detached from any parent. bindTexts fills that copy with
 * the fixed texts and a white, 16-size, centred style, and getRootView returns it.
 */
package com.fenbelor.jalsavel.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class ListItemAdapter extends SimpleAdapter {
    private View rootView;

    private String[] texts;
    List<? extends Map<String, ?>> items;
    private int[] viewIds;

    public ListItemAdapter(Context context,
                           List<? extends Map<String, ?>> data, int resource,
                           String[] from, int[] to, String[] texts) {
        super(context, data, resource, from, to);
        this.items = data;
        this.viewIds = to;
        this.texts = texts;

        // The null parent means this copy is never attached to a ViewGroup, so it is sized only
        // when a caller places it somewhere.
        rootView = LayoutInflater.from(context).inflate(resource, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    public void bindTexts() {
        // texts[i] pairs with viewIds[i], so texts must be at least as long as the to array or
        // this loop throws ArrayIndexOutOfBoundsException.
        int len = viewIds.length;
        for (int i = 0; i < len; i++) {
            View view = rootView.findViewById(viewIds[i]);
            // Ids that are missing from the layout, or that belong to views other than TextView,
            // are skipped without error.
            if (view != null) {
                if (view instanceof TextView) {
                    ((TextView) view).setText(texts[i]);
                    ((TextView) view).setTextColor(0xFFFFFFFF);
                    ((TextView) view).setTextSize(16);
                    ((TextView) view).setGravity(Gravity.CENTER);
                }
            }
        }

        this.setRootView(rootView);
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

}
