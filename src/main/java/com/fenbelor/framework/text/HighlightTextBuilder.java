/*
 * Builds a SpannableStringBuilder over one fixed, non-empty text and lets callers chain styling
 * calls onto it. Each call searches the plain copy of the text with indexOf and attaches a new
 * span over the first match of each given string; strings that are not found are skipped. Each
 * single-value overload fills an array with its one value and delegates to the matching per-string
 * version. The clickable variants also set up the TextView so its spans receive touches. getText
 * returns the builder itself, so spans added later still show in it.
 */
package com.fenbelor.framework.text;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

/**
 * 高亮特殊文本构建者
 */
public class HighlightTextBuilder {
	static final boolean DEBUG = true;
	/**
	 * Searches run on this unchanging String while spans go on spannable; both hold the same
	 * characters, so indexOf offsets are valid span bounds.
	 */
	private String mText; // 完整文本
	private SpannableStringBuilder spannable;

	public HighlightTextBuilder(String text) {
		// Null or "" is rejected here, so every later method can rely on a real text to search.
		if (TextUtils.isEmpty(text)) {
			throw new IllegalArgumentException("text is null or empty!");
		}
		this.mText = text;
		spannable = new SpannableStringBuilder(this.mText);
	}

	/**
	 * 重载方法 绝对尺寸高亮
	 *
	 * @param string  要高亮的字符数组
	 * @param size 对应高亮字符数组的尺寸
	 */
	public HighlightTextBuilder setAbsoluteSize(String[] string, int size) {
		if (string == null || string.length == 0) {
			return this;
		}
		// One size per string keeps index i valid in setAbsoluteSizes; for example {"A","B"} with
		// 14 becomes {14,14}.
		int[] sizes = new int[string.length];
		Arrays.fill(sizes, size);
		return setAbsoluteSizes(string, sizes);
	}

	/**
	 * 绝对尺寸高亮
	 *
	 * @param strings  要高亮的字符数组
	 * @param theSizes 对应高亮字符数组的尺寸
	 */
	public HighlightTextBuilder setAbsoluteSizes(String[] strings, int[] theSizes) {
		// Only an empty or null theSizes is rejected, so it must be at least as long as strings.
		// Otherwise theSizes[i] throws once a string at a later index matches.
		if (strings == null || strings.length == 0 ||
				theSizes == null || theSizes.length == 0) {
			return this;
		}
		for (int i = 0; i < strings.length; i++) {
			// Only the first occurrence is styled. In "price 10, fee 10", "10" gives start 6 and
			// the span covers [6,8). Elements must be non-null, because indexOf(null) throws.
			int start = mText.indexOf(strings[i]);
			if (start != -1) {
				AbsoluteSizeSpan bes = new AbsoluteSizeSpan(theSizes[i]);
				// With EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the range is not
				// styled.
				spannable.setSpan(bes, start, start + strings[i].length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return this;
	}

	/**
	 * 重载方法 相对尺寸高亮
	 *
	 * @param string    要高亮的字符数组
	 * @param proportion 相对于默认字符显示的大小比
	 */
	public HighlightTextBuilder setRelativeSize(String[] string, float proportion) {
		if (string == null || string.length == 0) {
			return this;
		}
		float[] proportions = new float[string.length];
		Arrays.fill(proportions, proportion);
		return setRelativeSizes(string, proportions);
	}

	/**
	 * 相对尺寸高亮
	 *
	 * @param strings   要高亮的字符数组
	 * @param porportions 相对于默认字符显示的大小比
	 */
	public HighlightTextBuilder setRelativeSizes(String[] strings, float[] porportions) {
		if (strings == null || strings.length == 0 ||
				porportions == null || porportions.length == 0) {
			return this;
		}
		for (int i = 0; i < strings.length; i++) {
			int start = mText.indexOf(strings[i]);
			if (start != -1) {
				// The float is a multiplier of the current text size: 1.5f draws the match at one
				// and a half times normal.
				RelativeSizeSpan bes = new RelativeSizeSpan(porportions[i]);
				spannable.setSpan(bes, start, start + strings[i].length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return this;
	}

	/**
	 * 重载方法 前景色高亮
	 *
	 * @param string 要高亮的字符数组
	 * @param color  字体颜色
	 */
	public HighlightTextBuilder setForegroundColor(String[] string, int color) {
		if (string == null || string.length == 0) {
			return this;
		}
		int[] colors = new int[string.length];
		Arrays.fill(colors, color);
		return setForegroundColors(string, colors);
	}

	/**
	 * @param string 要高亮的字符数组
	 * @param colors 对应高亮字符数组的颜色
	 */
	public HighlightTextBuilder setForegroundColors(String[] string, int[] colors) {
		// colors is not checked. It must be non-null and at least as long as string wherever a
		// match occurs.
		if (string == null || string.length == 0) {
			return this;
		}
		for (int i = 0; i < string.length; i++) {
			int start = mText.indexOf(string[i]);
			if (start != -1) {
				ForegroundColorSpan fcs = new ForegroundColorSpan(colors[i]);
				spannable.setSpan(fcs, start, start + string[i].length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return this;
	}

	/**
	 * 重载方法 背景色高亮
	 *
	 * @param string 要高亮的字符数组
	 * @param color  背景颜色
	 */
	public HighlightTextBuilder setBackgroundColor(String[] string, int color) {
		if (string == null || string.length == 0) {
			return this;
		}
		int[] colors = new int[string.length];
		Arrays.fill(colors, color);
		return setBackgroundColors(string, colors);
	}

	/**
	 * @param string 要高亮的字符数组
	 * @param colors 对应高亮字符数组的背景颜色
	 */
	public HighlightTextBuilder setBackgroundColors(String[] string, int[] colors) {
		if (string == null || string.length == 0) {
			return this;
		}
		for (int i = 0; i < string.length; i++) {
			int start = mText.indexOf(string[i]);
			if (start != -1) {
				BackgroundColorSpan fcs = new BackgroundColorSpan(colors[i]);
				spannable.setSpan(fcs, start, start + string[i].length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return this;
	}

	/**
	 * 设置高亮部分下划线显示
	 *
	 * @param string 要高亮的字符数组
	 */
	public HighlightTextBuilder setUnderline(String[] string) {
		if (string == null || string.length == 0) {
			return this;
		}
		for (int i = 0; i < string.length; i++) {
			int start = mText.indexOf(string[i]);
			if (start != -1) {
				// A fresh span is created for each match because setting an already-attached span
				// object again moves it instead of adding a second range.
				UnderlineSpan us = new UnderlineSpan();
				spannable.setSpan(us, start, start + string[i].length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return this;
	}

	/**
	 * 设置高亮部分中划线显示
	 *
	 * @param string 要高亮的字符数组
	 */
	public HighlightTextBuilder setStrikethrough(String[] string) {
		if (string == null || string.length == 0) {
			return this;
		}
		for (int i = 0; i < string.length; i++) {
			int start = mText.indexOf(string[i]);
			if (start != -1) {
				StrikethroughSpan ss = new StrikethroughSpan();
				spannable.setSpan(ss, start, start + string[i].length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return this;
	}

	/**
	 * 重载方法 设置可点击字符串
	 *
	 * @param textView  TextView控件
	 * @param string    可点击字符串数组
	 * @param listeners 点击事件回调
	 */
	public HighlightTextBuilder setClickable(TextView textView, String[] string,
											 OnSpanClickListener[] listeners) {

		// The value -1 selects the paint's link color, and true keeps the underline.
		return setClickableWithOptions(textView, string, listeners, -1, true);
	}

	public HighlightTextBuilder setClickableWithColor(TextView textView,
													  String[] string,
													  OnSpanClickListener[] listeners,
													  int color) {
		return setClickableWithOptions(textView, string, listeners, color, true);
	}

	public HighlightTextBuilder setClickableWithOptions(TextView textView,
														String[] strings,
														OnSpanClickListener[] listeners,
														int color,
														boolean underlined) {

		if (strings == null ||
				strings.length == 0) {
			return this;
		}
		for (int i = 0; i < strings.length; i++) {
			int start = mText.indexOf(strings[i]);
			if (start != -1) {
				// listeners is read by the same index as strings, so it must be at least that
				// long. A null entry is allowed because the span checks for null before calling
				// it.
				HighlightClickSpan hcs = new HighlightClickSpan(listeners[i], color, underlined);
				spannable.setSpan(hcs, start, start + strings[i].length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		// A highlight color of 0 is fully transparent, so pressing a span shows no colored box.
		textView.setHighlightColor(0);
		// ClickableSpan only gets clicks under LinkMovementMethod. This runs even when nothing
		// matched, so textView must never be null.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		return this;
	}

	class HighlightClickSpan extends ClickableSpan {
		OnSpanClickListener listener;
		int mColor;
		boolean underlined;

		public HighlightClickSpan(OnSpanClickListener listener) {
			this(listener, -1);
		}

		/**
		 * @param listener the callback listener
		 * @param color    setColor. if <b>-1</b>, use the paint's default link color
		 */
		public HighlightClickSpan(OnSpanClickListener listener, int color) {
			this(listener, color, true);
		}

		public HighlightClickSpan(OnSpanClickListener listener,
								  int color,
								  boolean underlined) {
			this.listener = listener;
			this.mColor = color;
			this.underlined = underlined;
		}

		@Override
		public void onClick(View widget) {
			if (listener != null) {
				listener.onClick(widget);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The base call sets the link color and an underline; the two lines after it then
			// override both.
			super.updateDrawState(ds);
			// if mColor is -1, use the default link color
			int color = mColor == -1 ? ds.linkColor : mColor;
			ds.setColor(color);
			ds.setUnderlineText(underlined);
		}
	}

	public interface OnSpanClickListener {
		void onClick(View widget);
	}

	/**
	 * This is the live builder, not a snapshot, so spans set after this call appear in the
	 * returned object.
	 */
	public SpannableStringBuilder getText() {
		return spannable;
	}
}
