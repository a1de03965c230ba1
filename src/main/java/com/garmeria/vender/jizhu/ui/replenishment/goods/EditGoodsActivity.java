/*
 * Takes a SlotListData parcel, clones it into mSlot and lets the user pick the goods for it from
 * keyword search results, history labels or a typed goods id. Every route ends in getGoodsDetail,
 * which fills mSlot and redraws it through showGoods. The price and date dialogs edit mSlot
 * directly, and a new price is also written to the history table. History lives in a SQLite table
 * shown newest first in a four-column grid. Confirm needs a goods, makes it the single newest
 * history row, trims the table to eight rows and returns mSlot with RESULT_OK.
 */
package com.garmeria.vender.jizhu.ui.replenishment.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.GoodsDetailReq;
import com.garmeria.vender.jizhu.http.request.GoodsKeywordSearchReq;
import com.garmeria.vender.jizhu.http.response.GoodsDetailResp;
import com.garmeria.vender.jizhu.http.response.KeywordGoodsSearchResp;
import com.garmeria.vender.jizhu.http.response.SlotListResp.SlotListData;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.util.DateUtil;
import com.garmeria.vender.jizhu.util.ImageLoaderHelper;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.view.DateConfirmDialog;
import com.garmeria.vender.jizhu.view.EditGoodsIdConfirmDialog;
import com.garmeria.vender.jizhu.view.EditPriceConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Edits the goods of one slot (request 10) or of several (request 11, the names in mulslotName):
 * a goods is picked by keyword search, from the recently used goods or by its id, then price and
 * production date can be set. Confirm returns the slot under "slot_list_data_result".
 */
public class EditGoodsActivity extends BaseActivity {
    /**
     * The caller must put the slot under this key; init clones it without a null check.
     */
    public static final String INTENT_SLOT_LIST_DATA = "slot_list_data";
    public static final String INTENT_SLOT_LIST_DATA_RESULT = "slot_list_data_result";
    /**
     * Recently used goods kept in the history table; the oldest rows go first.
     */
    private static final int HISTORY_SIZE = 8;

    private TextView tvSlotName, tvGoodsName, tvPrice, tvDate;
    private ImageView ivGoods;
    private Button btnDate;
    private EditText etSearch;
    private KeywordSearchResultAdapter mSearchAdapter;
    private KeywordGoodsSearchLabelAdapter mHistoryAdapter;
    private EditGoodsSearchSqlliteItem sqlHistory;
    /**
     * Table rows in stored order, oldest first. Only showHistory refreshes it, and the label
     * listener searches it by name.
     */
    private List<SlotListData> mHistoryList = new ArrayList<>();
    /**
     * A copy of the slot received, edited here and returned on confirm; it keeps the slotId the
     * goods tab matches the result by.
     */
    private SlotListData mSlot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_goods);
        init();
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    private void init() {
        // All edits go to the clone. Leaving with the back arrow finishes without setResult, so
        // the caller gets no slot back.
        mSlot = ((SlotListData) getIntent().getParcelableExtra(INTENT_SLOT_LIST_DATA)).clone();

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.re_edit_title);
        ImageView ivLeft = findViewById(R.id.ivLeft);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSlotName = findViewById(R.id.tv_slot_name);
        ivGoods = findViewById(R.id.iv_goods);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvPrice = findViewById(R.id.tv_price);
        tvDate = findViewById(R.id.tv_date);
        btnDate = findViewById(R.id.btn_date);
        etSearch = findViewById(R.id.et_search);
        // Several slots show their names, one slot its own.
        tvSlotName.setText(StringUtil.isEmpty(mSlot.mulslotName) ? mSlot.slotName : mSlot.mulslotName);

        mSearchAdapter = new KeywordSearchResultAdapter(this, null, new KeywordSearchResultAdapter.OnSearchClickListener() {
            @Override
            public void onClick(KeywordGoodsSearchResp.KeywordGoodsSearchInfo info) {
                // The search result has no expireRemind, so the goods is taken from its detail.
                getGoodsDetail(info.goodsId, -1);
            }
        });
        RecyclerView rvSearch = findViewById(R.id.gv_search_result);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(mSearchAdapter);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action starts the search and is consumed.
                search(etSearch.getText().toString().trim());
                return true;
            }
        });

        // MainActivity drops the history table once, so it is created here before any use.
        sqlHistory = new EditGoodsSearchSqlliteItem(this);
        // The table must exist before the select in showHistory just below.
        sqlHistory.createTable();
        mHistoryAdapter = new KeywordGoodsSearchLabelAdapter(null, new KeywordGoodsSearchLabelAdapter.OnSearchClickListener() {
            @Override
            public void onClick(String keyword) {
                // A label is a goods name; the goods comes back at the price last used for it.
                for (SlotListData history : mHistoryList) {
                    // The first matching row wins. Confirm keeps at most one row per goodsId, but
                    // two goods with the same name resolve to the older one.
                    if (keyword.equals(history.goodsName)) {
                        getGoodsDetail(history.goodsId, history.price);
                        return;
                    }
                }
            }
        });
        RecyclerView rvHistory = findViewById(R.id.gv_history);
        rvHistory.setLayoutManager(new GridLayoutManager(this, 4));
        rvHistory.setAdapter(mHistoryAdapter);
        showHistory();

        findViewById(R.id.btn_goods_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGoodsIdDialog();
            }
        });
        findViewById(R.id.btn_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPriceDialog();
            }
        });
        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        showGoods();
    }

    /**
     * Shows the goods the slot will hold; the date only for goods that need a production date.
     */
    private void showGoods() {
        ImageLoaderHelper.displayImage(R.drawable.ic_goods_default, ivGoods, mSlot.goodsImg);
        // A goodsId of 0 or below means no goods is chosen yet: the placeholder name shows and the
        // price is blank.
        if (mSlot.goodsId > 0) {
            tvGoodsName.setText(mSlot.goodsName);
            tvPrice.setText("￥" + StringUtil.formatPrice(mSlot.price));
        } else {
            tvGoodsName.setText(R.string.re_edit_no_goods);
            tvPrice.setText("");
        }
        // The date line and its button show only when expireRemind is 1; for any other value the
        // production date cannot be set here.
        if (mSlot.goodsId > 0 && mSlot.expireRemind == 1) {
            tvDate.setVisibility(View.VISIBLE);
            btnDate.setVisibility(View.VISIBLE);
            tvDate.setText(getString(R.string.re_edit_date, StringUtil.isEmpty(mSlot.goodsProdate)
                    ? getString(R.string.not_set) : mSlot.goodsProdate));
        } else {
            tvDate.setVisibility(View.GONE);
            btnDate.setVisibility(View.GONE);
        }
    }

    private void showHistory() {
        mHistoryList = sqlHistory.select();
        List<String> names = new ArrayList<>();
        // Newest first.
        for (int i = mHistoryList.size() - 1; i >= 0; i--) {
            names.add(mHistoryList.get(i).goodsName);
        }
        mHistoryAdapter.notifyDataSetChanged(names);
    }

    private void search(String keyword) {
        // An empty keyword sends nothing and leaves the keyboard up.
        if (StringUtil.isEmpty(keyword)) {
            return;
        }
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        HttpRequester.getRequester().goodsKeywordSearch(new GoodsKeywordSearchReq(keyword, 0, 0))
                .enqueue(new HttpHandler<KeywordGoodsSearchResp>() {
                    @Override
                    public void onSuccess(Call<KeywordGoodsSearchResp> call, @NonNull KeywordGoodsSearchResp resp) {
                        super.onSuccess(call, resp);
                        // A response without data leaves the previous results on screen.
                        if (resp.data != null) {
                            mSearchAdapter.notifyDataSetChanged(resp.data.goodsList);
                        }
                    }
                });
    }

    /**
     * Takes the goods from its detail; historyPrice is the price last used for it, -1 for the
     * goods' own price.
     */
    private void getGoodsDetail(int goodsId, final int historyPrice) {
        showProgress();
        HttpRequester.getRequester().goodsDetail(new GoodsDetailReq(goodsId)).enqueue(new HttpHandler<GoodsDetailResp>() {
            @Override
            public void onSuccess(Call<GoodsDetailResp> call, @NonNull GoodsDetailResp resp) {
                super.onSuccess(call, resp);
                if (resp.data == null) {
                    return;
                }
                // Another goods needs its own production date.
                if (mSlot.goodsId != resp.data.goodsId) {
                    mSlot.goodsProdate = "";
                }
                mSlot.goodsId = resp.data.goodsId;
                mSlot.goodsName = resp.data.goodsName;
                mSlot.goodsImg = resp.data.goodsImg;
                // Any historyPrice of 0 or more wins, so a stored price of 0 is used as it is; -1
                // takes the detail's own price.
                mSlot.price = historyPrice >= 0 ? historyPrice : resp.data.price;
                mSlot.expireRemind = resp.data.expireRemind;
                showGoods();
            }

            @Override
            public void onFinish(boolean success, Call<GoodsDetailResp> call, Response<GoodsDetailResp> response) {
                super.onFinish(success, call, response);
                dismissProgress();
                // A failure shows the server's msg only when a body came back; a call with no
                // response shows nothing.
                if (!success && response != null && response.body() != null) {
                    ToastUtil.showToastShort(response.body().msg);
                }
            }
        });
    }

    private void showGoodsIdDialog() {
        final EditGoodsIdConfirmDialog dialog = new EditGoodsIdConfirmDialog(mContext);
        dialog.setText(getString(R.string.re_edit_goods_id_hint));
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = dialog.getEditText().trim();
                if (!StringUtil.isIntStr(text)) {
                    ToastUtil.showToastShort(R.string.re_edit_goods_id_hint);
                    return;
                }
                // The dialog closes only on a numeric id, so bad input leaves it open for another
                // try.
                dialog.cancel();
                getGoodsDetail(Integer.parseInt(text), -1);
            }
        });
        dialog.show();
    }

    private void showPriceDialog() {
        // Price is per goods, so it needs a chosen goods first.
        if (mSlot.goodsId <= 0) {
            ToastUtil.showToastShort(R.string.re_edit_choose_goods);
            return;
        }
        final EditPriceConfirmDialog dialog = new EditPriceConfirmDialog(mContext);
        dialog.setEtEdit(String.valueOf(mSlot.price));
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gives yuan, the slot keeps cents.
                int price = Math.round(dialog.getEditTextNum() * 100);
                if (price <= 0) {
                    ToastUtil.showToastShort(R.string.view_edit_price_hint);
                    return;
                }
                dialog.cancel();
                mSlot.price = price;
                // The history keeps this price for the goods, and its label passes it back to
                // getGoodsDetail.
                sqlHistory.update(mSlot.goodsId, price);
                showGoods();
            }
        });
        dialog.show();
    }

    private void showDateDialog() {
        final DateConfirmDialog dialog = new DateConfirmDialog(mContext);
        String slotName = tvSlotName.getText().toString();
        // The 2 is the length of the leading 设置, and the end adds the name plus the two characters
        // of 货道; for slotName A1 the range is 2 to 6.
        dialog.setTvDesc1("设置" + slotName + "货道商品的生产日期", true, 2, 2 + slotName.length() + 2);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = dialog.getSelectedDay();
                // Both dates are parsed by the same utility; today is accepted, and only a later
                // day is refused.
                if (DateUtil.strToCalendar(date).after(DateUtil.strToCalendar(DateUtil.getTodayStr()))) {
                    ToastUtil.showToastShort(R.string.edit_goods_date_than_today);
                    return;
                }
                dialog.cancel();
                mSlot.goodsProdate = date;
                showGoods();
            }
        });
        dialog.show();
    }

    /**
     * Keeps the goods in the history (once, as the newest) and returns the slot.
     */
    private void confirm() {
        // Without a chosen goods nothing is stored or returned.
        if (mSlot.goodsId <= 0) {
            ToastUtil.showToastShort(R.string.re_edit_choose_goods);
            return;
        }
        // Every older row for this goods is removed before the insert, so the goods appears once,
        // as the newest row.
        for (SlotListData history : sqlHistory.select()) {
            if (history.goodsId == mSlot.goodsId) {
                sqlHistory.remove(String.valueOf(history.index));
            }
        }
        sqlHistory.insert(mSlot);
        List<SlotListData> histories = sqlHistory.select();
        // The bound is fixed before removal starts. Example: with 10 rows, i runs over 0 and 1,
        // the two oldest rows go and 8 remain.
        for (int i = 0; i < histories.size() - HISTORY_SIZE; i++) {
            sqlHistory.remove(String.valueOf(histories.get(i).index));
        }
        Intent intent = new Intent();
        intent.putExtra(INTENT_SLOT_LIST_DATA_RESULT, mSlot);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
