/*
 * Drives the goods chooser the way the sales statistics screen opens it. open() taps the
 * statistics' goods field and builds the chooser from the intent that tap queued. pick() types a
 * keyword and taps the first result once the asynchronous search has filled the list. The first
 * test checks that a pick comes back to the statistics and that later visits list past picks
 * newest first under a fixed first row; the second checks that a full search history drops its
 * oldest entry.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.GoodsSearchResp;
import com.garmeria.vender.jizhu.view.CommolyGoodsSearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.garmeria.vender.jizhu.ui.sales.SalesDetailActivityTest.row;
import static com.garmeria.vender.jizhu.ui.sales.SalesDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChooseGoodsActivityTest extends SalesTest {

    @Test
    public void searchedPickReachesTheStatisticsAndTheHistoryShowsLatestFirst() {
        SalesDetailActivity detail = Robolectric.setupActivity(SalesDetailActivity.class);
        ChooseGoodsActivity chooser = open(detail);
        pick(chooser, "水");
        // The intent open() peeked is still queued, so taking it here pairs the chooser's result
        // with the request that started it.
        Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("矿泉水550ml", text(detail, R.id.tvGoods));
        // This pick is never handed back to the statistics, yet it still lands in the history read
        // below.
        pick(open(detail), "可乐");

        ChooseGoodsActivity again = open(detail);
        RecyclerView history = again.findViewById(R.id.rcView_history);
        // The history fills after the screen is set up, so the test waits for row 2 to be laid out
        // before reading rows.
        waitFor(() -> row(history, 2, R.id.tv_history_name) != null);
        assertEquals("全部", row(history, 0, R.id.tv_history_name));
        assertEquals("可乐330ml", row(history, 1, R.id.tv_history_name));
        assertEquals("矿泉水550ml", row(history, 2, R.id.tv_history_name));
        // Tapping the fixed first row hands back goods with goodsId 0, which the statistics take
        // as no goods filter, as noDataLabelGoesWhenALaterQueryHasRows shows.
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_history_name).performClick();
        GoodsSearchResp.Data all = shadowOf(again).getResultIntent().getParcelableExtra("goods_id");
        assertEquals(0, all.goodsId);
    }

    @Test
    public void fullHistoryDropsItsOldestRow() {
        SearchHistorySqlliteShowItem store = new SearchHistorySqlliteShowItem(RuntimeEnvironment.getApplication());
        store.createTable();
        // Fills the store to exactly SEARCHHISTORYSIZE rows, ids 300 upward, so the next pick
        // overflows it by one.
        for (int i = 0; i < ChooseGoodsActivity.SEARCHHISTORYSIZE; i++) {
            GoodsSearchResp.Data goods = new GoodsSearchResp.Data();
            goods.goodsId = 300 + i;
            goods.title = "旧商品" + i;
            store.insert(goods);
        }
        pick(Robolectric.setupActivity(ChooseGoodsActivity.class), "可乐");
        List<String> titles = new ArrayList<>();
        for (GoodsSearchResp.Data goods : store.select()) {
            titles.add(goods.title);
        }
        assertEquals(ChooseGoodsActivity.SEARCHHISTORYSIZE, titles.size());
        // select() lists oldest first here: "旧商品0" was dropped, "旧商品1" now leads and the new pick
        // comes last.
        assertEquals("旧商品1", titles.get(0));
        assertEquals("可乐330ml", titles.get(titles.size() - 1));
    }

    /** Opens the goods chooser as the sales statistics start it. */
    private static ChooseGoodsActivity open(SalesDetailActivity detail) {
        click(detail.findViewById(R.id.tvGoods));
        // Peeked rather than taken, so the caller can still take the same intent when it delivers
        // a result.
        Intent intent = shadowOf(detail).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ChooseGoodsActivity.class, intent).setup().get();
    }

    /** Types the keyword and taps the first goods found. */
    private static void pick(ChooseGoodsActivity chooser, String keyword) {
        ((CommolyGoodsSearchView) chooser.findViewById(R.id.csv_show)).mEditText.setText(keyword);
        RecyclerView found = chooser.findViewById(R.id.rcView);
        waitFor(() -> row(found, 0, R.id.tvGoodsName) != null);
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llItem).performClick();
    }
}
