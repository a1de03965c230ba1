/*
 * Builds one row per cabinet from a slot-list response, showing a stock percentage and a title,
 * icon and colours chosen by cabinet type. Each bind scans the full slot list to collect that
 * cabinet's slots, sums remain and capacity over the counted ones, and turns the ratio into the
 * label and the progress value. Tapping a row opens ReplenishmentActivity with the vendor data,
 * the cabinet type and id, and every slot of that cabinet. New data comes in through
 * notifyDataSetChanged(SlotListResp).
 */
package com.garmeria.vender.jizhu.ui.replenishment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.ReplenishmentVendorListResp;
import com.garmeria.vender.jizhu.http.response.SlotListResp;

import java.util.ArrayList;
import java.util.List;

public class ChooseMachineAdapter extends RecyclerView.Adapter<ChooseMachineAdapter.TabReGoodsRecyclerViewHolder> {
    /**
     * Cabinets to display, taken from the response. The field stays null until a non-null response
     * is supplied, and getItemCount treats null as empty.
     */
    private List<SlotListResp.CabinetListData> list;
    private Context ctx;
    private SlotListResp slotListResp;
    private ReplenishmentVendorListResp.VendorListData vendorListData;

    public ChooseMachineAdapter(Context context, SlotListResp slotListResp, ReplenishmentVendorListResp.VendorListData vendorListData) {
        this.slotListResp = slotListResp;
        this.vendorListData = vendorListData;
        if (slotListResp != null) {
            list = slotListResp.cabinetList;
        }
        ctx = context;
        resources = context.getResources();
    }

    Resources resources;

    /**
     * Stores the response and, when it is non-null, swaps in its cabinetList before redrawing all
     * rows.
     */
    public void notifyDataSetChanged(SlotListResp slotListResp) {
        this.slotListResp = slotListResp;
        if (slotListResp != null) {
            list = slotListResp.cabinetList;
        }
        notifyDataSetChanged();
    }

    @Override
    public TabReGoodsRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabReGoodsRecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_machine_type, null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final TabReGoodsRecyclerViewHolder holder, int position) {
        final SlotListResp.CabinetListData data = list.get(position);
        ArrayList<SlotListResp.SlotListData> hasGoodsSlotList = new ArrayList<>();
        /**该柜型下的所有货道**/
        final ArrayList<SlotListResp.SlotListData> ownAllSlotList = new ArrayList<>();
        // slotList holds the slots of all cabinets, so every bind walks the whole list and keeps
        // only those whose cabinetId matches this row.
        for (int i = 0; i < slotListResp.slotList.size(); i++) {
            SlotListResp.SlotListData slotListData = slotListResp.slotList.get(i);
            /**该柜型下的所有货道**/
            if (slotListData.cabinetId == data.cabinetId) {
                // A slot counts toward the percentage if its status is 0, or if its status is
                // non-zero and its goodsId is above 0. Every matching slot, counted or not, goes
                // into ownAllSlotList.
                if (slotListData.status == 0) {
                    hasGoodsSlotList.add(slotListData);
                }
                /**当管理后台商品添加了，放入list*/
                if (slotListData.status != 0 && slotListData.goodsId > 0) {
                    hasGoodsSlotList.add(slotListData);
                }
                ownAllSlotList.add(slotListData);

            }


        }
        int allremain = 0;
        int allcapacity = 0;
        float allPercent;
        for (int j = 0; j < hasGoodsSlotList.size(); j++) {
            SlotListResp.SlotListData slotListData = hasGoodsSlotList.get(j);
            allremain = allremain + slotListData.remain;
            allcapacity = allcapacity + slotListData.capacity;
        }

        // When allcapacity is 0, this float division gives NaN or infinity instead of throwing,
        // and the check below turns that case into 0.
        allPercent = (float) allremain / (float) allcapacity;
        int allPercentNum = 0;

        // The percent is truncated, not rounded. Remain 2 of capacity 3 gives 0.666… and shows
        // 66%; remain 30 of 120 gives 25%.
        if (allcapacity != 0 && allPercent != 0) {
            allPercentNum = (int) (allPercent * 100);
        } else {
            allPercentNum = 0;
        }

        holder.tv_type_percent.setText(allPercentNum + "%");
        // The bar shows the complement, so a cabinet at 25% stock fills 75 of 100.
        holder.progressBar_machinetype.setProgress(100 - allPercentNum);

        // A type outside the five constants leaves the title, icon and colours as inflated or as
        // last bound for this holder.
        if (data.cabinetType.equals(ChooseMachineActivity.MACHINE_TYPE_11)) {
            holder.tvTitle.setText(R.string.re_machine_type_11);
            holder.ivMachine.setImageResource(R.drawable.ic_machine_red);
            holder.tv_type_percent.setTextColor(resources.getColor(R.color.d8495f));
            holder.progressBar_machinetype.setProgressDrawable(resources.getDrawable(R.drawable.progressbar_rectangle_zhj));
        } else if (data.cabinetType.equals(ChooseMachineActivity.MACHINE_TYPE_12)) {
            holder.tvTitle.setText(R.string.re_machine_type_12);
            holder.ivMachine.setImageResource(R.drawable.ic_machine_blue);
            holder.tv_type_percent.setTextColor(resources.getColor(R.color.c5d9ee0));
            holder.progressBar_machinetype.setProgressDrawable(resources.getDrawable(R.drawable.progressbar_rectangle_gzg));
        } else if (data.cabinetType.equals(ChooseMachineActivity.MACHINE_TYPE_21)) {
            holder.tvTitle.setText(R.string.re_machine_type_21);
            holder.ivMachine.setImageResource(R.drawable.ic_machine_orage);
            holder.tv_type_percent.setTextColor(resources.getColor(R.color.e38247));
            holder.progressBar_machinetype.setProgressDrawable(resources.getDrawable(R.drawable.progressbar_rectangle_ylj));
        } else if (data.cabinetType.equals(ChooseMachineActivity.MACHINE_TYPE_31)) {
            holder.tvTitle.setText(R.string.re_machine_type_31);
            holder.ivMachine.setImageResource(R.drawable.ic_machine_purple);
            holder.tv_type_percent.setTextColor(resources.getColor(R.color.color_985fcd));
            holder.progressBar_machinetype.setProgressDrawable(resources.getDrawable(R.drawable.progressbar_rectangle_hjj));
        } else if (data.cabinetType.equals(ChooseMachineActivity.MACHINE_TYPE_32)) {
            holder.tvTitle.setText(R.string.re_machine_type_32);
            holder.ivMachine.setImageResource(R.drawable.ic_machine_yellow);
            holder.tv_type_percent.setTextColor(resources.getColor(R.color.color_d7b13c));
            holder.progressBar_machinetype.setProgressDrawable(resources.getDrawable(R.drawable.progressbar_rectangle_sjj));
        }

        // The listener captures this bind's data and ownAllSlotList, so a tap sends the slots
        // collected at the most recent bind.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, ReplenishmentActivity.class);
                intent.putExtra(ChooseMachineActivity.INTENT_VENDOR_DATA, vendorListData);
                intent.putExtra("extra_cabinettype", data.cabinetType);
                intent.putExtra("extra_cabinetId", data.cabinetId);
                // All of the cabinet's slots are sent, including those left out of the percentage.
                intent.putParcelableArrayListExtra("slot_list_data", ownAllSlotList);
                Log.e("ownAllSlotList", ownAllSlotList.size() + "");
                ctx.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Looks up the five row views once per holder, so binding does not search the layout again.
     */
    public static class TabReGoodsRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tv_type_percent;
        ImageView ivMachine;
        RelativeLayout rlItem;
        ProgressBar progressBar_machinetype;

        public TabReGoodsRecyclerViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            ivMachine = (ImageView) itemView.findViewById(R.id.ivMachine);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rlItem);
            tv_type_percent = itemView.findViewById(R.id.tv_type_percent);
            progressBar_machinetype = itemView.findViewById(R.id.progressBar_machinetype);
        }
    }

}
