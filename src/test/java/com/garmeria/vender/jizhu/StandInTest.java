package com.garmeria.vender.jizhu;

import android.os.Looper;

import com.garmeria.vender.jizhu.standin.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: a fresh back-end stand-in for each test, the app pointed at it through the
 * `jizhu.server` setting, and a wait that idles the main looper until a reply has landed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected BackEnd backEnd;

    @Before
    public void startBackEnd() throws Exception {
        backEnd = new BackEnd();
        System.setProperty("jizhu.server", backEnd.start(0));
    }

    @After
    public void stopBackEnd() {
        backEnd.stop();
        System.clearProperty("jizhu.server");
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper's clock run on, running what comes due. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
