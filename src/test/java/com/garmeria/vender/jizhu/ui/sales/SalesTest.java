package com.garmeria.vender.jizhu.ui.sales;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garmeria.vender.jizhu.StandInTest;

import org.junit.Before;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the sales tests: logged in as the owner (13800000002), as LoginActivity leaves the
 * session after mng/login and the role choice.
 */
public abstract class SalesTest extends StandInTest {

    @Before
    public void logIn() {
        logIn("13800000002");
    }

    /** Taps the view once the main looper has run what is due, as ButterKnife takes one tap a frame. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Drags a finger down across the view, as a pull to refresh. */
    protected static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1000; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
    }
}
