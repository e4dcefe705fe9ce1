/*
 * View helpers for fading a view in or out, coloring text ranges and enabling a marquee. Fading
 * posts MSG_FADE messages to the shared static FadeHandler, which steps the alpha until a limit;
 * coloring wraps text ranges in ForegroundColorSpans, with the single-color methods filling a
 * color array and delegating to the multi-color ones.
 */
package com.fenbelor.jalsavel.util;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

/**
 * 视图相关工具类
 *
 */
@SuppressWarnings("unused")
public class ViewUtil {

    /**
     * Built with Handler's no-argument constructor, so it binds to the Looper of the thread that
     * first initializes ViewUtil, and every fade step runs there.
     */
    static final Handler fadeHandler = new FadeHandler();

    private ViewUtil(){}

    private static final int MSG_FADE = 1;

    public static void fadeView(View view, boolean flag) {
        int visible = 0;
        // Before API 11 there is no alpha to animate, so the view is shown (0, VISIBLE) or hidden
        // (8, GONE) at once.
        if (android.os.Build.VERSION.SDK_INT < 11) {
            if (flag) {
                visible = 0;
            } else {
                visible = 8;
            }

            view.setVisibility(visible);
        } else if ((ViewCompat.getAlpha(view) != 1.0F || !flag) && (ViewCompat.getAlpha(view)
            != 0.0F || flag)) {
            // Reached only when alpha is not already at the target, so fading in from 1.0 or out
            // from 0.0 sends nothing; arg1 1 tells FadeHandler to raise alpha, 0 to lower it.
            @SuppressWarnings("deprecation")
            Message msg = fadeHandler.obtainMessage(MSG_FADE);
            msg.obj = view;

            if (flag) {
                visible = 1;
            } else {
                visible = 0;
            }

            msg.arg1 = visible;
            msg.sendToTarget();
        }
    }

    public static void setSpanColor(TextView tv, int[] s, int[] e, int color) {
        if (s != null && s.length != 0 && e != null && e.length != 0 && color != 0) {
            int[] colors = new int[s.length];
            Arrays.fill(colors, color);
            setSpanColors(tv, s, e, colors);
        }
    }

    public static void setSpanColors(TextView tv, int[] s, int[] e, int[] colors) {
        if (s != null && s.length != 0 && e != null && e.length != 0 && colors != null && colors.length != 0) {
            // Rebuilds from the plain text, so spans already on the TextView are dropped; s, e and
            // colors are read at the same index, so e and colors need at least s.length entries.
            SpannableStringBuilder builder = new SpannableStringBuilder(tv.getText().toString());

            for (int i = 0; i < s.length; ++i) {
                builder.setSpan(new ForegroundColorSpan(colors[i]), s[i], e[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tv.setText(builder);
        }
    }

    public static SpannableStringBuilder buildColoredText(String text, String[] spanText, int color) {
        if (TextUtils.isEmpty(text) || spanText == null || spanText.length == 0 || color == 0) {
            throw new IllegalArgumentException("text or spanText or colors is null or empty!");
        }

        int[] colors = new int[spanText.length];
        Arrays.fill(colors, color);
        return buildColoredTextWithColors(text, spanText, colors);
    }

    public static SpannableStringBuilder buildColoredTextWithColors(String text, String[] spanText, int[] colors) {
        if (TextUtils.isEmpty(text) || spanText == null || spanText.length == 0 || colors == null || colors.length == 0) {
            throw new IllegalArgumentException("text or spanText or colors is null or empty!");
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        for (int i = 0; i < spanText.length; ++i) {
            // Only the first occurrence of each span text is colored, and a span text missing from
            // text is skipped.
            int idx = text.indexOf(spanText[i]);
            if (idx < 0) {
                continue;
            }
            builder.setSpan(new ForegroundColorSpan(colors[i]), idx, idx + spanText[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    public static void enableMarquee(TextView tv) {
        // The view must be selected for the marquee to scroll; a repeat limit of -1 keeps it
        // scrolling indefinitely.
        tv.setSelected(true);
        tv.setSingleLine(true);
        tv.setMarqueeRepeatLimit(-1);
        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }
}
