/*
 * Lets the user pick a goods item by typing a keyword, tapping an earlier choice, or tapping a
 * fixed "全部" entry with goodsId 0. The choice is returned under INTENT_RESULT_DATA_GOODS. Each
 * non-empty text change fires a goodsSearch request that fills a result list, and cleared text
 * shows the history and guess grids instead. History comes from SearchHistorySqlliteShowItem and
 * is shown in reverse stored order behind "全部". Every click path ends in save, which records the
 * pick, evicts an old row once SEARCHHISTORYSIZE rows are stored, sets RESULT_OK and finishes.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.GoodsKeywordSearchReq;
import com.garmeria.vender.jizhu.http.response.GoodsSearchResp;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.ui.base.GridSpacingItemDecoration;
import com.garmeria.vender.jizhu.ui.replenishment.goods.SearchResultAdapter;
import com.garmeria.vender.jizhu.view.CommolyGoodsSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseGoodsActivity extends BaseActivity {
    public static final String INTENT_RESULT_DATA_GOODS = "goods_id";
    /**
     * Cap on history rows: init trims the displayed list to it, and save evicts a stored row once
     * the count reaches it.
     */
    public static final int SEARCHHISTORYSIZE = 49;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.rcView_history)
    RecyclerView rcViewHistory;
    @BindView(R.id.rcView_guess)
    RecyclerView rcViewGuess;
    @BindView(R.id.ll_layout_choose_goods_history)
    LinearLayout ll_layout_choose_goods_history;
    private SearchResultAdapter mAdapter;
    private SearchHistoryAdapter mHistoryAdapter, mGuessAdapter;
    private SearchHistorySqlliteShowItem sqlHistory;
    /**
     * Display list read by save when choosing a row to evict; after init its first element is the
     * "全部" entry.
     */
    private LinkedList<GoodsSearchResp.Data> historyList = new LinkedList<GoodsSearchResp.Data>();
    /**
     * In this class only the "全部" entry is ever added, so the guess grid shows that single item.
     */
    private ArrayList<GoodsSearchResp.Data> guessList = new ArrayList<GoodsSearchResp.Data>();
    @BindView(R.id.csv_show)
    CommolyGoodsSearchView mCsvShow;


    private GridSpacingItemDecoration mItemDecoration;

    @OnClick(R.id.ivLeft)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_goods);
        // One 4-column spacing decoration, added to both grids.
        mItemDecoration = new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.size_14), true);
        init();

    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    private void init() {

        // Shared placeholder meaning all goods; goodsId 0 is what the caller receives for it.
        GoodsSearchResp.Data allData = new GoodsSearchResp.Data();
        allData.title = "全部";
        allData.goodsId = 0;
        guessList.add(allData);

        sqlHistory = new SearchHistorySqlliteShowItem(this);
        // The table must exist before the select in init and the select, remove and insert in
        // save.
        sqlHistory.createTable();

        tvTitle.setText(R.string.sas_choose_goods);
        ivLeft.setVisibility(View.VISIBLE);
        // Starts empty and is filled by search. A tap hides the keyboard and the list, and removes
        // the text listener before writing the chosen title, then saves.
        mAdapter = new SearchResultAdapter(null, new SearchResultAdapter.OnSearchClickListener() {
            @Override
            public void onClick(GoodsSearchResp.Data data) {
                mCsvShow.hideInputMethod();
                rcView.setVisibility(View.GONE);
                mCsvShow.mRemoveTextChangedListener();
                mCsvShow.setEtShowTxt(data.title);
                save(data);

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcView.setLayoutManager(manager);
        rcView.setAdapter(mAdapter);


        historyList = sqlHistory.select();
        int historySize = historyList.size();
        // Removes position 1 repeatedly, historySize minus 49 times, from the displayed list only.
        // For example, 52 rows lose 3 entries and keep 49, while the database keeps all 52.
        if (historySize > SEARCHHISTORYSIZE) {
            for (int i = 0; i < historySize - SEARCHHISTORYSIZE; i++)
                historyList.remove(1);  //移除
        }

        // Reversing before prepending keeps "全部" at index 0 whatever the stored order.
        Collections.reverse(historyList);
        historyList.addFirst(allData);

        mHistoryAdapter = new SearchHistoryAdapter(historyList, new SearchHistoryAdapter.OnSearchClickListener() {
            @Override
            public void onClick(GoodsSearchResp.Data data) {
                mCsvShow.hideInputMethod();
                rcView.setVisibility(View.GONE);
                mCsvShow.mRemoveTextChangedListener();
                mCsvShow.setEtShowTxt(data.title);
                save(data);
            }
        });
        GridLayoutManager historyManager = new GridLayoutManager(this, 4); //history
        rcViewHistory.addItemDecoration(mItemDecoration);
        rcViewHistory.setHasFixedSize(true);
        rcViewHistory.setLayoutManager(historyManager);
        rcViewHistory.setAdapter(mHistoryAdapter);

        mGuessAdapter = new SearchHistoryAdapter(guessList, new SearchHistoryAdapter.OnSearchClickListener() {
            @Override
            public void onClick(GoodsSearchResp.Data data) {
                rcView.setVisibility(View.GONE);
                mCsvShow.mRemoveTextChangedListener();
                mCsvShow.setEtShowTxt(data.title);
                save(data);

            }
        });
        GridLayoutManager guessManager = new GridLayoutManager(this, 4); //guess
        rcViewGuess.addItemDecoration(mItemDecoration);
        rcViewGuess.setHasFixedSize(true);
        rcViewGuess.setLayoutManager(guessManager);
        rcViewGuess.setAdapter(mGuessAdapter);
        mCsvShow.setEtHint(mContext.getString(R.string.edit_goods_search_hint2));
        setEtSearch();

    }

    /**
     * Each call enqueues its own request, and every success replaces the result list with that
     * response's goodsList in the order responses arrive.
     */
    private void search(String name) {
        GoodsKeywordSearchReq req = new GoodsKeywordSearchReq(name, 0, 0);
        HttpRequester.getRequester().goodsSearch(req).enqueue(new HttpHandler<GoodsSearchResp>() {
            @Override
            public void onSuccess(Call<GoodsSearchResp> call, @NonNull GoodsSearchResp data) {
                super.onSuccess(call, data);
                mAdapter.notifyDataSetChanged(data.data.goodsList);


            }

            @Override
            public void onFinish(boolean success, Call<GoodsSearchResp> call, Response<GoodsSearchResp> response) {
                super.onFinish(success, call, response);

            }

        });
    }

    /**
     * Non-empty text hides the history panel and searches. Null or empty text hides the results
     * and brings the history panel back.
     */
    private CommolyGoodsSearchView.mOnEditorActionListener mEditorActionListener = new CommolyGoodsSearchView.mOnEditorActionListener() {
        @Override
        public void onTextChanged(String text) {
            if (text != null && !"".equals(text) && text.length() != 0) {
                ll_layout_choose_goods_history.setVisibility(View.GONE);
                rcView.setVisibility(View.VISIBLE);
                search(text);
            } else {
                rcView.setVisibility(View.GONE);
                ll_layout_choose_goods_history.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(String text) {

        }
    };

    /**
     * Duplicates are detected by title only against stored rows, and "全部" is never inserted. The
     * pick is returned and the activity finishes in every case, including when nothing is written.
     */
    private void save(GoodsSearchResp.Data goodsData) {
        LinkedList<GoodsSearchResp.Data> storedList = sqlHistory.select();
        int storedSize = storedList.size();
        Boolean isIncluded = false;
        for (int i = 0; i < storedList.size(); i++) {
            if (storedList.get(i).title.equals(goodsData.title)) {
                isIncluded = true;
                break;
            }
        }

        if (isIncluded == false) {
            // With 49 or more stored rows, one row is deleted before the insert so the table does
            // not grow past the cap.
            if (storedSize >= SEARCHHISTORYSIZE) {
                // historyList has "全部" prepended and the stored order reversed, so its last element
                // is the oldest stored row.
                GoodsSearchResp.Data historyData = historyList.getLast(); //去除最后一个元素 且非全部按钮
                if (historyData.title.equals("全部")) {
                    // Rows are removed by their index field as a string, taken from the display
                    // list rather than from storedList.
                    sqlHistory.remove(String.valueOf(historyList.get(storedSize - 2).index));
                } else {
                    sqlHistory.remove(String.valueOf(historyData.index));
                }
            }

            if (!goodsData.title.equals("全部"))//！全部的数据 则插入
                sqlHistory.insert(goodsData);
        }
        // Returned even for "全部", so the caller must handle goodsId 0.
        Intent intent = new Intent();
        intent.putExtra(INTENT_RESULT_DATA_GOODS, goodsData);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Runs at the end of init, after all adapters are attached, so the first text callback can
     * show and fill rcView.
     */
    private void setEtSearch() {
        mCsvShow.setOnEditorActionListener(mEditorActionListener);

    }
}
