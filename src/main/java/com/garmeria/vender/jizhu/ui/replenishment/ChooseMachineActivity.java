/*
 * Lists the cabinets of one vendor machine, each with a fill percentage, and opens a cabinet's
 * replenishment screen when a row is tapped. Vendor data arrives as an intent extra. The list
 * starts empty and is filled by a slot-list request sent on every resume, so returning from a
 * cabinet refreshes the figures. Each response replaces the adapter's data as a whole.
 */
package com.garmeria.vender.jizhu.ui.replenishment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.SlotListReq;
import com.garmeria.vender.jizhu.http.response.ReplenishmentVendorListResp;
import com.garmeria.vender.jizhu.http.response.SlotListResp;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.util.StringUtil;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseMachineActivity extends BaseActivity {

    /**
     * Cabinet type codes that the adapter matches against cabinetType to choose a row's title,
     * icon and colours.
     */
    public static final String MACHINE_TYPE_11 = "11";
    public static final String MACHINE_TYPE_12 = "12";
    public static final String MACHINE_TYPE_21 = "21";
    public static final String MACHINE_TYPE_31 = "31";
    public static final String MACHINE_TYPE_32 = "32";

    @BindView(R.id.machineTypeRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;


    private ReplenishmentVendorListResp.VendorListData mVendorListData;
    private SlotListResp mSlotListData;
    private ChooseMachineAdapter mAdapter;
    /**
     * Stays false until the first request finishes, whether it succeeded or not.
     */
    Boolean hasLoaded=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_machine_type);
        init();
    }

    public void init() {
        ivLeft.setVisibility(View.VISIBLE);
        // The vendor data must be present in the intent, because its vendorId drives every later
        // slot-list request.
        mVendorListData = getIntent().getParcelableExtra(INTENT_VENDOR_DATA);
        tvTitle.setText(StringUtil.setMachineTitle(mVendorListData.vendorId, mVendorListData.vendorName));
        setTitleTextSize(tvTitle);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // mSlotListData is still null here, so the adapter reports zero items until the first
        // response arrives.
        mAdapter = new ChooseMachineAdapter(this, mSlotListData, mVendorListData);
        mRecyclerView.setAdapter(mAdapter);
    }

    private static final int INTENT_RESULT_CODE_VENDOR_REPLENISHMENT = 111;
    public static final String INTENT_RESULT_CODE_VENDOR_REFRESH = "vendor_refresh";
    /**
     * Extra key shared with the adapter, which forwards the same vendor data to
     * ReplenishmentActivity.
     */
    public static final String INTENT_VENDOR_DATA = "vendor_data";

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @OnClick(R.id.ivLeft)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on each resume rather than in onCreate, so edits made in a cabinet screen
        // appear when the user comes back.
        getSlotListData(mVendorListData.vendorId);
    }

    private void getSlotListData(String vendorId) {
        SlotListReq req = new SlotListReq(vendorId);
        // hasLoaded limits the progress indicator to the first load. Later resumes refresh quietly.
        if(!hasLoaded){
            showProgress();
        }
        HttpRequester.getRequester().slotList(req).enqueue(new HttpHandler<SlotListResp>() {
            @Override
            public void onSuccess(Call<SlotListResp> call, @NonNull SlotListResp resp) {
                super.onSuccess(call, resp);
                mSlotListData = resp;
                // Skips the refresh if the adapter or the bound list field is not set.
                if (mAdapter != null && mRecyclerView != null) {
                    mAdapter.notifyDataSetChanged(mSlotListData);
                }

            }

            @Override
            public void onFinish(boolean success, Call<SlotListResp> call, Response<SlotListResp> response) {
                super.onFinish(success, call, response);
                // onFinish runs after both success and failure, so the first attempt's indicator
                // is always dismissed and later attempts never show one.
                if(!hasLoaded){
                    dismissProgress();
                    hasLoaded=true;
                }

            }

        });
    }
}
