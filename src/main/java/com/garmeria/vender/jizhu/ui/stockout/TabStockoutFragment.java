/*
 * Shows a stock-out dashboard for a chosen set of machines: a slot summary with a suggestion, and
 * a three-column grid of sold goods. Every load sends the same selection list to two independent
 * requests. One returns the slot summary (mData, drawn by updateUi) and the other the sold list
 * (mListData, pushed to the adapter). Loads start from init, from pull-to-refresh and from the
 * machine picker's result, which replaces the selection. Each success callback checks isVisible()
 * before touching views, since a response can arrive after the view is hidden or unbound.
 */
package com.garmeria.vender.jizhu.ui.stockout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.VendorSlotReq;
import com.garmeria.vender.jizhu.http.request.VendorSoldListReq;
import com.garmeria.vender.jizhu.http.response.VendorSlotResp;
import com.garmeria.vender.jizhu.http.response.VendorSoldListResp;
import com.garmeria.vender.jizhu.ui.base.BaseFragment;
import com.garmeria.vender.jizhu.ui.base.GridSpacingItemDecoration;
import com.garmeria.vender.jizhu.ui.sales.ChooseMachineLineActivity;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TabStockoutFragment extends BaseFragment {

    /**
     * Request code for the machine picker; onActivityResult reacts only when this code comes back
     * with RESULT_OK.
     */
    private final static int INTENT_RESULT_CODE_TAB_STOCK_OUT = 10;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvTotalSlots)
    TextView tvTotalSlots;
    @BindView(R.id.tvTotalGoodsSold)
    TextView tvTotalGoodsSold;
    @BindView(R.id.tvEmptySlots)
    TextView tvEmptySlots;
    @BindView(R.id.tvReplenishmentExponent)
    TextView tvReplenishmentExponent;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_nodata_label)
    TextView tv_nodata_label;
    @BindView(R.id.ll_nodata_label)
    LinearLayout ll_nodata_label;
    @BindView(R.id.tvSecondTitle)
    TextView tvSecondTitle;
    @BindView(R.id.tv_nodata_errorlabel)
    TextView tv_nodata_errorlabel;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * Built in onCreate and added only when the adapter is first created, so running init again
     * does not stack a second decoration.
     */
    private GridSpacingItemDecoration mItemDecoration;
    private TabStockoutAdapter mAdapter;
    /**
     * Last sold list received; init hands it to an already existing adapter when the view is set
     * up again.
     */
    private List<VendorSoldListResp.Data> mListData;
    /**
     * Selection sent with both requests; it starts empty and is replaced by the picker's
     * "vendor_lists" extra.
     */
    private ArrayList<String> mList;
    /**
     * Last slot summary; while it is null, clearUi does nothing.
     */
    private VendorSlotResp.Data mData;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_stockout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The 3 here matches the span count of the GridLayoutManager set up in init.
        mItemDecoration = new GridSpacingItemDecoration(3,
                getResources().getDimensionPixelSize(R.dimen.size_2), true);
    }

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    @Override
    public void init() {
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // mList can be null here after the picker returned no list, so an empty one is
                // created before reloading.
                if (null == mList) {
                    mList = new ArrayList<>();
                }
                getVendorSlotData(mList);
                // Passing false skips the progress dialog because the pull header already shows
                // activity; onFinish ends the refresh.
                getVendorSoldListData(mList, false);
            }
        });

        // 标题栏
        tvSecondTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.tab_stockout);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.st_choose_machine);
        // 设置二级标题
        if (tvSecondTitle.getText().toString().length() == 0) {
            tvSecondTitle.setText(R.string.all);
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext,
                        ChooseMachineLineActivity.class), INTENT_RESULT_CODE_TAB_STOCK_OUT);
            }
        });

        // 设置多台列表数据
        if (null == mList) {
            mList = new ArrayList<>();
        }
        getVendorSlotData(mList);
        getVendorSoldListData(mList, true);
        // The first run sets up the grid with a null list (zero items) while both requests are in
        // flight; later runs reuse the adapter and show the cached mListData.
        if (mAdapter == null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            mRecyclerView.addItemDecoration(mItemDecoration);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(layoutManager);
            mAdapter = new TabStockoutAdapter(null);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged(mListData);
        }
    }

    private void updateUi() {
        if (mData == null || !isVisible()) {
            return;
        }
        tvEmptySlots.setText(String.valueOf(mData.emptySlot));
        // The suggestion picks the colour: the first literal uses c3aba7c, the second ff8a00, and
        // anything else, null included, de1e3c. Calling equals on the literal keeps a null
        // suggestion from throwing.
        if ("正常".equals(mData.suggestion)) {
            tvReplenishmentExponent.setTextColor(getResources().getColor(R.color.c3aba7c));
        } else if ("一般".equals(mData.suggestion)) {
            tvReplenishmentExponent.setTextColor(getResources().getColor(R.color.ff8a00));
        } else {
            tvReplenishmentExponent.setTextColor(getResources().getColor(R.color.de1e3c));
        }
        tvTotalSlots.setText(String.valueOf(mData.totalSlot));
        tvTotalGoodsSold.setText(String.valueOf(mData.sold));
        tvReplenishmentExponent.setText(mData.suggestion);
    }

    private void clearUi() {
        if (mData == null || !isVisible()) {
            return;
        }
        tvEmptySlots.setText("");
        tvTotalSlots.setText("");
        tvTotalGoodsSold.setText("");
        tvReplenishmentExponent.setText("");
    }

    private void getVendorSlotData(List<String> list) {
        // Blanks the stats so the previous selection's numbers are not shown while the new request
        // runs.
        clearUi();
        HttpRequester.getRequester().vendorSlot(new VendorSlotReq(list)).enqueue(new HttpHandler<VendorSlotResp>() {
            @Override
            public void onSuccess(Call<VendorSlotResp> call, @NonNull VendorSlotResp result) {
                super.onSuccess(call, result);
                mData = result.data;
                updateUi();

            }

            @Override
            public void onFinish(boolean success, Call<VendorSlotResp> call, Response<VendorSlotResp> response) {
                super.onFinish(success, call, response);

            }
        });
    }

    /**
     * 获取商品列表
     */
    private void getVendorSoldListData(List<String> list, Boolean isProgress) {
        if (isProgress) {
            showProgress();
        }
        HttpRequester.getRequester().vendorSoldList(new VendorSoldListReq(list)).enqueue(new HttpHandler<VendorSoldListResp>() {
            @Override
            public void onSuccess(Call<VendorSoldListResp> call, @NonNull VendorSoldListResp result) {
                super.onSuccess(call, result);
                mListData = result.data;

                if (isVisible()) {
                    mAdapter.notifyDataSetChanged(mListData);

                    // Only an empty non-null list shows the no-data label; a null list takes the
                    // else branch and shows the grid with zero items.
                    if (mListData != null && mListData.size() == 0) {
                        ll_nodata_label.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        tv_nodata_errorlabel.setVisibility(View.GONE);
                        tv_nodata_label.setVisibility(View.VISIBLE);
                    } else {
                        ll_nodata_label.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFinish(boolean success, Call<VendorSoldListResp> call, Response<VendorSoldListResp> response) {
                super.onFinish(success, call, response);
                // The binding nulls the view fields on unbind, so a response that arrives late
                // must not touch the refresh layout.
                if (null != swipeRefreshLayout) {
                    swipeRefreshLayout.finishRefresh();
                }
                dismissProgress();

                // With no body there is no code to check, so the screen keeps whatever onSuccess
                // drew.
                if (response == null || response.body() == null) {
                    return;
                }
                // A non-zero code replaces the grid with the server message, hiding the plain
                // no-data label; as in onSuccess, nothing is drawn once the views are gone.
                if (response.body().code != 0 && isVisible()) {
                    ll_nodata_label.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    tv_nodata_errorlabel.setText(response.body().msg);
                    tv_nodata_errorlabel.setVisibility(View.VISIBLE);
                    tv_nodata_label.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_RESULT_CODE_TAB_STOCK_OUT
                && resultCode == Activity.RESULT_OK) {
            String vendorName = data.getStringExtra("vendor_name");
            // 返回多个售货机列表数据
            mList = data.getStringArrayListExtra("vendor_lists");
            // Returning here leaves mList null and skips both reloads; the refresh listener later
            // replaces it with an empty list.
            if (mList == null) return;
            // 返回是否全选
            Boolean isAllCheck = data.getBooleanExtra("vendor_allcheck", false);

            // Example: not all checked, name "A" and 3 machines gives "(A:3台)"; with no name it
            // gives "(3台)"; when all are checked, sa_all appears in brackets. An empty list leaves
            // the subtitle unchanged but still reloads.
            if (mList.size() > 0) {
                if (!isAllCheck && !StringUtil.isEmpty(vendorName))
                    tvSecondTitle.setText("(" + vendorName + ":" + mList.size() + "台)");
                else if (!isAllCheck && StringUtil.isEmpty(vendorName))
                    tvSecondTitle.setText("(" + (mList.size()) + "台)");
                else
                    tvSecondTitle.setText("(" + getResources().getString(R.string.sa_all) + ")");
            }
            // Both halves reload for the new selection, this time with the progress dialog shown.
            getVendorSlotData(mList);
            getVendorSoldListData(mList, true);
        }
    }

    @Override
    public void onTabClick() {

    }
}
