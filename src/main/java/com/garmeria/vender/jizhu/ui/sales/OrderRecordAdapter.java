/*
 * Turns the shared list of order items into rows showing the goods image, name, price, payment
 * mode, status text and colour, and order time, and opens OrderDetailsActivity for a tapped row.
 * The activity owns the list and passes it back through notifyDataSetChanged(List) after each
 * change. Each row is filled by position in onBindViewHolder, with getStatus turning status codes
 * into strings. The machine id and name given to the constructor are forwarded along with the
 * tapped order's id.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.OrderListResp;
import com.garmeria.vender.jizhu.util.FloatUtil;
import com.garmeria.vender.jizhu.util.ImageLoaderHelper;

import java.util.List;

public class OrderRecordAdapter extends RecyclerView.Adapter<OrderRecordAdapter.OrderRecordViewHolder> {
    private List<OrderListResp.DataItem> list;
    private Context mContext;
    private String vendorName;
    private String venderId;
    Resources mResources;

    public OrderRecordAdapter(Context context, List<OrderListResp.DataItem> list, String venderId, String vendorName) {
        this.list = list;
        this.mContext = context;
        this.venderId = venderId;
        this.vendorName = vendorName;
        mResources = mContext.getResources();
    }

    /**
     * Replaces the list reference and redraws all rows; the activity passes the same instance it
     * changed, so in practice this triggers the full refresh.
     */
    public void notifyDataSetChanged(List<OrderListResp.DataItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public OrderRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_record, null);
        return new OrderRecordViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OrderRecordViewHolder holder, int position) {

        // Every view is set on each bind, because holders are reused and would otherwise keep the
        // previous row's text, colour or click target.
        final OrderListResp.DataItem item = list.get(position);

        // ic_goods_default is given to the image helper together with the URL in item.goodsImage.
        ImageLoaderHelper.displayImage(R.drawable.ic_goods_default, holder.mIvGoodsImg, item.goodsImage);
        holder.mTvGoodsName.setText(item.goodsName);
        // The price is divided by 100 before formatting, so a goodsPrice of 1250 becomes 12.5 and
        // is then shaped by FloatUtil.formatPrice and the price_desc string.
        holder.mTvGoodsPrice.setText(String.format( mContext.getString(R.string.price_desc), FloatUtil.formatPrice(item.goodsPrice / 100f)));
        holder.mTvPayWays.setText(item.payMode);
        holder.mTvShipmentStatus.setText(getStatus(item.status));

        // Status 7 gets color_3aba7c and 3 gets color_de1e3c, while 4 and every other code get
        // color_333333; the final else is needed so a reused row never keeps an earlier colour.
        if(item.status==7){
            holder.mTvShipmentStatus.setTextColor(mResources.getColor(R.color.color_3aba7c));
        }else if(item.status==4){
            holder.mTvShipmentStatus.setTextColor(mResources.getColor(R.color.color_333333));
        }else if(item.status==3){
            holder.mTvShipmentStatus.setTextColor(mResources.getColor(R.color.color_de1e3c));
        }else{
            holder.mTvShipmentStatus.setTextColor(mResources.getColor(R.color.color_333333));
        }

        holder.tv_order_time.setText(item.bookTime);

        // A new listener per bind captures this row's item, so a tap opens the order now shown,
        // with the machine extras under the activity's keys.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra(OrderRecordActivity.INTENT_MACHINEIDDATA, venderId);
                intent.putExtra(OrderRecordActivity.INTENT_MACHINENAMEDATA, vendorName);
                intent.putExtra("orderid_data",item.orderId);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Maps codes 0 to 7 to the statue_msg strings; any other code yields an empty string, which
     * leaves the status text blank.
     */
    private String getStatus(int status) {


        String statusStr = "";

        switch (status) {
            case 0:
                statusStr = mContext.getString(R.string.statue_msg_0);
                break;
            case 1:
                statusStr = mContext.getString(R.string.statue_msg_1);
                break;
            case 2:
                statusStr = mContext.getString(R.string.statue_msg_2);
                break;
            case 3:
                statusStr = mContext.getString(R.string.statue_msg_3);
                break;
            case 4:
                statusStr = mContext.getString(R.string.statue_msg_4);
                break;
            case 5:
                statusStr = mContext.getString(R.string.statue_msg_5);
                break;
            case 6:
                statusStr = mContext.getString(R.string.statue_msg_6);
                break;
            case 7:
                statusStr = mContext.getString(R.string.statue_msg_7);
                break;

        }
        return statusStr;
    }

    /**
     * Holds one row's views; ButterKnife.bind fills them through
     * OrderRecordAdapter$OrderRecordViewHolder_ViewBinding when the holder is created, so they are
     * set before the first bind.
     */
    public static class OrderRecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_time_label)
        TextView mTvOrderTimeLabel;

        @BindView(R.id.rl_order_time_label)
        RelativeLayout mRlOrderTimeLabel;

        @BindView(R.id.view_line)
        View mViewLine;

        @BindView(R.id.iv_goodsImg)
        ImageView mIvGoodsImg;

        @BindView(R.id.tv_goodsName)
        TextView mTvGoodsName;
        @BindView(R.id.tv_goodsPrice)
        TextView mTvGoodsPrice;

        @BindView(R.id.tv_shipment_status)
        TextView mTvShipmentStatus;

        @BindView(R.id.tv_pay_ways)
        TextView mTvPayWays;

        @BindView(R.id.rl_item)
        RelativeLayout rl_item;

        @BindView(R.id.tv_order_time)
        TextView tv_order_time;


        public OrderRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
