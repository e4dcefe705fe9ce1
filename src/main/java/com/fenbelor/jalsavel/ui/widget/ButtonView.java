/*
 * A Button that sets the orange selector background and white text only when it is inflated
 * through the two-argument XML constructor. The one- and three-argument constructors keep the
 * default button look. setBackground(int) is a shorthand for setBackgroundResource.
 */
package com.fenbelor.jalsavel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.fenbelor.jalsavel.R;

public class ButtonView extends Button {
    public ButtonView(Context context) {
        super(context);
    }

    public void setBackground(int id) {
        this.setBackgroundResource(id);
    }

    public ButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setBackgroundResource(R.drawable.selector_btn_orange);
        this.setTextColor(getResources().getColor(R.color.white));
    }

}
