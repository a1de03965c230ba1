/*
 * Robolectric tests of the help-poor screens against the BackEnd tables each test seeds: machine
 * list paging and pull refresh, editing a goods remain, putting goods on and off, logout, reload
 * on return, and a failed load of more items. A test either logs in through LoginActivity or
 * writes a session straight into UserUtil. It then idles the main looper until a list has filled,
 * and checks both what the screen shows and what the BackEnd rows hold. Rows are reached by
 * scrolling them into view first. Refusals are made by changing BackEnd rows or handlers between
 * the moment a screen loads and the moment it sends a change.
 */
package com.garmeria.vender.jizhu.helppoor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.StandInTest;
import com.garmeria.vender.jizhu.standin.BackEnd;
import com.garmeria.vender.jizhu.ui.base.LoginActivity;
import com.garmeria.vender.jizhu.util.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HelpPoorTest extends StandInTest {

    @Test
    public void machineListAfterLoginPagesRefreshesAndOpensGoods() {
        // Adds machines 2010 to 2031 to the test account; the header total checked below is 25
        // with these 22 added.
        for (int i = 0; i < 22; i++) {
            addMachine("20" + (10 + i));
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etAccount)).setText("13800000003");
        ((EditText) login.findViewById(R.id.etCode)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
        HelpPoorMachineListActivity list = start(login, HelpPoorMachineListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The first page holds 20 rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        assertEquals("(总数:25台)", text(list, R.id.tvSecondTitle));

        // Scrolling far past the end loads the next page, which brings the rest of the 25.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 25);

        // A machine is added after loading, so only a refresh can bring the total to 26.
        addMachine("2099");
        // The pull starts only once the list has reached its top.
        rv.scrollToPosition(0);
        waitFor(() -> !rv.canScrollVertically(-1));
        pull(list.findViewById(R.id.refreshLayout));
        waitFor(() -> text(list, R.id.tvSecondTitle).equals("(总数:26台)"));
        // After the refresh the list holds only the first page again.
        assertEquals(20, rv.getAdapter().getItemCount());

        // Tapping a row opens the goods screen with that machine's vendor id.
        row(rv, 0).performClick();
        Intent goods = shadowOf(list).getNextStartedActivity();
        assertEquals(HelpPoorGoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra(HelpPoorGoodsSourceActivity.INTENT_VENDOR_ID));
    }

    @Test
    public void goodsOfAMachineShowRemainAndSetIt() {
        session();
        HelpPoorGoodsActivity goods = goods("1001").get();
        RecyclerView rv = goods.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("共2件商品", text(goods, R.id.tvGoodsSize));
        assertEquals("余量  8", text(row(rv, 0), R.id.tvGoodsEditRemain));

        // The new remain must show in the row and also be stored in the BackEnd row.
        setRemain(rv, "12");
        waitFor(() -> text(row(rv, 0), R.id.tvGoodsEditRemain).equals("余量  12"));
        assertEquals(12, onMachine("1001", 301).getIntValue("remain"));

        // The right title button opens the goods source screen for the same machine.
        goods.findViewById(R.id.tvRight).performClick();
        Intent source = shadowOf(goods).getNextStartedActivity();
        assertEquals(HelpPoorGoodsSourceActivity.class.getName(), source.getComponent().getClassName());
        assertEquals("1001", source.getStringExtra(HelpPoorGoodsSourceActivity.INTENT_VENDOR_ID));
    }

    @Test
    public void goodsSourcePutsOnTakesOffAndShowsRefusal() {
        session();
        HelpPoorGoodsSourceActivity source = Robolectric.buildActivity(HelpPoorGoodsSourceActivity.class,
                new Intent().putExtra(HelpPoorGoodsSourceActivity.INTENT_VENDOR_ID, "1001")).setup().get();
        RecyclerView rv = source.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        // 301 and 302 are on this machine and come first.
        assertEquals("下架", text(row(rv, 1), R.id.tvGoodsEditRemain));
        assertEquals("上架", text(row(rv, 2), R.id.tvGoodsEditRemain));

        // Putting goods 303 on adds its row on machine 1001 and marks the screen row.
        row(rv, 2).findViewById(R.id.tvGoodsEditRemain).performClick();
        waitFor(() -> "操作成功".equals(latestToast()));
        assertNotNull(onMachine("1001", 303));
        assertEquals("下架", text(row(rv, 2), R.id.tvGoodsEditRemain));
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.ivPutOn).getVisibility());

        // Lets ToastUtil's hold-back window pass so the same toast text can show again.
        advance(2500);
        // The put-on's toast has the same text: only a new one counts.
        ShadowToast.reset();
        row(rv, 0).findViewById(R.id.tvGoodsEditRemain).performClick();
        waitFor(() -> onMachine("1001", 301) == null);
        waitFor(() -> "操作成功".equals(latestToast()));
        // 301 is off now and sorts after the goods still on.
        assertEquals("农家土鸡蛋", text(row(rv, 2), R.id.tvGoodsName));
        assertEquals("上架", text(row(rv, 2), R.id.tvGoodsEditRemain));

        // Put on from elsewhere meanwhile: the stand-in refuses, the row stays as it was.
        backEnd.table("hpVendorGoods").add(BackEnd.json("vendorId", "1001", "goodsId", 304, "remain", 0));
        row(rv, 3).findViewById(R.id.tvGoodsEditRemain).performClick();
        waitFor(() -> "操作失败,请重试".equals(latestToast()));
        assertEquals("上架", text(row(rv, 3), R.id.tvGoodsEditRemain));
    }

    @Test
    public void meShowsUserAndLogOutStaysAtLogin() {
        session();
        HelpMeActivity me = Robolectric.buildActivity(HelpMeActivity.class).setup().get();
        assertEquals("王五", text(me, R.id.tvName));
        assertEquals("13800000003", text(me, R.id.tvPhone));

        me.findViewById(R.id.rlLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Logs out whether or not the stand-in answers mng/logout.
        waitFor(me::isFinishing);
        assertEquals("", UserUtil.getToken());
        LoginActivity login = start(me, LoginActivity.class);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void goodsScreenReloadsOnReturnAndKeepsRemainOnRefusal() {
        session();
        ActivityController<HelpPoorGoodsActivity> controller = goods("1001");
        RecyclerView rv = controller.get().findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);

        // Put on in the goods source screen, then back.
        backEnd.table("hpVendorGoods").add(BackEnd.json("vendorId", "1001", "goodsId", 303, "remain", 6));
        // Takes the screen through stop and restart to the foreground, which reloads the list with
        // the new goods.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("共3件商品", text(controller.get(), R.id.tvGoodsSize));

        // Taken off elsewhere before the remain is sent: refused, the old remain stays.
        backEnd.table("hpVendorGoods").remove(onMachine("1001", 301));
        setRemain(rv, "4");
        waitFor(() -> "操作失败,请重试".equals(latestToast()));
        assertEquals("余量  8", text(row(rv, 0), R.id.tvGoodsEditRemain));
    }

    @Test
    public void failedLoadMoreEndsTheFooterAndAsksTheSamePageAgain() {
        session();
        for (int i = 0; i < 22; i++) {
            addMachine("20" + (10 + i));
            backEnd.table("hpGoods").add(BackEnd.json("goodsId", 400 + i, "goodsName", "商品" + i, "spec", "", "goodsPrice", 1));
        }
        // Both paged lists are checked, each with its own request path.
        failLoadMore(Robolectric.buildActivity(HelpPoorMachineListActivity.class).setup().get(), "jz/hp/gain/vendorList");
        failLoadMore(Robolectric.buildActivity(HelpPoorGoodsSourceActivity.class, new Intent()
                .putExtra(HelpPoorGoodsSourceActivity.INTENT_VENDOR_ID, "1001")).setup().get(), "jz/hp/gain/allHpGoods");
    }

    /** Refuses the list's later pages, then scrolls to the end twice: each time the footer ends and page 2 is asked for. */
    private void failLoadMore(Activity screen, String path) {
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        // From here on, every request on this path is refused.
        backEnd.on(path, call -> {
            throw new BackEnd.Refusal(1, "服务器错误");
        });
        ViewGroup layout = screen.findViewById(R.id.refreshLayout);
        // The last child of the refresh layout is taken as its footer text.
        TextView footer = (TextView) layout.getChildAt(layout.getChildCount() - 1);
        for (int i = 0; i < 2; i++) {
            // The small scroll back means each pass reaches the end anew instead of starting
            // there.
            rv.scrollBy(0, -100);
            rv.scrollBy(0, 100000);
            waitFor(StandInTest::answered);
            assertEquals("加载更多", footer.getText().toString());
        }
        List<Integer> pages = new ArrayList<>();
        for (BackEnd.Call call : backEnd.calls) {
            if (call.path.equals(path)) {
                pages.add(call.body.getIntValue("pageIndex"));
            }
        }
        // A refused page is not counted as loaded, so page 2 is asked for again.
        assertEquals(Arrays.asList(1, 2, 2), pages);
    }

    private void session() {
        // A token issued by BackEnd, plus the saved name, phone and role, lets screens open as
        // logged in without going through LoginActivity.
        UserUtil.saveToken(backEnd.newToken("13800000003"));
        UserUtil.saveName("王五");
        UserUtil.savePhone("13800000003");
        UserUtil.saveRoleName("扶贫");
        UserUtil.saveRoleTag("help_poor");
    }

    private void addMachine(String vendorId) {
        // A machine needs a row in both tables: its details, and its link to user 3.
        backEnd.table("machines").add(BackEnd.json("vendorId", vendorId, "vendorName", "机器" + vendorId, "address", ""));
        backEnd.table("hpMachines").add(BackEnd.json("uid", 3, "vendorId", vendorId));
    }

    private JSONObject onMachine(String vendorId, int goodsId) {
        // A linear search; it returns null when the goods is not on the machine.
        for (Object row : backEnd.table("hpVendorGoods")) {
            JSONObject on = (JSONObject) row;
            if (on.getString("vendorId").equals(vendorId) && on.getIntValue("goodsId") == goodsId) {
                return on;
            }
        }
        return null;
    }

    private static ActivityController<HelpPoorGoodsActivity> goods(String vendorId) {
        return Robolectric.buildActivity(HelpPoorGoodsActivity.class,
                new Intent().putExtra(HelpPoorGoodsSourceActivity.INTENT_VENDOR_ID, vendorId)).setup();
    }

    /** Taps the first row's remain and enters the number in the dialog. */
    private static void setRemain(RecyclerView rv, String remain) {
        row(rv, 0).findViewById(R.id.tvGoodsEditRemain).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etEdit)).setText(remain);
        dialog.findViewById(R.id.ok).performClick();
    }

    /** Builds the screen the activity started, checking it is of the class given. */
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each call returns the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The row at the position, scrolled into sight and laid out. */
    private static View row(RecyclerView rv, int position) {
        // Binding can wait for layout on the main looper, so the helper idles until the holder
        // exists.
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

}
