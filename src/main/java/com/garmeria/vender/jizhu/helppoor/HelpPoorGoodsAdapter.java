/*
 * Shows a list of goods rows built from HelpPoorGoodsResp.DataItem entries, each with name, price,
 * remaining count, spec and picture. The adapter reads from whatever list reference it holds, and
 * notifyDataSetChanged(List) can swap that reference. Taps on a row's remain text all reach one
 * shared ClickRemainListener. The row's item travels as the view's tag, and the listener casts it
 * back and hands it to onClickRemain.
 */
package com.garmeria.vender.jizhu.helppoor;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.util.ImageLoaderHelper;

import java.util.List;

/**
 * 扶贫商品adapter
 */
public class HelpPoorGoodsAdapter extends RecyclerView.Adapter<HelpPoorGoodsAdapter.TabGoodsRecyclerViewHolder> {
    /**
     * May be null; getItemCount then reports no rows, so there is nothing to bind.
     */
    private List<HelpPoorGoodsResp.DataItem> mList;
    private Context context;
    Resources resources;
    private ClickRemainListener clickRemainListener;


    public HelpPoorGoodsAdapter(Context context, List<HelpPoorGoodsResp.DataItem> list, ClickRemainListener clickRemainListener) {
        this.mList = list;
        this.context = context;
        resources = context.getResources();
        this.clickRemainListener = clickRemainListener;
    }

    /**
     * Replaces the held list instead of copying it, then redraws every row. Later changes to the
     * passed list show up at the next redraw.
     */
    public void notifyDataSetChanged(List<HelpPoorGoodsResp.DataItem> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    @Override
    public TabGoodsRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_helppoor_goods, null);
        TabGoodsRecyclerViewHolder holder = new TabGoodsRecyclerViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(TabGoodsRecyclerViewHolder holder, int position) {
        // Keeps this holder out of RecyclerView's reuse pool, so its views are not rebound to
        // another position.
        holder.setIsRecyclable(false);
        final HelpPoorGoodsResp.DataItem dataItem = mList.get(position);
        holder.tvGoodsName.setText(dataItem.goodsName);
        // The price becomes text through String.valueOf, so a price of 12.5 prints as 12.5 and a
        // price of 3 prints as 3.0 inside the price_desc format.
        holder.tvGoodsPrice.setText(String.format(context.getString(R.string.price_desc), String.valueOf(dataItem.goodsPrice)));
        // The label and the count are joined by two spaces; a remain of 8 ends the text with two
        // spaces and then 8.
        String remain = context.getString(R.string.re_remain) + "  " + dataItem.remain;
        holder.tvGoodsEditRemain.setText(remain);
        String spec = context.getString(R.string.spec) + dataItem.spec;
        holder.tvGoodsSpecification.setText(spec);

        holder.tvGoodsEditRemain.setOnClickListener(clickRemainListener);
        // The tag must be this row's DataItem, because ClickRemainListener casts it back to find
        // which item was tapped.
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

        public TabGoodsRecyclerViewHolder(View itemView) {
            super(itemView);
            tvGoodsEditRemain = itemView.findViewById(R.id.tvGoodsEditRemain);
            tvGoodsSpecification = itemView.findViewById(R.id.tvGoodsSpecification);
            tvGoodsPrice = itemView.findViewById(R.id.tvGoodsPrice);
            tvGoodsName = itemView.findViewById(R.id.tvGoodsName);
            rlItem = itemView.findViewById(R.id.rlItem);
            ivGoodsImg = itemView.findViewById(R.id.ivGoodsImg);
        }
    }


    /**
     * 点击补货
     */
    public abstract static class ClickRemainListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A tag of any other type fails the cast with ClassCastException; a view with no tag
            // passes null to onClickRemain.
            HelpPoorGoodsResp.DataItem dataItem = (HelpPoorGoodsResp.DataItem) v.getTag();
            onClickRemain(dataItem);
        }

        public abstract void onClickRemain(HelpPoorGoodsResp.DataItem item);
    }
}
