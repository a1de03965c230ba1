package com.garmeria.vender.jizhu.ui.operation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.StandInTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Logged in as the operator (13800000001, role vd_op) the way LoginActivity leaves the session,
 * plus the small reads the operation and stockout tests share.
 */
public abstract class OperationTestBase extends StandInTest {

    @Before
    public void logIn() {
        // Every test starts logged in as this operator.
        logIn("13800000001");
    }

    protected static String text(View root, int id) {
        // This throws if the id is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }


    /** Builds the screen the activity started last, from its intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent, so each start can be built only once. With
        // nothing started, intent is null and this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A wrong class name fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /** Clicks and lets the looper run, which also re-enables ButterKnife's debounced clicks. */
    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text of a view in the latest dialog while it shows, else null. */
    protected static String dialogText(int id) {
        Dialog dialog = dialog();
        // A dismissed dialog also gives null, so a wait on its text cannot pass once it is closed.
        View view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** Taps the row with the given label in the list dialog, then its OK button. */
    protected static void choose(String label) {
        Dialog dialog = dialog();
        RecyclerView rows = dialog.findViewById(R.id.rcView_Content);
        View[] row = new View[1];
        // Rows arrive after a reply. If two rows share the label, the last one is used.
        waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (label.equals(text(rows.getChildAt(i), R.id.tv_name))) {
                    row[0] = rows.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        // OK is pressed on the dialog captured before the wait, right after the tap.
        dialog.findViewById(R.id.ok).performClick();
    }
}
