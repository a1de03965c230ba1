package com.garmeria.vender.jizhu;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.LoginReq;
import com.garmeria.vender.jizhu.standin.BackEnd;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.util.UserUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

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
        // ToastUtil holds back a text shown within the last seconds; a new test starts afresh.
        ReflectionHelpers.setStaticField(ToastUtil.class, "showingText", null);
        // ButterKnife's click listener blocks clicks until a post to the main looper runs; a post
        // left over from an earlier test never runs, so the clicks are let through again here.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        backEnd = new BackEnd();
        System.setProperty("jizhu.server", backEnd.start(0));
    }

    @After
    public void stopBackEnd() {
        // The app's one OkHttp client outlives the test: a reply still on its way would land in the next one.
        waitFor(StandInTest::answered);
        backEnd.stop();
        System.clearProperty("jizhu.server");
    }

    /** Logs in on the stand-in and keeps the session as LoginActivity does, in the account's first role. */
    protected static void logIn(String phone) {
        try {
            // execute() runs on the test thread and returns the reply without the looper.
            UserUtil.login(HttpRequester.getRequester().login(new LoginReq(phone, "123456")).execute().body());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The role lists are comma-separated, and the first entry is used. An empty list gives an
        // empty entry rather than failing.
        UserUtil.saveRoleName(UserUtil.getRoleNameList().split(",")[0]);
        UserUtil.saveRoleTag(UserUtil.getRoleTagList().split(",")[0]);
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds. */
    protected static void waitFor(Callable<Boolean> condition) {
        // Uses the wall clock, since idle() does not move the looper's clock.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                // The pause lets OkHttp's threads make progress between checks.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Wraps exceptions thrown by the condition. fail()'s AssertionError is an Error, so it
            // passes straight through.
            throw new AssertionError(e);
        }
    }

    /** Whether no request is under way: each one sent has been answered and its reply handled. */
    protected static boolean answered() {
        OkHttpClient client = ReflectionHelpers.getStaticField(HttpRequester.class, "client");
        // With no client yet, nothing has been sent.
        if (client == null) {
            return true;
        }
        Dispatcher calls = client.dispatcher();
        if (calls.queuedCallsCount() + calls.runningCallsCount() > 0) {
            return false;
        }
        // Retrofit posts a reply to the main looper before OkHttp counts the call as finished.
        shadowOf(Looper.getMainLooper()).idle();
        return calls.queuedCallsCount() + calls.runningCallsCount() == 0;
    }

    /** The text of the latest toast, which ToastUtil shows in a view of its own. */
    protected static String latestToast() {
        // Null when no toast has been shown since the last reset.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString();
    }

    /** Lets the main looper's clock run on, running what comes due. */
    protected static void advance(long millis) {
        // Unlike idle(), this moves the clock, so delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Drags the list down past the header and lets go. */
    protected static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        // All events share time t. The drag has no speed, so the gesture reads as a slow pull of
        // 790px in two moves.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 800, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
    }
}
