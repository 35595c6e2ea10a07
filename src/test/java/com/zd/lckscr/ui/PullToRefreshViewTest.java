/*
 * Feeds synthetic drags to a PullToRefreshView holding an empty ListView and counts calls to its
 * pull-down and load-more listeners. onFinishInflate is called by hand because the view is built
 * in code rather than inflated. drag sends down, a midway move, a final move and up, all at x 0.
 */
package com.zd.lckscr.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zd.lckscr.R;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {
    private PullToRefreshView view;
    private int headerCalls;
    private int footerCalls;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        view = new PullToRefreshView(context);
        view.addView(new ListView(context));
        view.onFinishInflate();
        view.setOnPullDownListener(v -> headerCalls++);
        view.setOnLoadMoreListener(v -> footerCalls++);
    }

    private void drag(int fromY, int toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, toY, 0));
    }

    @Test
    public void pullDownPastTheHeaderRefreshesOnceUntilComplete() {
        drag(0, 40);
        assertEquals("a short pull springs back", 0, headerCalls);
        // 40 px is expected to stay under the refresh threshold and 2000 px to pass it.
        drag(0, 2000);
        assertEquals(1, headerCalls);
        assertEquals(View.VISIBLE, view.findViewById(R.id.pull_to_refresh_progress).getVisibility());
        drag(0, 2000);
        assertEquals("no second refresh while one runs", 1, headerCalls);
        // Until this call the view keeps refreshing and ignores further pulls, as the previous
        // drag showed.
        view.onHeaderRefreshComplete();
        assertEquals(View.GONE, view.findViewById(R.id.pull_to_refresh_progress).getVisibility());
        drag(0, 2000);
        assertEquals(2, headerCalls);
        assertEquals(0, footerCalls);
    }

    @Test
    public void pullUpLoadsMoreUnlessRefreshIsDisabled() {
        // Direction alone picks the listener here: dragging up runs load more, and dragging down
        // runs refresh.
        drag(2000, 0);
        assertEquals(1, footerCalls);
        assertEquals(0, headerCalls);
        view.onFooterRefreshComplete();
        // The footer is completed first, so only the disabled flag can account for both later
        // drags doing nothing.
        view.setRefreshEnabled(false);
        drag(2000, 0);
        drag(0, 2000);
        assertEquals(1, footerCalls);
        assertEquals(0, headerCalls);
    }
}
