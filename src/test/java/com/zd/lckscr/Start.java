/*
 * Starts the local ApiServer at the app's base URL, then launches AppStartActivity with a
 * MAIN/LAUNCHER intent. It polls for up to about 10 s (500 rounds of 20 ms) until that activity
 * starts another one. It then builds the started activity from that same intent and prints both
 * screens. Each screen is printed by walking its view tree and writing out every visible TextView
 * that has text.
 */
package com.zd.lckscr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zd.lckscr.activity.AppStartActivity;
import com.zd.lckscr.common.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/**
 * The start command (README): starts the server replacement, has Robolectric create the application and launch the
 * launcher, follows it to the screen it opens and prints what that screen shows.
 * Run with: mvn -q -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws InterruptedException {
        // Started before the launcher is built so the server is already up when the launcher's
        // lifecycle runs.
        ApiServer.ensureStarted(AppUtils.buildUrl(""));
        Activity screen = Robolectric.buildActivity(AppStartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        print(screen);
        Intent next = null;
        // Sleeping gives background work time to finish, and idling the main looper runs what it
        // posted; the loop stops at the first started intent.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = shadowOf(screen).getNextStartedActivity();
        }
        if (next == null) {
            System.out.println("the launcher opened no other screen");
            return;
        }
        // asSubclass throws ClassCastException if the intent names a class that is not an
        // Activity.
        Class<? extends Activity> type = shadowOf(next).getIntentClass().asSubclass(Activity.class);
        print(Robolectric.buildActivity(type, next).setup().get());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible view hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
