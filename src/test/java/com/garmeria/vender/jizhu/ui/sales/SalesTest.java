package com.garmeria.vender.jizhu.ui.sales;

import android.os.Looper;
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
        // Every sales test starts with this session before its own steps.
        logIn("13800000002");
    }

    /** Taps the view once the main looper has run what is due, as ButterKnife takes one tap a frame. */
    protected static void click(View view) {
        // Running due work first lets a pending frame pass, so the tap is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }
}
