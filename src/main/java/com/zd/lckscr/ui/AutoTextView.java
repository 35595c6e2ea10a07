/*
 * A TextSwitcher whose factory is itself: the constructor reads the size, then registers the
 * factory and the two slide animations. makeView creates each single-line, vertically centred text
 * view at that size, and the switcher animates between them on setText.
 */
package com.zd.lckscr.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zd.lckscr.R;

/**
 * 滚动的消息条：setText 时旧的一行向上移出，新的一行从下方移入。字号取属性 textSize（默认 14sp）。
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
	private final float textSize;

	public AutoTextView(Context context) {
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.auto3d);
		// getDimension returns pixels, so the 14sp fallback is converted to pixels with the screen
		// metrics, and makeView applies it in pixel units.
		textSize = a.getDimension(R.styleable.auto3d_textSize,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		a.recycle();
		// setFactory calls makeView straight away to create the switcher's text views, so textSize
		// must already be set here.
		setFactory(this);
		// Offsets are fractions of the view's own height: the new line goes from one height below
		// into place, the old line from place to one height above.
		setInAnimation(slide(1f, 0f));
		setOutAnimation(slide(0f, -1f));
	}

	private static Animation slide(float fromY, float toY) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		// Both slides take 400 ms and run together when the text changes.
		animation.setDuration(400);
		return animation;
	}

	@Override
	public View makeView() {
		TextView text = new TextView(getContext());
		text.setSingleLine();
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		return text;
	}
}
