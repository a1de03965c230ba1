/*
 * Shows a pull-to-refresh list of machines, fetched page by page 20 at a time, with a total count
 * in the second title line and an empty-state label when the first page is empty. init wires the
 * RecyclerView to an adapter that shares mListData, starts the first fetch and installs the
 * refresh and load-more listeners. Both listeners go through getData, which sends mPageIndex and
 * the page size and appends the results in its callback. mPageIndex and isNextPage are the shared
 * paging state: refresh resets them, and load-more or a failed reply moves them. Back and the left
 * icon both lead to a double-press exit, and the right icon opens HelpMeActivity.
 */
package com.garmeria.vender.jizhu.helppoor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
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
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.ui.base.GridSpacingItemDecoration;
import com.garmeria.vender.jizhu.util.ActivityUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.version.CheckAppUpdate;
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
 * 机器列表
 */
public class HelpPoorMachineListActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.ivRight)
    ImageView mIvRight;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_nodata_label)
    LinearLayout ll_nodata_label;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvSecondTitle)
    TextView tvSecondTitle;
    /**
     * Stays true until a page comes back shorter than the page size or with a null list. After
     * that, onSuccess skips the plain finishLoadMore call so the no-more-data footer state is
     * kept. Refresh sets it back to true.
     */
    Boolean isNextPage = true;
    private HelpPoorMachineListAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, so clearing or appending here changes what
     * the adapter shows once it is notified.
     */
    private List<HelpPoorMachineListResp.DataItem> mListData;
    //分页每页的数量
    private static final int mPageSize = 20;
    /**
     * Pages are counted from 1, and the value 1 also marks the first page for the empty label and
     * the total title.
     */
    private int mPageIndex = 1;
    protected void onHandleMessage(Message msg) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helppoor_machinelist);
        init();
        // The update check runs on its own thread, started after init, so the first list request
        // has already been enqueued.
        new Thread(new CheckAppUpdate(this,false)).start();
    }

    private void init() {
        //去除右边的默认按钮事件
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvRight.getLayoutParams();
        layoutParams.height = 0;
        layoutParams.width = 0;
        layoutParams.setMargins(0, 0, 0, 0);
        tvRight.setLayoutParams(layoutParams);

        //标题
        mIvLeft.setVisibility(View.GONE);
        tvTitle.setText(mContext.getString(R.string.machine_list));

        //显示机器数(需要调用接口)
        tvSecondTitle.setVisibility(View.VISIBLE);

        //我的按钮
        mIvRight.setImageResource(R.drawable.icon_mine);
        mListData = new ArrayList<>();
        mAdapter = new HelpPoorMachineListAdapter(mContext, mListData);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.size_2), true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The first page is requested before the refresh listeners are set, and its reply arrives
        // through the callback.
        getData();

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over from page 1 and empties the shared list before the request,
                // so the old rows are gone on the next adapter notify.
                isNextPage = true;
                mPageIndex = 1;
                mListData.clear();
                getData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The index is raised before the request; onSuccess steps it back when data is
                // null, onFinish when the request fails, so the same page is asked for again.
                mPageIndex++;
                getData();
            }
        });
    }

    @OnClick({R.id.ivLeft, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft://主界面
                exitApp();
                break;
            case R.id.ivRight:
                startActivity(new Intent(mContext, HelpMeActivity.class));
                break;
        }

    }

    /**
     * Requests the page in mPageIndex and appends it to mListData. The callback decides the empty
     * label, the total title and whether more pages remain.
     */
    private void getData() {
        HelpPoorMachineListReq req = new HelpPoorMachineListReq();
        req.pageIndex = this.mPageIndex;
        req.pageSize = mPageSize;
        HttpRequester.getRequester().helpPoorMachineList(req).enqueue(new HttpHandler<HelpPoorMachineListResp>() {
            @Override
            public void onSuccess(Call<HelpPoorMachineListResp> call, @NonNull HelpPoorMachineListResp resp) {
                super.onSuccess(call, resp);
                if (null != resp.data) {
                    List<HelpPoorMachineListResp.DataItem> list = resp.data.vendors;
                    // Only an empty, non-null first page shows the empty label. A null list on
                    // page 1 takes the else branch, which shows the total, and then paging ends
                    // below.
                    if (null != list && list.size() == 0&&mPageIndex==1) {
                        ll_nodata_label.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.GONE);
                        tvSecondTitle.setText("(总数:0台)");
                    } else {
                        String total="(总数:" + resp.data.total + "台)";
                        // The total is written only for the first page, so later pages leave the
                        // title as page 1 set it.
                        if(mPageIndex==1)
                            tvSecondTitle.setText(total);
                        ll_nodata_label.setVisibility(View.GONE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    if (null != list)
                        mListData.addAll(list);
                    mAdapter.notifyDataSetChanged(mListData);
                    // Example with mPageSize 20: a page of 20 leaves paging open, so the next
                    // load-more asks for the following index. A page of 7, or a null list, sets
                    // isNextPage false and marks the footer as having no more data.
                    if (null == list || list.size() < mPageSize) {
                        isNextPage = false;
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // The index never goes below 1, so a first page without data keeps index 1.
                    if (mPageIndex > 1)
                        mPageIndex--;
                }
                if (isNextPage)
                    mRefreshLayout.finishLoadMore(true);
            }

            @Override
            public void onFinish(boolean successful, Call<HelpPoorMachineListResp> call, Response<HelpPoorMachineListResp> response) {
                super.onFinish(successful, call, response);
                // Every outcome ends the pull-to-refresh animation, whether the request came from
                // refresh, load-more or init.
                mRefreshLayout.finishRefresh();
                if (!successful) {
                    // The page asked for did not come: ask for it again on the next load-more.
                    if (mPageIndex > 1)
                        mPageIndex--;
                    // Reports the load-more as failed so the footer can be pulled again.
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            // Returning false without calling super keeps the back key from closing this screen,
            // and exitApp decides instead.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the toast. Because it starts at 0, the first press
     * always shows the toast.
     */
    private long exitTime;

    //两次点击退出
    private void exitApp() {
        // Example: a press at time t shows the toast and stores t. A second press at t+1500 ms is
        // within 2000 ms and closes every activity through ActivityUtil, while a press at t+2500
        // ms shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.showToastShort(R.string.one_more_time_to_exit);
            exitTime = System.currentTimeMillis();
        } else {
            ActivityUtil.getInstance().finishAll();
        }
    }
}
