/*
 * Vertical layout that places one scrollable child between a hidden header and a hidden footer,
 * and turns an overscroll drag into a refresh request. A single value moves both the header and
 * the footer: the header's top margin. At rest it is minus the header height. It rises toward zero
 * to reveal the header, and drops further below rest to push the content up and reveal the footer.
 * onInterceptTouchEvent takes over a gesture once startPull accepts it. onTouchEvent then drags
 * the margin through moveHeader and calls release when the finger lifts. The refreshing field
 * blocks new pulls until the matching complete method is called.
 */
package com.zd.lckscr.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zd.lckscr.R;

/**
 * 下拉刷新、上拉加载更多的容器。内容是布局里的第一个列表、网格或 ScrollView：
 * 它在顶部时往下拉出头部，在底部时往上拉出尾部；拉过头部（尾部）的高度后松手，
 * 显示进度并通知对应的监听器，监听器加载完后调用 onHeaderRefreshComplete / onFooterRefreshComplete 收起。
 */
public class PullToRefreshView extends LinearLayout {
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private static final int NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private View headerView;
	private View footerView;
	/**
	 * Both heights come from the inflated layouts' own params. So refresh_header and
	 * refresh_footer must declare a fixed pixel height, because wrap_content or match_parent would
	 * arrive here as a negative constant.
	 */
	private int headerHeight;
	private int footerHeight;
	/**
	 * This is the first AdapterView or ScrollView among the XML children. It stays null when there
	 * is none, and then atTop and atBottom both report the content as already at its edge.
	 */
	private View contentView;
	/**
	 * Minimum vertical travel, in pixels, before a move counts as a pull. Smaller moves are left
	 * to the child.
	 */
	private final int touchSlop;

	/**
	 * Raw screen Y of the last accepted event, so each applied move uses only the distance
	 * travelled since then.
	 */
	private int lastY;
	/** 当前手势的方向：NONE、PULL_DOWN 或 PULL_UP。 */
	private int pullState = NONE;
	/** 正在刷新的一端：NONE、PULL_DOWN（头部）或 PULL_UP（尾部）。 */
	private int refreshing = NONE;
	/**
	 * True while the drag is past its threshold and the release label is showing. release uses it
	 * to choose between starting a refresh and snapping back.
	 */
	private boolean releaseShown = false;
	/**
	 * When false, startPull refuses every gesture, but a refresh already running still waits for
	 * its complete call.
	 */
	private boolean refreshEnabled = true;

	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 头部先加入，布局里的子视图随后排在它下面
		headerView = LayoutInflater.from(context).inflate(R.layout.refresh_header, this, false);
		headerHeight = headerView.getLayoutParams().height;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// A negative top margin equal to the header height parks the header just above the visible
		// area. This is the rest position that every other method returns to.
		params.topMargin = -headerHeight;
		addView(headerView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// This runs after the XML children have been added, so the footer goes in last and sits
		// below the content.
		footerView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		footerHeight = footerView.getLayoutParams().height;
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
		// Index 0 is the header and the last index is the footer, so the search covers only the
		// XML children and stops at the first match. For example, with header, TextView, ListView,
		// footer, it checks indexes 1 and 2 and picks the ListView.
		for (int i = 1; i < getChildCount() - 1 && contentView == null; i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView || child instanceof ScrollView) {
				contentView = child;
			}
		}
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	/**
	 * This setter and setOnPullDownListener are other names for setOnHeaderRefreshListener; each
	 * one replaces the single header listener.
	 */
	public void setOnRefreshListener(OnHeaderRefreshListener listener) {
		setOnHeaderRefreshListener(listener);
	}

	public void setOnPullDownListener(OnHeaderRefreshListener listener) {
		setOnHeaderRefreshListener(listener);
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	/**
	 * This setter and setOnPullUpListener are other names for setOnFooterRefreshListener; each one
	 * replaces the single footer listener.
	 */
	public void setOnLoadMoreListener(OnFooterRefreshListener listener) {
		setOnFooterRefreshListener(listener);
	}

	public void setOnPullUpListener(OnFooterRefreshListener listener) {
		setOnFooterRefreshListener(listener);
	}

	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Down only records the start point and never intercepts, so the child still gets taps and
		// its own scrolling. A later move is taken over only once startPull accepts the distance
		// from that point.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = (int) e.getRawY();
			pullState = NONE;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			return startPull((int) e.getRawY() - lastY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// This is reached after interception, or when no child consumed the down event. That is
		// why the down case repeats the bookkeeping and returns true to keep receiving the
		// gesture.
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			pullState = NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pullState != NONE || startPull(y - lastY)) {
				// Half the finger's travel is applied, so the header lags behind the finger; for
				// example, a 60 pixel move shifts the margin by 30. lastY advances only on an
				// applied move, so travel below the slop keeps adding up until a pull starts.
				moveHeader((y - lastY) / 2);
				lastY = y;
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cancel is treated like a lift, so a cancelled drag that was past the threshold still
			// starts a refresh.
			release();
			return true;
		}
		return super.onTouchEvent(e);
	}

	/** 拉动超过 touchSlop、内容已到顶（底）且有对应的监听器时开始拉动。 */
	private boolean startPull(int dy) {
		// A running refresh blocks any new pull, and a move no longer than the slop is ignored.
		// For example, with a slop of 16, a dy of 16 returns false and a dy of 17 can start a
		// pull.
		if (!refreshEnabled || refreshing != NONE || Math.abs(dy) <= touchSlop) {
			return false;
		}
		// The sign of dy decides which end is tried. A downward pull with no header listener, or
		// with the content not at its top, leaves pullState at NONE and returns false.
		if (dy > 0 && headerListener != null && atTop()) {
			pullState = PULL_DOWN;
		} else if (dy < 0 && footerListener != null && atBottom()) {
			pullState = PULL_UP;
		}
		return pullState != NONE;
	}

	private boolean atTop() {
		// A list or grid is at its top when adapter row 0 is showing and its view is not above the
		// top padding. A list with no child views also counts as at the top. Any other content, or
		// none, is judged by its scroll offset.
		if (contentView instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) contentView;
			View first = list.getChildAt(0);
			return first == null || list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
		}
		return contentView == null || contentView.getScrollY() == 0;
	}

	private boolean atBottom() {
		if (contentView instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) contentView;
			View last = list.getChildAt(list.getChildCount() - 1);
			// The last child view must be the last adapter row and must end within the list's
			// height. For example, in a 400 pixel list whose last row ends at 410, the list is not
			// yet at the bottom.
			return last == null || list.getLastVisiblePosition() == list.getCount() - 1 && last.getBottom() <= list.getHeight();
		}
		if (contentView instanceof ScrollView) {
			View child = ((ScrollView) contentView).getChildAt(0);
			// A ScrollView is at the bottom when its child's measured height fits within scrollY
			// plus the visible height. For example, child 1000, height 600 and scrollY 400 give
			// true.
			return child == null || child.getMeasuredHeight() <= contentView.getScrollY() + contentView.getHeight();
		}
		// Content that is neither a list nor a ScrollView, including none, always counts as at the
		// bottom.
		return true;
	}

	/** 头部的上边距随手指移动：下拉时在 [-头高, ∞)，上拉时在 (-∞, -头高]；过了阈值换成“松开”提示。 */
	private void moveHeader(int dy) {
		int top = getHeaderTop() + dy;
		boolean release;
		if (pullState == PULL_DOWN) {
			top = Math.max(top, -headerHeight);
			// Pulling down, the threshold is a margin of zero, where the whole header is in view.
			release = top >= 0;
		} else {
			top = Math.min(top, -headerHeight);
			// Pulling up, the margin must drop a further footer height below rest. For example,
			// with header 60 and footer 50, the threshold is -110, where the footer is fully
			// shown.
			release = top <= -(headerHeight + footerHeight);
		}
		setHeaderTop(top);
		// The arrow and label are rewritten only when the threshold is crossed in either
		// direction, not on every move.
		if (release != releaseShown) {
			releaseShown = release;
			if (pullState == PULL_DOWN) {
				showState(headerView, R.id.pull_to_refresh_image, R.id.pull_to_refresh_progress, R.id.pull_to_refresh_text,
						release ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label, false, release);
			} else {
				showState(footerView, R.id.pull_to_load_image, R.id.pull_to_load_progress, R.id.pull_to_load_text,
						release ? R.string.pull_to_refresh_footer_release_label : R.string.pull_to_refresh_footer_pull_label, false, release);
			}
		}
	}

	/** 松手：过了阈值就进入刷新并通知监听器，否则收起。 */
	private void release() {
		// pullState is cleared first, so a lift after a plain tap, or a repeated up event, does
		// nothing.
		int state = pullState;
		pullState = NONE;
		if (state == NONE) {
			return;
		}
		// Short of the threshold, the margin just snaps back to rest. The pull label never
		// changed, so nothing needs resetting.
		if (!releaseShown) {
			setHeaderTop(-headerHeight);
			return;
		}
		releaseShown = false;
		// refreshing is set before the listener is called. So a complete call made from inside the
		// listener clears it rather than being overwritten afterwards.
		refreshing = state;
		if (state == PULL_DOWN) {
			// The margin is parked at the threshold, so the header stays fully in view with its
			// progress indicator while the listener works.
			setHeaderTop(0);
			showState(headerView, R.id.pull_to_refresh_image, R.id.pull_to_refresh_progress, R.id.pull_to_refresh_text,
					R.string.pull_to_refresh_refreshing_label, true, false);
			// startPull chooses this direction only when a header listener is set.
			headerListener.onHeaderRefresh(this);
		} else {
			// Parked one footer height below rest, so the footer stays fully in view with its
			// progress indicator during the load.
			setHeaderTop(-(headerHeight + footerHeight));
			showState(footerView, R.id.pull_to_load_image, R.id.pull_to_load_progress, R.id.pull_to_load_text,
					R.string.pull_to_refresh_footer_refreshing_label, true, false);
			footerListener.onFooterRefresh(this);
		}
	}

	public void onHeaderRefreshComplete() {
		// Clears the refreshing flag, returns the margin to rest and restores the arrow and pull
		// label. It does not check which end was refreshing.
		refreshing = NONE;
		setHeaderTop(-headerHeight);
		showState(headerView, R.id.pull_to_refresh_image, R.id.pull_to_refresh_progress, R.id.pull_to_refresh_text,
				R.string.pull_to_refresh_pull_label, false, false);
	}

	/** 收起头部，并在头部显示上次更新的时间。 */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		TextView updated = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
		updated.setText(lastUpdated);
		// A null time hides the line instead of leaving an empty text view. The text is set before
		// the header is collapsed by the call below.
		updated.setVisibility(lastUpdated == null ? View.GONE : View.VISIBLE);
		onHeaderRefreshComplete();
	}

	public void onFooterRefreshComplete() {
		// The footer is hidden by the same header margin, so completing a load also resets that
		// margin to rest.
		refreshing = NONE;
		setHeaderTop(-headerHeight);
		showState(footerView, R.id.pull_to_load_image, R.id.pull_to_load_progress, R.id.pull_to_load_text,
				R.string.pull_to_refresh_footer_pull_label, false, false);
	}

	/** 箭头或进度、提示文字；flipped 时箭头掉头。 */
	private static void showState(View part, int imageId, int progressId, int textId, int label, boolean busy, boolean flipped) {
		ImageView arrow = (ImageView) part.findViewById(imageId);
		// busy swaps the arrow for the progress indicator. flipped turns the arrow half a turn to
		// signal that letting go will refresh.
		arrow.setVisibility(busy ? View.GONE : View.VISIBLE);
		arrow.setRotation(flipped ? 180 : 0);
		part.findViewById(progressId).setVisibility(busy ? View.VISIBLE : View.GONE);
		((TextView) part.findViewById(textId)).setText(label);
	}

	private int getHeaderTop() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	private void setHeaderTop(int top) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = top;
		// The same params object is set again so the layout is requested again and the changed
		// margin takes effect.
		headerView.setLayoutParams(params);
	}
}
