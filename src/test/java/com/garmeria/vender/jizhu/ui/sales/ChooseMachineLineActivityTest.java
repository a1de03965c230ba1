/*
 * Exercises the machine chooser the sales statistics open. open() taps the statistics' machine
 * field, builds the chooser from the queued intent and waits until a machine row is laid out, and
 * row() finds a group or machine row by its shown title. The test saves with nothing chosen, then
 * searches, picks a whole line and picks all but one machine. It reads back the ids, name and
 * all-check flag the chooser returns and the label the statistics then show.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.view.CommolySearchView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static com.garmeria.vender.jizhu.ui.sales.SalesDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ChooseMachineLineActivityTest extends SalesTest {

    @Test
    public void choosesALineSingleMachinesOrAllForTheSalesStatistics() {
        SalesDetailActivity detail = Robolectric.setupActivity(SalesDetailActivity.class);
        ChooseMachineLineActivity chooser = open(detail);
        click(chooser.findViewById(R.id.tvRight));
        // Saving with no machine chosen only raises a toast and returns no result.
        assertEquals("请选择售货机", latestToast());

        CommolySearchView<?> search = chooser.findViewById(R.id.csv_show);
        search.mEditText.setText("人民");
        // The search runs on the editor's search action, not on each typed character.
        search.mEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> row(chooser, "001003-人民广场站", R.id.rl_item) != null);
        // While searching, line rows are hidden and only matching machines are listed, one here,
        // as the "(1台)" count shows.
        assertNull(row(chooser, "浦东一线", R.id.rl_chooseline));
        assertEquals("(1台)", text(chooser, R.id.tvSecondTitle));
        chooser.findViewById(R.id.tvSearchCannel).performClick();

        waitFor(() -> row(chooser, "浦东一线", R.id.rl_chooseline) != null);
        // Tapping a line's row checks every machine under it, 1001 and 1002 for this line.
        row(chooser, "浦东一线", R.id.rl_chooseline).performClick();
        click(chooser.findViewById(R.id.tvRight));
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(Arrays.asList("1001", "1002"), sorted(result));
        assertEquals(false, result.getBooleanExtra("vendor_allcheck", true));
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        assertEquals("浦东一线:2台", text(detail, R.id.tvMachine));

        ChooseMachineLineActivity again = open(detail);
        click(again.findViewById(R.id.ll_all));
        // After "all" has checked every machine, tapping one unchecks it, so three of the four ids
        // come back and no line name is sent.
        row(again, "001001-世纪大道站", R.id.rl_item).performClick();
        click(again.findViewById(R.id.tvRight));
        assertEquals(Arrays.asList("1002", "1003", "1004"), sorted(shadowOf(again).getResultIntent()));
        assertEquals("", shadowOf(again).getResultIntent().getStringExtra("vendor_name"));
    }

    /** Opens the chooser as the sales statistics start it, once its machines are shown. */
    private static ChooseMachineLineActivity open(SalesDetailActivity detail) {
        click(detail.findViewById(R.id.tvMachine));
        Intent intent = shadowOf(detail).peekNextStartedActivityForResult().intent;
        ChooseMachineLineActivity chooser = Robolectric.buildActivity(ChooseMachineLineActivity.class, intent).setup().get();
        waitFor(() -> row(chooser, "001004-徐家汇商城", R.id.rl_item) != null);
        return chooser;
    }

    /**
     * The order of the returned ids is not fixed, so they are sorted in place before they are
     * compared.
     */
    private static java.util.List<String> sorted(Intent result) {
        java.util.List<String> ids = result.getStringArrayListExtra("vendor_lists");
        java.util.Collections.sort(ids);
        return ids;
    }

    /** The clickable part of the shown group or machine row with the title, or null. */
    static View row(Activity activity, String title, int part) {
        ExpandableListView list = activity.findViewById(R.id.exListView);
        // Only rows currently laid out are searched, and a hidden list yields none.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Machine rows carry their title in tvChild and line rows in tvGroup; which one is
            // read depends on the part asked for.
            TextView name = row.findViewById(part == R.id.rl_item ? R.id.tvChild : R.id.tvGroup);
            if (name != null && name.getText().toString().equals(title)) {
                return row.findViewById(part);
            }
        }
        return null;
    }
}
