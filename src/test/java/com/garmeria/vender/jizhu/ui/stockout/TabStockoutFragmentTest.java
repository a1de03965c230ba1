/*
 * Tests the stock-out tab, tab index 2 of MainActivity, found under the fragment tag "S2", which
 * shows slot totals and the goods sold by the chosen machines. Machines are chosen by answering
 * the chooser the tab starts with the same extras the sales area's chooser returns. Each choice
 * reloads the totals and the goods grid. The second test makes the sold list fail and leaves the
 * tab before the refusal arrives, then checks the tab still shows its view on return.
 */
package com.garmeria.vender.jizhu.ui.stockout;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.StandInTest;
import com.garmeria.vender.jizhu.standin.BackEnd;
import com.garmeria.vender.jizhu.ui.base.MainActivity;
import com.garmeria.vender.jizhu.ui.operation.OperationTestBase;
import com.garmeria.vender.jizhu.ui.sales.ChooseMachineLineActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TabStockoutFragmentTest extends OperationTestBase {

    /**
     * Each test sets main and root before the helpers use them; root is the stock-out fragment's
     * view.
     */
    private MainActivity main;
    private View root;

    /**
     * Joins total slots, goods sold, empty slots and the replenishment level with "/", as in
     * "9/36/4/一般".
     */
    private String totals() {
        return text(root, R.id.tvTotalSlots) + "/" + text(root, R.id.tvTotalGoodsSold) + "/"
                + text(root, R.id.tvEmptySlots) + "/" + text(root, R.id.tvReplenishmentExponent);
    }

    /**
     * One entry per laid-out cell of the grid: the goods name, a space, then the sold count.
     */
    private List<String> goods() {
        RecyclerView grid = root.findViewById(R.id.recyclerView);
        List<String> goods = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            goods.add(text(grid.getChildAt(i), R.id.tvGoodsName) + " " + text(grid.getChildAt(i), R.id.tvSoldNum));
        }
        return goods;
    }

    /** Picks machines in the sales area's chooser, handing back what its save() puts. */
    private void choose(String lineName, String... vendorIds) {
        click(root, R.id.tvRight);
        // Peeked, not taken; the same intent is passed back with the result below.
        Intent chooser = shadowOf(main).peekNextStartedActivity();
        assertEquals(ChooseMachineLineActivity.class.getName(), chooser.getComponent().getClassName());
        Intent chosen = new Intent();
        chosen.putStringArrayListExtra("vendor_lists", new ArrayList<>(Arrays.asList(vendorIds)));
        chosen.putExtra("vendor_name", lineName);
        chosen.putExtra("vendor_allcheck", false);
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, chosen);
    }

    @Test
    public void slotTotalsAndSoldGoodsOfTheChosenMachines() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        root = main.getSupportFragmentManager().findFragmentByTag("S2").getView();
        // Both the grid and the totals load after the tab shows, so the test waits for both.
        waitFor(() -> goods().size() == 5 && !text(root, R.id.tvTotalSlots).isEmpty());
        assertEquals("缺货", text(root, R.id.tvTitle));
        assertEquals("(全部)", text(root, R.id.tvSecondTitle));
        assertEquals("9/36/4/一般", totals());
        assertEquals("可乐330ml 13", goods().get(0));

        choose("浦西二线", "1003");
        waitFor(() -> goods().size() == 2 && "2/12/2/紧急".equals(totals()));
        assertEquals("(浦西二线:1台)", text(root, R.id.tvSecondTitle));
        // Only the name is compared; the sold count follows the space.
        assertEquals("橙汁450ml", goods().get(0).split(" ")[0]);

        // A machine that sold nothing yet
        choose("", "1004");
        // A machine with no sales shows the no-data label and zero totals, and hides the list.
        waitFor(() -> root.findViewById(R.id.ll_nodata_label).getVisibility() == View.VISIBLE
                && "0/0/0/正常".equals(totals()));
        assertEquals(View.GONE, root.findViewById(R.id.swipeRefreshLayout).getVisibility());
        // With an empty line name, the subtitle shows only the machine count.
        assertEquals("(1台)", text(root, R.id.tvSecondTitle));
    }

    @Test
    public void aRefusalArrivingAfterTheTabWasLeftIsNotDrawn() {
        // Every sold-list request is refused from the start.
        backEnd.on("jz/oper/vendor/sold/list", call -> { throw new BackEnd.Refusal(1, "服务繁忙"); });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(2);
        main.getSupportFragmentManager().executePendingTransactions();
        tabs.setCurrentTab(1);
        main.getSupportFragmentManager().executePendingTransactions();
        // The refusal comes back while another tab is current.
        waitFor(StandInTest::answered);
        tabs.setCurrentTab(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        root = main.getSupportFragmentManager().findFragmentByTag("S2").getView();
        assertEquals("缺货", text(root, R.id.tvTitle));
    }
}
