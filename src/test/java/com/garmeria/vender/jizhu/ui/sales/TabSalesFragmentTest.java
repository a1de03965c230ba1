/*
 * Tests the sales tab inside MainActivity, opened without a push jump. The tab shows the period's
 * takings and the machine and goods rankings, switches periods with radio buttons, reloads on pull
 * and opens the statistics from the see-more link. The second test holds the month's reply on the
 * backEnd until yesterday's has arrived, to check that a reply for a period no longer chosen is
 * not drawn.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.standin.BackEnd;
import com.garmeria.vender.jizhu.ui.base.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TabSalesFragmentTest extends SalesTest {

    @Test
    public void showsTodaysTakingsAndRankingsAndSwitchesPeriod() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("pushJumpOp", false)).setup().get();
        TextView total = activity.findViewById(R.id.tvWater1);
        // Figures arrive after setup, so the first check waits for the total.
        waitFor(() -> total.length() > 0);
        assertEquals("16.5", total.getText().toString());
        assertEquals("6.0", text(activity, R.id.tvWater2));
        assertEquals("10.5", text(activity, R.id.tvWater3));
        assertEquals("5", text(activity, R.id.tvWater4));
        assertEquals("001003-人民广场站", text(activity, R.id.tvMachineRank1));
        assertEquals("6.0", text(activity, R.id.tvMachineRank3));
        assertEquals("矿泉水550ml", text(activity, R.id.tvGoodsRank1));
        assertEquals("2", text(activity, R.id.tvGoodsRank2));
        assertEquals("今日流水情况", text(activity, R.id.tvWaterSituation));

        activity.findViewById(R.id.rbYesterDay).performClick();
        waitFor(() -> total.getText().toString().equals("8.5"));
        assertEquals("昨日机器销售排行", text(activity, R.id.tvMachineSalesRanking));
        assertEquals("001001-世纪大道站", text(activity, R.id.tvMachineRank1));

        backEnd.table("orders").clear();
        pull(activity.findViewById(R.id.swipeRefreshLayout));
        // With all orders cleared, a pulled refresh shows 0.0 and empty rankings.
        waitFor(() -> total.getText().toString().equals("0.0"));
        assertEquals("", text(activity, R.id.tvMachineRank1));

        click(activity.findViewById(R.id.tvSeemore));
        assertEquals(SalesDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLateReplyOfAPeriodLeftIsNotShown() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("pushJumpOp", false)).setup().get();
        TextView total = activity.findViewById(R.id.tvWater1);
        waitFor(() -> total.length() > 0 && answered());
        // Released only after the checks below, so the month's reply comes after yesterday's.
        CountDownLatch monthReply = new CountDownLatch(1);
        backEnd.on("jz/sale/overview", call -> {
            int type = call.body.getIntValue("viewType");
            // viewType 2 is the month, as the checks below show, and its request blocks on the
            // latch.
            if (type == 2) {
                try {
                    monthReply.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // cashFee is 100 times the view type, so the month's 200 shows as "2.0".
            return BackEnd.json("data", BackEnd.json("summary", BackEnd.json("cashFee", 100 * type),
                    "goodsRank", new JSONArray(), "vendorRank", new JSONArray()));
        });
        // The month is chosen before yesterday's figures come, and its own come after them.
        activity.findViewById(R.id.rbYesterDay).performClick();
        activity.findViewById(R.id.rbCurMonth).performClick();
        // The shared OkHttp client is read from HttpRequester's private static field, to count the
        // calls still running.
        OkHttpClient client = ReflectionHelpers.getStaticField(HttpRequester.class, "client");
        // One running call means only the held month request is left, so yesterday's reply has
        // already come back.
        waitFor(() -> client.dispatcher().runningCallsCount() == 1);
        // Runs what is due on the main thread, including the handling of yesterday's reply.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本月流水情况", text(activity, R.id.tvWaterSituation));
        // The month is chosen and its figures are pending, so yesterday's late reply must leave
        // the total empty.
        assertEquals("", total.getText().toString());
        monthReply.countDown();
        waitFor(() -> total.getText().toString().equals("2.0"));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
