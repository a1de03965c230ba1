package com.garmeria.vender.jizhu.ui.sales;

import android.content.Intent;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.ui.base.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TabSalesFragmentTest extends SalesTest {

    @Test
    public void showsTodaysTakingsAndRankingsAndSwitchesPeriod() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("pushJumpOp", false)).setup().get();
        TextView total = activity.findViewById(R.id.tvWater1);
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
        waitFor(() -> total.getText().toString().equals("0.0"));
        assertEquals("", text(activity, R.id.tvMachineRank1));

        click(activity.findViewById(R.id.tvSeemore));
        assertEquals(SalesDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
