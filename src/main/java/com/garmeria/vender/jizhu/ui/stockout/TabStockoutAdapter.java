/*
 * Feeds a RecyclerView one cell per sold-goods entry. Each holder looks up an image and two text
 * views once, and binding copies the entry's image, goods name and sold count into them. The list
 * is held by reference and swapped wholesale, and a null list counts as zero items.
 */
package com.garmeria.vender.jizhu.ui.stockout;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.VendorSoldListResp;
import com.garmeria.vender.jizhu.util.ImageLoaderHelper;

import java.util.List;

public class TabStockoutAdapter extends RecyclerView.Adapter<TabStockoutAdapter.TabStockoutHolder> {

    private List<VendorSoldListResp.Data> mList;

    public TabStockoutAdapter(List<VendorSoldListResp.Data> list) {
        this.mList = list;
    }

    /**
     * Replaces the whole list and redraws every cell with no per-item diffing; null is accepted
     * and shows an empty grid.
     */
    public void notifyDataSetChanged(List<VendorSoldListResp.Data> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public TabStockoutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_stockout_goods, null);
        return new TabStockoutHolder(view);
    }

    @Override
    public void onBindViewHolder(TabStockoutHolder holder, int position) {
        VendorSoldListResp.Data data = mList.get(position);
        // The default goods drawable is handed to the image helper together with data.img.
        ImageLoaderHelper.displayImage(R.drawable.ic_goods_default, holder.ivImage, data.img);
        holder.tvName.setText(data.goodsName);
        // String.valueOf turns the count into text; an int passed straight to setText would be
        // read as a string resource id.
        holder.tvSoldNum.setText(String.valueOf(data.sold));
    }

    @Override
    public int getItemCount() {
        // Treating null as empty lets the fragment create the adapter with null before any data
        // has arrived.
        return mList == null ? 0 : mList.size();
    }

    public static class TabStockoutHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;
        private TextView tvName;
        private TextView tvSoldNum;

        public TabStockoutHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            tvName = (TextView) itemView.findViewById(R.id.tvGoodsName);
            tvSoldNum = (TextView) itemView.findViewById(R.id.tvSoldNum);
        }
    }
}
