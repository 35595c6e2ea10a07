/*
 * Self-drawn on/off switch. onDraw paints a rounded track whose colour follows the on flag, with a
 * white knob at the matching end. onTouchEvent turns a tap or a drag into a call to setOn. setOn
 * is the only place the state changes, so it alone redraws and notifies the listener, and it does
 * so only when the value really changes.
 */
package com.zd.lckscr.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 开关：绿色底为开，灰色底为关，白色圆钮在开的一侧。点一下（或把圆钮拖过一半）切换；
 * 状态真正变化且设了监听器时通知监听器，setOn 也一样。
 */
public class SlideSwitch extends View {
	public interface OnSwitchChangedListener {
		void onSwitchChanged(SlideSwitch view, boolean on);
	}

	private static final int COLOR_ON = 0xFF4CAF50;
	private static final int COLOR_OFF = 0xFFBDBDBD;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private boolean on = false;
	private float downX;
	private OnSwitchChangedListener listener;

	public SlideSwitch(Context context) {
		super(context);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
		this.listener = listener;
	}

	public boolean isOn() {
		return on;
	}

	public void setOn(boolean on) {
		// Setting the current value again does nothing, so the listener never hears of a change
		// that did not happen.
		if (this.on == on) {
			return;
		}
		this.on = on;
		invalidate();
		if (listener != null) {
			listener.onSwitchChanged(this, on);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Requests 52 by 28 dp in pixels, and resolveSize lets an exact or smaller parent spec
		// override this. For example, at density 2 it asks for 104 by 56.
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		track.set(0, 0, getWidth(), h);
		paint.setColor(on ? COLOR_ON : COLOR_OFF);
		// A corner radius of half the height turns the track into a pill shape.
		canvas.drawRoundRect(track, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		// The knob's centre sits half a height in from the chosen end. Its radius is two pixels
		// less than half the height, leaving a rim of track around it; for example, a 56 pixel
		// tall switch draws a knob of radius 26.
		canvas.drawCircle(on ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			return true;
		case MotionEvent.ACTION_UP:
			// 几乎没动算点击，切换；拖动则看松手位置在哪一半
			if (Math.abs(event.getX() - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				setOn(!on);
			} else {
				setOn(event.getX() > getWidth() / 2f);
			}
			return true;
		}
		// Other actions, including cancel, change nothing and go to the default View handling.
		return super.onTouchEvent(event);
	}
}
