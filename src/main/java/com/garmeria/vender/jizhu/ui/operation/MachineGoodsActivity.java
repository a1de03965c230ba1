/*
 * Shows the goods slots of one machine in a three-column grid, loaded once from init by a request
 * keyed on the machine id extra. A response with a non-empty slot list fills the adapter with
 * slots and cabinets and sets a last-fill hint. An empty list swaps in the no-data block. The
 * progress wheel shown before the request is dismissed in onFinish. For roles other than the one
 * checked in init, a title-bar text button opens MachineInfoActivity for the same machine.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.garmeria.vender.jizhu.http.request.MachineGoodsReq;
import com.garmeria.vender.jizhu.http.response.MachibeGoodsListResp;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.ui.base.GridSpacingItemDecoration;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.util.UserUtil;
import com.garmeria.vender.jizhu.view.ProgressWheel;

import retrofit2.Call;
import retrofit2.Response;

public class MachineGoodsActivity extends BaseActivity {

    @BindView(R.id.machineGoodsRecyclerView)
    RecyclerView machineGoodsRecyclerView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSecondTitle)
    TextView tvSecondTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.progressBar)
    ProgressWheel progressBar;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.op_machinegoods_hint)
    TextView op_machinegoods_hint;
    @BindView(R.id.tv_nodata_label)
    TextView tv_nodata_label;
    @BindView(R.id.ll_nodata_label)
    LinearLayout ll_nodata_label;

    /**
     * Machine id from the machine_data extra, used for the title, the goods request and the extra
     * passed to MachineInfoActivity.
     */
    private String venderId;
    private String vendorName;
    MachineGoodsAdapter machineGoodsAdapter;
    GridSpacingItemDecoration mItemDecoration ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_goods);
        init();
    }


    @Override
    protected void onHandleMessage(Message msg) {

    }

    private void init() {
        ivLeft.setVisibility(View.VISIBLE);
        Intent mIntent = getIntent();
        venderId = mIntent.getStringExtra("machine_data");
        vendorName = mIntent.getStringExtra("vendorName");
        tvTitle.setText(StringUtil.setMachineTitle(venderId, vendorName));
        setTitleTextSize(tvTitle);

        // Only a role tag that differs from the operator_vd_vip string sees the details button; a
        // matching role has it hidden.
        if(!UserUtil.getRoleTag().equals(getString(R.string.operator_vd_vip))){
            tvRight.setText(getString(R.string.op_machinedetails));
            tvRight.setTextSize(12);
            tvRight.setVisibility(View.VISIBLE);
        }else {
            tvRight.setVisibility(View.GONE);
        }
        // The 3 given here matches the GridLayoutManager span below; change both together or the
        // spacing will not line up with the columns.
        mItemDecoration = new GridSpacingItemDecoration(3,getResources().getDimensionPixelSize(R.dimen.size_2),true);
        // Starts without data; the goods response is the only thing that fills it.
        machineGoodsAdapter = new MachineGoodsAdapter(mContext, null);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,3);
        machineGoodsRecyclerView.addItemDecoration(mItemDecoration);
        machineGoodsRecyclerView.setHasFixedSize(true);
        machineGoodsRecyclerView.setLayoutManager(layoutManager);
        machineGoodsRecyclerView.setAdapter(machineGoodsAdapter);
        getGoodsList();
    }


    //标题栏按钮点击
    @OnClick({R.id.ivLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                //跳转到售货机信息
                Intent intent = new Intent(mContext, MachineInfoActivity.class);
                // Passes the machine id under the same machine_data key this activity reads in
                // init.
                intent.putExtra("machine_data", venderId);
                mContext.startActivity(intent);
                break;
        }
    }

    private void getGoodsList() {
        // Paired with dismissProgress in onFinish, which gets a success flag and so also runs when
        // the call fails.
        showProgress();
        HttpRequester.getRequester().machibeGoodsList(new MachineGoodsReq(venderId)).enqueue(new HttpHandler<MachibeGoodsListResp>() {
            @Override
            public void onSuccess(Call<MachibeGoodsListResp> call, @NonNull MachibeGoodsListResp response) {
                super.onSuccess(call, response);
                // A null data or slotList changes nothing on screen: neither the list, the hint
                // nor the no-data block is touched.
                if(response.data != null && response.data.slotList!= null){
                    // An empty list hides the hint and shows the no-data block; the adapter keeps
                    // whatever it held before.
                    if (response.data.slotList.size() == 0) {
                        op_machinegoods_hint.setVisibility(View.GONE);
                        ll_nodata_label.setVisibility(View.VISIBLE);
                    } else {
                        machineGoodsAdapter.notifyDataSetChanged(response.data.slotList,response.data.cabinetList);
                        op_machinegoods_hint.setVisibility(View.VISIBLE);
                        // Plain string concatenation, so a null lastFillTime appears in the hint
                        // as the text "null".
                        String hinttext = getString(R.string.here_is_the_following) + response.data.lastFillTime + getString(R.string.goods_replenishment_hint);
                        op_machinegoods_hint.setText(hinttext);
                        ll_nodata_label.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinish(boolean success, Call<MachibeGoodsListResp> call, Response<MachibeGoodsListResp> response) {
                super.onFinish(success, call, response);
                dismissProgress();
                // On failure, the server message is toasted only when a response with a body
                // exists; a call with no response shows nothing here.
                if (!success) {
                    if (response != null && response.body() != null) {
                        ToastUtil.showToastLong(response.body().msg);
                    }
                }
            }
        });
    }
}
