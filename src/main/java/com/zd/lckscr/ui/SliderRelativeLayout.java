/*
 * Lock-screen slider. touchListener moves slider_icon sideways between left_icon and right_icon
 * and, on release, reports the outcome as a Handler message through onSlide. The icons are looked
 * up when inflation finishes, and the listener refuses events until then. Results go to
 * sliderLayout when it is set, otherwise to this layout, and are sent only if that layout has a
 * handler. state is static, so all instances share it, and nothing in this class moves it back
 * from 1.
 */
package com.zd.lckscr.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zd.lckscr.R;

/**
 * 锁屏滑块：拖动 slider_icon 到 right_icon 解锁（handler 收到 0，只发一次），
 * 拖到 left_icon 打开广告（handler 收到 1）。state：-1 空闲，0 拖动中，1 已解锁。
 */
public class SliderRelativeLayout extends RelativeLayout {
	public static int state = -1;

	private Handler handler;
	/**
	 * When set, this layout's handler receives slide results in place of this one's.
	 */
	private SliderRelativeLayout sliderLayout;
	private View leftIcon, sliderIcon, rightIcon;
	private float downX;

	public SliderRelativeLayout(Context context) {
		super(context);
	}

	public SliderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SliderRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		leftIcon = findViewById(R.id.left_icon);
		sliderIcon = findViewById(R.id.slider_icon);
		rightIcon = findViewById(R.id.right_icon);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** 滑动结果交给这个布局的 handler。 */
	public void setSliderLayout(SliderRelativeLayout layout) {
		sliderLayout = layout;
	}

	public void setOnSliderListener(SliderRelativeLayout listener) {
		setSliderLayout(listener);
	}

	/**
	 * Package-private so another instance's listener can deliver to this layout. Messages are
	 * dropped while no handler is set, for example after release.
	 */
	void onSlide(int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	/**
	 * Drops the handler and the redirect target and puts the icon back. state is left as it is.
	 */
	public void release() {
		handler = null;
		sliderLayout = null;
		if (sliderIcon != null) {
			sliderIcon.setTranslationX(0);
		}
	}

	public View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Once unlocked, or before the icons are found, every event is refused and falls
			// through to other handling.
			if (state == 1 || sliderIcon == null) {
				return false;
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Rect hit = new Rect();
				sliderIcon.getHitRect(hit);
				// Only a press that starts on the icon begins a drag. The hit rectangle includes
				// the current translation.
				if (!hit.contains((int) event.getX(), (int) event.getY())) {
					return false;
				}
				state = 0;
				downX = event.getX();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (state != 0) {
					return false;
				}
				float dx = event.getX() - downX;
				// The offset is clamped so the icon stays between left_icon's left edge and
				// right_icon's right edge. For example, with left_icon at 0, the slider at 100 to
				// 160 and right_icon ending at 500, dx ranges from -100 to 340.
				dx = Math.max(leftIcon.getLeft() - sliderIcon.getLeft(), Math.min(rightIcon.getRight() - sliderIcon.getRight(), dx));
				sliderIcon.setTranslationX(dx);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state != 0) {
					return false;
				}
				// getLeft and getRight ignore the translation, so it is added back to find where
				// the icon's centre now is.
				float center = (sliderIcon.getLeft() + sliderIcon.getRight()) / 2f + sliderIcon.getTranslationX();
				SliderRelativeLayout target = sliderLayout != null ? sliderLayout : SliderRelativeLayout.this;
				// A centre at or past right_icon's left edge unlocks. state becomes 1, the icon
				// stays where it was dropped, and 0 is sent.
				if (center >= rightIcon.getLeft()) {
					state = 1;
					target.onSlide(0);
					return true;
				}
				// Any other release ends the drag and snaps the icon back. A centre at or before
				// left_icon's right edge also sends 1.
				state = -1;
				sliderIcon.setTranslationX(0);
				if (center <= leftIcon.getRight()) {
					target.onSlide(1);
				}
				return true;
			}
			return false;
		}
	};
}
