/*
 * Feeds machine entries into a RecyclerView, one inflated row per entry showing the id and name,
 * with the machine icon alternating between two images. The list it holds is the activity's own
 * list, so the activity changes it and calls notifyDataSetChanged(list) to redraw. Tapping a row
 * opens HelpPoorGoodsActivity for that entry's vendor id.
 */
package com.garmeria.vender.jizhu.helppoor;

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

import com.garmeria.vender.jizhu.R;

import java.util.List;

/**
 * 机器列表
 */
public class HelpPoorMachineListAdapter extends RecyclerView.Adapter<HelpPoorMachineListAdapter.TabGoodsRecyclerViewHolder> {
    List<HelpPoorMachineListResp.DataItem> mList;
    Resources resources;
    private Context context;

    public HelpPoorMachineListAdapter(Context context,List<HelpPoorMachineListResp.DataItem> list) {
        mList = list;
        this.context = context;
        resources = this.context.getResources();
    }

    /**
     * Replaces the held list and redraws every row. Passing the list it already holds simply
     * refreshes the rows.
     */
    public void notifyDataSetChanged(List<HelpPoorMachineListResp.DataItem> list) {
        mList = list;
        notifyDataSetChanged();
    }
    @Override
    public TabGoodsRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_helppoor_machine, parent, false);
        return new TabGoodsRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TabGoodsRecyclerViewHolder holder, final int position) {
            // Marks this holder as not reusable, so each bound row keeps its own views instead of
            // being recycled for another position.
            holder.setIsRecyclable(false);
            // item is final so the click listener below opens the entry bound at this position.
            final HelpPoorMachineListResp.DataItem item = mList.get(position);
            holder.tvMachineId.setText(item.vendorId);
            holder.tvMachineName.setText(item.vendorName);

            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,HelpPoorGoodsActivity.class);
                    // The key is the constant on HelpPoorGoodsSourceActivity, so the opened screen
                    // must read the vendor id under that same key.
                    intent.putExtra(HelpPoorGoodsSourceActivity.INTENT_VENDOR_ID,item.vendorId);
                    context.startActivity(intent);
                }
            });
            //图片交替
            if (position % 2 == 0) {
                holder.ivMachine.setImageResource(R.drawable.icon_machine_helppoor);
            } else {
                holder.ivMachine.setImageResource(R.drawable.icon_machine_helppoor2);
            }
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public static class TabGoodsRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvMachineName;
        TextView tvMachineId;
        TextView tvMachineTotalSales;
        TextView tvMachineTodaySales;
        RelativeLayout rlItem;
        ImageView ivMachine;

        public TabGoodsRecyclerViewHolder(View itemView) {
            super(itemView);
            tvMachineName = ((TextView) itemView.findViewById(R.id.tvMachineName));
            tvMachineId = (TextView) itemView.findViewById(R.id.tvMachineId);
            tvMachineTotalSales = (TextView) itemView.findViewById(R.id.tvMachineTotalSales);
            tvMachineTodaySales = (TextView) itemView.findViewById(R.id.tvMachineTodaySales);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rlItem);
            ivMachine = (ImageView) itemView.findViewById(R.id.ivMachine);
        }
    }
}
