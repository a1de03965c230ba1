/*
 * Checks the slot grid that a machine's goods screen shows after its last restock. open builds the
 * screen with the same extras the operation tab's row passes, then waits for the first cells.
 * cells flattens each visible cell into one string, appending the fault reason and the expiry hint
 * only when those views are visible, so a test can compare whole cells at once. The second test
 * saves the vd_vip role before opening and expects the machine-details link to be hidden.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.util.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MachineGoodsActivityTest extends OperationTestBase {

    /** Opened as the operation tab's row does it. */
    private MachineGoodsActivity open(String vendorId, String vendorName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MachineGoodsActivity.class);
        intent.putExtra("machine_data", vendorId);
        intent.putExtra("vendorName", vendorName);
        MachineGoodsActivity activity = Robolectric.buildActivity(MachineGoodsActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.machineGoodsRecyclerView);
        // The helper returns as soon as any cell is laid out. Callers then read every child, so
        // they rely on the whole reply being bound in one pass.
        waitFor(() -> grid.getChildCount() > 0);
        return activity;
    }

    /** Each cell as "slot stock [fault reason] [expiry]". */
    private static List<String> cells(MachineGoodsActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.machineGoodsRecyclerView);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            String shown = text(cell, R.id.tvGoodLocation) + " " + text(cell, R.id.tvGoodsNum);
            // Optional parts are appended in a fixed order: fault reason first, then expiry. For
            // example, a faulty slot reads "A2 故障 货道卡货", and an expired one reads "A3 3/8 已过期".
            for (int id : new int[]{R.id.tvError_Reason, R.id.tv_dateover_hint}) {
                if (cell.findViewById(id).getVisibility() == View.VISIBLE) {
                    shown += " " + text(cell, id);
                }
            }
            cells.add(shown);
        }
        return cells;
    }

    @Test
    public void slotsWithStockAndExpiryAndTheLinkToMachineInfo() {
        MachineGoodsActivity activity = open("1001", "世纪大道站");
        assertEquals("001001-世纪大道站", text(activity, R.id.tvTitle));
        assertEquals("以下为2024-05-01 09:30补货后的商品情况", text(activity, R.id.op_machinegoods_hint));
        List<String> cells = cells(activity);
        // Cells are read in grid order, so index 0 is slot A1 and index 3 is the first slot of the
        // second cabinet.
        assertEquals("A1 10/10 30天后过期", cells.get(0));
        assertEquals("A2 0/8 5天后过期", cells.get(1));
        assertEquals("A3 3/8 已过期", cells.get(2));
        // The type 21 cabinet counts what it sold
        assertEquals("B1 已售：6", cells.get(3));

        assertEquals("机器详情", text(activity, R.id.tvRight));
        click(activity, R.id.tvRight);
        // getNextStartedActivity removes the intent it returns, so only the details link's start
        // is examined here.
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(MachineInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("1001", info.getStringExtra("machine_data"));
    }

    @Test
    public void faultySlotsShowTheirReasonEmptyOnesAreDroppedAndVipHasNoDetails() {
        // The role is saved before open so the screen is built under vd_vip. It replaces the vd_op
        // role that the base class's logIn set.
        UserUtil.saveRoleTag("vd_vip");
        MachineGoodsActivity activity = open("1002", "陆家嘴软件园");
        List<String> cells = cells(activity);
        // Only two cells remain, because the test expects slots with nothing to show to be left
        // out of the grid.
        assertEquals(2, cells.size());
        assertEquals("A1 6/10", cells.get(0));
        assertEquals("A2 故障 货道卡货", cells.get(1));
        assertEquals(View.GONE, activity.findViewById(R.id.tvRight).getVisibility());
    }
}
