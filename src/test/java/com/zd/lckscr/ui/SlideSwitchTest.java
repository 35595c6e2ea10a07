/*
 * Checks that SlideSwitch reports to its listener only real changes of state, whether made by
 * setOn or by a tap.
 */
package com.zd.lckscr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.MotionEvent;

@RunWith(RobolectricTestRunner.class)
public class SlideSwitchTest {
    @Test
    public void tapTogglesAndReportsOnlyRealChanges() {
        SlideSwitch sw = new SlideSwitch(RuntimeEnvironment.getApplication());
        List<Boolean> reported = new ArrayList<Boolean>();
        sw.setOn(true);
        sw.setOnSwitchChangedListener((view, on) -> reported.add(on));
        // The switch is already on, so nothing is reported.
        sw.setOn(true);
        // Down and up at the same point count as a tap, which flips on to off and reports false.
        sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(sw.isOn());
        sw.setOn(true);
        assertEquals(Arrays.asList(false, true), reported);
    }
}
