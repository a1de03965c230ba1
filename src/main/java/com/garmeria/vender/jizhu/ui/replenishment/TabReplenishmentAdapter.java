/*
 * Lists machines as rows showing the title built from id and name, the address, the distance, and
 * an icon taken from a fixed five-colour set. Every row's content layout shares one
 * OnItemListener. Each bind tags that layout with the row's VendorListData, and a click reads the
 * tag back and passes it to onItemClick. The list is held by reference and replaced through
 * notifyDataSetChanged(list).
 */
package com.garmeria.vender.jizhu.ui.replenishment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.ReplenishmentVendorListResp;
import com.garmeria.vender.jizhu.util.StringUtil;

import java.util.List;

public class TabReplenishmentAdapter extends RecyclerView.Adapter<TabReplenishmentAdapter.MachineViewHolder> {

    private Context mContext;
    private List<ReplenishmentVendorListResp.VendorListData> list;
    private OnItemListener mlistener;

    /**
     * Icons repeat by position modulo the array length: with five entries, position 7 gets index 2
     * and position 10 gets index 0.
     */
    private int[] rsIds = new int[]{
            R.drawable.ic_machine_red,
            R.drawable.ic_machine_orage,
            R.drawable.ic_machine_blue,
            R.drawable.ic_machine_yellow,
            R.drawable.ic_machine_purple
    };

    /**
     * Turns a plain click into an item click by casting the clicked view's tag. It relies on
     * onBindViewHolder having tagged that view with its VendorListData.
     */
    public abstract static class OnItemListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onItemClick((ReplenishmentVendorListResp.VendorListData) v.getTag(), v);
        }

        public abstract void onItemClick(ReplenishmentVendorListResp.VendorListData data, View view);
    }

    /**
     * One listener instance is stored here and set on every row's content layout.
     */
    public TabReplenishmentAdapter(Context mContext, List<ReplenishmentVendorListResp.VendorListData> list, OnItemListener listener) {
        this.list = list;
        this.mContext = mContext;
        this.mlistener = listener;
    }

    public void notifyDataSetChanged(List<ReplenishmentVendorListResp.VendorListData> list) {

        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MachineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_re_machine_list, null);
        return new MachineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MachineViewHolder holder, int position) {
        ReplenishmentVendorListResp.VendorListData data = list.get(position);

        holder.tvTitle.setText(StringUtil.setMachineTitle(data.vendorId, data.vendorName));
        holder.tvSecondTitle.setText(data.address);
        // The distance is formatted only when StringUtil.isLong accepts the string. Otherwise the
        // text is set to empty, so a recycled row never keeps an earlier machine's distance.
        holder.tvDistance.setText(StringUtil.isLong(data.distance) ? StringUtil.getDistanceStr(Long.valueOf(data.distance)) : "");
        holder.ivMachine.setImageResource(rsIds[position % rsIds.length]);
        // Both the listener and the tag are set on every bind, so a recycled row reports the
        // machine it currently shows.
        holder.rlContent.setOnClickListener(mlistener);
        holder.rlContent.setTag(data);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return list == null ? 0 : list.size();
    }

    public static class MachineViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivMachine;
        private TextView tvTitle;
        private TextView tvSecondTitle;
        private TextView tvDistance;
        private RelativeLayout rlContent;

        /**
         * The five child views are found once here and reused on every rebind of this holder.
         */
        public MachineViewHolder(View itemView) {
            super(itemView);
            ivMachine = (ImageView) itemView.findViewById(R.id.ivMachine);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvSecondTitle = (TextView) itemView.findViewById(R.id.tvSecondTitle);
            tvDistance = (TextView) itemView.findViewById(R.id.tvDistance);
            rlContent = (RelativeLayout) itemView.findViewById(R.id.rlContent);
        }
    }
}
