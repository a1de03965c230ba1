/*
 * Renders replenishment records as rows that show the fill time and the operator's name. The
 * adapter keeps a reference to the caller's list rather than a copy. Whoever owns that list
 * changes it and then calls notifyDataSetChanged(list) so every row is redrawn from it.
 */
package com.garmeria.vender.jizhu.ui.replenishment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.ReplenishmentRecordResp;

import java.util.List;

public class ReplenishmentRecordAdapter extends RecyclerView.Adapter<ReplenishmentRecordAdapter.ReplenishmentRecordViewHolder> {

    private Context mContext;
    /**
     * May be null; getItemCount then reports 0 rows.
     */
    private List<ReplenishmentRecordResp.DataItem> list;

    public ReplenishmentRecordAdapter(Context mContext, List<ReplenishmentRecordResp.DataItem> list) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Swaps in the given list reference and redraws all rows. Passing the same list again, as the
     * activity does, just refreshes it.
     */
    public void notifyDataSetChanged(List<ReplenishmentRecordResp.DataItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ReplenishmentRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_replenishmentrecord, null);
        return new ReplenishmentRecordViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ReplenishmentRecordViewHolder holder, int position) {
        // position lies between 0 and getItemCount() - 1, so it indexes the current list directly.
        ReplenishmentRecordResp.DataItem item = list.get(position);

        holder.tv_replenishment_record_time.setText(item.fillTime);
        holder.tv_replenishment_record_uname.setText(item.opName);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public static class ReplenishmentRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_replenishment_record_time;
        private TextView tv_replenishment_record_uname;


        /**
         * Both text views are looked up once per holder and reused each time the row is rebound.
         */
        public ReplenishmentRecordViewHolder(View itemView) {
            super(itemView);
            tv_replenishment_record_time = (TextView) itemView.findViewById(R.id.tv_replenishment_record_time);
            tv_replenishment_record_uname = (TextView) itemView.findViewById(R.id.tv_replenishment_record_uname);

        }
    }
}
