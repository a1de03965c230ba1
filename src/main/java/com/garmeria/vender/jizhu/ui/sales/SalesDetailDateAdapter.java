/*
 * Draws one row per sales day, with date, weekday, amount and quantity, and stretches each row's
 * content area in proportion to that day's amount. onBindViewHolder sizes the row through
 * getWidth, which takes a ratio from getRatio. getRatio asks getMaxOrMin for the largest and
 * smallest amount in the whole current list, so every bind rescans mList. Weekend days get one
 * background color and other days another.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.OcQueryDateResp;
import com.garmeria.vender.jizhu.util.DateUtil;
import com.garmeria.vender.jizhu.util.ScreenUtil;
import com.garmeria.vender.jizhu.util.StringUtil;

import java.util.List;

/**
 * 销售详情按日期排序列表
 */
public class SalesDetailDateAdapter extends RecyclerView.Adapter<SalesDetailDateAdapter.SalesDetailVendorViewHolder> {

    private Context mContext;
    private List<OcQueryDateResp.DateInfo> mList;

    public SalesDetailDateAdapter(Context context, List<OcQueryDateResp.DateInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void notifyDataSetChanged(List<OcQueryDateResp.DateInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public SalesDetailVendorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sales_detail_sort_by_date, null);
        SalesDetailVendorViewHolder holder = new SalesDetailVendorViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SalesDetailVendorViewHolder holder, int position) {
        OcQueryDateResp.DateInfo dateInfo = mList.get(position);
        // The "星期" prefix is removed before display and before the weekend test. countDate needs
        // at least ten characters, since the date shown is its substring from index 5 to 9.
        String week = DateUtil.getWeekByDate(dateInfo.countDate);
        week = week.replace("星期", "");

        // Hidden on the first row and shown on all others; both branches are set because holders
        // are recycled across positions.
        if (position == 0) {
            holder.view_bg.setVisibility(View.GONE);
        } else {
            holder.view_bg.setVisibility(View.VISIBLE);
        }

        //日期
        holder.tvDate.setText(dateInfo.countDate.substring(5, 10));
        //星期
        holder.tvWeek.setText(week);
        //发生额
        holder.tvTotalFee.setText(String.format("￥%s", StringUtil.formatPrice(dateInfo.totalFee)));
        //销量
        holder.tvTotalNum.setText(String.valueOf(dateInfo.totalNum));
        // A lone row takes the full screen width, which also keeps getRatio from dividing zero by
        // zero when max and min come from that one row.
        if (mList.size() == 1) {
            holder.rlContent.getLayoutParams().width = ScreenUtil.getScreenWidth();
        } else {
            holder.rlContent.getLayoutParams().width = getWidth(dateInfo);
        }
        //周六周日
        if (week.contains("六")
                ||week.contains("6")
                ||week.contains("日")
                ||week.contains("天")
                ||week.contains("7")
                ||week.contains("Saturday")
                ||week.contains("Sunday")) {
            // The test above accepts Chinese, numeric and English forms of Saturday and Sunday,
            // and anything else gets the weekday color. Each branch sets a color so a recycled row
            // never keeps the previous day's.
            holder.rlContent.setBackgroundColor(Color.parseColor("#ffcb9c"));
            //工作日
        } else {
            holder.rlContent.setBackgroundColor(Color.parseColor("#dedede"));
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Adds to a 200dp minimum a share of the space between it and the screen width less 20dp. With
     * 1020 px available and a 600 px minimum, a ratio of 0.5 gives 600 + (int)(420 × 0.5) = 810
     * px. If every amount is the same non-negative value, the ratio is 0f/0f, which is NaN; the
     * int cast turns that into 0, so each row gets the minimum width.
     */
    private int getWidth(OcQueryDateResp.DateInfo dateInfo) {
        int scWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(20);
        int minWidth = ScreenUtil.dip2px(200);
        return minWidth + (int) ((scWidth - minWidth) * getRatio(dateInfo));
    }

    private float getRatio(OcQueryDateResp.DateInfo dateInfo) {
        float max = getMaxOrMin(true);
        float min = getMaxOrMin(false);
        return (dateInfo.totalFee - min) / (max - min);
    }

    private float getMaxOrMin(boolean isMax) {
        float maxOrMin = 0;
        for (OcQueryDateResp.DateInfo dateInfo : mList) {
            if (isMax) {
                if (dateInfo.totalFee > maxOrMin) {
                    maxOrMin = dateInfo.totalFee;
                }
            } else {
                // The first row sets the running minimum, so a zero fee is a minimum like any
                // other and no row falls below it.
                if (dateInfo == mList.get(0)) {
                    maxOrMin = dateInfo.totalFee;
                } else if (dateInfo.totalFee < maxOrMin) {
                    maxOrMin = dateInfo.totalFee;
                }
            }
        }
        return maxOrMin;
    }

    public static class SalesDetailVendorViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDate;
        private TextView tvWeek;
        private TextView tvTotalFee;
        private TextView tvTotalNum;
        private RelativeLayout rlContent;
        private View view_bg;

        public SalesDetailVendorViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvWeek = (TextView) itemView.findViewById(R.id.tvWeek);
            tvTotalFee = (TextView) itemView.findViewById(R.id.tvTotalFee);
            tvTotalNum = (TextView) itemView.findViewById(R.id.tvTotalNum);
            rlContent = (RelativeLayout) itemView.findViewById(R.id.rlContent);
            view_bg=itemView.findViewById(R.id.view_bg);
        }
    }
}
