/*
 * Drives the operation tab of MainActivity and reads the screen back as plain strings. openTab
 * builds the activity, takes the fragment tagged S1 and waits until the all-machines tile reads 4.
 * rows flattens the expandable list into group lines and machine lines, and tiles joins the five
 * count tiles with slashes, so each assertion compares short text instead of views. search types a
 * keyword and fires the editor's search action. The main and root fields are set when a test
 * builds the activity, and every helper reads from root, so no helper may run before that.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONObject;
import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.StandInTest;
import com.garmeria.vender.jizhu.standin.BackEnd;
import com.garmeria.vender.jizhu.ui.base.MainActivity;
import com.garmeria.vender.jizhu.view.CommolySearchView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TabOperationFragmentTest extends OperationTestBase {

    /**
     * The tab fragment's view, assigned whenever a test builds MainActivity; all helpers look up
     * views under it.
     */
    private View root;

    /** The rows the list shows: a line as "line(N台)", a machine as its title and status. */
    private List<String> rows() {
        ExpandableListView list = root.findViewById(R.id.exListView);
        List<String> rows = new ArrayList<>();
        // A list that isn't VISIBLE gives an empty result rather than whatever the adapter still
        // holds.
        if (list.getVisibility() != View.VISIBLE) {
            return rows;
        }
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            // Views are built straight from the adapter with no convertView, so rows come from the
            // data whether or not a group is expanded on screen; the group name and count are
            // joined with no space, e.g. "浦东一线" + "(2台)".
            View group = list.getExpandableListAdapter().getGroupView(i, true, null, list);
            rows.add(text(group, R.id.tvGroup) + text(group, R.id.tv_v_num));
            for (int j = 0; j < list.getExpandableListAdapter().getChildrenCount(i); j++) {
                View child = list.getExpandableListAdapter().getChildView(i, j, false, null, list);
                String status = "";
                // Of the three status slots the last visible one wins; if none is visible the
                // status stays empty and the row ends with a trailing space.
                for (int id : new int[]{R.id.tvRightTop, R.id.tvRightCenter, R.id.tvRightBottom}) {
                    if (child.findViewById(id).getVisibility() == View.VISIBLE) {
                        status = text(child, id);
                    }
                }
                rows.add(text(child, R.id.tvTitle) + " " + status);
            }
        }
        return rows;
    }

    /**
     * Order follows the ids read: all/online/inactive/error/offline, so "4/1/1/1/1" is four
     * machines with one counted in each state.
     */
    private String tiles() {
        return text(root, R.id.tv_all_num) + "/" + text(root, R.id.tv_online_num) + "/"
                + text(root, R.id.tv_inactive_num) + "/" + text(root, R.id.tv_st_error_num) + "/"
                + text(root, R.id.tv_op_offline_num);
    }

    private MainActivity main;

    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity holds this tab's fragment under the tag S1.
        root = main.getSupportFragmentManager().findFragmentByTag("S1").getView();
        // The first load is asynchronous; waiting for the all tile to read 4 means the reply is on
        // screen before any assertion.
        waitFor(() -> "4".equals(text(root, R.id.tv_all_num)));
    }

    private void search(String keyword) {
        CommolySearchView<?> search = root.findViewById(R.id.csv_show);
        // The search runs on the editor's IME search action, which is sent by hand after the text
        // is set.
        search.mEditText.setText(keyword);
        search.mEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void machinesByLineWithStateTilesSearchAndRefresh() {
        openTab();
        assertEquals("运营", text(root, R.id.tvTitle));
        assertEquals("(4台)", text(root, R.id.tvSecondTitle));
        assertEquals("4/1/1/1/1", tiles());
        List<String> rows = rows();
        assertEquals("浦东一线(2台)", rows.get(0));
        assertEquals("001001-世纪大道站 正常", rows.get(1));
        assertEquals("001002-陆家嘴软件园 故障1小时", rows.get(2));
        assertEquals("浦西二线(2台)", rows.get(3));
        assertEquals("001003-人民广场站 离线3小时", rows.get(4));
        assertEquals("001004-徐家汇商城 未激活", rows.get(5));

        // The offline tile narrows the list to one group and its single offline machine, two rows.
        click(root, R.id.rl_op_offline);
        assertEquals(2, rows().size());
        assertEquals("001003-人民广场站", rows().get(1).split(" ")[0]);

        // By line name: both machines of the line, and the tiles count them alone
        search("浦东");
        // Searching 浦东 keeps one group of two machines, three rows, and the tiles recount only
        // those: 2 all, 1 online, 0 inactive, 1 error, 0 offline.
        assertEquals(3, rows().size());
        assertEquals("2/1/0/1/0", tiles());
        // The error tile combines with the search, leaving the group and its faulty machine.
        click(root, R.id.rl_op_error);
        assertEquals("001002-陆家嘴软件园", rows().get(1).split(" ")[0]);

        // The machine came online meanwhile: the refresh button reloads
        backEnd.find("opStates", "vendorId", "1003").put("offlineMinutes", 0);
        click(root, R.id.ivRight);
        waitFor(() -> "刷新成功".equals(latestToast()));
        // After the refresh the tiles again count all four machines, with 1003 moved from offline
        // to online (4/2/1/1/0), while the list still holds a group and one machine.
        assertEquals("4/2/1/1/0", tiles());
        assertEquals(2, rows().size());

        // A machine's row opens its goods
        ExpandableListView list = root.findViewById(R.id.exListView);
        // Child 0 of group 0 is the faulty 001002 machine left by the filter; clicking its
        // rlContent starts MachineGoodsActivity with the vendor id and name as extras.
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.rlContent).performClick();
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(MachineGoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1002", goods.getStringExtra("machine_data"));
        assertEquals("陆家嘴软件园", goods.getStringExtra("vendorName"));
    }

    @Test
    public void searchCancelAndRefreshAfterALoadWithoutData() {
        // A one-element array lets the handler read a flag the test flips later; while it is true
        // every status-list call is refused with code 1.
        boolean[] refuse = {true};
        backEnd.on("jz/oper/vendor/op/status/list", call -> {
            if (refuse[0]) throw new BackEnd.Refusal(1, "服务繁忙");
            return new JSONObject();
        });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        root = main.getSupportFragmentManager().findFragmentByTag("S1").getView();
        // With nothing to count on the tiles, the test waits until the refused call has been
        // answered.
        waitFor(StandInTest::answered);
        search("浦东");
        // Searching with nothing loaded shows the no-data label; cancelling the search brings the
        // list view back.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_nodata_label).getVisibility());
        click(root, R.id.tvSearchCannel);
        assertEquals(View.VISIBLE, root.findViewById(R.id.exListView).getVisibility());

        // A reply of code 0 without data while the offline tile is chosen
        refuse[0] = false;
        // The offline tile is chosen before the refresh, so the empty code-0 reply is applied
        // while a filter is active; the tiles all read 0 and no rows remain.
        click(root, R.id.rl_op_offline);
        click(root, R.id.ivRight);
        waitFor(StandInTest::answered);
        assertEquals("0/0/0/0/0", tiles());
        assertEquals(0, rows().size());
    }
}
