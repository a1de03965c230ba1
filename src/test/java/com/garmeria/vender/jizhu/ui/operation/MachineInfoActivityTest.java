/*
 * Exercises the machine details screen: its fields, the light switch dialog, the links to record
 * screens, the activation code countdown, inventory and line change. open is package-visible so
 * the picker and temperature tests can start from this same screen. It waits until the id field
 * shows the vendor id, meaning the details reply has been bound. Dialog steps go through choose or
 * tapAndClose and then poll latestToast or answered(), because each setting goes to the back end
 * and the screen changes only after the reply. The line-change test also stops and restarts
 * MainActivity to see the operation tab reload its groups.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.StandInTest;
import com.garmeria.vender.jizhu.ui.base.MainActivity;
import com.garmeria.vender.jizhu.ui.replenishment.ReplenishmentRecordActivity;
import com.garmeria.vender.jizhu.ui.sales.OrderRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MachineInfoActivityTest extends OperationTestBase {

    /** Opened as the machine goods screen's "machine details" does it. */
    static MachineInfoActivity open(String vendorId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MachineInfoActivity.class);
        intent.putExtra("machine_data", vendorId);
        MachineInfoActivity activity = Robolectric.buildActivity(MachineInfoActivity.class, intent).setup().get();
        waitFor(() -> text(activity, R.id.tvId).equals(vendorId));
        return activity;
    }

    /** Taps the row with the given label in the list dialog, then closes it without OK. */
    static void tapAndClose(String label) {
        RecyclerView rows = dialog().findViewById(R.id.rcView_Content);
        // Rows are filled asynchronously. Scanning before they exist would match nothing, and the
        // dialog would just be cancelled.
        waitFor(() -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (label.equals(text(rows.getChildAt(i), R.id.tv_name))) {
                rows.getChildAt(i).performClick();
                // Only the first matching row is clicked, whereas choose keeps the last match it
                // finds.
                break;
            }
        }
        // cancel closes the dialog without pressing OK, so the tapped choice must not be sent.
        // Callers then check that a later dialog's OK ignores it.
        dialog().cancel();
    }

    @Test
    public void detailsLightSwitchAndLinks() {
        MachineInfoActivity activity = open("1001");
        assertEquals("001001-世纪大道站", text(activity, R.id.tvTitle));
        assertEquals("上海市浦东新区世纪大道1号", text(activity, R.id.tvAdd));
        assertEquals("主柜+冷柜", text(activity, R.id.tvType));
        assertEquals("在线", text(activity, R.id.tvOnlineStatus));
        assertEquals("", text(activity, R.id.tvErrStatus));
        assertEquals("上次盘点时间：2024-05-01 09:40", text(activity, R.id.tvInventoryTime));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlLineChange).getVisibility());

        assertEquals("开", text(activity, R.id.tv_op_light_switch));
        click(activity, R.id.rl_op_light_switch);
        choose("关");
        // The toast only appears after the back end replies, so the label and the stored light
        // value are read once that has happened.
        waitFor(() -> "设置成功".equals(latestToast()));
        assertEquals("关", text(activity, R.id.tv_op_light_switch));
        assertEquals(0, backEnd.find("opCabinets", "cabinetId", 2).getIntValue("light"));
        // A tap in a dialog closed without OK is not what a later dialog's OK sends
        click(activity, R.id.rl_op_light_switch);
        // Here 开 is tapped and the dialog is cancelled. The next dialog gets OK without a tap, and
        // light staying 0 shows the cancelled tap was not carried over.
        tapAndClose("开");
        click(activity, R.id.rl_op_light_switch);
        dialog().findViewById(R.id.ok).performClick();
        waitFor(StandInTest::answered);
        assertEquals("关", text(activity, R.id.tv_op_light_switch));
        assertEquals(0, backEnd.find("opCabinets", "cabinetId", 2).getIntValue("light"));

        // links and screens are parallel arrays. Row links[i] must open screens[i], and every one
        // must pass the machine's id and name under the machineId_data and machineName_data keys.
        int[] links = {R.id.rl_order_record, R.id.rlReplenishRecord, R.id.rl_network_situation};
        Class<?>[] screens = {OrderRecordActivity.class, ReplenishmentRecordActivity.class, NetworkConditionsActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(activity, links[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals("1001", intent.getStringExtra("machineId_data"));
            assertEquals("世纪大道站", intent.getStringExtra("machineName_data"));
        }
    }

    @Test
    public void activationCodeAfterConfirmingThenSixtySecondsToWait() {
        MachineInfoActivity activity = open("1001");
        click(activity, R.id.btnGetCode);
        // The click first shows a confirm dialog whose text starts with the machine id. The code
        // is checked only after OK is pressed.
        waitFor(() -> dialogText(R.id.text) != null);
        assertTrue(dialogText(R.id.text).startsWith("1001号机器已激活"));
        dialog().findViewById(R.id.ok).performClick();
        // The code is read back from the opStates row rather than predicted, since the test only
        // requires the screen and the store to agree.
        String code = backEnd.find("opStates", "vendorId", "1001").getString("activateCode");
        assertEquals(code, text(activity, R.id.tvActivityCode));
        assertTrue(text(activity, R.id.btnGetCode).endsWith("s后重新获取"));
        // 61000 ms passes the 60 s countdown with a second to spare. After that, the button text
        // returns to 重新获取.
        advance(61000);
        assertEquals("重新获取", text(activity, R.id.btnGetCode));
    }

    @Test
    public void inventoryWhenAllowedAndWhyNotAfterALineChange() {
        MachineInfoActivity activity = open("1001");
        click(activity, R.id.rlInventory);
        waitFor(() -> dialogText(R.id.text) != null);
        assertEquals("盘点将以机器当前库存为准，确定盘点吗？", dialogText(R.id.text));
        dialog().findViewById(R.id.ok).performClick();
        waitFor(() -> "操作成功".equals(latestToast()));
        // The inventory time is also read from the store, so the assertion checks the "上次盘点时间：" +
        // time format rather than a fixed time.
        String time = backEnd.find("opStates", "vendorId", "1001").getString("lastInventTime");
        assertEquals("上次盘点时间：" + time, text(activity, R.id.tvInventoryTime));

        MachineInfoActivity changed = open("1003");
        click(changed, R.id.rlInventory);
        // The prefix check makes sure the text read is machine 1003's refusal and not another
        // dialog's.
        waitFor(() -> dialogText(R.id.text) != null && dialogText(R.id.text).startsWith("该机器已于"));
        assertEquals("该机器已于2024-04-28 10:00换线，无需盘点", dialogText(R.id.text));
    }

    @Test
    public void lineChangeAppliesAndTheOperationTabReloads() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Fragment tag S1 holds the operation tab. Its total of 4 machines confirms it loaded
        // before the change.
        View tab = main.get().getSupportFragmentManager().findFragmentByTag("S1").getView();
        waitFor(() -> "4".equals(text(tab, R.id.tv_all_num)));

        MachineInfoActivity activity = open("1001");
        // MainActivity is paused and stopped while the change is made. The later restart, start
        // and resume can then show the tab reloading after the change, not from its first load.
        main.pause().stop();
        click(activity, R.id.rlLineChange);
        waitFor(() -> dialogText(R.id.tvLineChangesContent) != null);
        assertEquals("浦东一线改为浦西二线", dialogText(R.id.tvLineChangesContent));
        assertEquals("东方承包商改为申城承包商", dialogText(R.id.tvContractorContent));
        dialog().findViewById(R.id.ok).performClick();
        waitFor(() -> "操作成功".equals(latestToast()));
        // lineId 2 is 浦西二线, the new line named in the dialog.
        assertEquals(2, backEnd.find("machines", "vendorId", "1001").getIntValue("lineId"));

        main.restart().start().resume();
        ExpandableListView list = tab.findViewById(R.id.exListView);
        // Group 1 belongs to the new line, and three children there mean machine 1001 was counted
        // in it after the reload.
        waitFor(() -> list.getExpandableListAdapter().getChildrenCount(1) == 3);
        // The group name and its count are separate views, joined here into one string.
        assertEquals("浦西二线(3台)", text(list.getExpandableListAdapter().getGroupView(1, true, null, list), R.id.tvGroup)
                + text(list.getExpandableListAdapter().getGroupView(1, true, null, list), R.id.tv_v_num));

        // Nothing more waits for this machine
        click(activity, R.id.rlLineChange);
        // After the change is applied the machine has nothing pending, so the same row now gives
        // this message instead of the change dialog.
        waitFor(() -> dialogText(R.id.text) != null);
        assertEquals("该机器暂无换线信息，无需换线", dialogText(R.id.text));
    }
}
