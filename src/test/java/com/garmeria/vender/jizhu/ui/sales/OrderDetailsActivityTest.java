/*
 * Opens the details of the first order in machine 1002's records, as a tap on that record starts
 * them, and checks the shown goods, prices, payment state, refund time and slot once the order has
 * loaded.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garmeria.vender.jizhu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.garmeria.vender.jizhu.ui.sales.SalesDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailsActivityTest extends SalesTest {

    @Test
    public void showsPricesDiscountsPaymentAndRefundOfTheOrder() {
        OrderRecordActivity records = OrderRecordActivityTest.open("1002", "陆家嘴软件园");
        RecyclerView list = records.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item).performClick();
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        // The order loads after setup, so every check waits for its id to appear first.
        waitFor(() -> text(details, R.id.orderId).equals("100006"));
        assertEquals("001002-陆家嘴软件园", text(details, R.id.tv_order_vender_name));
        assertEquals("苏打饼干", text(details, R.id.tv_order_pname));
        assertEquals("¥4.50", text(details, R.id.goodsTotalPrice));
        assertEquals("-¥0.45", text(details, R.id.tv_disscount_fee));
        assertEquals(View.GONE, details.findViewById(R.id.rl_minus_money).getVisibility());
        // Paid is the goods price less the discount: 4.50 − 0.45 = 4.05.
        assertEquals("¥4.05", text(details, R.id.realPay));
        assertEquals("已退款", text(details, R.id.tv_order_statue));
        // Only the clock part is fixed: the refund time shares the first 11 characters of the buy
        // time, its date and separator.
        assertEquals(text(details, R.id.buyTime).substring(0, 11) + "12:40:00", text(details, R.id.tvReturnTime));
        assertEquals(View.GONE, details.findViewById(R.id.rl_ShipmentTime).getVisibility());
        assertEquals("货道号：B02", text(details, R.id.tv_order_slotid));
    }
}
