/*
 * Shows a paged list of NetworkConditionItem entries for one machine, 100 per page, with
 * pull-to-refresh and load-more. init reads the machine id and name from the Intent, sets up the
 * RecyclerView and adapter over the shared mListData, and fetches page 1. getData requests the
 * current mPageIndex and appends the result. The refresh and load-more listeners adjust mPageIndex
 * and isNextPage before calling getData, and its callbacks end the header and footer states.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.NetworkConditionsReq;
import com.garmeria.vender.jizhu.http.response.NetworkConditionsResp;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.ui.base.GridSpacingItemDecoration;
import com.garmeria.vender.jizhu.util.StringUtil;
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

public class NetworkConditionsActivity extends BaseActivity {

    public static final String INTENT_MACHINENAMEDATA = "machineName_data";
    public static final String INTENT_MACHINEIDDATA = "machineId_data";


    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rl_choose)
    RelativeLayout rl_choose;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_nodata_label)
    LinearLayout ll_nodata_label;
    /**
     * Owned by this activity and handed to the adapter. Rows are added or cleared here, and the
     * adapter is then told through notifyDataSetChanged.
     */
    private List<NetworkConditionsResp.NetworkConditionItem> mListData;
    private NetworkConditionsAdapter mAdapter;
    /**
     * A page that returns fewer than 100 items is treated as the last page.
     */
    private static final int mPageSize = 100;
    /**
     * Cleared when a page comes back short and set again only by refresh. While it is true, a
     * successful load ends the footer normally.
     */
    Boolean isNextPage = true;
    /**
     * 1-based number of the page last requested. It steps back by one when a later page fails or
     * returns no data, so the next load-more asks for the same page again.
     */
    private int mPageIndex = 1;
    private String mVenderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout contains an rl_choose row, which init hides.
        setContentView(R.layout.activity_replenishment_record);
        init();
    }

    public void init() {
        rl_choose.setVisibility(View.GONE);
        mIvLeft.setVisibility(View.VISIBLE);
        // The same id is sent as vendorId in every page request.
        mVenderId = getIntent().getStringExtra(INTENT_MACHINEIDDATA);
        String mMachineName = getIntent().getStringExtra(INTENT_MACHINENAMEDATA);
        tvTitle.setText(StringUtil.setMachineTitle(mVenderId, mMachineName));
        setTitleTextSize(tvTitle);
        mListData = new ArrayList<>();
        mAdapter = new NetworkConditionsAdapter(mContext, mListData);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(1, getResources()
                .getDimensionPixelSize(R.dimen.size_2), true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The first page is requested before the refresh listeners are attached, so this load does
        // not go through onRefresh.
        getData();
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to page 1 and clears the list before fetching, so the results
                // replace the old rows instead of being added to them. Load-more may go on again.
                mPageIndex = 1;
                isNextPage = true;
                mListData.clear();
                mAdapter.notifyDataSetChanged(mListData);
                getData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The index moves forward before the request; getData's callbacks move it back if
                // that page fails or has no data.
                mPageIndex++;
                getData();
            }
        });
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    private void getData() {
        // The result is always added to the list, never put in place of it, so callers must clear
        // the list first when starting over.
        NetworkConditionsReq req = new NetworkConditionsReq();
        req.vendorId = mVenderId;
        req.pageIndex = mPageIndex;
        req.pageSize = mPageSize;
        HttpRequester.getRequester().getNetworkConditions(req).enqueue(new HttpHandler<NetworkConditionsResp>() {
            @Override
            public void onSuccess(Call<NetworkConditionsResp> call, @NonNull NetworkConditionsResp networkConditionsResp) {
                super.onSuccess(call, networkConditionsResp);
                if (networkConditionsResp.data != null) {
                    // Only page 1 decides between the list and the empty label, so later pages
                    // never hide a list that already has rows.
                    if (mPageIndex == 1) {
                        if(networkConditionsResp.data.size() > 0){
                            ll_nodata_label.setVisibility(View.GONE);
                            mRefreshLayout.setVisibility(View.VISIBLE);
                        }else{
                            ll_nodata_label.setVisibility(View.VISIBLE);
                            mRefreshLayout.setVisibility(View.GONE);
                        }
                    }
                    List<NetworkConditionsResp.NetworkConditionItem> pageData = networkConditionsResp.data;
                    // Example with 100 per page: page 1 gives 100 rows and isNextPage stays true.
                    // Load-more then asks for page 2, which gives 40, so the list holds 140 rows
                    // and load-more is marked finished.
                    mListData.addAll(pageData);
                    mAdapter.notifyDataSetChanged(mListData);
                    // After a short page, isNextPage stays false until the next refresh, and
                    // load-more stays in the no-more-data state.
                    if (pageData.size() < mPageSize) {
                        isNextPage = false;
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A null data field on page 1 shows the empty label. On a later page it only
                    // undoes the index step taken by load-more.
                    if (mPageIndex == 1) {
                        mRefreshLayout.setVisibility(View.GONE);
                        ll_nodata_label.setVisibility(View.VISIBLE);
                    }
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                }
                // After a short page this is skipped, which leaves the no-more-data footer in
                // place.
                if (isNextPage) {
                    mRefreshLayout.finishLoadMore(true);
                }
            }

            @Override
            public void onFinish(boolean success, Call<NetworkConditionsResp> call, Response<NetworkConditionsResp> response) {
                super.onFinish(success, call, response);
                // Runs whether the request succeeds or fails, so the refresh header is always
                // dismissed. A failed load-more gives its page back and ends the footer.
                mRefreshLayout.finishRefresh();
                if (!success) {
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @OnClick(R.id.ivLeft)
    public void onViewClicked() {
        finish();
    }
}
