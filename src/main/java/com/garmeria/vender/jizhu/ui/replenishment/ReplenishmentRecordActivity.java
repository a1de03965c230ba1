/*
 * Shows the paged replenishment history of one machine, whose id and name arrive as Intent extras.
 * init sets up the title and the list, requests page 1, then attaches pull-to-refresh and
 * load-more handlers that both go through getData. getData asks for one page of mPageSize rows and
 * appends the reply to mListData, the same list object the adapter renders. mPageIndex and
 * isNextPage are shared by the handlers and the reply callbacks. Refresh resets both and clears
 * the list. Load-more advances the page, and a failed or list-less reply moves it back. A short
 * page switches the footer to its no-more-data state.
 */
package com.garmeria.vender.jizhu.ui.replenishment;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.garmeria.vender.jizhu.http.request.ReplenishmentRecordReq;
import com.garmeria.vender.jizhu.http.response.ReplenishmentRecordResp;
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

@SuppressLint("Registered")
public class ReplenishmentRecordActivity extends BaseActivity {

    /**
     * Keys under which the starting Intent carries the machine name and the machine id; init reads
     * both and builds the title from them.
     */
    public final static String INTENT_MACHINENAMEDATA="machineName_data";
    public final static String INTENT_MACHINEIDDATA="machineId_data";

    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rl_choose)
    RelativeLayout rl_choose;

    @BindView(R.id.ll_nodata_label)
    LinearLayout ll_nodata_label;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Starts true, is set to false by a short page and back to true by a refresh. While false, the
     * success path stops calling finishLoadMore(true) and leaves the no-more-data state in place.
     */
    Boolean isNextPage = true;
    private ReplenishmentRecordAdapter mAdapter;
    private List<ReplenishmentRecordResp.DataItem> mListData;
    /**
     * Sent as the request's page size and also compared with each reply's length to tell the last
     * page: a reply of 20 rows may have more after it, a reply of 7 rows ends the list.
     */
    private static final int mPageSize = 20;
    /**
     * One-based page number. Refresh resets it to 1 and load-more increments it. Rollbacks happen
     * only while it is above 1, so it never drops below 1.
     */
    private int mPageIndex = 1;
    /**
     * Machine id taken from the Intent; it is sent as vendorId with every page request.
     */
    private String mVenderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replenishment_record);
        init();
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    public void init(){
        // The choose bar is hidden and the back arrow is shown; the arrow's click closes the
        // screen through onViewClicked.
        rl_choose.setVisibility(View.GONE);
        mIvLeft.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        mVenderId = intent.getStringExtra(INTENT_MACHINEIDDATA);
        String machineName = intent.getStringExtra(INTENT_MACHINENAMEDATA);
        tvTitle.setText(StringUtil.setMachineTitle(mVenderId,machineName));
        setTitleTextSize(tvTitle);

        mListData = new ArrayList<>();
        // The adapter is handed the very list that getData appends to, so appending and then
        // notifying is enough to show new rows.
        mAdapter = new ReplenishmentRecordAdapter(mContext, mListData);

        // A grid decoration with a span count of 1 spaces the rows of this linear layout.
        GridSpacingItemDecoration d = new GridSpacingItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.size_2), true);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        mRecyclerView.addItemDecoration(d);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setAdapter(mAdapter);

        // The first page is requested before the header, footer and listeners are attached.
        getData();

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 and the flag are reset, and the list is emptied before the request, so
                // the reply replaces the old rows instead of following them.
                mPageIndex = 1;
                isNextPage = true;
                mListData.clear();
                getData();

            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The index is advanced before the request. If the reply carries no list, or the
                // request fails, it is rolled back so a later load-more asks for the same page
                // again.
                mPageIndex++;
                getData();
            }
        });
    }


    private void getData() {
        ReplenishmentRecordReq replenishmentRecordReq = new ReplenishmentRecordReq();
        replenishmentRecordReq.vendorId = mVenderId;
        replenishmentRecordReq.pageIndex = mPageIndex;
        replenishmentRecordReq.pageSize = mPageSize;
        HttpRequester.getRequester().getReplenishmentRecordData(replenishmentRecordReq)
                .enqueue(new HttpHandler<ReplenishmentRecordResp>() {
                    @Override
                    public void onSuccess(Call<ReplenishmentRecordResp> call, @NonNull ReplenishmentRecordResp replenishmentRecordResp) {
                        super.onSuccess(call, replenishmentRecordResp);

                        // A reply without data or without fillList counts as no page: nothing is
                        // added, and for a load-more the page number is rolled back below.
                        if(replenishmentRecordResp.data!=null&&replenishmentRecordResp.data.fillList!=null){

                            ReplenishmentRecordResp.Data tempData = replenishmentRecordResp.data;

                            // The empty label replaces the list only when the first page is empty.
                            // An empty later page, such as page 3 returning 0 rows, keeps the list
                            // visible. Because 0 is less than 20, it then ends paging.
                            if(tempData.fillList.size()==0&&mPageIndex==1){
                                ll_nodata_label.setVisibility(View.VISIBLE);
                                mRefreshLayout.setVisibility(View.GONE);
                            }else{
                                ll_nodata_label.setVisibility(View.GONE);
                                mRefreshLayout.setVisibility(View.VISIBLE);
                            }

                            mListData.addAll(tempData.fillList);
                            mAdapter.notifyDataSetChanged(mListData);

                            // Any page shorter than mPageSize is taken as the last one. A page of
                            // exactly 20 leaves load-more enabled, and the next page, if empty,
                            // ends it.
                            if(tempData.fillList.size()<mPageSize){
                                isNextPage = false;
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }else{
                            if(mPageIndex>1){
                                mPageIndex--;
                            }
                        }

                        if(isNextPage)mRefreshLayout.finishLoadMore(true);

                    }

                    @Override
                    public void onFinish(boolean isSuccess, Call<ReplenishmentRecordResp> call, Response<ReplenishmentRecordResp> response) {
                        super.onFinish(isSuccess, call, response);
                        // Runs whether or not the request succeeded, so the refresh header always
                        // stops spinning. A failed load-more ends its footer and gives its page back.
                        mRefreshLayout.finishRefresh();
                        if (!isSuccess) {
                            if (mPageIndex > 1) {
                                mPageIndex--;
                            }
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * Bound to the back arrow; the ViewBinding routes the arrow's debounced clicks here.
     */
    @OnClick({R.id.ivLeft})
    public void onViewClicked() {
        finish();
    }
}
