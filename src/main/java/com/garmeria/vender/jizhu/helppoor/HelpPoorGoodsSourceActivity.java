/*
 * Lists the goods of one vendor, whose id comes from the launching intent, page by page.
 * Pull-to-refresh restarts at page 1, and load-more asks for the next page. Each reply is appended
 * to mListData, which the adapter holds and re-sorts so that items on sale come first. Tapping a
 * row's button asks the server to put that item on sale or take it off; on success the item's
 * isPutOn is flipped locally instead of reloading the list. mPageIndex, isNextPage and mListData
 * are shared by the refresh, load-more and reply callbacks.
 */
package com.garmeria.vender.jizhu.helppoor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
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
import com.garmeria.vender.jizhu.http.response.BaseJsonResp;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.ui.base.GridSpacingItemDecoration;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HelpPoorGoodsSourceActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.ll_nodata_label)
    LinearLayout ll_nodata_label;
    @BindView(R.id.tvRight)
    TextView tvRight;
    public static final String INTENT_VENDOR_ID = "vendor_id";

    /**
     * Stays true until a page returns fewer than mPageSize items; only pull-to-refresh sets it
     * back to true.
     */
    Boolean isNextPage = true;
    private String mVendorId;

    private HelpPoorGoodsSourceAdapter mAdapter;
    /**
     * The same list object the adapter holds and sorts in place, so its order follows the put-on
     * state rather than the order of arrival.
     */
    private List<HelpPoorAllGoodsResp.DataItem> mListData;
    /**
     * One-based page number sent with each request.
     */
    private int mPageIndex = 1;
    private static final int mPageSize = 20;

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helppoor_goods);
        init();
    }

    private void init() {
        tvTitle.setText(mContext.getString(R.string.goods_source));
        mIvLeft.setVisibility(View.VISIBLE);

        // getStringExtra returns null when the extra is absent; the value is sent as it is in both
        // kinds of request.
        mVendorId = getIntent().getStringExtra(INTENT_VENDOR_ID);

        mListData = new ArrayList<>();
        // The adapter gets mListData itself, not a copy, so later addAll calls feed it directly.
        mAdapter = new HelpPoorGoodsSourceAdapter(mContext, mListData, mClickGoodsSourceListener);

        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.size_2), true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.addItemDecoration(gridSpacingItemDecoration);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The first page is requested before the refresh and load-more listeners are set up.
        getData();

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over: paging is reset and the old rows are dropped before page 1
                // is requested, so the reply is not appended after stale items.
                isNextPage = true;
                mPageIndex = 1;
                mListData.clear();
                getData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The index goes up before the request; if the reply has no data or the request
                // fails it is moved back, so the same page can be tried again.
                mPageIndex++;
                getData();
            }
        });
    }


    /**
     * Builds a request from the current vendor id and page, then appends the returned rows when
     * the reply arrives; the paging counters are corrected in the callbacks.
     */
    private void getData() {
        HelpPoorGoodsReq req = new HelpPoorGoodsReq();
        req.vendorId = mVendorId;
        req.pageIndex = mPageIndex;
        req.pageSize = mPageSize;

        HttpRequester.getRequester().helpPoorAllGoods(req).enqueue(new HttpHandler<HelpPoorAllGoodsResp>() {
            @Override
            public void onSuccess(Call<HelpPoorAllGoodsResp> call, @NonNull HelpPoorAllGoodsResp resp) {
                super.onSuccess(call, resp);
                if (resp.data != null) {
                    List<HelpPoorAllGoodsResp.DataItem> data = resp.data;
                    // Only an empty first page shows the no-data label. An empty later page, say
                    // page 3, keeps the rows already shown.
                    if (data.size() == 0 && mPageIndex == 1) {
                        ll_nodata_label.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.GONE);
                    } else {
                        ll_nodata_label.setVisibility(View.GONE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    mListData.addAll(data);
                    //根据上下架排序
                    mAdapter.notifyDataSetChanged(mListData);
                    // A short page marks the end. With mPageSize 20, a reply of 7 items stops
                    // further load-more and turns isNextPage false.
                    if (data.size() < mPageSize) {
                        isNextPage = false;
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // No data object came back, so the index is stepped back; it never drops below
                    // page 1.
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }

                }
                // Once the end has been reached, the footer has already been closed with
                // no-more-data, so it is not finished again here.
                if (isNextPage) {
                    mRefreshLayout.finishLoadMore(true);
                }
            }

            @Override
            public void onFinish(boolean success, Call<HelpPoorAllGoodsResp> call, Response<HelpPoorAllGoodsResp> response) {
                super.onFinish(success, call, response);
                // Runs whether or not the call succeeded, so the refresh header also stops after a
                // failure.
                mRefreshLayout.finishRefresh();
                if (!success) {
                    // The page asked for did not come: ask for it again on the next load-more.
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * The back icon closes the screen; the right-hand text opens HelpMeActivity.
     */
    @OnClick({R.id.ivLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                Intent intent = new Intent(mContext, HelpMeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //点击切换上下架：已上架(1)则下架(-1)，否则上架(1)
    private HelpPoorGoodsSourceAdapter.ClickGoodsSourceListener mClickGoodsSourceListener
            = new HelpPoorGoodsSourceAdapter.ClickGoodsSourceListener() {
        @Override
        public void onClickGoodsSource(final HelpPoorAllGoodsResp.DataItem item) {
            helpPoorPutOnOff(item);
        }
    };

    /**
     * 上下架
     */
    private void helpPoorPutOnOff(final HelpPoorAllGoodsResp.DataItem item) {
        HelpPutOnOffReq req = new HelpPutOnOffReq();
        req.goodsId = item.goodsId;
        req.vendorId = mVendorId;
        // The request asks for the opposite of the current state: isPutOn 1 sends type -1, and any
        // other value, such as 0, sends type 1.
        if (item.isPutOn == 1) {//已上架，要下架
            req.type = -1;
        } else {
            req.type = 1;//上架
        }

        HttpRequester.getRequester().helpPoorPutOnOff(req).enqueue(new HttpHandler<BaseJsonResp>() {
            @Override
            public void onSuccess(Call<BaseJsonResp> call, @NonNull BaseJsonResp resp) {
                super.onSuccess(call, resp);
                // The local item is flipped only after the server accepts the change, so the list
                // shows the new state without a reload.
                notifyDataSetChangedItem(item.goodsId);
                ToastUtil.showToastShort("操作成功");
            }

            @Override
            public void onFinish(boolean success, Call<BaseJsonResp> call, Response<BaseJsonResp> response) {
                super.onFinish(success, call, response);
                if (!success) {
                    ToastUtil.showToastShort("操作失败,请重试");
                }
            }
        });
    }

    //根据 goodId 切换本地的上下架状态
    private void notifyDataSetChangedItem(int goodId) {
        // Stops at the first item with this goodsId; a duplicate id further down keeps its old
        // state.
        for (HelpPoorAllGoodsResp.DataItem dataItem : mListData) {
            if (dataItem.goodsId == goodId) {
                if (dataItem.isPutOn == 1) {
                    dataItem.isPutOn = 0;//下架
                } else {
                    dataItem.isPutOn = 1; //上架
                }
                break;
            }
        }
        // Runs even when no id matched. Re-sorting moves a flipped item: one just taken off sale
        // drops below every item still on sale.
        mAdapter.notifyDataSetChanged(mListData);
    }
}
