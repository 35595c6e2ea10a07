/*
 * TextView that always reports focus, so marquee scrolling set in the layout keeps running without
 * real focus; it has no other behaviour.
 */
package com.zd.lckscr.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：总当作有焦点，布局里的 ellipsize="marquee" 便一直滚动。
 */
public class MarqueeTextView extends TextView {
	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
