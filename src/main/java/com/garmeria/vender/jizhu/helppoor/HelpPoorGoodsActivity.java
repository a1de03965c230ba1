/*
 * Shows a paged list of the goods on one machine, whose id arrives under
 * HelpPoorGoodsSourceActivity.INTENT_VENDOR_ID, fetched 20 per page through helpPoorGoods.
 * Pull-to-refresh and coming back to this screen reload page 1. Load-more advances mPageIndex
 * before it fetches. Page 1 replaces the rows and updates the total and empty state; later pages
 * append to the same list. Tapping a row's remain opens an edit dialog, and its OK button sends
 * helpPoorUpdateRemain. On success the row is updated in place.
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
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.ui.base.GridSpacingItemDecoration;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.view.EditSlotConfirmDialog;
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

/**
 * 机器的扶贫商品: the goods on one machine with their remain, which the user sets; tvRight opens
 * the goods source, where goods are put on or taken off this machine.
 */
public class HelpPoorGoodsActivity extends BaseActivity {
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
    @BindView(R.id.tvGoodsSize)
    TextView tvGoodsSize;

    /**
     * Becomes false once a page comes back with fewer than mPageSize rows; reload sets it back to
     * true.
     */
    Boolean isNextPage = true;
    private String mVendorId;

    private HelpPoorGoodsAdapter mAdapter;
    private List<HelpPoorGoodsResp.DataItem> mListData;
    /**
     * One-based number of the page last asked for. Load-more increments it before the request, and
     * a failed or empty answer steps it back.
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
        tvTitle.setText(mContext.getString(R.string.hp_goods_title));
        mIvLeft.setVisibility(View.VISIBLE);
        tvRight.setText(mContext.getString(R.string.goods_source));
        tvRight.setVisibility(View.VISIBLE);

        // Sent with every request and passed on to the goods source screen, so both screens work
        // on the same machine.
        mVendorId = getIntent().getStringExtra(HelpPoorGoodsSourceActivity.INTENT_VENDOR_ID);

        mListData = new ArrayList<>();
        // The adapter gets mListData itself. The list is only cleared and appended to, never
        // replaced, and notifyDataSetChanged is always given this same list.
        mAdapter = new HelpPoorGoodsAdapter(mContext, mListData, mClickRemainListener);

        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.size_2), true);
        mRecyclerView.addItemDecoration(gridSpacingItemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        getData();

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number advances before the request; getData's callbacks roll it back if
                // that page does not arrive.
                mPageIndex++;
                getData();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the goods source, where goods may have been put on or taken off.
        reload();
    }

    /**
     * Asks for page 1 again; the rows shown are replaced when it arrives.
     */
    private void reload() {
        // Resetting the flag lets the footer report more pages again after an earlier fetch ended
        // in the no-more-data state.
        isNextPage = true;
        mPageIndex = 1;
        getData();
    }

    private void getData() {
        HelpPoorGoodsReq req = new HelpPoorGoodsReq();
        req.vendorId = mVendorId;
        req.pageIndex = mPageIndex;
        req.pageSize = mPageSize;
        HttpRequester.getRequester().helpPoorGoods(req).enqueue(new HttpHandler<HelpPoorGoodsResp>() {
            @Override
            public void onSuccess(Call<HelpPoorGoodsResp> call, @NonNull HelpPoorGoodsResp resp) {
                super.onSuccess(call, resp);
                if (resp.data != null) {
                    List<HelpPoorGoodsResp.DataItem> list = resp.data.goodsList;
                    // Rows are cleared only when page 1 has arrived, so the old rows stay visible
                    // while a reload is in flight.
                    if (mPageIndex == 1) {
                        mListData.clear();
                        tvGoodsSize.setText(String.format(mContext.getString(R.string.hp_goods_size), resp.data.total));
                        // A null or empty first page shows the no-data label and hides the refresh
                        // layout; any rows bring the list back.
                        boolean empty = list == null || list.size() == 0;
                        ll_nodata_label.setVisibility(empty ? View.VISIBLE : View.GONE);
                        mRefreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
                    }
                    if (list != null)
                        mListData.addAll(list);
                    mAdapter.notifyDataSetChanged(mListData);
                    // Example with a total of 45: pages return 20, 20 and 5 rows, and the third
                    // ends loading because 5 < 20. With a total of exactly 40, a third, empty page
                    // is needed before loading stops.
                    if (list == null || list.size() < mPageSize) {
                        isNextPage = false;
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else if (mPageIndex > 1) {
                    mPageIndex--;
                }
                // This is skipped after finishLoadMoreWithNoMoreData, so the footer keeps its
                // no-more-data state.
                if (isNextPage)
                    mRefreshLayout.finishLoadMore(true);
            }

            @Override
            public void onFinish(boolean success, Call<HelpPoorGoodsResp> call, Response<HelpPoorGoodsResp> response) {
                super.onFinish(success, call, response);
                // Runs for every request, load-more included, so the refresh header closes whether
                // or not the call succeeded.
                mRefreshLayout.finishRefresh();
                if (!success) {
                    // The page asked for did not come: ask for it again on the next load-more.
                    if (mPageIndex > 1)
                        mPageIndex--;
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @OnClick({R.id.ivLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                Intent intent = new Intent(mContext, HelpPoorGoodsSourceActivity.class);
                intent.putExtra(HelpPoorGoodsSourceActivity.INTENT_VENDOR_ID, mVendorId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //点击补货：输入余量
    private HelpPoorGoodsAdapter.ClickRemainListener mClickRemainListener = new HelpPoorGoodsAdapter.ClickRemainListener() {
        @Override
        public void onClickRemain(final HelpPoorGoodsResp.DataItem item) {
            final EditSlotConfirmDialog dialog = new EditSlotConfirmDialog(mContext);
            dialog.setTvCenter(item.goodsName);
            dialog.setRightText(String.format(getString(R.string.edit_goods_setting), getString(R.string.re_remain)));
            // The dialog starts with the row's current remain.
            dialog.setEtEdit(String.valueOf(item.remain));
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The number typed is sent as it is. The row keeps its old remain until the
                    // server has accepted the new one.
                    updateRemain(item, dialog.getEditTextNum());
                }
            });
            dialog.show();
        }
    };

    /**
     * 更新余量: the row shows the new remain once the server has taken it.
     */
    private void updateRemain(final HelpPoorGoodsResp.DataItem item, final int remain) {
        HelpPoorUpdateRemainReq req = new HelpPoorUpdateRemainReq();
        req.vendorId = mVendorId;
        req.goodsId = item.goodsId;
        req.remain = remain;
        HttpRequester.getRequester().helpPoorUpdateRemain(req).enqueue(new HttpHandler<HelpPoorUpdateRemainResp>() {
            @Override
            public void onSuccess(Call<HelpPoorUpdateRemainResp> call, @NonNull HelpPoorUpdateRemainResp resp) {
                super.onSuccess(call, resp);
                // The row object in mListData is changed in place, so the new remain shows without
                // fetching the page again.
                item.remain = remain;
                mAdapter.notifyDataSetChanged(mListData);
                ToastUtil.showToastShort("操作成功");
            }

            @Override
            public void onFinish(boolean success, Call<HelpPoorUpdateRemainResp> call, Response<HelpPoorUpdateRemainResp> response) {
                super.onFinish(success, call, response);
                if (!success) {
                    ToastUtil.showToastShort("操作失败,请重试");
                }
            }
        });
    }
}
