/*
 * Tests the per-day network history screen and its paging. open passes the id and name extras that
 * machine info uses. fourMonths adds 120 rows for machine 1002 to the opNetwork table so the
 * history needs more than one page. Loading is asynchronous, so each step polls item counts or
 * answered(), and backEnd.calls is inspected to count page requests and read their bodies. The
 * tests cover a first page of 100 items, a second page of 20, no growth after that, a
 * pull-to-refresh under way while scrolling, and a refused page being asked for again.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.StandInTest;
import com.garmeria.vender.jizhu.standin.BackEnd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class NetworkConditionsActivityTest extends OperationTestBase {

    /** Opened as machine info's network link does it. */
    private static NetworkConditionsActivity open(String vendorId, String vendorName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkConditionsActivity.class);
        intent.putExtra("machineId_data", vendorId);
        intent.putExtra("machineName_data", vendorName);
        return Robolectric.buildActivity(NetworkConditionsActivity.class, intent).setup().get();
    }

    @Test
    public void historyPerDayWithReconnectionsAndDisconnections() {
        NetworkConditionsActivity activity = open("1001", "世纪大道站");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Machine 1001 has three days of history, listed newest first.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("001001-世纪大道站", text(activity, R.id.tvTitle));
        View newest = list.getChildAt(0);
        assertEquals("2024-05-03", text(newest, R.id.tv_ns_date));
        assertEquals("心跳重连：12次", text(newest, R.id.tv_ns_heartbeat_times));
        assertEquals("网络断开：3次", text(newest, R.id.tv_ns_break_times));
        // Ten or more is marked in red
        Spanned marked = (Spanned) ((TextView) newest.findViewById(R.id.tv_ns_heartbeat_times)).getText();
        // Only the heartbeat count of 12 carries a colour span, because 12 is ten or more.
        assertEquals(1, marked.getSpans(0, marked.length(), ForegroundColorSpan.class).length);
        assertEquals("2024-05-01", text(list.getChildAt(2), R.id.tv_ns_date));

        NetworkConditionsActivity none = open("1002", "陆家嘴软件园");
        // With no rows, the empty label shows and the refresh layout holding the list is hidden.
        waitFor(() -> none.findViewById(R.id.ll_nodata_label).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.refreshLayout).getVisibility());
    }

    /** 120 days for machine 1002, which has none of its own. */
    private void fourMonths() {
        for (int month = 1; month <= 4; month++) {
            for (int day = 1; day <= 30; day++) {
                JSONObject row = new JSONObject();
                row.put("vendorId", "1002");
                // Days 1 to 30 of months 1 to 4 give 120 distinct dates, from 2023-01-01 to
                // 2023-04-30.
                row.put("regDate", String.format("2023-%02d-%02d", month, day));
                backEnd.table("opNetwork").add(row);
            }
        }
    }

    @Test
    public void loadMoreShowsTheNextDaysOnce() {
        fourMonths();
        NetworkConditionsActivity activity = open("1002", "陆家嘴软件园");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first page holds 100 items, leaving 20 for the second.
        waitFor(() -> list.getAdapter().getItemCount() == 100);
        list.scrollBy(0, 1000000);
        waitFor(() -> list.getAdapter().getItemCount() == 120);
        list.scrollBy(0, 1000000);
        // The second scroll must not add rows. After a wait whose condition is always true, the
        // count must still be 120.
        waitFor(() -> true);
        assertEquals(120, list.getAdapter().getItemCount());
        // The list runs newest first, so the last child holds the oldest date, 2023-01-01.
        assertEquals("2023-01-01", text(list.getChildAt(list.getChildCount() - 1), R.id.tv_ns_date));
    }

    @Test
    public void scrollingDuringARefreshAndAFailedLoadMore() {
        fourMonths();
        NetworkConditionsActivity activity = open("1002", "陆家嘴软件园");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 100);
        long t = SystemClock.uptimeMillis();
        View layout = activity.findViewById(R.id.refreshLayout);
        // Dragging 790 pixels down, from y 10 to 800, starts a pull-to-refresh. Scrolling to the
        // end while it is reloading must not append a second page, so the count is expected to
        // stay at 100.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 800, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
        list.scrollBy(0, 1000000);
        waitFor(() -> list.getAdapter().getItemCount() == 100);

        // The next page is refused once; scrolling to the end again asks for it again
        backEnd.on("jz/oper/vendor/network/history", call -> { throw new BackEnd.Refusal(1, "服务繁忙"); });
        list.scrollBy(0, 1000000);
        waitFor(StandInTest::answered);
        // The calls made so far are counted so the retry's request can be found at index asked.
        int asked = backEnd.calls.size();
        // Scrolling back up and then to the end again triggers load more a second time. Exactly
        // one new call means the refusal did not stop paging and did not cause duplicate requests.
        list.scrollBy(0, -500);
        list.scrollBy(0, 1000000);
        waitFor(StandInTest::answered);
        assertEquals(asked + 1, backEnd.calls.size());
        // The retry still asks for pageIndex 2, so the refused page was not counted as loaded.
        assertEquals(2, backEnd.calls.get(asked).body.getIntValue("pageIndex"));
    }
}
