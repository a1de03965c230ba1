/*
 * Tests the order records of one machine; open() starts them with a machine id and name, as
 * machine info does, and waits for the first row. The first test pages to the end, then narrows by
 * order status from a popup. It then narrows by a day and hour range from the calendar screen,
 * whose result is fed back to the records. The second test makes the backEnd refuse a page and
 * then a refresh, and checks what is asked for again and what stays shown.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CalendarView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.StandInTest;
import com.garmeria.vender.jizhu.standin.BackEnd;
import com.garmeria.vender.jizhu.util.DateUtil;
import com.garmeria.vender.jizhu.view.wheeltime.lib.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.garmeria.vender.jizhu.ui.sales.SalesDetailActivityTest.row;
import static com.garmeria.vender.jizhu.ui.sales.SalesDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderRecordActivityTest extends SalesTest {

    @Test
    public void pagesAndNarrowsByStatusDayAndHours() {
        for (int i = 0; i < 20; i++) {
            // Twenty more orders five days back, at 10:10 to 10:29, all with status 7, so the
            // status and day filters below must drop them.
            backEnd.table("orders").add(JSON.parseObject("{orderId:'9" + i + "',vendorId:'1001',goodsId:205,payType:2,status:7,"
                    + "bookTime:'" + DateUtil.getOldDate(-5) + " 10:" + (10 + i) + ":00'}"));
        }
        OrderRecordActivity activity = open("1001", "世纪大道站");
        assertEquals("001001-世纪大道站", text(activity, R.id.tvTitle));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A scroll far past the end makes the list ask for the following pages.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 26);

        click(activity.findViewById(R.id.tv_order_status));
        RecyclerView statuses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rCView_order_status);
        // The popup's status list fills after it shows, so the fourth row is waited for before it
        // is tapped.
        waitFor(() -> "出货成功".equals(row(statuses, 3, R.id.tvPop)));
        statuses.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvPop).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("出货成功", text(activity, R.id.tv_order_status));

        click(activity.findViewById(R.id.tv_date_choose));
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        CalendarViewActivity calendar = Robolectric.buildActivity(CalendarViewActivity.class, started).setup().get();
        Calendar today = Calendar.getInstance();
        calendar.onSelectedDayChange((CalendarView) calendar.findViewById(R.id.calendarView),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        ((WheelView) calendar.findViewById(R.id.hour)).setCurrentItem(9);
        ((WheelView) calendar.findViewById(R.id.wv_hours2)).setCurrentItem(23);
        click(calendar.findViewById(R.id.tvRight));
        // The calendar's result is handed to the records as the answer to the request their date
        // field started.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(DateUtil.getTodayStr() + "   9点~24点", text(activity, R.id.tv_date_choose));
        waitFor(() -> "可乐330ml".equals(row(list, 0, R.id.tv_goodsName)));
        assertEquals("微信支付", row(list, 0, R.id.tv_pay_ways));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndAFailedRefreshLeavesNoRows() {
        List<JSONObject> orders = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            orders.add(BackEnd.json("orderId", "9" + i, "goodsName", "订单" + i, "status", 4, "bookTime", "2026-12-01 10:00:00"));
        }
        // A one-element array lets the handler lambda see the changes the test makes to the
        // refusal switch.
        boolean[] refuse = {false};
        backEnd.on("jz/oper/vendor/order/list", call -> {
            if (refuse[0]) {
                throw new BackEnd.Refusal(1, "系统繁忙");
            }
            return BackEnd.json("data", BackEnd.json("orderList", BackEnd.page(orders, call.body)));
        });
        OrderRecordActivity activity = open("1001", "世纪大道站");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        refuse[0] = true;
        list.scrollBy(0, 100000);
        waitFor(StandInTest::answered);
        refuse[0] = false;
        // Scrolling back a little and to the end again asks for the refused page once more.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        waitFor(StandInTest::answered);
        assertEquals(25, list.getAdapter().getItemCount());
        // The repeat asks for page 2 again, not the page after it, so no orders are skipped and
        // all 25 show.
        assertEquals(2, backEnd.calls.get(backEnd.calls.size() - 1).body.getIntValue("pageIndex"));

        refuse[0] = true;
        // Back at the top, so that the pull below starts a refresh.
        list.scrollToPosition(0);
        advance(100);
        pull(activity.findViewById(R.id.refreshLayout));
        waitFor(StandInTest::answered);
        list.scrollBy(0, 100000);
        advance(100);
        // A refused refresh clears the earlier rows rather than keeping the old ones.
        assertEquals(0, list.getChildCount());
    }

    /** Opens a machine's order records as machine info does, once the first page is shown. */
    static OrderRecordActivity open(String vendorId, String vendorName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderRecordActivity.class)
                .putExtra("machineId_data", vendorId).putExtra("machineName_data", vendorName);
        OrderRecordActivity activity = Robolectric.buildActivity(OrderRecordActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> row(list, 0, R.id.tv_goodsName) != null);
        return activity;
    }
}
