/*
 * Shows one machine's orders as a paged, pull-to-refresh list that can be narrowed by order status
 * and by a date range. The machine id and name arrive as intent extras. Every load goes through
 * getData, which builds a request from the shared paging and filter fields (mPageIndex, status,
 * mDateStartStr, mDateEndStr) and appends the returned page to mListData, the same list the
 * adapter holds. Pull-to-refresh, picking a status in the popup and a date result from
 * CalendarViewActivity each reset paging to page 1, clear the list and call getData, while
 * load-more advances the page first. The response callbacks then update the empty label and the
 * refresh layout's header and footer state.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.OrderListReq;
import com.garmeria.vender.jizhu.http.response.OrderListResp;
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
public class OrderRecordActivity extends BaseActivity {

    /**
     * Machine id from the launching intent; it is sent as vendorId with every request and handed
     * to the adapter for the details screen.
     */
    private String mVenderId;

    /**
     * Single list instance shared with the adapter; pages are appended to it, and it is cleared
     * before any reload from page 1.
     */
    private List<OrderListResp.DataItem> mListData = null;
    private OrderRecordAdapter mAdapter;

    Boolean isNextPage = true;//下一页是否存在
    /**
     * 1-based number of the last page asked for; it is reset to 1 on every reload and stepped back
     * when a later page fails or comes back without data.
     */
    private int mPageIndex = 1;
    /**
     * Page size sent to the server; a page shorter than this is taken as the last one.
     */
    private static final int mPageSize = 20;

    private int status = -1;// 订单状态筛选


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivLeft)
    ImageView mIvLeft;

    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_date_choose)
    TextView tv_date_choose;

    @BindView(R.id.ll_nodata_label)
    LinearLayout  ll_nodata_label;

    public static final String INTENT_DATEEND = "dateend";
    public static final String INTENT_DATESTR = "datestr";
    public static final String INTENT_DATESTART = "datestart";

    /**
     * Used as the request code when starting CalendarViewActivity and matched again in
     * onActivityResult.
     */
    private static final int INTENT_RESULT_CODE_DATE = 201;

    /**
     * Empty until a date range is picked; both values are sent as they are in startTime and
     * endTime.
     */
    private String mDateStartStr = "";
    private String mDateEndStr = "";

    /**
     * Extra keys this screen reads; the adapter reuses them when opening OrderDetailsActivity.
     */
    public static final String INTENT_MACHINEIDDATA  = "machineId_data";
    public static final String INTENT_MACHINENAMEDATA  = "machineName_data";

    @Override
    protected void onHandleMessage(Message msg) {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replenishment_record);
        // init runs after setContentView because every view it touches comes from that layout.
        init();
    }

    public void init() {
        mIvLeft.setVisibility(View.VISIBLE);
        mVenderId = getIntent().getStringExtra(INTENT_MACHINEIDDATA);
        String venderName = getIntent().getStringExtra(INTENT_MACHINENAMEDATA);
        tvTitle.setText(StringUtil.setMachineTitle(mVenderId, venderName));
        setTitleTextSize(tvTitle);

        mListData = new ArrayList<>();
        // The adapter is given the same mListData instance, so appending to it and then calling
        // notify is enough to show new rows.
        mAdapter = new OrderRecordAdapter(mContext, mListData,mVenderId,venderName);
        GridSpacingItemDecoration itemGridDecoration = new GridSpacingItemDecoration(1,
                getResources().getDimensionPixelSize(R.dimen.size_2), true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.addItemDecoration(itemGridDecoration);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The first page is requested here, before the refresh and load-more listeners are
        // attached.
        getData();

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh resets paging and the end-of-data flag and empties the list
                // first, because getData appends rather than replaces.
                isNextPage = true;
                mPageIndex = 1;
                mListData.clear();
                mAdapter.notifyDataSetChanged(mListData);
                getData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; on a response with no data or a failed
                // request the callback moves it back, so the same page is asked for again next time.
                mPageIndex += 1;
                getData();
            }
        });

    }

    /**
     * Sends one asynchronous request for page mPageIndex with the current machine, date range and
     * status; the results are handled only in the HttpHandler callbacks below.
     */
    private void getData() {

        OrderListReq orderListReq = new OrderListReq();
        orderListReq.pageIndex = mPageIndex;
        orderListReq.pageSize = mPageSize;
        orderListReq.vendorId = mVenderId;
        orderListReq.startTime = mDateStartStr;
        orderListReq.endTime = mDateEndStr;
        orderListReq.status = status;

        HttpRequester.getRequester()
                .getOrderRecordData(orderListReq)
                .enqueue(new HttpHandler<OrderListResp>() {
                    @Override
                    public void onSuccess(Call<OrderListResp> call, @NonNull OrderListResp response) {
                        super.onSuccess(call, response);
                        // A response with no data object counts as an empty result: the list is
                        // left as it is, and a page number above 1 is stepped back.
                        if (response.data != null) {
                            List<OrderListResp.DataItem> tempList = response.data.orderList;
                            // The empty label replaces the list only when page 1 comes back empty;
                            // an empty later page keeps the rows already shown visible.
                            if(tempList .size() == 0 && mPageIndex == 1){
                                ll_nodata_label.setVisibility(View.VISIBLE);
                                mRefreshLayout.setVisibility(View.GONE);
                            }else{
                                ll_nodata_label.setVisibility(View.GONE);
                                mRefreshLayout.setVisibility(View.VISIBLE);
                            }

                            // Rows are appended, which relies on every reload having cleared
                            // mListData and reset mPageIndex to 1 beforehand.
                            mListData.addAll(tempList);
                            mAdapter.notifyDataSetChanged(mListData);

                            // With a page size of 20, a page of 20 rows leaves isNextPage true,
                            // while a page of 13 (or 0) marks the end and switches the footer to
                            // its no-more-data state.
                            if(tempList.size()<mPageSize ){
                                isNextPage = false;
                                mRefreshLayout.finishLoadMoreWithNoMoreData(); // 将不会再次触发加载更多事件

                            }
                        } else {
                            if (mPageIndex > 1) mPageIndex -= 1;
                        }

                        // When the end was reached, the no-more-data call above has already closed
                        // the footer, so the plain finish is sent only while more pages may exist.
                        if(isNextPage){
                            mRefreshLayout.finishLoadMore(true);//传入false表示加载失败
                        }

                    }

                    @Override
                    public void onFinish(boolean success, Call<OrderListResp> call, Response<OrderListResp> response) {
                        super.onFinish(success, call, response);
                        // Runs on success and on failure, so the refresh header always stops
                        // spinning; a failed page is moved back and its footer let go.
                        mRefreshLayout.finishRefresh();
                        if (!success) {
                            if (mPageIndex > 1) mPageIndex -= 1;
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * Handles the back arrow, the status filter label and the date label; the view binding class
     * forwards their clicks here.
     */
    @OnClick({
            R.id.ivLeft,  R.id.tv_order_status, R.id.tv_date_choose
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;

            case R.id.tv_order_status:
                showSortPopWindow();
                break;
            case R.id.tv_date_choose:
                // Opens the date picker for a result; the chosen range comes back in
                // onActivityResult.
                Intent intent = new Intent(mContext, CalendarViewActivity.class);
                startActivityForResult(intent, INTENT_RESULT_CODE_DATE);
                break;

        }
    }


    /**
     * Latest popup and its content view; each opening builds a new window and overwrites these,
     * and the status listener dismisses whichever window is stored here.
     */
    PopupWindow window;
    View viewpop;

    @SuppressLint("RtlHardcoded")
    private void showSortPopWindow() {

        PopupWindow popupWindow = makePopupWindow(mContext);
        // The label serves as the parent view for showAtLocation, which places the popup with
        // right gravity and a -75 pixel x offset.
        popupWindow.showAtLocation(tv_order_status, Gravity.RIGHT, -75,0);
    }

    /**
     * Builds the full-screen status picker: the codes from getDataList go into
     * PopOrderStatusAdapter, whose item clicks reach mOnItemClickListener.
     */
    private PopupWindow makePopupWindow(Context context) {

        window = new PopupWindow(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        viewpop = inflater.inflate(R.layout.popwindow_ordersort, null);
        viewpop.setFocusable(true);
        window.setContentView(viewpop);

        // Translucent background over the whole screen; because the window is also focusable and
        // outside-touchable, the back key and outside touches can dismiss it.
        ColorDrawable colorDrawable = new ColorDrawable(context.getResources().getColor(R.color.color_transparent02));
        window.setBackgroundDrawable(colorDrawable);
        window.update();
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        LinearLayout ll_pop_bg = viewpop.findViewById(R.id.ll_pop_bg);
        RecyclerView rCView_order_status = viewpop.findViewById(R.id.rCView_order_status);


        // The window fills the screen, so a tap on the background layout ll_pop_bg is how the user
        // closes it without choosing.
        ll_pop_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        GridSpacingItemDecoration padding = new GridSpacingItemDecoration(1,
                context.getResources().getDimensionPixelSize(R.dimen.size_20), true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rCView_order_status.addItemDecoration(padding);
        rCView_order_status.setLayoutManager(layoutManager);
        rCView_order_status.setAdapter(new PopOrderStatusAdapter(context,getDataList(),mOnItemClickListener));

        return window;

    }
    /**
     * On a status choice, closes the popup, stores the code, shows its label, and then reloads
     * from page 1 with the same reset as pull-to-refresh.
     */
    private PopOrderStatusAdapter.OnItemClickListener mOnItemClickListener = new PopOrderStatusAdapter.OnItemClickListener() {
        @Override
        public void onClick(int code, String statusStr) {
            if(window!=null ){
                window.dismiss();
            }
            status = code;
            tv_order_status.setText(statusStr);
            isNextPage = true;
            mPageIndex = 1;
            mListData.clear();
            mAdapter.notifyDataSetChanged(mListData);
            getData();
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a calendar result with RESULT_OK changes the range; a cancelled pick keeps the
        // previous dates and the current list.
        if (requestCode == INTENT_RESULT_CODE_DATE) {
            if (resultCode == RESULT_OK) {

                String dateStr = data.getStringExtra(INTENT_DATESTR);
                mDateStartStr = data.getStringExtra(INTENT_DATESTART);
                mDateEndStr = data.getStringExtra(INTENT_DATEEND);

                tv_date_choose.setText(dateStr);
                // Same reset as pull-to-refresh, so the new range starts from page 1 on an empty
                // list.
                isNextPage = true;
                mPageIndex = 1;
                mListData.clear();
                mAdapter.notifyDataSetChanged(mListData);
                getData();
            }
        }
    }

    /**
     * Status codes offered in the popup, in display order; -1 is also the starting value of
     * status, and codes 0 and 1, which the adapter can still label, are not offered.
     */
    private static List<Integer> getDataList(){
        List<Integer> statusList= new ArrayList<>();
        statusList.add(-1);
        statusList.add(2);
        statusList.add(3);
        statusList.add(4);
        statusList.add(5);
        statusList.add(6);
        statusList.add(7);
        return statusList;
    }

}
