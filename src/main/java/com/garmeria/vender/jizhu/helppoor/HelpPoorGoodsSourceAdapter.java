/*
 * Shows goods rows from HelpPoorAllGoodsResp.DataItem with name, price, spec and picture. Each row
 * also has a button whose text, colour and badge follow isPutOn. notifyDataSetChanged(List) takes
 * the caller's list, sorts it in place with GoodsByUp so that items on sale come first, then
 * redraws. Each button passes its row's item, stored as the view tag, to a shared
 * ClickGoodsSourceListener, whose subclass decides what a tap does.
 */
package com.garmeria.vender.jizhu.helppoor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.util.ImageLoaderHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HelpPoorGoodsSourceAdapter extends RecyclerView.Adapter<HelpPoorGoodsSourceAdapter.TabGoodsRecyclerViewHolder> {
    /**
     * Holds the caller's list object itself, so sorting it here also reorders it for the caller.
     */
    private List<HelpPoorAllGoodsResp.DataItem> mList;
    private Context context;
    private ClickGoodsSourceListener clickGoodsSourceListener;


    public HelpPoorGoodsSourceAdapter(Context context, List<HelpPoorAllGoodsResp.DataItem> list, ClickGoodsSourceListener clickGoodsSourceListener) {
        this.mList = list;
        this.context = context;
        this.clickGoodsSourceListener = clickGoodsSourceListener;
    }

    /**
     * Collections.sort is stable, so items with the same isPutOn keep their relative order, such
     * as the page order among items on sale.
     */
    public void notifyDataSetChanged(List<HelpPoorAllGoodsResp.DataItem> list) {
        this.mList = list;
        //根据上下架排序
        Collections.sort(mList, new GoodsByUp());
        notifyDataSetChanged();
    }


    @Override
    public TabGoodsRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_helppoor_goods, parent, false);
        TabGoodsRecyclerViewHolder holder = new TabGoodsRecyclerViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(TabGoodsRecyclerViewHolder holder, int position) {
        // Keeps this holder from being reused for other positions.
        holder.setIsRecyclable(false);
        final HelpPoorAllGoodsResp.DataItem dataItem = mList.get(position);
        holder.tvGoodsName.setText(dataItem.goodsName);
        // String.valueOf on the double price yields text such as 9.9 or 5.0 for the price_desc
        // format.
        holder.tvGoodsPrice.setText(String.format(context.getString(R.string.price_desc), String.valueOf(dataItem.goodsPrice)));
        String spec = context.getString(R.string.spec) + dataItem.spec;
        holder.tvGoodsSpecification.setText(spec);

        //0表示下架
        if (dataItem.isPutOn == 0) {
            // An isPutOn of 0 gives a button reading sold_in on an orange background, with the
            // on-sale badge hidden. Every other value shows the badge and a red sold_out button.
            holder.tvGoodsEditRemain.setText(context.getString(R.string.sold_in));
            holder.ivPutOn.setVisibility(View.GONE);
            holder.tvGoodsEditRemain.setBackgroundResource(R.drawable.button_orange_corner);
        } else {
            holder.ivPutOn.setVisibility(View.VISIBLE);
            holder.tvGoodsEditRemain.setText(context.getString(R.string.sold_out));
            holder.tvGoodsEditRemain.setBackgroundResource(R.drawable.button_red_corner);
        }

        holder.tvGoodsEditRemain.setOnClickListener(clickGoodsSourceListener);
        // The tag must be this row's DataItem so that ClickGoodsSourceListener can cast it back.
        holder.tvGoodsEditRemain.setTag(dataItem);

        ImageLoaderHelper.displayImage(R.drawable.ic_goods_default, holder.ivGoodsImg, dataItem.image);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    //各个商品条目view
    public static class TabGoodsRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvGoodsEditRemain;
        TextView tvGoodsSpecification;
        TextView tvGoodsPrice;
        TextView tvGoodsName;
        RelativeLayout rlItem;
        ImageView ivGoodsImg;
        ImageView ivPutOn;

        public TabGoodsRecyclerViewHolder(View itemView) {
            super(itemView);
            tvGoodsEditRemain = itemView.findViewById(R.id.tvGoodsEditRemain);
            tvGoodsSpecification = itemView.findViewById(R.id.tvGoodsSpecification);
            tvGoodsPrice = itemView.findViewById(R.id.tvGoodsPrice);
            tvGoodsName = itemView.findViewById(R.id.tvGoodsName);
            rlItem = itemView.findViewById(R.id.rlItem);
            ivGoodsImg = itemView.findViewById(R.id.ivGoodsImg);
            ivPutOn = itemView.findViewById(R.id.ivPutOn);
        }
    }

    /**
     * 点击 售卖 上下架
     */
    public abstract static class ClickGoodsSourceListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A view with no tag hands null to onClickGoodsSource; a tag of another type throws
            // ClassCastException.
            HelpPoorAllGoodsResp.DataItem dataItem = (HelpPoorAllGoodsResp.DataItem) v.getTag();
            onClickGoodsSource(dataItem);
        }

        public abstract void onClickGoodsSource(HelpPoorAllGoodsResp.DataItem item);
    }

    /**
     * Non-static, so it needs an adapter instance; notifyDataSetChanged creates a new one for each
     * sort.
     */
    public class GoodsByUp implements Comparator<HelpPoorAllGoodsResp.DataItem> {

        /**
         * Subtracting gives descending isPutOn. With goods1 at 0 and goods2 at 1 the result is 1,
         * so goods1 sorts after goods2.
         */
        @Override
        public int compare(HelpPoorAllGoodsResp.DataItem goods1, HelpPoorAllGoodsResp.DataItem goods2) {
            //对isPutOn做降序排列
            return goods2.isPutOn - goods1.isPutOn;
        }
    }
}
