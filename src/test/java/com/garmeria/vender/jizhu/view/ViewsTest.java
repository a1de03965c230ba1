/*
 * Robolectric tests of the shared views, each built on a fresh activity from screen(). They check
 * that the title bar shows its title and left icon, and that the progress web view holds one child
 * of positive height. They check that ViewHolder reuse reports the new position and that the
 * number and search pickers return what they were given. They also check that the time wheel
 * carries an end time past the begin time, and that sort pop-ups take the context of the activity
 * that showed them.
 */
package com.garmeria.vender.jizhu.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.view.wheeltime.TimePickerView;
import com.garmeria.vender.jizhu.view.wheeltime.WheelTime;
import com.garmeria.vender.jizhu.view.wheeltime.lib.WheelView;
import com.garmeria.vender.jizhu.view.wheeltime.listener.OnItemSelectedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared views, each on plain input. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * setup() creates, starts and resumes the activity, so every call gives a separate live
     * context; the sort-window test relies on that to tell two screens apart.
     */
    private static Activity screen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        return activity;
    }

    @Test
    public void titleBarAndProgressBarAndRowsWork() {
        Activity activity = screen();
        // Any layout id can serve as the body here, because the assertions look only at tvTitle
        // and ivLeft.
        BaseTitleLayout title = new BaseTitleLayout(activity, R.layout.view_progress_horizontal);
        title.setTitle("标题");
        title.showLeft(View.VISIBLE);
        assertEquals("标题", ((TextView) title.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, title.findViewById(R.id.ivLeft).getVisibility());

        ProgressWebView web = new ProgressWebView(activity, null);
        assertEquals(1, web.getChildCount());
        assertTrue(web.getChildAt(0).getLayoutParams().height > 0);

        ViewHolder first = ViewHolder.get(activity, null, null, R.layout.view_progress_horizontal, 0);
        // Passing the first holder's convertView asks for reuse, and whatever holder comes back
        // must report the new position 7, not the 0 the view was first made with.
        assertEquals(7, ViewHolder.get(activity, first.getConvertView(), null, R.layout.view_progress_horizontal, 7).getPosition());
    }

    @Test
    public void pickersReportWhatTheyShow() {
        Activity activity = screen();
        NumberPickDialog dialog = new NumberPickDialog(activity, 5);
        dialog.setCurrentNumber(3);
        assertEquals(3, dialog.getPickNum());

        CommolySearchView<String> search = new CommolySearchView<>(activity);
        List<String> names = new ArrayList<>(Arrays.asList("甲", "乙"));
        search.setDatas(names);
        // setDatas is called twice with the same list; the asserts then check that the caller's
        // list still holds exactly its two names and that the filter data equals it.
        search.setDatas(names);
        assertEquals(Arrays.asList("甲", "乙"), names);
        assertEquals(names, search.getFilterDatas());

        View picker = LayoutInflater.from(activity).inflate(R.layout.activity_timingsetting, null).findViewById(R.id.timepicker);
        WheelTime wheelTime = new WheelTime(picker, TimePickerView.Type.HOURS_MINS, 2);
        // Only the last two arguments, 9 and 59, are checked: getTime must end in " 9:59", with no
        // leading zero on the hour; the assertion message is getTime itself, so a failure shows
        // the whole string.
        wheelTime.setPicker(2024, 0, 1, 9, 59);
        assertTrue(wheelTime.getTime(), wheelTime.getTime().endsWith(" 9:59"));
        // Editing the end time: the minute wheel lands on the begin time 09点59分, so the end moves to 10点00分.
        TextView begin = new TextView(activity);
        begin.setText("09点59分");
        TextView end = new TextView(activity);
        wheelTime.setShowText(end, false);
        wheelTime.setBeginTimeText(begin);
        wheelTime.setEndTimeText(end);
        WheelView minutes = picker.findViewById(R.id.wv_hours2);
        // The wheel's private mListener is read by reflection and called with item 59, as a scroll
        // that stops there would call it, so no touch events are needed.
        ReflectionHelpers.<OnItemSelectedListener>getField(minutes, "mListener").onItemSelected(59);
        assertEquals("10点00分", end.getText().toString());
        // The hour wheel follows the carry from 09:59 to 10:00, so its current item becomes 10.
        assertEquals(10, ((WheelView) picker.findViewById(R.id.hour)).getCurrentItem());
    }

    @Test
    public void sortWindowsFollowTheScreenThatShowsThem() {
        Activity first = screen();
        Activity second = screen();
        // Two activities show the window in turn; the latest popup must have its content view
        // built on the second activity, not on the first.
        SortPopWindow.show(first, first.getWindow().getDecorView(), null);
        SortPopWindow.show(second, second.getWindow().getDecorView(), null);
        assertSame(second, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getContext());

        // OrderSortPopWindow gets the same check as SortPopWindow.
        OrderSortPopWindow.show(first, first.getWindow().getDecorView(), null);
        OrderSortPopWindow.show(second, second.getWindow().getDecorView(), null);
        assertSame(second, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getContext());
    }
}
