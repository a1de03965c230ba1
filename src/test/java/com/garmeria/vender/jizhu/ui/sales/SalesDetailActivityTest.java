/*
 * Tests the sales statistics screen: its lists by machine, by date and by goods, its totals and
 * filters, paging with a retried page, and the bar widths of the three adapters. Filters are set
 * by tapping a field, then clicking a popup entry or answering the screen it started through
 * result(). Each change starts new queries, so checks wait until the expected total or row shows.
 * The static text() and row() helpers are shared with the other sales tests, and row() returns
 * null for rows that are not laid out.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.GoodsSearchResp;
import com.garmeria.vender.jizhu.http.response.OcQueryDateResp;
import com.garmeria.vender.jizhu.http.response.OcQueryGoodsResp;
import com.garmeria.vender.jizhu.http.response.OcQueryVendorResp;
import com.garmeria.vender.jizhu.standin.BackEnd;
import com.garmeria.vender.jizhu.util.DateUtil;
import com.garmeria.vender.jizhu.util.ScreenUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SalesDetailActivityTest extends SalesTest {

    @Test
    public void listsByMachineDateAndGoodsWithFiltersTotalsAndPages() {
        SalesDetailActivity activity = Robolectric.setupActivity(SalesDetailActivity.class);
        RecyclerView vendors = activity.findViewById(R.id.recyclerViewVendor);
        // The totals are asked twice (before and after the machine list): both replies land before the next query.
        waitFor(() -> row(vendors, 2, R.id.tvVendor) != null && text(activity, R.id.tvTotalAmount).length() > 0 && answered());
        assertEquals("001003-人民广场站", row(vendors, 0, R.id.tvVendor));
        // Vendor rows show the fee with the full-width "￥", while the totals above use "¥".
        assertEquals("￥5.0", row(vendors, 2, R.id.tvTotalFee));
        assertEquals("¥16.5", text(activity, R.id.tvTotalAmount));
        assertEquals("¥15.0", text(activity, R.id.tvDisscountAmount));

        click(activity.findViewById(R.id.tvDate));
        popup(R.id.tvPopLastSevenDay);
        // Seven days raise the total from 16.5 to 27.0; the row wait makes sure the list was
        // redrawn too.
        waitFor(() -> text(activity, R.id.tvTotalAmount).equals("¥27.0") && row(vendors, 0, R.id.tvVendor) != null);
        assertEquals("近七天", text(activity, R.id.tvDate));

        click(activity.findViewById(R.id.tvSort));
        popup(R.id.tvPopDate);
        RecyclerView dates = activity.findViewById(R.id.recyclerViewDate);
        waitFor(() -> row(dates, 2, R.id.tvDate) != null);
        // Date rows drop the year, the first five characters of the date, and today comes first.
        assertEquals(DateUtil.getTodayStr().substring(5), row(dates, 0, R.id.tvDate));

        click(activity.findViewById(R.id.tvGoods));
        result(activity, goods(201, "矿泉水550ml"));
        // Filtering on goods 201 gives 6.0 in total and 2 sold today.
        waitFor(() -> text(activity, R.id.tvTotalAmount).equals("¥6.0") && "2".equals(row(dates, 0, R.id.tvTotalNum)));
        click(activity.findViewById(R.id.tvMachine));
        ArrayList<String> ids = new ArrayList<>(Arrays.asList("1001", "1002"));
        result(activity, new Intent().putStringArrayListExtra("vendor_lists", ids)
                .putExtra("vendor_name", "浦东一线").putExtra("vendor_allcheck", false));
        // Narrowing to machines 1001 and 1002 as well brings the total to 4.0 and today's count to
        // 1.
        waitFor(() -> text(activity, R.id.tvTotalAmount).equals("¥4.0"));
        assertEquals("浦东一线:2台", text(activity, R.id.tvMachine));
        waitFor(() -> "1".equals(row(dates, 0, R.id.tvTotalNum)));

        // Twenty-five orders 50 to 74 days back match the goods and machine filters. Only the
        // three-month range reaches them, and the date list then needs a second page.
        for (int day = 50; day < 75; day++) {
            backEnd.table("orders").add(JSON.parseObject("{orderId:'9" + day + "',vendorId:'1001',goodsId:201,"
                    + "payType:2,status:4,bookTime:'" + DateUtil.getOldDate(-day) + " 10:00:00'}"));
        }
        click(activity.findViewById(R.id.tvDate));
        popup(R.id.tvPopLastThreeMonth);
        // The first page gives 21 items; scrolling to item 20 brings the next page and the count
        // grows to 29.
        waitFor(() -> dates.getAdapter().getItemCount() == 21);
        dates.smoothScrollToPosition(20);
        // Each wait step moves the clock 100 ms, so the smooth scroll can go on and reach the end.
        waitFor(() -> {
            advance(100);
            return dates.getAdapter().getItemCount() == 29;
        });
    }

    @Test
    public void noDataLabelGoesWhenALaterQueryHasRows() {
        SalesDetailActivity activity = Robolectric.setupActivity(SalesDetailActivity.class);
        View noData = activity.findViewById(R.id.ll_nodata_label);
        RecyclerView vendors = activity.findViewById(R.id.recyclerViewVendor);
        waitFor(() -> row(vendors, 0, R.id.tvVendor) != null && answered());
        click(activity.findViewById(R.id.tvGoods));
        result(activity, goods(204, "苏打饼干"));
        // Goods 204 has no sales, so the label shows and the total reads 0.0.
        waitFor(() -> noData.getVisibility() == View.VISIBLE && text(activity, R.id.tvTotalAmount).equals("¥0.0"));
        click(activity.findViewById(R.id.tvGoods));
        // goodsId 0 clears the goods filter and brings the machine rows back.
        result(activity, goods(0, "全部"));
        waitFor(() -> row(vendors, 0, R.id.tvVendor) != null);
        assertEquals(View.GONE, noData.getVisibility());
    }

    @Test
    public void aFailedPageIsAskedForAgain() {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            rows.add(BackEnd.json("vendorId", String.valueOf(2000 + i), "vendorName", "站" + i, "totalFee", 3000 - i, "totalNum", 1));
        }
        boolean[] refuse = {true};
        backEnd.on("jz/sale/query/vendor", call -> {
            // Only the first request for page 2 is refused; the switch then turns off, so the
            // retry succeeds.
            if (call.body.getIntValue("pageIndex") == 2 && refuse[0]) {
                refuse[0] = false;
                throw new BackEnd.Refusal(1, "系统繁忙");
            }
            return BackEnd.json("data", BackEnd.json("vendorList", BackEnd.page(rows, call.body)));
        });
        SalesDetailActivity activity = Robolectric.setupActivity(SalesDetailActivity.class);
        RecyclerView vendors = activity.findViewById(R.id.recyclerViewVendor);
        // Page 1 holds 20 of the 30 rows plus the trailing loading row at position 20.
        waitFor(() -> vendors.getAdapter().getItemCount() == 21 && answered());
        toEnd(vendors);
        View loading = vendors.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.pb_loading);
        // After the refusal, the loading row's spinner is hidden rather than left spinning.
        assertEquals(View.INVISIBLE, loading.getVisibility());
        toEnd(vendors);
        // The second run to the end asks for page 2 again, giving 30 rows plus the trailing row.
        assertEquals(31, vendors.getAdapter().getItemCount());
        // Row 20 is now vendor 2020, shown with its id padded to six digits.
        assertEquals("002020-站20", row(vendors, 20, R.id.tvVendor));
    }

    @Test
    public void barsRunFromTheSmallestToTheLargestFigure() {
        String rows = "[{countDate:'2026-12-01',vendorId:'1001',totalFee:300,totalNum:3},"
                + "{countDate:'2026-12-02',vendorId:'1002',totalFee:0,totalNum:0},{countDate:'2026-12-03',vendorId:'1003',totalFee:500,totalNum:5}]";
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView.Adapter[] adapters = {
                new SalesDetailDateAdapter(context, JSON.parseArray(rows, OcQueryDateResp.DateInfo.class)),
                new SalesDetailVendorAdapter(context, JSON.parseArray(rows, OcQueryVendorResp.VendorList.class)),
                new SalesDetailGoodsAdapter(context, JSON.parseArray(rows, OcQueryGoodsResp.GoodsInfo.class))};
        int base = ScreenUtil.dip2px(200);
        int full = ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(20);
        for (RecyclerView.Adapter adapter : adapters) {
            // A bar grows from base to full in proportion to its row's figure over the largest
            // one, 500 here. So 300 gives base plus 60% of the span, 0 gives base and 500 gives
            // full.
            assertEquals(base + (int) ((full - base) * (300f / 500)), width(adapter, 0));
            assertEquals(base, width(adapter, 1));
            assertEquals(full, width(adapter, 2));
        }
    }

    /** Scrolls the list from its top to its last row, as a finger does, and waits for what that asks. */
    private static void toEnd(RecyclerView list) {
        // Starting from the top lets the smooth scroll pass each row as a finger would, so the end
        // is reached by scrolling.
        list.scrollToPosition(0);
        advance(100);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> {
            advance(100);
            // Waits until the scroll has stopped and every request it set off has been answered.
            return list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && answered();
        });
    }

    /** The width a list's adapter gives the bar of a row. */
    @SuppressWarnings("unchecked")
    private static int width(RecyclerView.Adapter adapter, int position) {
        // A fresh RecyclerView serves as parent and view type 0 is asked for, so each adapter's
        // row layout is built outside any list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new RecyclerView(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView.findViewById(R.id.rlContent).getLayoutParams().width;
    }

    private static Intent goods(int goodsId, String title) {
        GoodsSearchResp.Data goods = new GoodsSearchResp.Data();
        goods.goodsId = goodsId;
        goods.title = title;
        // Packs the goods the way the goods chooser returns them, under "goods_id".
        return new Intent().putExtra("goods_id", goods);
    }

    private static void popup(int id) {
        // Clicks an entry in the popup that the last tap opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Answers the screen the activity started last with RESULT_OK and the data. */
    private static void result(Activity activity, Intent data) {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view in a shown row of the list, or null while the row is not shown. */
    static String row(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row that is not laid out, or a hidden list, gives null, so waits can poll this until
        // data arrives.
        if (list.getVisibility() != View.VISIBLE || holder == null) {
            return null;
        }
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
