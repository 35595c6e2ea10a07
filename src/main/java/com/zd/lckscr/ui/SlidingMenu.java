/*
 * Horizontal scroll view used as a drawer. Its scroll offset is the menu state: 0 shows the whole
 * menu and menuWidth shows only the content. onMeasure resizes both panes on every pass, onLayout
 * restores the remembered position after a layout change, and a finger lift snaps to the nearer
 * end. openMenu and closeMenu keep the open flag in step with the target position.
 */
package com.zd.lckscr.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.zd.lckscr.R;

/**
 * 侧滑菜单：唯一的子视图是横向的 LinearLayout，里面依次是菜单和内容。菜单宽度为本视图宽度减去
 * rightPadding（属性，默认 50dp），内容与本视图同宽。开始时关闭（滚到菜单之后）；松手时按滚过的
 * 位置弹到打开或关闭，toggle 切换。
 */
public class SlidingMenu extends HorizontalScrollView {
	private int rightPadding;
	private int menuWidth;
	private boolean open = false;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenu, defStyle, 0);
		// The default of 50 dp is converted to pixels with the current display density.
		rightPadding = a.getDimensionPixelSize(R.styleable.SlidingMenu_rightPadding,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
		a.recycle();
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Expects exactly one child with at least two children of its own. Their widths are
		// written into their layout params before the superclass measures them, so the new widths
		// apply in this same pass.
		ViewGroup wrapper = (ViewGroup) getChildAt(0);
		menuWidth = width - rightPadding;
		wrapper.getChildAt(0).getLayoutParams().width = menuWidth;
		wrapper.getChildAt(1).getLayoutParams().width = width;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// The position is reset only when the layout changes, such as on first layout or after
			// rotation. For example, a closed menu 1080 wide with a padding of 135 starts scrolled
			// to 945.
			scrollTo(open ? 0 : menuWidth, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// More than half the menu scrolled away closes it; for example, with menuWidth 945,
			// scrollX 500 closes and 400 opens. Returning true keeps the superclass from starting
			// its own fling over the snap.
			if (getScrollX() > menuWidth / 2) {
				closeMenu();
			} else {
				openMenu();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void openMenu() {
		smoothScrollTo(0, 0);
		// open changes at once, while the smooth scroll is still running.
		open = true;
	}

	private void closeMenu() {
		smoothScrollTo(menuWidth, 0);
		open = false;
	}

	public void toggle() {
		if (open) {
			closeMenu();
		} else {
			openMenu();
		}
	}
}
