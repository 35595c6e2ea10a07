/*
 * Gallery that, on the down event of each gesture, turns off the guide screen's automatic paging
 * through GuideActivity and stops its auto-scroll task. The touch is then handled as usual.
 */
package com.zd.lckscr.util.annotation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.zd.lckscr.activity.GuideActivity;

/**
 * 引导页的轮播。用户按住时暂停引导页的自动翻页（之后由引导页自己恢复）。
 */
public class GuideGallery extends Gallery {
	private GuideActivity guideActivity;

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGuideActivity(GuideActivity guideActivity) {
		this.guideActivity = guideActivity;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Nothing is paused until setGuideActivity has been called. Only the down event acts, so
		// each press pauses once.
		if (guideActivity != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			GuideActivity.setGuideEnabled(false);
			if (guideActivity.getAutoScrollTask() != null) {
				guideActivity.getAutoScrollTask().running = false;
			}
		}
		return super.onTouchEvent(event);
	}
}
