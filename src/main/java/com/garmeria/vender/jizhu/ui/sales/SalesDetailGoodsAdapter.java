/*
 * Lists goods sold, each with name, image, amount and quantity, and stretches each row's content
 * area by its quantity relative to the other goods in the current list. As in the date list,
 * getWidth takes a ratio from getRatio, which asks getMaxOrMin for the extremes of the whole list,
 * so every bind rescans mList. Here the key is totalNum rather than totalFee. The first three
 * positions get their own text colors and a larger name size, so the list order decides which
 * goods stand out.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.OcQueryGoodsResp;
import com.garmeria.vender.jizhu.util.ImageLoaderHelper;
import com.garmeria.vender.jizhu.util.ScreenUtil;
import com.garmeria.vender.jizhu.util.StringUtil;

import java.util.List;

/**
 * 销售详情按商品排序列表
 */
public class SalesDetailGoodsAdapter extends RecyclerView.Adapter<SalesDetailGoodsAdapter.SalesDetailVendorViewHolder> {

    private Context mContext;
    private List<OcQueryGoodsResp.GoodsInfo> mList;

    public SalesDetailGoodsAdapter(Context context, List<OcQueryGoodsResp.GoodsInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void notifyDataSetChanged(List<OcQueryGoodsResp.GoodsInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public SalesDetailVendorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sales_detail_sort_by_goods, null);
        SalesDetailVendorViewHolder holder = new SalesDetailVendorViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SalesDetailVendorViewHolder holder, int position) {

        OcQueryGoodsResp.GoodsInfo goodsInfo = mList.get(position);

        //商品名称
        holder.tvGoodsName.setText(goodsInfo.goodsName);
        //商品图片
        ImageLoaderHelper.displayImage(holder.ivGoods, goodsInfo.goodsImage);
        //发生额
        holder.tvTotalFee.setText(String.format("￥%s", StringUtil.formatPrice(goodsInfo.totalFee)));
        //销量
        holder.tvTotalNum.setText(String.valueOf(goodsInfo.totalNum));

        // Hidden on the first row only; it is set in both branches because holders are recycled.
        if (position == 0) {
            holder.view_bg.setVisibility(View.GONE);
        } else {
            holder.view_bg.setVisibility(View.VISIBLE);
        }

        // A lone item takes the full screen width, which also keeps getRatio from dividing zero by
        // zero.
        if (mList.size() == 1) {
            holder.rlContent.getLayoutParams().width = ScreenUtil.getScreenWidth();
        } else {
            holder.rlContent.getLayoutParams().width = getWidth(goodsInfo);
        }
        // Positions 0, 1 and 2 each give the name and amount a different color and use a 14sp
        // name, while later positions use another color and 12sp. Every branch sets all three
        // properties because a holder that showed a top row can be reused lower down. The quantity
        // text is never recolored.
        if(position==0){
            holder.tvGoodsName.setTextColor(mContext.getResources().getColor(R.color.de1e3c));
            holder.tvGoodsName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.tvTotalFee.setTextColor(mContext.getResources().getColor(R.color.de1e3c));
        }else if(position==1){
            holder.tvGoodsName.setTextColor(mContext.getResources().getColor(R.color.c3aba7c));
            holder.tvGoodsName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.tvTotalFee.setTextColor(mContext.getResources().getColor(R.color.c3aba7c));
        }else if(position==2){
            holder.tvGoodsName.setTextColor(mContext.getResources().getColor(R.color.ff8a00));
            holder.tvGoodsName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.tvTotalFee.setTextColor(mContext.getResources().getColor(R.color.ff8a00));
        }else {
            holder.tvGoodsName.setTextColor(mContext.getResources().getColor(R.color.c3));
            holder.tvGoodsName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.tvTotalFee.setTextColor(mContext.getResources().getColor(R.color.c3));
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Adds to a 200dp minimum a share of the space up to the screen width less 20dp. With
     * quantities from 10 to 50, an item with 30 has a ratio of (30 − 10) / (50 − 10) = 0.5. With
     * 1020 px available and a 600 px minimum, that item gets 600 + (int)(420 × 0.5) = 810 px.
     */
    private int getWidth(OcQueryGoodsResp.GoodsInfo goodsInfo) {
        int scWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(20);
        int minWidth = ScreenUtil.dip2px(200);
        return minWidth + (int) ((scWidth - minWidth) * getRatio(goodsInfo));
    }

    private float getRatio(OcQueryGoodsResp.GoodsInfo goodsInfo) {
        float max = getMaxOrMin(true);
        float min = getMaxOrMin(false);
        // Every quantity, zero included, lies between min and max, so the ratio runs from 0 to 1.
        return (goodsInfo.totalNum - min) / (max - min);
    }

    /**
     * The maximum starts at 0 and only rises, so it is never below 0, and an empty list gives 0
     * for both. Both extremes are recomputed on each call, so one bind scans the list twice.
     */
    private float getMaxOrMin(boolean isMax) {
        float maxOrMin = 0;
        for (OcQueryGoodsResp.GoodsInfo goodsInfo : mList) {
            if (isMax) {
                if (goodsInfo.totalNum > maxOrMin) {
                    maxOrMin = goodsInfo.totalNum;
                }
            } else {
                // The first item sets the running minimum, so a zero quantity is a minimum like
                // any other.
                if (goodsInfo == mList.get(0)) {
                    maxOrMin = goodsInfo.totalNum;
                } else if (goodsInfo.totalNum < maxOrMin) {
                    maxOrMin = goodsInfo.totalNum;
                }
            }
        }
        return maxOrMin;
    }

    public static class SalesDetailVendorViewHolder extends RecyclerView.ViewHolder {

        private TextView tvGoodsName;
        private ImageView ivGoods;
        private TextView tvTotalFee;
        private TextView tvTotalNum;
        private RelativeLayout rlContent;
        private View view_bg;

        /**
         * Finds the row's views once so later binds reuse them. findViewById returns null for an
         * id missing from the item layout, and the first bind then throws.
         */
        public SalesDetailVendorViewHolder(View itemView) {
            super(itemView);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tvGoodsName);
            ivGoods = (ImageView) itemView.findViewById(R.id.ivGoods);
            tvTotalFee = (TextView) itemView.findViewById(R.id.tvTotalFee);
            tvTotalNum = (TextView) itemView.findViewById(R.id.tvTotalNum);
            rlContent = (RelativeLayout) itemView.findViewById(R.id.rlContent);
            view_bg=itemView.findViewById(R.id.view_bg);
        }
    }
}
