/*
 * Shows sales statistics for a date range, an optional goods filter and a set of vending machines,
 * as header totals plus one of three paged lists: by machine, by goods or by date. The filter
 * pickers (date popup, goods and machine chooser activities, sort popup) update the shared filter
 * fields and call getData. getData resets paging, hides every list and dispatches on mCurSort to
 * the matching fetch method, which appends each page to its row list, re-sorts it locally and
 * refreshes its adapter. The three lists share one page counter and one has-more flag, so only the
 * list for the current sort is paged at a time. The machine list is fetched first at start-up, and
 * its reply triggers the first full load, while header totals come from a separate request that
 * runs beside the list request.
 */
package com.garmeria.vender.jizhu.ui.sales;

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
import com.garmeria.vender.jizhu.http.request.OcQueryReq;
import com.garmeria.vender.jizhu.http.request.QuerySalesTotalReq;
import com.garmeria.vender.jizhu.http.request.VendorListReq;
import com.garmeria.vender.jizhu.http.response.GoodsSearchResp;
import com.garmeria.vender.jizhu.http.response.OcQueryDateResp;
import com.garmeria.vender.jizhu.http.response.OcQueryGoodsResp;
import com.garmeria.vender.jizhu.http.response.OcQueryVendorResp;
import com.garmeria.vender.jizhu.http.response.QuerySalesTotalResp;
import com.garmeria.vender.jizhu.http.response.VendorListResp;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.ui.base.GridSpacingItemDecoration;
import com.garmeria.vender.jizhu.util.DateUtil;
import com.garmeria.vender.jizhu.util.ScreenUtil;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.view.DatePickPopWindow;
import com.garmeria.vender.jizhu.view.SortPopWindow;
import com.garmeria.vender.jizhu.view.pullview.EndlessRecyclerOnScrollListener;
import com.garmeria.vender.jizhu.view.pullview.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SalesDetailActivity extends BaseActivity {

    /**
     * Sort codes come back from the sort popup and pick both the list shown and the sortWay sent
     * to the server: the DOWN codes map to 0 and the UP codes to 1, while date has no sortWay.
     */
    public static final int SORT_BY_VENDOR_DOWN = 1;// 销售构成降序（按货道）
    public static final int SORT_BY_GOODS_DOWN = 2;// 销售构成降序（按商品）
    public static final int SORT_BY_DATE = 3;// 销售构成降序（按日期）
    public static final int SORT_BY_VENDOR_UP = 4;// 销售构成升序（按货道）
    public static final int SORT_BY_GOODS_UP = 5;// 销售构成升序（按商品）
    /**
     * Query type sent with the totals request; getData picks the one matching the list being
     * shown.
     */
    public static final String QUERY_TYPE_DATE = "date";
    public static final String QUERY_TYPE_GOODS = "goods";
    public static final String QUERY_TYPE_VENDOR = "vendor";
    /**
     * Request codes for the machine and goods chooser activities; onActivityResult tells the two
     * replies apart by them.
     */
    private static final int INTENT_RESULT_CODE_VENDOR_LINE = 11;
    private static final int INTENT_RESULT_CODE_SEARCH_GOODS = 12;
    /**
     * Rows asked for per page; a reply with fewer rows than this ends paging for the current list.
     */
    private static final int mPageSize = 20;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_nodata_label)
    TextView tv_nodata_label;
    @BindView(R.id.ll_nodata_label)
    LinearLayout ll_nodata_label;
    /**
     * One load-more wrapper per list; each wraps its adapter so the footer state can be set while
     * paging.
     */
    private LoadMoreWrapper loadMoreVendorWrapper, loadMoreDateWrapper, loadMoreGoodsWrapper;
    @BindView(R.id.tvTotalAmount)
    TextView tvTotalAmount;
    @BindView(R.id.tvDisscountAmount)
    TextView tvDisscountAmount;
    @BindView(R.id.rl_disscount_amount)
    RelativeLayout rl_disscount_amount;
    @BindView(R.id.tv_amonut_cash)
    TextView mTvAmonutCash;
    @BindView(R.id.tv_amonut_noncash)
    TextView mTvAmonutNoncash;
    @BindView(R.id.tvTotalNum)
    TextView tvTotalNum;
    @BindView(R.id.tv_num_cash)
    TextView mTvNumCash;
    @BindView(R.id.tv_num_noncash)
    TextView mTvNumNoncash;
    @BindView(R.id.llSalesNum)
    LinearLayout llSalesNum;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvMachine)
    TextView tvMachine;
    @BindView(R.id.tvGoods)
    TextView tvGoods;
    @BindView(R.id.tvSort)
    TextView tvSort;
    @BindView(R.id.recyclerViewVendor)
    RecyclerView mRcViewVendor;
    @BindView(R.id.recyclerViewDate)
    RecyclerView mRcViewDate;
    @BindView(R.id.recyclerViewGoods)
    RecyclerView mRcViewGoods;
    private SalesDetailVendorAdapter mVendorAdapter;
    private SalesDetailDateAdapter mDateAdapter;
    private SalesDetailGoodsAdapter mGoodsAdapter;
    /**
     * Both ends of the range start at today, with dashes stripped so Integer.valueOf can turn the
     * date into the request's int fields.
     */
    private String mStartDate = DateUtil.calendarToString(DateUtil.getToday()).replace("-", "");
    private String mEndDate = DateUtil.calendarToString(DateUtil.getToday()).replace("-", "");
    /**
     * Machine ids used as the filter: getVendorList fills it with every machine, and a chooser
     * reply replaces it; ids are sent only while fewer are chosen than exist.
     */
    private List<String> mVendorIds = new ArrayList<>();
    /**
     * Goods filter sent with every request; stays 0 until a goods is picked.
     */
    private int mGoodsId = 0;
    /**
     * Page counter shared by all three lists; getData resets it to 1 and each scroll-triggered
     * load adds one before its request.
     */
    private int mPageIndex = 1;
    private int mCurSort = SORT_BY_VENDOR_DOWN;
    /**
     * Shared has-more flag: a short page clears it and only getData sets it back to true, so it
     * also gates the other lists' scroll loads.
     */
    Boolean isNextPage = true;// 是否还有下一页
    /**
     * Full machine list from getVendorList; stays null until that reply arrives, and while null no
     * machine filter is sent.
     */
    private List<VendorListResp.VendorListData> mVendorList;
    /**
     * Summary holders created once in init; the vendor and goods replies copy their totals into
     * these before each UI update.
     */
    OcQueryVendorResp.Data vendorData;
    OcQueryDateResp.Data dateData;
    OcQueryGoodsResp.Data goodsData;
    /**
     * Rows collected across pages for each view; the fetch methods append to them and the update
     * methods sort them in place.
     */
    List<OcQueryVendorResp.VendorList> vendorList;
    List<OcQueryDateResp.DateInfo> dateList;
    List<OcQueryGoodsResp.GoodsInfo> goodsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_detail);
        init();
    }

    private void init() {
        // Keeps the sales-count block at least two fifths of the screen wide, e.g. 432 px on a
        // 1080 px screen.
        llSalesNum.setMinimumWidth(ScreenUtil.getScreenWidth()*2/5);
        // Created here so the update methods never receive null from these fields.
        vendorData = new OcQueryVendorResp.Data();
        dateData = new OcQueryDateResp.Data();
        goodsData = new OcQueryGoodsResp.Data();

        vendorList=new ArrayList<>();
        dateList=new ArrayList<>();
        goodsList=new ArrayList<>();
        ivLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.sales_statistics);
        // Each list gets a one-column spacing decoration, a vertical linear layout and an adapter
        // that starts with no rows, wrapped for load-more.
        GridSpacingItemDecoration vendorItemDecoration = new GridSpacingItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.size_1), true);
        LinearLayoutManager vendorLayoutManager = new LinearLayoutManager(this);
        mRcViewVendor.addItemDecoration(vendorItemDecoration);
        mRcViewVendor.setLayoutManager(vendorLayoutManager);
        mVendorAdapter = new SalesDetailVendorAdapter(this, null);
        loadMoreVendorWrapper = new LoadMoreWrapper(mVendorAdapter);
        mRcViewVendor.setAdapter(loadMoreVendorWrapper);



        GridSpacingItemDecoration dateItemDecoration = new GridSpacingItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.size_1), true);
        mRcViewDate.addItemDecoration(dateItemDecoration);
        LinearLayoutManager dateLayoutManager = new LinearLayoutManager(this);
        mRcViewDate.setLayoutManager(dateLayoutManager);
        mDateAdapter = new SalesDetailDateAdapter(this, null);
        loadMoreDateWrapper = new LoadMoreWrapper(mDateAdapter);
        mRcViewDate.setAdapter(loadMoreDateWrapper);


        GridSpacingItemDecoration goodsItemDecoration = new GridSpacingItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.size_1), true);
        mRcViewGoods.addItemDecoration(goodsItemDecoration);
        LinearLayoutManager goodsLayoutManager = new LinearLayoutManager(this);
        mRcViewGoods.setLayoutManager(goodsLayoutManager);
        mGoodsAdapter = new SalesDetailGoodsAdapter(this, null);
        loadMoreGoodsWrapper = new LoadMoreWrapper(mGoodsAdapter);
        mRcViewGoods.setAdapter(loadMoreGoodsWrapper);

        // Order matters: the machine list reply calls getData(true) for the first page, while the
        // totals request below runs at once with no machine filter because mVendorList is still
        // null; the scroll listeners are attached last.
        getVendorList();
        querySalesTotal(QUERY_TYPE_VENDOR);
        setLoadMoreData();

    }

    /**
     * Routes taps on the toolbar and filter bar: back closes the screen, the date and sort
     * controls open popups, and goods and machine open chooser activities whose replies arrive in
     * onActivityResult.
     */
    @OnClick({R.id.ivLeft, R.id.tvDate, R.id.tvGoods, R.id.tvMachine, R.id.tvSort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvDate:
                showDatePopWindow();
                break;
            case R.id.tvGoods:
                startActivityForResult(new Intent(mContext, ChooseGoodsActivity.class), INTENT_RESULT_CODE_SEARCH_GOODS);
                break;
            case R.id.tvMachine:
                startActivityForResult(new Intent(mContext, ChooseMachineLineActivity.class), INTENT_RESULT_CODE_VENDOR_LINE);
                break;
            case R.id.tvSort:
                showSortPopWindow();
                break;
        }
    }

    /**
     * The popup returns a label and the two range ends; dashes are stripped to match the int
     * format of the requests, and totals are queried again because the range changed.
     */
    private void showDatePopWindow() {
        DatePickPopWindow.show(mContext, tvDate, new DatePickPopWindow.OnResultListener() {
            @Override
            public void onResult(String datePick, String startDate, String endDate) {
                tvDate.setText(datePick);
                mStartDate = startDate.replace("-", "");
                mEndDate = endDate.replace("-", "");
                getData(true);
            }
        });
    }

    /**
     * A new sort keeps every filter, so getData(false) reloads only the list and leaves the header
     * totals as they are.
     */
    private void showSortPopWindow() {
        SortPopWindow.show(mContext, tvSort, new SortPopWindow.OnResultListener() {
            @Override
            public void onResult(String name, int result) {
                tvSort.setText(name);
                mCurSort = result;
                getData(false);
            }
        });
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Machine chooser reply: an empty selection is ignored and leaves the previous filter in
        // place.
        if (requestCode == INTENT_RESULT_CODE_VENDOR_LINE && resultCode == RESULT_OK) {
            List<String> list = data.getStringArrayListExtra("vendor_lists");

            if (list.size()<=0){
                return;
            }
            mVendorIds = list;
            String vendor_name=data.getStringExtra("vendor_name");
            Boolean vendor_allcheck=data.getBooleanExtra("vendor_allcheck",false);
            // The label has three forms: a named group with its count, e.g. vendor name A with 3
            // ids shows A:3台; a bare count when no name came back; or the all label when
            // everything was checked.
            if (!vendor_allcheck&&!StringUtil.isEmpty(vendor_name)){
                tvMachine.setText(vendor_name+":"+mVendorIds.size()+"台");
            }else if (!vendor_allcheck&& StringUtil.isEmpty(vendor_name)){
                tvMachine.setText(mVendorIds.size()+"台机器");
            }else {
                tvMachine.setText(getResources().getString(R.string.sa_all));
            }
            // Totals and the list are both reloaded because the machine filter changed.
            getData(true);

        } else if (requestCode == INTENT_RESULT_CODE_SEARCH_GOODS && resultCode == RESULT_OK) {
            GoodsSearchResp.Data goods = data.getParcelableExtra("goods_id");
            mGoodsId = goods.goodsId;
            tvGoods.setText(goods.title);
            getData(true);
        }
    }

    /**
     * Restarts paging from page 1, hides every list and the empty label, then picks the fetch for
     * mCurSort. Each branch first empties its row list so the new first page does not append to
     * old rows. The flag decides whether header totals are queried again.
     */
    private void getData(Boolean isQuerySalesTotal) {
        mPageIndex = 1;
        isNextPage = true;
        mRcViewDate.setVisibility(View.GONE);
        mRcViewVendor.setVisibility(View.GONE);
        mRcViewGoods.setVisibility(View.GONE);
        ll_nodata_label.setVisibility(View.GONE);
       switch (mCurSort){
            case SORT_BY_VENDOR_DOWN:
                getInitialDataByVendor(isQuerySalesTotal,0);
                break;
            case SORT_BY_VENDOR_UP:
                getInitialDataByVendor(isQuerySalesTotal,1);
                break;
           // The date view has no sort direction, so it is cleared and fetched inline rather than
           // through a helper.
           case SORT_BY_DATE:
               dateList.clear();
               mDateAdapter.notifyDataSetChanged(dateList);
               if (isQuerySalesTotal) {
                   querySalesTotal(QUERY_TYPE_DATE);
               }
               getDataSortByDate();
               break;
            case SORT_BY_GOODS_UP:
                getInitialDataByGoods(isQuerySalesTotal,1);
                break;
            case SORT_BY_GOODS_DOWN:
                getInitialDataByGoods(isQuerySalesTotal,0);
                break;

        }

    }

    /**
     * sortWay is 0 for descending and 1 for ascending; it is sent to the server, and the rows are
     * also sorted locally in updateUiByGoods.
     */
    private void getInitialDataByGoods(Boolean isQuerySalesTotal,int sortWay) {
        goodsList.clear();
        mGoodsAdapter.notifyDataSetChanged(goodsList);
        if (isQuerySalesTotal) {
            querySalesTotal(QUERY_TYPE_GOODS);
        }
        getDataSortByGoods(sortWay);
    }
    /**
     * Same steps as getInitialDataByGoods, for the machine view.
     */
    private void getInitialDataByVendor(Boolean isQuerySalesTotal,int sortWay) {
        vendorList.clear();
        mVendorAdapter.notifyDataSetChanged(vendorList);
        if (isQuerySalesTotal) {
            querySalesTotal(QUERY_TYPE_VENDOR);
        }
        getDataSortByVendor(sortWay);
    }
    /**
     * 按机器货道号维度获取数据
     */
    private void getDataSortByVendor(int sortWay) {
        // Builds the request from the shared filter fields and the current page; the range ends
        // are parsed as ints here, so they must hold only digits.
        OcQueryReq req = new OcQueryReq();
        req.startDate = Integer.valueOf(mStartDate);
        req.endDate = Integer.valueOf(mEndDate);
        req.goodsId = mGoodsId;
        // Machine ids are sent only when some but not all machines are chosen: with 10 machines
        // and 3 chosen the 3 ids go out, with all 10 chosen the field is left unset.
        if (mVendorList != null && mVendorList.size() > mVendorIds.size()) {
            req.vendorIds = mVendorIds;
        }
        req.pageIndex = mPageIndex;
        req.pageSize = mPageSize;
        //            0:降序 1:升序
        req.sortWay=sortWay;
        // Paired with the dismissProgress in onFinish.
        showProgress();
        HttpRequester.getRequester().OcQueryVendor(req).enqueue(new HttpHandler<OcQueryVendorResp>() {
            @Override
            public void onSuccess(Call<OcQueryVendorResp> call, @NonNull OcQueryVendorResp resp) {
                super.onSuccess(call, resp);
                if (resp.data != null) {
                    OcQueryVendorResp.Data data = resp.data;
                    if (data != null) {
                        // Totals are copied into the long-lived holder so updateUiByVendor gets a
                        // non-null object.
                        vendorData.totalFee = data.totalFee;
                        vendorData.totalNum = data.totalNum;
                        vendorData.cashFee = data.cashFee;
                        vendorData.notCashFee = data.notCashFee;
                        vendorData.cashNum = data.cashNum;
                        vendorData.notCashNum = data.notCashNum;

                        if (data!=null&&data.vendorList != null ) {
                            // Pages accumulate: page 2 is appended to page 1's rows before the
                            // whole list is re-sorted.
                            vendorList.addAll(data.vendorList);
                            // With 20 rows per page, a reply of 12 rows means the end: isNextPage
                            // is cleared and scroll loads stop until getData resets it.
                            if (data.vendorList.size() < mPageSize) {
                                isNextPage = false;
                                loadMoreVendorWrapper.setLoadState(3);
                            }
                                updateUiByVendor(vendorData);
                        }
                    }
                } else {
                    // No data on a later page undoes the increment from onLoadMore, so scrolling
                    // retries the same page; page 1 is never decremented.
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                }
                // Runs whenever paging is still open, including after a reply with no data block.
                if (isNextPage) {
                    loadMoreVendorWrapper.setLoadState(2);
                }
            }

            @Override
            public void onFinish(boolean success, Call<OcQueryVendorResp> call, Response<OcQueryVendorResp> response) {
                super.onFinish(success, call, response);
                dismissProgress();
                // A failed page is undone as an empty reply is, so the next scroll asks for it again.
                if (!success) {
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    loadMoreVendorWrapper.setLoadState(2);
                }
            }
        });
    }

    /**
     * On page 1 the list is scrolled to the top and made the only visible list, while later pages
     * keep the scroll position. Because the whole accumulated list is sorted after each page, a
     * page 2 row with a larger totalFee moves above page 1 rows in descending order.
     */
    private void updateUiByVendor(OcQueryVendorResp.Data data) {
        if (mPageIndex == 1) {
            if (vendorList.size() > 0) {
                mRcViewVendor.scrollToPosition(0);
            }
            mRcViewDate.setVisibility(View.GONE);
            mRcViewVendor.setVisibility(View.VISIBLE);
            mRcViewGoods.setVisibility(View.GONE);
        }
        if (data == null) {
            ll_nodata_label.setVisibility(View.VISIBLE);
            mRcViewVendor.setVisibility(View.GONE);
            return;
        }

        // An empty first page shows the no-data label in place of the list.
        if (vendorList.size() == 0) {
            mRcViewVendor.setVisibility(View.GONE);
            ll_nodata_label.setVisibility(View.VISIBLE);
        } else {
            // Only the two machine sort codes reorder; any other mCurSort leaves the rows in reply
            // order.
            if (mCurSort == SORT_BY_VENDOR_DOWN) {
                Collections.sort(vendorList,new OrderVendorByDown());
            }if (mCurSort == SORT_BY_VENDOR_UP) {
                Collections.sort(vendorList,new OrderVendorByUp());
            }

            mVendorAdapter.notifyDataSetChanged(vendorList);
        }
    }
    /**
     * 按商品维度获取数据
     * */
    private void getDataSortByGoods(int sortWay) {
        // Same request shape as the machine view, sent to the goods endpoint; the filter rules for
        // dates and machine ids are the same.
        OcQueryReq req = new OcQueryReq();
        req.startDate = Integer.valueOf(mStartDate);
        req.endDate = Integer.valueOf(mEndDate);
        req.goodsId = mGoodsId;
        req.sortWay=sortWay;
        if (mVendorList != null && mVendorList.size() > mVendorIds.size()) {
            req.vendorIds = mVendorIds;
        }
        req.pageIndex = mPageIndex;
        req.pageSize = mPageSize;
        showProgress();
        HttpRequester.getRequester().OcQueryGoods(req).enqueue(new HttpHandler<OcQueryGoodsResp>() {
            @Override
            public void onSuccess(Call<OcQueryGoodsResp> call, @NonNull OcQueryGoodsResp resp) {
                super.onSuccess(call, resp);
                if (resp.data != null) {
                    OcQueryGoodsResp.Data data = resp.data;
                    if (data != null) {
                        goodsData.totalFee = data.totalFee;
                        goodsData.totalNum = data.totalNum;
                        goodsData.cashFee = data.cashFee;
                        goodsData.notCashFee = data.notCashFee;
                        goodsData.cashNum = data.cashNum;
                        goodsData.notCashNum = data.notCashNum;
                        if (data!=null&& data.goodsList != null) {
                            goodsList.addAll(data.goodsList);

                            // Unlike the machine view, the UI is updated before the short-page
                            // check, so the list is shown before the footer state changes.
                            updateUiByGoods(goodsData);

                            if (data.goodsList.size() < mPageSize) {
                                isNextPage = false;
                                loadMoreGoodsWrapper.setLoadState(3);
                        }
                        }
                    }
                } else {
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                }
                if (isNextPage) {
                    loadMoreGoodsWrapper.setLoadState(2);
                }
            }

            @Override
            public void onFinish(boolean success, Call<OcQueryGoodsResp> call, Response<OcQueryGoodsResp> response) {
                super.onFinish(success, call, response);
                dismissProgress();
                // A failed page is undone as an empty reply is, so the next scroll asks for it again.
                if (!success) {
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    loadMoreGoodsWrapper.setLoadState(2);
                }
            }
        });
    }

    /**
     * Mirrors updateUiByVendor for the goods list, ordering by totalNum rather than totalFee.
     */
    private void updateUiByGoods(OcQueryGoodsResp.Data data) {
        if (mPageIndex == 1) {
            if (goodsList.size() > 0) {
                mRcViewGoods.scrollToPosition(0);
            }
            mRcViewDate.setVisibility(View.GONE);
            mRcViewVendor.setVisibility(View.GONE);
            mRcViewGoods.setVisibility(View.VISIBLE);
        }
        if (data == null) {
            ll_nodata_label.setVisibility(View.VISIBLE);
            mRcViewGoods.setVisibility(View.GONE);
            return;
        }

        if (goodsList.size() == 0) {
            mRcViewGoods.setVisibility(View.GONE);
            ll_nodata_label.setVisibility(View.VISIBLE);
        } else {
            if (mCurSort == SORT_BY_GOODS_DOWN) {
                Collections.sort(goodsList,new OrderGoodsByDown());
            }if (mCurSort == SORT_BY_GOODS_UP) {
                Collections.sort(goodsList,new OrderGoodsByUp());
            }
            mGoodsAdapter.notifyDataSetChanged(goodsList);
        }
    }

    /**
     * 按日期维度获取数据
     */
    private void getDataSortByDate() {
        // No sortWay is set here: date order is applied only locally, newest first, in
        // updateUiByDate.
        OcQueryReq req = new OcQueryReq();
        req.startDate = Integer.valueOf(mStartDate);
        req.endDate = Integer.valueOf(mEndDate);
        req.goodsId = mGoodsId;
        if (mVendorList != null && mVendorList.size() > mVendorIds.size()) {
            req.vendorIds = mVendorIds;
        }
        req.pageIndex = mPageIndex;
        req.pageSize = mPageSize;
        showProgress();
        HttpRequester.getRequester().OcQueryDate(req).enqueue(new HttpHandler<OcQueryDateResp>() {
            @Override
            public void onSuccess(Call<OcQueryDateResp> call, @NonNull OcQueryDateResp resp) {
                super.onSuccess(call, resp);
                if (resp.data != null) {
                    OcQueryDateResp.Data data = resp.data;
                    if (data != null) {
                        if (data.dateList != null ) {
                            dateList.addAll(data.dateList);
                            // dateData only serves as a non-null argument; the date reply's totals
                            // are never copied into it, and the header figures come only from
                            // querySalesTotal.
                            updateUiByDate(dateData);
                            if (data.dateList.size() < mPageSize) {
                                isNextPage = false;
                                loadMoreDateWrapper.setLoadState(3);
                            }
                        }
                    }
                } else {
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                }
                if (isNextPage) {
                    loadMoreDateWrapper.setLoadState(2);
                }
            }

            @Override
            public void onFinish(boolean success, Call<OcQueryDateResp> call, Response<OcQueryDateResp> response) {
                super.onFinish(success, call, response);
                dismissProgress();
                // A failed page is undone as an empty reply is, so the next scroll asks for it again.
                if (!success) {
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    loadMoreDateWrapper.setLoadState(2);
                }
            }
        });
    }

    /**
     * Every page re-sorts all date rows with OrderDateBg, so the newest day stays on top whatever
     * order the pages arrive in.
     */
    private void updateUiByDate(OcQueryDateResp.Data data) {
        if (mPageIndex == 1) {
            if (dateList.size() > 0) {
                mRcViewDate.scrollToPosition(0);
            }
            mRcViewDate.setVisibility(View.VISIBLE);
            mRcViewVendor.setVisibility(View.GONE);
            mRcViewGoods.setVisibility(View.GONE);
        }
        if (data == null) {
            ll_nodata_label.setVisibility(View.VISIBLE);
            mRcViewDate.setVisibility(View.GONE);
            return;
        }
        if (dateList.size() == 0) {
            ll_nodata_label.setVisibility(View.VISIBLE);
            mRcViewDate.setVisibility(View.GONE);
        } else {
            Collections.sort(dateList,new OrderDateBg());
            mDateAdapter.notifyDataSetChanged(dateList);
        }
    }

    /**
     * 获取员工管理的售货机数量
     * */
    private void getVendorList() {

        // The reply's ids are appended to mVendorIds, so afterwards the selection equals the full
        // list and no machine filter is sent; only then is the first page loaded together with
        // totals.
        VendorListReq req = new VendorListReq();
        showProgress();
        HttpRequester.getRequester().vendorList(req).enqueue(new HttpHandler<VendorListResp>() {
            @Override
            public void onSuccess(Call<VendorListResp> call, @NonNull VendorListResp resp) {
                super.onSuccess(call, resp);
                for (VendorListResp.VendorListData vendor: resp.data.vendorList) {
                    mVendorIds.add(vendor.vendorId);
                }
                // Setting mVendorList turns on the machine-filter rule used by every request.
                mVendorList = resp.data.vendorList;
                getData(true);
            }

            @Override
            public void onFinish(boolean success, Call<VendorListResp> call, Response<VendorListResp> response) {
                super.onFinish(success, call, response);
                dismissProgress();
            }
        });
    }
    /**
     * Builds a machine label. It gives the all label when the list is unknown, nothing is chosen
     * or every machine is chosen. For exactly one id it gives that machine's name plus a trailing
     * space, and otherwise a count such as 3台机器 for three ids.
     */
    private String getVendorNames() {
         if (mVendorList == null || mVendorIds.size() <= 0 || mVendorIds.size() == mVendorList.size()) {
            return getString(R.string.sa_all);
        }
        if (mVendorIds.size() == 1) {
            StringBuffer sb = new StringBuffer();
            for (VendorListResp.VendorListData item : mVendorList) {
                for (String id : mVendorIds) {
                    if (item.vendorId.equals(id)) {
                        sb.append(item.vendorName);
                        sb.append(" ");
                    }
                }
            }
            return sb.toString();
        } else {
            return mVendorIds.size() + "台机器";
        }
    }



    /**
     * No messages are handled by this screen.
     */
    @Override
    protected void onHandleMessage(Message msg) {

    }
    /**
     * 按货道降序排序
     *
     **/
    public class OrderVendorByDown implements Comparator<OcQueryVendorResp.VendorList> {
        @Override
        public int compare(OcQueryVendorResp.VendorList vendorList1, OcQueryVendorResp.VendorList vendorList2) {
            // Subtracting the left fee from the right puts the larger totalFee first: comparing
            // 300 against 500 returns 200, so 500 sorts ahead.
            return  vendorList2.totalFee-vendorList1.totalFee;
        }
    }
    /**
     * 按货道升序排序
     *
     **/
    public class OrderVendorByUp implements Comparator<OcQueryVendorResp.VendorList> {
        @Override
        public int compare(OcQueryVendorResp.VendorList vendorList1, OcQueryVendorResp.VendorList vendorList2) {
            // Left minus right gives ascending fee order: 300 against 500 returns -200, keeping
            // 300 first.
            return vendorList1.totalFee-vendorList2.totalFee;
        }
    }
    /**
     * 按日期降序排序
     *
     **/
    public class OrderDateBg implements Comparator<OcQueryDateResp.DateInfo> {
        @Override
        public int compare(OcQueryDateResp.DateInfo dateInfo1, OcQueryDateResp.DateInfo dateInfo2) {
            // Dashes are removed and the first eight characters kept, so the string must have at
            // least eight characters after stripping or substring throws; the digits are then
            // compared as ints with the later date first.
            String countDate1 = dateInfo1.countDate;
            countDate1 = countDate1.replace("-", "");
            countDate1 = countDate1.substring(0,8);
            String countDate2 = dateInfo2.countDate;
            countDate2 = countDate2.replace("-", "");
            countDate2 = countDate2.substring(0,8);
            if ((StringUtil.isIntStr(countDate1) && StringUtil.isIntStr(countDate2))) {
                return Integer.valueOf(countDate2) - Integer.valueOf(countDate1);
            }
            // When either value is not an integer string, the comparator answers 1, placing the
            // first argument after the second.
            return 1;
        }
    }
    /**
     * 按商品降序排序
     *
     **/
    public class OrderGoodsByDown implements Comparator<OcQueryGoodsResp.GoodsInfo> {
        @Override
        public int compare(OcQueryGoodsResp.GoodsInfo goods1, OcQueryGoodsResp.GoodsInfo goods2) {
            // Descending by units sold: totalNum 8 against 5 returns -3, so 8 stays first.
            return goods2.totalNum-goods1.totalNum;
        }
    }
    /**
     * 按商品升序排序
     *
     **/
    public class OrderGoodsByUp implements Comparator<OcQueryGoodsResp.GoodsInfo> {
        @Override
        public int compare(OcQueryGoodsResp.GoodsInfo goods1, OcQueryGoodsResp.GoodsInfo goods2) {
            // Ascending by units sold: 8 against 5 returns 3, so 5 moves ahead.
            return goods1.totalNum-goods2.totalNum;
        }
    }

    /**
     * 加载更多数据
     */
    public void setLoadMoreData() {
        // Each listener checks the shared isNextPage, sets footer state 1, bumps the shared page
        // counter and re-runs the fetch for its list; the current sort code picks the sortWay,
        // which is ascending only for the UP codes.
        mRcViewVendor.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (!isNextPage) {
                    return;
                }
                loadMoreVendorWrapper.setLoadState(1);
                mPageIndex++;
                if (mCurSort == SORT_BY_VENDOR_UP) {
                    getDataSortByVendor(1);
                } else {
                    getDataSortByVendor(0);
                }
            }
        });

        // Date pages reuse getDataSortByDate with no sort direction.
        mRcViewDate.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (!isNextPage) {
                    return;
                }
                loadMoreDateWrapper.setLoadState(1);
                mPageIndex++;
                getDataSortByDate();
            }
        });

        mRcViewGoods.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (!isNextPage) {
                    return;
                }
                loadMoreGoodsWrapper.setLoadState(1);
                mPageIndex++;
                if (mCurSort == SORT_BY_GOODS_UP) {
                    getDataSortByGoods(1);
                } else {
                    getDataSortByGoods(0);
                }
            }
        });
    }

    /**
     * 检索本期销售汇总数据
     */
    private void querySalesTotal(String type) {
        // Uses the same filter fields as the list requests but no paging, and shows no progress,
        // so it runs beside the list request.
        QuerySalesTotalReq req = new QuerySalesTotalReq();
        req.queryType = type;
        req.startDate = Integer.valueOf(mStartDate);
        req.endDate = Integer.valueOf(mEndDate);
        req.goodsId = mGoodsId;
        if (mVendorList != null && mVendorList.size() > mVendorIds.size()) {
            req.vendorIds = mVendorIds;
        }
        HttpRequester.getRequester().querySalesTotal(req).enqueue(new HttpHandler<QuerySalesTotalResp>() {
            @Override
            public void onSuccess(Call<QuerySalesTotalResp> call, @NonNull QuerySalesTotalResp resp) {
                super.onSuccess(call, resp);
                QuerySalesTotalResp.Data data = resp.data;
                // A reply without data leaves the header showing the previous totals.
                if (data != null) {
                    updateSalesData(data);
                }
            }

            @Override
            public void onFinish(boolean success, Call<QuerySalesTotalResp> call, Response<QuerySalesTotalResp> response) {
                super.onFinish(success, call, response);
            }
        });
    }

    /**
     * 更新UI
     *
     * @param data 数据
     */
    @SuppressLint("SetTextI18n")
    public void updateSalesData(QuerySalesTotalResp.Data data) {
        // Fees are formatted with StringUtil.formatPrice into the price_desc pattern, and counts
        // are shown as plain numbers.
        tvTotalAmount.setText(String.format(mContext.getString(R.string.price_desc), StringUtil.formatPrice(data.totalFee)));// 总销售金额
        mTvAmonutNoncash.setText(String.format(mContext.getString(R.string.price_desc), StringUtil.formatPrice(data.notCashFee)));// 定向销售金额
        mTvAmonutCash.setText(String.format(mContext.getString(R.string.price_desc), StringUtil.formatPrice(data.cashFee)));// 现金销售金额
        tvTotalNum.setText(String.valueOf(data.totalNum));// 总销售包数
        mTvNumCash.setText(String.valueOf(data.cashNum));// 现金销售包数
        mTvNumNoncash.setText(String.valueOf(data.notCashNum));// 定向销售包数
        // The discounted total row appears only when totalFeeAft differs from totalFee.
        if (data.totalFee==data.totalFeeAft){
            rl_disscount_amount.setVisibility(View.GONE);
        }else {
            tvDisscountAmount.setText(String.format(mContext.getString(R.string.price_desc), StringUtil.formatPrice(data.totalFeeAft)));
            rl_disscount_amount.setVisibility(View.VISIBLE);
        }
    }

}
