/*
 * Shows the details of one sales order: it reads the order id, machine id and machine name from
 * the launching Intent, requests the order from the server, and fills the bound views from the
 * reply. Control runs onCreate, init, getOrderDetail, then the asynchronous onSuccess callback
 * into updateUI. A progress indicator is shown before the request and hidden in onFinish. The
 * machine id and name are kept in fields between init and updateUI because they come from the
 * Intent, not from the response.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.OrderDetailsReq;
import com.garmeria.vender.jizhu.http.response.OrderDetailsResp;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.util.FloatUtil;
import com.garmeria.vender.jizhu.util.ImageLoaderHelper;
import com.garmeria.vender.jizhu.util.StringUtil;

import retrofit2.Call;
import retrofit2.Response;

public class OrderDetailsActivity extends BaseActivity{
    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tv_order_vender_name)
    TextView mTvOrderVenderName;
    @BindView(R.id.tv_order_vender_addr)
    TextView mTvOrderVenderAddr;
    @BindView(R.id.tv_order_pname)
    TextView mTvOrderPname;
    @BindView(R.id.tv_order_pprice)
    TextView mTvOrderPprice;
    @BindView(R.id.tv_order_pnum)
    TextView mTvOrderPnum;
    @BindView(R.id.orderId)
    TextView mOrderId;
    @BindView(R.id.buyTime)
    TextView mBuyTime;
    @BindView(R.id.tvGoodsPayTime)
    TextView mTvGoodsPayTime;
    @BindView(R.id.tvShipmentTime)
    TextView mTvShipmentTime;
    @BindView(R.id.tvReturnTime)
    TextView mTvReturnTime;
    @BindView(R.id.goodsTotalPrice)
    TextView mGoodsTotalPrice;
    @BindView(R.id.scoreDeduction)
    TextView mScoreDeduction;
    @BindView(R.id.realPay)
    TextView mRealPay;
    Resources mResources;
    /**
     * Keys of the Intent extras a caller must set to open this screen; an extra that was not set
     * reads back as null from getStringExtra.
     */
    public static  final String INTENT_ORDERIDDATA="orderid_data";
    public static  final String INTENT_MACHINEIDDATA="machineId_data";
    public static  final String INTENT_MACHINENAMEDATA="machineName_data";
    /**
     * Held from init until the reply arrives, when updateUI passes both to
     * StringUtil.setMachineTitle for the machine title line.
     */
    private String mVenderId;
    private String mVenderName;
    @BindView(R.id.iv_order)
    ImageView iv_order;
    @BindView(R.id.rl_ShipmentTime)
    RelativeLayout rl_ShipmentTime;
    @BindView(R.id.rl_return_time)
    RelativeLayout rl_return_time;
    @BindView(R.id.tv_order_statue)
    TextView tv_order_statue;
    @BindView(R.id.tv_disscount_fee)
    TextView tv_disscount_fee;
    @BindView(R.id.tv_minus_money)
    TextView tv_minus_money;
    @BindView(R.id.rl_disscount_fee)
    RelativeLayout rl_disscount_fee;
    @BindView(R.id.rl_minus_money)
    RelativeLayout rl_minus_money;
    @BindView(R.id.tv_order_slotid)
    TextView tv_order_slotid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and binding must finish before init,
        // which touches mIvLeft and tvTitle.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);
        init();

    }

    public void init() {
        mResources =mContext.getResources();
        mIvLeft.setVisibility(View.VISIBLE);
        Intent intent= getIntent();
        mVenderId=intent.getStringExtra(INTENT_MACHINEIDDATA);
        mVenderName=intent.getStringExtra(INTENT_MACHINENAMEDATA);
        String orderId=intent.getStringExtra(INTENT_ORDERIDDATA);
        tvTitle.setText("订单详情");
        // The request starts as soon as the screen opens, and the views keep their layout contents
        // until the reply arrives.
        getOrderDetail(orderId);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    /**
     * Maps server status codes 0 to 7 onto string resources; any other code falls through the
     * switch and yields an empty string, leaving the status label blank.
     */
    private String getStatus(int status){
        String result="";
        switch (status){
            case 0:
                result=mContext.getString(R.string.statue_msg_0);
                break;
            case 1:
                result=mContext.getString(R.string.statue_msg_1);
                break;
            case 2:
                result=mContext.getString(R.string.statue_msg_2);
                break;
            case 3:
                result=mContext.getString(R.string.statue_msg_3);
                break;
            case 4:
                result=mContext.getString(R.string.statue_msg_4);
                break;
            case 5:
                result=mContext.getString(R.string.statue_msg_5);
                break;
            case 6:
                result=mContext.getString(R.string.statue_msg_6);
                break;
            case 7:
                result=mContext.getString(R.string.statue_msg_7);
                break;

        }
        return result;
    }

    @SuppressLint("SetTextI18n")
    private void updateUI(OrderDetailsResp.Data data) {
        ImageLoaderHelper.displayImage(R.drawable.ic_goods_default,iv_order,data.goodsImage);
        mBuyTime.setText(data.bookTime);
        // Money fields arrive as integers in hundredths and are divided by 100f before formatting,
        // so a goodsPrice of 1250 becomes 12.5 inside the price_desc pattern.
        mGoodsTotalPrice.setText(String.format(getString(R.string.price_desc), FloatUtil.formatPrice(data.goodsPrice/100f)));
        mOrderId.setText(data.orderId);
        float  scoreDeduction=data.payScore/100f;
        mRealPay.setText(String.format(getString(R.string.price_desc), FloatUtil.formatPrice(data.payFee/100f)));
        mScoreDeduction.setText(String.format(getString(R.string.deduction_price_desc), FloatUtil.formatPrice(scoreDeduction)));
        mTvGoodsPayTime.setText(data.payTime);
        mTvOrderPname.setText(data.goodsName);
        // Quantity is fixed at one, which is why goodsPrice fills both the unit price here and the
        // goods total above.
        mTvOrderPnum.setText("x1");
        mTvOrderPprice.setText(String.format(getString(R.string.price_desc), FloatUtil.formatPrice(data.goodsPrice/100f)));
        mTvOrderVenderAddr.setText(data.vendorAddress);
        mTvOrderVenderName.setText(StringUtil.setMachineTitle(mVenderId,mVenderName));
        tv_order_statue.setText(getStatus(data.status));

        // With no slot name the label keeps whatever text the layout gives it.
        if(!StringUtil.isEmpty(data.slotName)){
            tv_order_slotid.setText(mResources.getString(R.string.slotId)+data.slotName);
        }

        // The loop scans every activity; when several share a type the last one in the list wins,
        // and types other than 1 and 2 are ignored.
        OrderDetailsResp.Data.ActivityListBean discountActivity=null;
        OrderDetailsResp.Data.ActivityListBean minusActivity=null;

        // activityType 1 is a discount, 2 is a money-off reduction
        for (int i=0;i<data.activityList.size();i++){

            OrderDetailsResp.Data.ActivityListBean  activity=data.activityList.get(i);
            if(activity.activityType==1){
                discountActivity=activity;
            }
            if(activity.activityType==2){
                minusActivity=activity;
            }
        }
        // The discount row shows the order-level discountPrice, not a value from the activity
        // found; the activity only decides whether the row stays visible.
        if(discountActivity!=null){
            tv_disscount_fee.setText(String.format(getString(R.string.deduction_price_desc), FloatUtil.formatPrice(data.discountPrice/100f)));
        }else{
            rl_disscount_fee.setVisibility(View.GONE);
        }

        // Here the amount comes from the activity itself, so a reduceValue of 300 is shown as a
        // deduction of 3.
        if(minusActivity!=null){
            tv_minus_money.setText(String.format(getString(R.string.deduction_price_desc), FloatUtil.formatPrice(minusActivity.reduceValue/100f)));
        }else{
            rl_minus_money.setVisibility(View.GONE);
        }

        // Statuses 7 and 3 get their own colours, while 4 and every other status share
        // color_333333.
        if(data.status==7){
            tv_order_statue.setTextColor(mResources.getColor(R.color.color_3aba7c));
        }else if(data.status==4){
            tv_order_statue.setTextColor(mResources.getColor(R.color.color_333333));
        }else if(data.status==3){
            tv_order_statue.setTextColor(mResources.getColor(R.color.color_de1e3c));
        }else{
            tv_order_statue.setTextColor(mResources.getColor(R.color.color_333333));
        }
        // The refund time row appears only for status 7 and the shipment time row only for status
        // 4; for any other status both are hidden.
        if(data.status==7){
            rl_return_time.setVisibility(View.VISIBLE);
            mTvReturnTime.setText(data.refundTime);
        }else{
            rl_return_time.setVisibility(View.GONE);
        }
        if(data.status==4){
            mTvShipmentTime.setText(data.shipTime);
            rl_ShipmentTime.setVisibility(View.VISIBLE);
        }else{
            rl_ShipmentTime.setVisibility(View.GONE);
        }
    }

    private void getOrderDetail(String orderId) {
        // Paired with dismissProgress in onFinish rather than in onSuccess, so hiding the
        // indicator does not depend on receiving a successful body.
        showProgress();
        OrderDetailsReq req =new OrderDetailsReq();
        req.orderId=orderId;
        HttpRequester.getRequester().getOrderDetails(req).enqueue(new HttpHandler<OrderDetailsResp>(){
            @Override
            public void onSuccess(Call<OrderDetailsResp> call, @NonNull OrderDetailsResp body) {
                super.onSuccess(call,body);
                // Retrofit delivers enqueued callbacks on the Android main thread, so the views
                // can be updated directly from here.
                updateUI(body.data);
            }

            @Override
            public void onFinish(boolean success, Call<OrderDetailsResp> call, Response<OrderDetailsResp> response) {
                super.onFinish(success,call,response);
                dismissProgress();
            }
        });

    }

    /**
     * The binding routes clicks on ivLeft here through a debouncing listener.
     */
    @OnClick(R.id.ivLeft)
    public void onViewClicked() {
        finish();
    }

}
