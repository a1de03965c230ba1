/*
 * Checks the result CalendarViewActivity returns. choose sets a day through onSelectedDayChange
 * and turns the two hour wheels, then taps tvRight and returns the result intent. The tests read
 * its datestr, datestart and dateend extras, where the end wheel's item stands one hour later than
 * its index.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.content.Intent;
import android.widget.CalendarView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.view.wheeltime.lib.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CalendarViewActivityTest extends SalesTest {

    @Test
    public void returnsTheDayAndHoursWithHour24AsNextMidnight() {
        // Start item 22 gives hour 22 and end item 23 gives hour 24, which rolls over to 00:00 of
        // the next day; both ends use yyyyMMddHHmmss.
        Intent result = choose(1, 28, 22, 23);
        assertEquals("2024-02-28   22点~24点", result.getStringExtra("datestr"));
        assertEquals("20240228220000", result.getStringExtra("datestart"));
        assertEquals("20240229000000", result.getStringExtra("dateend"));
    }

    @Test
    public void startAfterEndIsSwapped() {
        // End item 9 gives hour 10, earlier than the start at 20, so the two are swapped into 10
        // to 20; month index 11 is the last month.
        Intent result = choose(11, 31, 20, 9);
        assertEquals("2024-12-31   10点~20点", result.getStringExtra("datestr"));
        assertEquals("20241231100000", result.getStringExtra("datestart"));
        assertEquals("20241231200000", result.getStringExtra("dateend"));
    }

    /** Picks a day of 2024 (month from 0) and the wheels' items, taps 完成 and gives the result. */
    private static Intent choose(int month, int day, int startItem, int endItem) {
        CalendarViewActivity activity = Robolectric.setupActivity(CalendarViewActivity.class);
        // The listener is called directly with a zero-based month, as CalendarView reports it.
        activity.onSelectedDayChange((CalendarView) activity.findViewById(R.id.calendarView), 2024, month, day);
        ((WheelView) activity.findViewById(R.id.hour)).setCurrentItem(startItem);
        ((WheelView) activity.findViewById(R.id.wv_hours2)).setCurrentItem(endItem);
        click(activity.findViewById(R.id.tvRight));
        return shadowOf(activity).getResultIntent();
    }
}
