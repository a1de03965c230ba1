/*
 * Shows sales figures for one chosen period (today, yesterday, this month or last month): a fee
 * and count summary plus the top three machines and top three goods. Picking a radio button or
 * pulling down to refresh calls getOcTotal. getOcTotal resets the screen through updateView and
 * sends an OcOverViewReq. When the reply is for the still-chosen period, it is stored in mData and
 * updateData fills the text views. currentType and isRefresh are shared between the start of a
 * request and its callbacks; isRefresh decides whether a progress dialog is shown and later
 * dismissed.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.OcOverViewReq;
import com.garmeria.vender.jizhu.http.response.OcOverViewResp;
import com.garmeria.vender.jizhu.ui.base.BaseFragment;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.UserUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The views below are filled by TabSalesFragment_ViewBinding, and its unbind sets them all back to
 * null.
 */
public class TabSalesFragment extends BaseFragment {

    /**
     * Period codes: the same value is handed to OcOverViewReq, chosen on in updateView for the
     * labels, and compared with currentType when a reply arrives, so each must stay distinct.
     */
    private static final int TYPE_TODAY = 0;
    private static final int TYPE_YESTERDAY = 1;
    private static final int TYPE_CUR_MONTH = 2;
    private static final int TYPE_LAST_MONTH = 3;

    /**
     * Headline built from the sa_water_situation template with the period text inserted.
     */
    @BindView(R.id.tvWaterSituation)
    TextView tvWaterSituation;

    /**
     * tvWater1 to tvWater6 form the summary: total, cash and non-cash fee, then total, cash and
     * non-cash count.
     */
    @BindView(R.id.tvWater1)
    TextView tvWater1;

    /**
     * Bare period text, for example the sa_today string.
     */
    @BindView(R.id.tvWater)
    TextView tvWater;

    @BindView(R.id.tvWater2)
    TextView tvWater2;

    @BindView(R.id.tvWater3)
    TextView tvWater3;

    @BindView(R.id.tvWater4)
    TextView tvWater4;

    @BindView(R.id.tvWater5)
    TextView tvWater5;

    @BindView(R.id.tvWater6)
    TextView tvWater6;

    /**
     * The nine machine cells are read as three rows of title, count and fee, one row for each of
     * the first three vendorRank entries.
     */
    @BindView(R.id.tvMachineRank1)
    TextView tvMachineRank1;

    @BindView(R.id.tvMachineRank2)
    TextView tvMachineRank2;

    @BindView(R.id.tvMachineRank3)
    TextView tvMachineRank3;

    @BindView(R.id.tvMachineRank4)
    TextView tvMachineRank4;

    @BindView(R.id.tvMachineRank5)
    TextView tvMachineRank5;

    @BindView(R.id.tvMachineRank6)
    TextView tvMachineRank6;

    @BindView(R.id.tvMachineRank7)
    TextView tvMachineRank7;

    @BindView(R.id.tvMachineRank8)
    TextView tvMachineRank8;

    @BindView(R.id.tvMachineRank9)
    TextView tvMachineRank9;

    /**
     * Same three-row layout for the first three goodsRank entries, with the goods name as the
     * first cell of each row.
     */
    @BindView(R.id.tvGoodsRank1)
    TextView tvGoodsRank1;

    @BindView(R.id.tvGoodsRank2)
    TextView tvGoodsRank2;

    @BindView(R.id.tvGoodsRank3)
    TextView tvGoodsRank3;

    @BindView(R.id.tvGoodsRank4)
    TextView tvGoodsRank4;

    @BindView(R.id.tvGoodsRank5)
    TextView tvGoodsRank5;

    @BindView(R.id.tvGoodsRank6)
    TextView tvGoodsRank6;

    @BindView(R.id.tvGoodsRank7)
    TextView tvGoodsRank7;

    @BindView(R.id.tvGoodsRank8)
    TextView tvGoodsRank8;

    @BindView(R.id.tvGoodsRank9)
    TextView tvGoodsRank9;

    @BindView(R.id.tvSeemore)
    TextView tvSeemore;

    @BindView(R.id.tvMachineSalesRanking)
    TextView tvMachineSalesRanking;

    @BindView(R.id.tvGoodsSalesRanking)
    TextView tvGoodsSalesRanking;

    /**
     * Period picker; init maps its button ids to the TYPE_ constants.
     */
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;


    /**
     * Made visible only when UserUtil.getIsDebug() is true, and hidden otherwise.
     */
    @BindView(R.id.view_debug_line)
    View view_debug_line;

    /**
     * Period whose reply is accepted; pull-to-refresh reloads this same period.
     */
    int currentType = TYPE_TODAY;
    /**
     * True when the current load came from pull-to-refresh, whose own header shows progress, so no
     * progress dialog is shown or dismissed for it.
     */
    Boolean isRefresh = false;
    /**
     * Last accepted response; null until the first reply for the chosen period arrives.
     */
    private OcOverViewResp mData;


    /**
     * Loads the default period with a progress dialog first, then wires up the period picker,
     * pull-to-refresh and the debug line.
     */
    @Override
    public void init() {
        isRefresh = false;
        getOcTotal(currentType);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching period is not a pull-to-refresh, so the progress dialog is shown.
                // currentType is set after the request starts, before its reply can arrive.
                isRefresh = false;
                switch (checkedId) {
                    case R.id.rbToday:
                        getOcTotal(TYPE_TODAY);
                        currentType = TYPE_TODAY;
                        break;
                    case R.id.rbYesterDay:
                        getOcTotal(TYPE_YESTERDAY);
                        currentType = TYPE_YESTERDAY;
                        break;
                    case R.id.rbCurMonth:
                        getOcTotal(TYPE_CUR_MONTH);
                        currentType = TYPE_CUR_MONTH;
                        break;
                    case R.id.rbLastMonth:
                        getOcTotal(TYPE_LAST_MONTH);
                        currentType = TYPE_LAST_MONTH;
                        break;
                }
            }
        });
        // ClassicsHeader draws the pull-down header; onFinish closes it with finishRefresh.
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Set before the call so getOcTotal skips the progress dialog.
                isRefresh = true;
                getOcTotal(currentType);
            }
        });

        if(UserUtil.getIsDebug()){
            view_debug_line.setVisibility(View.VISIBLE);
        }else{
            view_debug_line.setVisibility(View.GONE);
        }
    }

    /**
     * Adds nothing to the base class, so data is not reloaded on each resume, only by init, the
     * picker and pull-to-refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears and relabels the screen for type at once, so old figures never sit under a new period
     * label, then sends the request.
     */
    private void getOcTotal(final int type) {
        updateView(type);
        if (!isRefresh) {
            showProgress();
        }
        // The request is asynchronous. Switching periods quickly can leave several requests in
        // flight; only the reply for the period now chosen fills mData.
        HttpRequester.getRequester().ocOverView(new OcOverViewReq(type)).enqueue(new HttpHandler<OcOverViewResp>() {
            @Override
            public void onSuccess(Call<OcOverViewResp> call, @NonNull OcOverViewResp resp) {
                super.onSuccess(call, resp);
                // A late reply for a period the user has since left is dropped.
                if (type != currentType) {
                    return;
                }
                // Stored before updateData because updateData reads only this field, not resp.
                mData = resp;
                updateData();
            }

            // Closes the refresh header and, for non-refresh loads, the progress dialog; success
            // is ignored, so both close the same way whatever the outcome.
            @Override
            public void onFinish(boolean success, Call<OcOverViewResp> call, Response<OcOverViewResp> response) {
                super.onFinish(success, call, response);
                // unbind sets swipeRefreshLayout to null, so a reply that lands after the views
                // are released must not touch it.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.finishRefresh();
                }

                if (!isRefresh) {
                    dismissProgress();
                }
            }
        });
    }

    /**
     * Blanks every figure cell but leaves the period headings; updateView calls it before each
     * request.
     */
    public void clearData() {
        tvWater1.setText("");
        tvWater2.setText("");
        tvWater3.setText("");
        tvWater4.setText("");
        tvWater5.setText("");
        tvWater6.setText("");

        tvMachineRank1.setText("");
        tvMachineRank2.setText("");
        tvMachineRank3.setText("");
        tvMachineRank4.setText("");
        tvMachineRank5.setText("");
        tvMachineRank6.setText("");
        tvMachineRank7.setText("");
        tvMachineRank8.setText("");
        tvMachineRank9.setText("");

        tvGoodsRank1.setText("");
        tvGoodsRank2.setText("");
        tvGoodsRank3.setText("");
        tvGoodsRank4.setText("");
        tvGoodsRank5.setText("");
        tvGoodsRank6.setText("");
        tvGoodsRank7.setText("");
        tvGoodsRank8.setText("");
        tvGoodsRank9.setText("");
    }

    /**
     * Copies mData into the views. It returns with nothing changed if the response, its data,
     * summary, goodsRank or vendorRank is null, or the fragment is not visible, which leaves the
     * cells blank from clearData.
     */
    private void updateData() {
        if (mData == null) {
            return;
        }

        if (mData.data == null) {
            return;
        }

        if (mData.data.summary == null) {
            return;
        }

        if (mData.data.goodsRank == null) {
            return;
        }

        if (mData.data.vendorRank == null) {
            return;
        }

        if (!isVisible()) {
            return;
        }

        OcOverViewResp.Data data = mData.data;
        // The total fee is cash plus non-cash; for example, cashFee 300 and notCashFee 700 give
        // formatPrice(1000).
        tvWater1.setText(StringUtil.formatPrice(data.summary.cashFee + data.summary.notCashFee));
        tvWater2.setText(StringUtil.formatPrice(data.summary.cashFee));
        tvWater3.setText(StringUtil.formatPrice(data.summary.notCashFee));
        // Counts are shown as plain integers, not through formatPrice.
        tvWater4.setText(String.valueOf(data.summary.cashNum + data.summary.notCashNum));
        tvWater5.setText(String.valueOf(data.summary.cashNum));
        tvWater6.setText(String.valueOf(data.summary.notCashNum));

        // Only the first three machines are shown, and unused rows are blanked; for example, two
        // entries fill rows one and two and clear row three.
        int vendorRankSize = data.vendorRank.size();
        if (vendorRankSize == 0) {
            tvMachineRank1.setText("");
            tvMachineRank2.setText("");
            tvMachineRank3.setText("");
            tvMachineRank4.setText("");
            tvMachineRank5.setText("");
            tvMachineRank6.setText("");
            tvMachineRank7.setText("");
            tvMachineRank8.setText("");
            tvMachineRank9.setText("");
        }
        if (vendorRankSize == 1) {
            tvMachineRank1.setText(StringUtil.setMachineTitle(
                    data.vendorRank.get(0).vendorId,
                    data.vendorRank.get(0).vendorName
            ));
            tvMachineRank2.setText(String.valueOf(data.vendorRank.get(0).totalNum));
            tvMachineRank3.setText(StringUtil.formatPrice(data.vendorRank.get(0).totalFee));

            tvMachineRank4.setText("");
            tvMachineRank5.setText("");
            tvMachineRank6.setText("");
            tvMachineRank7.setText("");
            tvMachineRank8.setText("");
            tvMachineRank9.setText("");
        }
        if (vendorRankSize == 2) {
            tvMachineRank1.setText(StringUtil.setMachineTitle(
                    data.vendorRank.get(0).vendorId,
                    data.vendorRank.get(0).vendorName
            ));
            tvMachineRank2.setText(String.valueOf(data.vendorRank.get(0).totalNum));
            tvMachineRank3.setText(StringUtil.formatPrice(data.vendorRank.get(0).totalFee));

            tvMachineRank4.setText(StringUtil.setMachineTitle(
                    data.vendorRank.get(1).vendorId,
                    data.vendorRank.get(1).vendorName
            ));
            tvMachineRank5.setText(String.valueOf(data.vendorRank.get(1).totalNum));
            tvMachineRank6.setText(StringUtil.formatPrice(data.vendorRank.get(1).totalFee));

            tvMachineRank7.setText("");
            tvMachineRank8.setText("");
            tvMachineRank9.setText("");
        }
        if (vendorRankSize >= 3) {
            tvMachineRank1.setText(StringUtil.setMachineTitle(
                    data.vendorRank.get(0).vendorId,
                    data.vendorRank.get(0).vendorName
            ));
            tvMachineRank2.setText(String.valueOf(data.vendorRank.get(0).totalNum));
            tvMachineRank3.setText(StringUtil.formatPrice(data.vendorRank.get(0).totalFee));

            tvMachineRank4.setText(StringUtil.setMachineTitle(
                    data.vendorRank.get(1).vendorId,
                    data.vendorRank.get(1).vendorName
            ));
            tvMachineRank5.setText(String.valueOf(data.vendorRank.get(1).totalNum));
            tvMachineRank6.setText(StringUtil.formatPrice(data.vendorRank.get(1).totalFee));

            tvMachineRank7.setText(StringUtil.setMachineTitle(
                    data.vendorRank.get(2).vendorId,
                    data.vendorRank.get(2).vendorName
            ));
            tvMachineRank8.setText(String.valueOf(data.vendorRank.get(2).totalNum));
            tvMachineRank9.setText(StringUtil.formatPrice(data.vendorRank.get(2).totalFee));
        }

        // Goods follow the same rule: at most three rows, with the rest cleared.
        int goodsRankSize = data.goodsRank.size();
        if (goodsRankSize == 0) {
            tvGoodsRank1.setText("");
            tvGoodsRank2.setText("");
            tvGoodsRank3.setText("");
            tvGoodsRank4.setText("");
            tvGoodsRank5.setText("");
            tvGoodsRank6.setText("");
            tvGoodsRank7.setText("");
            tvGoodsRank8.setText("");
            tvGoodsRank9.setText("");
        }

        if (goodsRankSize == 1) {
            tvGoodsRank1.setText(data.goodsRank.get(0).goodsName);
            tvGoodsRank2.setText(String.valueOf(data.goodsRank.get(0).totalNum));
            tvGoodsRank3.setText(StringUtil.formatPrice(data.goodsRank.get(0).totalFee));

            tvGoodsRank4.setText("");
            tvGoodsRank5.setText("");
            tvGoodsRank6.setText("");
            tvGoodsRank7.setText("");
            tvGoodsRank8.setText("");
            tvGoodsRank9.setText("");
        }
        // For two or more entries this fills rows one and two and clears row three. With three or
        // more, the next block then overwrites all nine cells, so a list of 5 ends with rows one
        // to three taken from entries 0 to 2.
        if (goodsRankSize >= 2) {

            tvGoodsRank1.setText(data.goodsRank.get(0).goodsName);
            tvGoodsRank2.setText(String.valueOf(data.goodsRank.get(0).totalNum));
            tvGoodsRank3.setText(StringUtil.formatPrice(data.goodsRank.get(0).totalFee));

            tvGoodsRank4.setText(data.goodsRank.get(1).goodsName);
            tvGoodsRank5.setText(String.valueOf(data.goodsRank.get(1).totalNum));
            tvGoodsRank6.setText(StringUtil.formatPrice(data.goodsRank.get(1).totalFee));

            tvGoodsRank7.setText("");
            tvGoodsRank8.setText("");
            tvGoodsRank9.setText("");
        }
        if (goodsRankSize >= 3) {

            tvGoodsRank1.setText(data.goodsRank.get(0).goodsName);
            tvGoodsRank2.setText(String.valueOf(data.goodsRank.get(0).totalNum));
            tvGoodsRank3.setText(StringUtil.formatPrice(data.goodsRank.get(0).totalFee));

            tvGoodsRank4.setText(data.goodsRank.get(1).goodsName);
            tvGoodsRank5.setText(String.valueOf(data.goodsRank.get(1).totalNum));
            tvGoodsRank6.setText(StringUtil.formatPrice(data.goodsRank.get(1).totalFee));

            tvGoodsRank7.setText(data.goodsRank.get(2).goodsName);
            tvGoodsRank8.setText(String.valueOf(data.goodsRank.get(2).totalNum));
            tvGoodsRank9.setText(StringUtil.formatPrice(data.goodsRank.get(2).totalFee));
        }
    }

    /**
     * Picks the period text for type, falling back to the sa_today string for any value outside
     * the four constants. It then puts that text into the plain label and into each heading
     * template via String.format.
     */
    private void updateView(int type) {
        clearData();
        String typeStr = getString(R.string.sa_today);
        switch (type) {
            case TYPE_TODAY:
                typeStr = getString(R.string.sa_today);
                break;
            case TYPE_YESTERDAY:
                typeStr = getString(R.string.sa_yesterday);
                break;

            case TYPE_CUR_MONTH:
                typeStr = getString(R.string.sa_cur_month);
                break;
            case TYPE_LAST_MONTH:
                typeStr = getString(R.string.sa_last_month);
                break;
        }

        tvWater.setText(typeStr);
        tvWaterSituation.setText(String.format(getString(R.string.sa_water_situation), typeStr));
        tvGoodsSalesRanking.setText(String.format(getString(R.string.sa_goods_sales_ranking), typeStr));
        tvMachineSalesRanking.setText(String.format(getString(R.string.sa_machine_sales_ranking), typeStr));
    }


    /**
     * Opens SalesDetailActivity with no extras, so the period chosen here is not passed on.
     */
    @OnClick({R.id.tvSeemore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSeemore:
                startActivity(new Intent(mContext, SalesDetailActivity.class));
                break;
        }
    }

    /**
     * No messages are handled by this fragment.
     */
    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sales;
    }

    /**
     * Tapping this tab again does nothing.
     */
    @Override
    public void onTabClick() {

    }
}
