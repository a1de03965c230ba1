/*
 * Exercises the replenishment jobs through their activities: each test is logged in as an operator
 * by login, and settle clears the location property afterwards. The helpers build on each other.
 * vendor turns a backEnd machine row into the parcel ChooseMachineActivity expects, and
 * openCabinet clicks a cabinet there and builds ReplenishmentActivity from the intent it started.
 * tab selects a tab and returns the view of the fragment tagged R plus its index, and cell waits
 * for a grid child before returning it. Dialogs are answered through dialog and pick on the latest
 * one shown, and results are checked both on screen and in the backEnd tables slots, fills and
 * slotChecks.
 */
package com.garmeria.vender.jizhu.ui.replenishment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.StandInTest;
import com.garmeria.vender.jizhu.global.BaseApplication;
import com.garmeria.vender.jizhu.http.response.ReplenishmentVendorListResp.VendorListData;
import com.garmeria.vender.jizhu.http.response.SlotListResp.SlotListData;
import com.garmeria.vender.jizhu.standin.BackEnd;
import com.garmeria.vender.jizhu.ui.base.BaseFragment;
import com.garmeria.vender.jizhu.ui.base.MainActivity;
import com.garmeria.vender.jizhu.ui.replenishment.capacity.CapacityActivity;
import com.garmeria.vender.jizhu.ui.replenishment.goods.EditGoodsActivity;
import com.garmeria.vender.jizhu.ui.replenishment.testslot.ReTestSlotActivity;
import com.garmeria.vender.jizhu.util.DateUtil;
import com.garmeria.vender.jizhu.util.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The replenishment jobs, driven through their screens against the back-end stand-in, and the rules
 * they rest on.
 */
public class ReplenishmentTest extends StandInTest {

    /** Logs in as the operator the way LoginActivity keeps a mng/login reply. */
    @Before
    public void login() {
        // Every test starts as this operator; the tests that need another role overwrite the saved
        // role tag after this.
        logIn("13800000001");
    }

    @After
    public void settle() {
        // nearbyMachinesSearchAndRefresh sets this property to move the position, and clearing it
        // keeps the next test from starting there.
        System.clearProperty("jizhu.location");
    }

    // ---- helpers ----

    private VendorListData vendor(String vendorId) {
        // Only the id, name and address are filled in; the parcel's other fields keep their
        // defaults.
        JSONObject machine = backEnd.find("machines", "vendorId", vendorId);
        VendorListData data = new VendorListData();
        data.vendorId = vendorId;
        data.vendorName = machine.getString("vendorName");
        data.address = machine.getString("address");
        return data;
    }

    private JSONObject slot(String slotId) {
        return backEnd.find("slots", "slotId", slotId);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }


    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** Clicks a button of the latest dialog. */
    private static void dialog(int id) {
        // android.R.id.content is the dialog's content frame, so the buttons of the dialog's own
        // layout are found under it.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), id);
    }

    /** Picks a number in the latest NumberPickDialog and confirms. */
    private static void pick(int number) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gvNumberItem);
        // Items are built from the adapter by position, and position equals the number shown (a
        // picker of 0..8 has nine items), so number selects the value before OK confirms it.
        grid.getAdapter().getView(number, null, grid).findViewById(R.id.tvNumber).performClick();
        dialog(R.id.ok);
    }

    /** The replenishment screen of a machine's cabinet, opened from its cabinet list. */
    private ReplenishmentActivity openCabinet(String vendorId, int row) {
        // The cabinet list loads asynchronously, so the wait holds until the row-th cabinet exists
        // before clicking it.
        ChooseMachineActivity choose = Robolectric.buildActivity(ChooseMachineActivity.class,
                new Intent().putExtra("vendor_data", vendor(vendorId))).setup().get();
        RecyclerView list = choose.findViewById(R.id.machineTypeRecyclerView);
        waitFor(() -> list.getChildCount() > row);
        click(list.getChildAt(row), R.id.rlItem);
        // The intent ChooseMachineActivity started is handed to a new ReplenishmentActivity, so
        // the cabinet type and slot list extras arrive exactly as the app passes them.
        return Robolectric.buildActivity(ReplenishmentActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
    }

    /** The view of a tab of the replenishment screen, after selecting it. */
    private static View tab(ReplenishmentActivity screen, int index) {
        ((FragmentTabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        waitFor(() -> true);
        // ReplenishmentActivity tags its tab fragments R0 to R3; the tab is selected first and its
        // view is read afterwards.
        return screen.getSupportFragmentManager().findFragmentByTag("R" + index).getView();
    }

    /** Presses a view for a second, then lets go. */
    private static void longPress(View view) {
        // Down and up share the down time t and are one second apart, with the clock advanced in
        // between, so the long-press timeout passes while the finger is down.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        advance(1000);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> true);
    }

    private static View cell(View tab, int position) {
        RecyclerView grid = tab.findViewById(R.id.goodsRecyclerView);
        // Grid children exist only after layout; position counts every child, row headers and
        // blank padding included.
        waitFor(() -> grid.getChildCount() > position);
        return grid.getChildAt(position);
    }

    // ---- one test a job ----

    @Test
    public void nearbyMachinesSearchAndRefresh() {
        // Granting both location permissions lets the nearby tab locate without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        waitFor(() -> true);
        // Tab 3 of MainActivity is the replenishment tab, tagged S3.
        View tab = main.getSupportFragmentManager().findFragmentByTag("S3").getView();
        RecyclerView list = tab.findViewById(R.id.machineListRecyclerView);
        // The tab asks twice (init and the tab's own check); a later reply would undo the search.
        waitFor(() -> list.getChildCount() == 4 && answered());
        // Machines are ordered by distance from the starting position; the nearest is 73m away.
        assertEquals("001003-人民广场站", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("73m", text(list.getChildAt(0), R.id.tvDistance));

        EditText search = tab.findViewById(R.id.etSearch);
        search.setText("陆家嘴");
        // The keyword filter keeps the one machine whose name matches.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("001002-陆家嘴软件园", text(list.getChildAt(0), R.id.tvTitle));

        // Refresh locates again: from the software park the order changes.
        System.setProperty("jizhu.location", "31.2200,121.5300,上海市");
        // The refresh reads the new position and reloads, which also clears the search text: all
        // four machines return, the software park first at 0m and the next at 2km.
        click(tab, R.id.ivRight);
        waitFor(() -> list.getChildCount() == 4 && "0m".equals(text(list.getChildAt(0), R.id.tvDistance)));
        assertEquals("", search.getText().toString());
        assertEquals("001002-陆家嘴软件园", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("2km", text(list.getChildAt(1), R.id.tvDistance));
    }

    @Test
    public void cabinetsShowTypeAndFill() {
        ChooseMachineActivity activity = Robolectric.buildActivity(ChooseMachineActivity.class,
                new Intent().putExtra("vendor_data", vendor("1001"))).setup().get();
        RecyclerView list = activity.findViewById(R.id.machineTypeRecyclerView);
        // Machine 1001 has two cabinets, and each row shows its type name and a fill percentage.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("综合机", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("47%", text(list.getChildAt(0), R.id.tv_type_percent));
        assertEquals("饮料机", text(list.getChildAt(1), R.id.tvTitle));
        assertEquals("75%", text(list.getChildAt(1), R.id.tv_type_percent));

        click(list.getChildAt(1), R.id.rlItem);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The second cabinet's type code travels as a string extra together with its two parcelled
        // slots.
        assertEquals("21", next.getStringExtra("extra_cabinettype"));
        ArrayList<SlotListData> slots = next.getParcelableArrayListExtra("slot_list_data");
        assertEquals(2, slots.size());
    }

    @Test
    public void tabsEditAndUpload() {
        ReplenishmentActivity screen = openCabinet("1001", 0);
        // Goods: A1..A3, a blank to fill the floor's row, B1..B3.
        View goods = tab(screen, 0);
        RecyclerView grid = goods.findViewById(R.id.goodsRecyclerView);
        // Seven cells: A1 to A3, a blank cell padding row A, then B1 to B3, so index 4 is B1 and
        // index 5 is the faulty B2.
        waitFor(() -> grid.getChildCount() == 7);
        assertEquals("可乐330ml", text(cell(goods, 1), R.id.tvGoodsName));
        assertEquals("￥3.5", text(cell(goods, 1), R.id.tvGoodsPrice));
        assertEquals("故障", text(cell(goods, 5), R.id.tvGoodsPrice));

        // Multi-select A2 and B1, clear them.
        click(goods, R.id.tvRight);
        // tvRight switched the grid to multi-select, so cell clicks now select slots instead of
        // opening the editor.
        click(cell(goods, 1), R.id.rlItem);
        click(cell(goods, 4), R.id.rlItem);
        // The delete button lives on the activity's window rather than in the tab view, so it is
        // found from the decor view; OK in the confirm dialog clears the selected slots' goods.
        click(screen.getWindow().getDecorView(), R.id.tvDelete);
        dialog(R.id.ok);
        assertEquals("", text(cell(goods, 1), R.id.tvGoodsName));

        // Remain: fill the whole cabinet (the faulty B2 keeps its stock).
        View remain = tab(screen, 1);
        // The remain tab has a header per row, so cell 1 is A1; fill-all sets each working slot's
        // stock to its capacity, and A1 reads 10.
        click(remain, R.id.tvRemainAll);
        dialog(R.id.ok);
        assertEquals("10", text(cell(remain, 1), R.id.tvRemain));

        // Date: A3 takes today.
        View date = tab(screen, 2);
        // In the date tab cell 3 is A3; picking it opens the calendar, and OK sets today's date.
        click(cell(date, 3), R.id.rlItem);
        click(date, R.id.ok);
        assertEquals(DateUtil.getTodayStr(), text(cell(date, 3), R.id.tvRemain));

        click(date, R.id.ivRight);
        dialog(R.id.ok);
        waitFor(() -> "上传成功".equals(latestToast()));
        // The backEnd now holds every change: stock 10 on 11010101, goods cleared on the two
        // multi-selected slots, stock 3 kept on the faulty 11010202 and today's production date on
        // 11010103; fills grows from three rows to four, one row per upload.
        assertEquals(10, slot("11010101").getIntValue("remain"));
        assertEquals(0, slot("11010102").getIntValue("goodsId"));
        assertEquals(0, slot("11010201").getIntValue("goodsId"));
        assertEquals(3, slot("11010202").getIntValue("remain"));
        assertEquals(DateUtil.getTodayStr(), slot("11010103").getString("goodsProdate"));
        assertEquals(4, backEnd.table("fills").size());
        // A successful upload resets isDataChanged and hides the upload button.
        assertFalse(screen.isDataChanged);
        assertEquals(View.GONE, date.findViewById(R.id.ivRight).getVisibility());
    }

    @Test
    public void editSlotGoodsBySearchIdAndHistory() {
        ReplenishmentActivity screen = openCabinet("1001", 0);
        View goods = tab(screen, 0);
        // Outside multi-select a cell click starts EditGoodsActivity; the intent is kept so that
        // the result can be delivered back against it later.
        click(cell(goods, 0), R.id.rlItem);
        Intent request = shadowOf(screen).getNextStartedActivity();
        EditGoodsActivity edit = Robolectric.buildActivity(EditGoodsActivity.class, request).setup().get();
        View page = edit.getWindow().getDecorView();
        assertEquals("A1", text(page, R.id.tv_slot_name));
        assertEquals("矿泉水550ml", text(page, R.id.tv_goods_name));

        // Keyword search: orange juice needs a production date, not set yet.
        EditText search = edit.findViewById(R.id.et_search);
        search.setText("橙汁");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = edit.findViewById(R.id.gv_search_result);
        waitFor(() -> results.getChildCount() == 1);
        // The chosen result's goods arrive through a later load, hence the wait on the name.
        click(results.getChildAt(0), R.id.llItem);
        waitFor(() -> "橙汁450ml".equals(text(page, R.id.tv_goods_name)));
        // Goods that need a production date show the date row, which is still unset here.
        assertEquals("生产日期：未设置", text(page, R.id.tv_date));

        // Goods id, then a price of 2.5 yuan.
        click(page, R.id.btn_goods_id);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etEdit)).setText("201");
        // Goods id 201 loads the water, which needs no date, so the date row is hidden.
        dialog(R.id.ok);
        waitFor(() -> "矿泉水550ml".equals(text(page, R.id.tv_goods_name)));
        assertEquals(View.GONE, page.findViewById(R.id.tv_date).getVisibility());
        click(page, R.id.btn_price);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etEdit)).setText("2.5");
        dialog(R.id.ok);
        click(page, R.id.btn_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The editor's result is delivered to the screen by hand with the original request; the
        // cell then shows ￥2.5 and the screen marks its data changed.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitFor(() -> "￥2.5".equals(text(cell(goods, 0), R.id.tvGoodsPrice)));
        assertTrue(screen.isDataChanged);

        // History: the water comes back at the price last used for it.
        click(cell(goods, 0), R.id.rlItem);
        // A second editor opens on the same slot, A1.
        edit = Robolectric.buildActivity(EditGoodsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        View again = edit.getWindow().getDecorView();
        click(again, R.id.btn_goods_id);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etEdit)).setText("202");
        dialog(R.id.ok);
        waitFor(() -> "可乐330ml".equals(text(again, R.id.tv_goods_name)));
        RecyclerView history = edit.findViewById(R.id.gv_history);
        // After switching to goods 202, the history grid lists the one goods used on this slot
        // before.
        waitFor(() -> history.getChildCount() == 1);
        assertEquals("矿泉水550ml", text(history.getChildAt(0), R.id.tv_history_name));
        click(history.getChildAt(0), R.id.tv_history_name);
        waitFor(() -> "矿泉水550ml".equals(text(again, R.id.tv_goods_name)));
        // Picking the history entry restores both the water and the 2.5 price set earlier.
        assertEquals("￥2.5", text(again, R.id.tv_price));
    }

    @Test
    public void longPressAsksToDeleteAndOpensNoEditor() {
        ReplenishmentActivity screen = openCabinet("1001", 0);
        // A one-second press on A1 shows a dialog and starts no activity, so the long press does
        // not also count as a click.
        longPress(cell(tab(screen, 0), 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void capacitySetAndUploaded() {
        ReplenishmentActivity screen = openCabinet("1001", 0);
        // Tab 3 holds the tools; rlContent_Capacity starts CapacityActivity.
        click(tab(screen, 3), R.id.rlContent_Capacity);
        CapacityActivity capacity = Robolectric.buildActivity(CapacityActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        View page = capacity.getWindow().getDecorView();
        // Row header, then A1.
        click(cell(page, 1), R.id.rlItem);
        // Picking 12 sets A1's capacity, and the upload writes it to slot 11010101.
        pick(12);
        assertEquals("12", text(cell(page, 1), R.id.tvRemain));
        click(page, R.id.ivRight);
        dialog(R.id.ok);
        waitFor(() -> "上传成功".equals(latestToast()));
        assertEquals(12, slot("11010101").getIntValue("capacity"));
    }

    @Test
    public void capacityFillFailedThenDiscardedGivesBackTheOldValues() {
        // Every fill-status poll in this test answers fillStatus 3, which the upload ends as 上传失败.
        backEnd.on("jz/oper/slot/fill/status", call -> BackEnd.json("fillInfo", BackEnd.json("fillStatus", 3)));
        ReplenishmentActivity screen = openCabinet("1001", 0);
        click(tab(screen, 3), R.id.rlContent_Capacity);
        CapacityActivity capacity = Robolectric.buildActivity(CapacityActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        click(cell(capacity.getWindow().getDecorView(), 1), R.id.rlItem);
        pick(12);
        click(capacity.getWindow().getDecorView(), R.id.ivRight);
        dialog(R.id.ok);
        waitFor(() -> "上传失败".equals(latestToast()));
        // Back after the failed upload asks in a dialog; cancel discards, and the result intent
        // carries the slots with A1's old capacity of 10.
        capacity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog(R.id.cancel);
        ArrayList<SlotListData> back = shadowOf(capacity).getResultIntent().getParcelableArrayListExtra("slot_list_data");
        assertEquals(10, back.get(0).capacity);
    }

    @Test
    public void slotTestShowsEachResult() {
        ReplenishmentActivity screen = openCabinet("1001", 0);
        click(tab(screen, 3), R.id.rlContent_Test);
        ReTestSlotActivity test = Robolectric.buildActivity(ReTestSlotActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        View page = test.getWindow().getDecorView();
        click(page, R.id.tvTestAll);
        dialog(R.id.ok);
        // Both colours are read from resources, so the test compares against whatever R.color
        // holds.
        int green = RuntimeEnvironment.getApplication().getResources().getColor(R.color.re_top_green);
        int red = RuntimeEnvironment.getApplication().getResources().getColor(R.color.re_top_red);
        // Six slotChecks rows, one per slot, and B3 turned green mark the end of the run.
        waitFor(() -> backEnd.table("slotChecks").size() == 6
                && ((TextView) cell(page, 7).findViewById(R.id.tvSlotName)).getCurrentTextColor() == green);
        // Header, A1..A3, header, B1..B3: B2 is faulty.
        assertEquals(green, ((TextView) cell(page, 1).findViewById(R.id.tvSlotName)).getCurrentTextColor());
        assertEquals(red, ((TextView) cell(page, 6).findViewById(R.id.tvSlotName)).getCurrentTextColor());
        assertEquals(green, ((TextView) cell(page, 7).findViewById(R.id.tvSlotName)).getCurrentTextColor());
    }

    @Test
    public void slotTestsRunOneAfterAnother() {
        // While every poll answers status 1, the first check never finishes, so later requests
        // have to queue.
        backEnd.on("jz/oper/slot/check/status", call -> BackEnd.json("status", 1));
        ReplenishmentActivity screen = openCabinet("1001", 0);
        click(tab(screen, 3), R.id.rlContent_Test);
        ReTestSlotActivity test = Robolectric.buildActivity(ReTestSlotActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        View page = test.getWindow().getDecorView();
        click(cell(page, 1), R.id.rlItem);
        dialog(R.id.ok);
        waitFor(StandInTest::answered);
        // Row B while A1 is still under test: it waits its turn.
        click(cell(page, 4), R.id.btnLine);
        dialog(R.id.ok);
        waitFor(StandInTest::answered);
        assertEquals(1, backEnd.table("slotChecks").size());
        // Status 2 with result 0 lets the checks finish; after the one-second advance row B's
        // three checks run, four rows in all, the last for B3's slot 11010203.
        backEnd.on("jz/oper/slot/check/status", call -> BackEnd.json("status", 2, "result", 0));
        advance(1000);
        waitFor(() -> backEnd.table("slotChecks").size() == 4 && answered());
        assertEquals("11010203", backEnd.table("slotChecks").getJSONObject(3).getString("slotId"));
    }

    @Test
    public void slotTestWithoutSlotsShowsNone() {
        // Cabinet type 11 with no slot list extra gives an empty grid.
        ReTestSlotActivity test = Robolectric.buildActivity(ReTestSlotActivity.class, new Intent()
                .putExtra("extra_vendorid", "1001").putExtra("extra_cabinetType", "11")).setup().get();
        assertEquals(0, ((RecyclerView) test.findViewById(R.id.goodsRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void recordsPageThroughHistory() {
        // Twenty-one fills are added to the table, one per day from 10 to 30.
        for (int i = 10; i < 31; i++) {
            backEnd.table("fills").add(fill(i));
        }
        Activity records = Robolectric.buildActivity(ReplenishmentRecordActivity.class, new Intent()
                .putExtra("machineId_data", "1001").putExtra("machineName_data", "世纪大道站")).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The first page holds 20 rows, newest first.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("2024-05-30 08:00:00", text(list.getChildAt(0), R.id.tv_replenishment_record_time));
        // Scrolling by a large offset reaches the bottom, which loads the next page; this machine
        // has 23 rows in all.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        list.scrollBy(0, 100000);
        waitFor(() -> true);
        // A further scroll loads nothing more, and the last row is the oldest fill.
        assertEquals("2024-05-03 09:12:00", text(list.getChildAt(list.getChildCount() - 1), R.id.tv_replenishment_record_time));
    }

    @Test
    public void recordsLoadMoreAfterARefreshAndAfterAFailure() {
        List<JSONObject> rows = new ArrayList<>();
        boolean[] refuse = {false};
        // The handler pages the rows list by the request body, so rows added later show up on
        // later loads; while refuse[0] holds, a call fails with code 1.
        backEnd.on("jz/oper/vendor/fill/history", call -> {
            if (refuse[0]) {
                throw new BackEnd.Refusal(1, "系统繁忙");
            }
            return BackEnd.json("data", BackEnd.json("fillList", BackEnd.page(rows, call.body)));
        });
        rows.add(fill(10));
        Activity records = Robolectric.buildActivity(ReplenishmentRecordActivity.class, new Intent()
                .putExtra("machineId_data", "1001").putExtra("machineName_data", "世纪大道站")).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The first page has a single row, shorter than a full page.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A short first page; then 45 rows, refreshed.
        for (int i = 11; i < 55; i++) {
            rows.add(fill(i));
        }
        // Pulling refreshes and loads the first 20 of the 45 rows.
        pull(records.findViewById(R.id.refreshLayout));
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        refuse[0] = true;
        list.scrollBy(0, 100000);
        // The next-page load is refused, and the wait ends once that call has been answered.
        waitFor(StandInTest::answered);
        refuse[0] = false;
        // Scrolling up a little and back to the end asks for the same page again, so a failed load
        // does not stop later ones; pages then arrive at 40 and 45.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 40);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 45);
    }

    /**
     * The day is concatenated with no zero padding, so callers pass days from 10 up to keep a
     * two-digit day.
     */
    private static JSONObject fill(int day) {
        JSONObject fill = new JSONObject();
        fill.put("vendorId", "1001");
        fill.put("opName", "张三");
        fill.put("fillTime", "2024-05-" + day + " 08:00:00");
        return fill;
    }

    // ---- rules ----

    @Test
    public void otherRolesSeeNoPermission() {
        // vd_owner is saved before the activity starts, so the tab shows the no-permission view
        // instead of its content.
        UserUtil.saveRoleTag("vd_owner");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        waitFor(() -> true);
        View tab = main.getSupportFragmentManager().findFragmentByTag("S3").getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_nopermission).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rl_replenishment_content).getVisibility());
    }

    @Test
    public void roleSwitchedToOperatorWhileTheTabIsAway() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        UserUtil.saveRoleTag("vd_owner");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(3);
        // The tab is first opened as owner, so its fragment exists and shows the no-permission
        // view.
        waitFor(StandInTest::answered);
        BaseFragment fragment = (BaseFragment) main.getSupportFragmentManager().findFragmentByTag("S3");
        tabs.setCurrentTab(0);
        waitFor(StandInTest::answered);
        UserUtil.saveRoleTag("vd_op");
        // The role changes to vd_op while tab 0 is shown, the application's observers are notified
        // with 133 and onTabClick is called; selecting tab 3 again then shows the content.
        BaseApplication.getInstance().notifyObserver(133, null);
        fragment.onTabClick();
        tabs.setCurrentTab(3);
        waitFor(() -> true);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.ll_nopermission).getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.rl_replenishment_content).getVisibility());
    }

    @Test
    public void uploadRefusesMissingDateAndUnequalPrices() {
        // An empty production date on A3 stops the upload with a toast naming the slot and the
        // goods.
        slot("11010103").put("goodsProdate", "");
        // Each attempt opens a new cabinet screen, so the edited slots are loaded again.
        click(tab(openCabinet("1001", 0), 0), R.id.ivRight);
        dialog(R.id.ok);
        assertEquals("A3货道牛奶250ml生产日期不能为空", latestToast());

        slot("11010103").put("goodsProdate", "2024-05-01");
        // Giving A2 goods 201, A1's goods, puts one goods in two slots at two prices, and the
        // upload refuses that too.
        slot("11010102").put("goodsId", 201);
        click(tab(openCabinet("1001", 0), 0), R.id.ivRight);
        dialog(R.id.ok);
        assertEquals("A1货道和A2货道商品价格不一致,请先修改", latestToast());
        // Neither refused attempt sends anything, so fills keeps its three rows.
        assertEquals(3, backEnd.table("fills").size());
    }

    @Test
    public void remainNeverAboveCapacityNorCapacityBelowRemain() {
        ReplenishmentActivity screen = openCabinet("1001", 0);
        View remain = tab(screen, 1);
        // Row A (capacities 10, 10, 8): the picker offers 0..8.
        click(cell(remain, 0), R.id.btnLine_AllSet);
        assertEquals(9, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gvNumberItem)).getAdapter().getCount());
        pick(8);
        // Cell 3 is A3, so A3 now reads 8.
        assertEquals("8", text(cell(remain, 3), R.id.tvRemain));
        // Cell 6 is B2, the faulty slot, which refuses a stock edit with a toast.
        click(cell(remain, 6), R.id.rlItem);
        assertEquals("货道故障，无法设置", latestToast());

        click(tab(screen, 3), R.id.rlContent_Capacity);
        CapacityActivity capacity = Robolectric.buildActivity(CapacityActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        click(cell(capacity.getWindow().getDecorView(), 1), R.id.rlItem);
        pick(7);
        // Capacity 7 for A1 is below the stock of 8 set above, so it is refused and A1 keeps 10.
        assertEquals("容量不能小于库存8", latestToast());
        assertEquals("10", text(cell(capacity.getWindow().getDecorView(), 1), R.id.tvRemain));

        // Leaving the cabinet with these changes asks first; not uploading sends nothing.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        dialog(R.id.cancel);
        assertTrue(screen.isFinishing());
        assertEquals(3, backEnd.table("fills").size());
    }

    @Test
    public void dateBackKeyClosesCalendarAndScrollsAgain() {
        ReplenishmentActivity screen = openCabinet("1001", 0);
        View date = tab(screen, 2);
        click(cell(date, 3), R.id.rlItem);
        RecyclerView grid = date.findViewById(R.id.goodsRecyclerView);
        // Opening the calendar on A3 locks the grid's vertical scrolling; back closes the calendar
        // instead of the screen and unlocks it again.
        assertFalse(grid.getLayoutManager().canScrollVertically());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, date.findViewById(R.id.rlCalendarViewDialog).getVisibility());
        assertFalse(screen.isFinishing());
        assertTrue(grid.getLayoutManager().canScrollVertically());
    }
}
