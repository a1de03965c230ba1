/*
 * Binds per-vendor sales totals into a RecyclerView list, showing each vendor's title, total fee
 * and count, and sizing each row's content block in proportion to its fee. onBindViewHolder reads
 * the row from mList and asks getWidth for the block width. getWidth scales between a fixed base
 * width and the screen width less a margin using getRatio, which rescans the whole list through
 * getMaxOrMin to find the fee range. The list can be replaced through notifyDataSetChanged(List),
 * which triggers a full rebind.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.OcQueryVendorResp;
import com.garmeria.vender.jizhu.util.ScreenUtil;
import com.garmeria.vender.jizhu.util.StringUtil;

import java.util.List;

public class SalesDetailVendorAdapter extends RecyclerView.Adapter<SalesDetailVendorAdapter.SalesDetailVendorViewHolder> {

    private Context mContext;
    /**
     * Rows to show, stored as given; when it is null, getItemCount reports zero and nothing is
     * bound.
     */
    private List<OcQueryVendorResp.VendorList> mList;


    public SalesDetailVendorAdapter(Context context, List<OcQueryVendorResp.VendorList> mList) {
        mContext = context;
        this.mList = mList;
    }

    /**
     * Overload that swaps in a new list and then calls the framework's notifyDataSetChanged, so
     * every visible row is rebound against the new data.
     */
    public void notifyDataSetChanged(List<OcQueryVendorResp.VendorList> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public SalesDetailVendorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout_* attributes are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sales_detail_sort_by_vendor, null);
        return new SalesDetailVendorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SalesDetailVendorViewHolder holder, int position) {
        OcQueryVendorResp.VendorList product = mList.get(position);
        holder.tvVendor.setText(StringUtil.setMachineTitle(product.vendorId, product.vendorName));
        holder.tvTotalFee.setText(String.format("￥%s", StringUtil.formatPrice(product.totalFee)));
        holder.tvTotalNum.setText(String.valueOf(product.totalNum));

        // The first row hides view_bg and every later row shows it; both branches are needed
        // because holders are recycled between positions.
        if (position == 0) {
            holder.view_bg.setVisibility(View.GONE);
        } else {
            holder.view_bg.setVisibility(View.VISIBLE);
        }

        // A single row has no fee range to scale against, so it takes the full screen width;
        // otherwise the width comes from getWidth.
        if (mList.size() == 1) {
            ViewGroup.LayoutParams lp = holder.rlContent.getLayoutParams();
            lp.width = ScreenUtil.getScreenWidth();
        } else {
            ViewGroup.LayoutParams lp = holder.rlContent.getLayoutParams();
            lp.width = getWidth(product);
        }

        // Positions 0, 1 and 2 each get their own colour for the vendor title and fee and a 14sp
        // title; every other position falls back to c3 at 12sp. Each branch sets all three
        // properties, so a recycled holder never keeps an earlier row's styling.
        if (position == 0) {
            holder.tvVendor.setTextColor(mContext.getResources().getColor(R.color.de1e3c));
            holder.tvVendor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.tvTotalFee.setTextColor(mContext.getResources().getColor(R.color.de1e3c));
        } else if (position == 1) {
            holder.tvVendor.setTextColor(mContext.getResources().getColor(R.color.c3aba7c));
            holder.tvVendor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.tvTotalFee.setTextColor(mContext.getResources().getColor(R.color.c3aba7c));
        } else if (position == 2) {
            holder.tvVendor.setTextColor(mContext.getResources().getColor(R.color.ff8a00));
            holder.tvVendor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.tvTotalFee.setTextColor(mContext.getResources().getColor(R.color.ff8a00));
        } else {
            holder.tvVendor.setTextColor(mContext.getResources().getColor(R.color.c3));
            holder.tvVendor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.tvTotalFee.setTextColor(mContext.getResources().getColor(R.color.c3));
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Width is base + (remain - base) * ratio, where remain is the screen width less 20dp and base
     * is 200dp. For example, with remain 1000px and base 500px, a row at ratio 0.5 gets 500 + 250
     * = 750px; the lowest fee gets exactly the base and the highest gets the full remain.
     */
    private int getWidth(OcQueryVendorResp.VendorList product) {
        int remainWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(20);
        int baseWidth = ScreenUtil.dip2px(200);
        int addWidth = remainWidth - baseWidth;
        return (int) (addWidth * getRatio(product)) + baseWidth;
    }

    /**
     * Places the row's fee linearly between the list's smallest and largest fee, 0 at the minimum
     * and 1 at the maximum; fees 10, 30 and 50 give 30 a ratio of (30 - 10) / (50 - 10) = 0.5.
     * Both extremes are recomputed on every call by scanning mList.
     */
    private float getRatio(OcQueryVendorResp.VendorList product) {
        float maxValue = getMaxOrMin(true);
        float minValue = getMaxOrMin(false);
        return (product.totalFee - minValue) / (maxValue - minValue);
    }

    /**
     * Single pass over mList that returns the largest fee when isMax is true and the smallest
     * otherwise; the max search starts from 0, so a list whose fees are all at or below zero
     * yields 0.
     */
    private float getMaxOrMin(boolean isMax) {
        float maxOrMin = 0;
        for (OcQueryVendorResp.VendorList product : mList) {
            if (isMax && product.totalFee > maxOrMin) {
                maxOrMin = product.totalFee;
            } else if (!isMax) {
                // For the min, the first row sets the running value, so a zero fee is a minimum
                // like any other.
                if (product == mList.get(0)) {
                    maxOrMin = product.totalFee;
                } else if (product.totalFee < maxOrMin) {
                    maxOrMin = product.totalFee;
                }
            }
        }
        return maxOrMin;
    }


    /**
     * Caches the row's child views once at creation, so binding does not repeat the findViewById
     * lookups.
     */
    public static class SalesDetailVendorViewHolder extends RecyclerView.ViewHolder {
        private TextView tvVendor;
        private TextView tvTotalFee;
        private TextView tvTotalNum;
        private RelativeLayout rlContent;
        private View view_bg;

        public SalesDetailVendorViewHolder(View v) {
            super(v);
            tvVendor = (TextView) v.findViewById(R.id.tvVendor);
            tvTotalFee = (TextView) v.findViewById(R.id.tvTotalFee);
            tvTotalNum = (TextView) v.findViewById(R.id.tvTotalNum);
            rlContent = (RelativeLayout) v.findViewById(R.id.rlContent);
            view_bg = v.findViewById(R.id.view_bg);
        }
    }

}
