/*
 * Shows a machine's goods slots as a RecyclerView list, one row per slot with its location name,
 * goods image, a stock line, and either a fault reason or an expiry hint. New data arrives through
 * the two-list notifyDataSetChanged, which filters the slots with checkStatus, stores the cabinet
 * list and redraws. onBindViewHolder then copies each slot's cabinet type from the cabinet list
 * and picks one of three stock displays: fault text for faulty slots that hold goods, a sold count
 * for cabinet type "21", or a remain/capacity ratio. Rows are bound only after that overload has
 * supplied the cabinet list, because every bind iterates it.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.MachibeGoodsListResp;
import com.garmeria.vender.jizhu.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class MachineGoodsAdapter extends RecyclerView.Adapter<MachineGoodsAdapter.TabReGoodsRecyclerViewHolder> {

    /**
     * Rows shown. After the two-list refresh it holds only slots that pass checkStatus, or null
     * when the input was null or empty.
     */
    List<MachibeGoodsListResp.SlotBean> mList;
    /**
     * Set only by the two-list notifyDataSetChanged, and scanned on every bind to find the slot's
     * cabinet type.
     */
    List<MachibeGoodsListResp.CabinetBean> cabinetList;
    Resources resources;
    private Context context;

    public MachineGoodsAdapter(Context context, List<MachibeGoodsListResp.SlotBean> list) {
        mList = list;
        this.context = context;
        resources = context.getResources();
    }

    /**
     * Replaces both lists and redraws every row; filtering the slots first means faulty slots with
     * no goods never get a row.
     */
    public void notifyDataSetChanged(List<MachibeGoodsListResp.SlotBean> list, List<MachibeGoodsListResp.CabinetBean> cabinetList) {
        mList = checkStatus(list);
        this.cabinetList = cabinetList;
        notifyDataSetChanged();
    }

    // Keeps normal slots and faulty slots that still hold goods
    private List<MachibeGoodsListResp.SlotBean> checkStatus(List<MachibeGoodsListResp.SlotBean> beanList) {
        // Status 0 keeps the slot whatever its goods; any other status keeps it only when goodsId
        // > 0, so status 2 with goodsId 0 is dropped. The two tests can never both pass, so no
        // slot is added twice. Null or empty input returns null, which getItemCount reads as zero
        // rows.
        if (beanList != null && beanList.size() > 0) {
            List<MachibeGoodsListResp.SlotBean> resultList = new ArrayList<>();
            for (MachibeGoodsListResp.SlotBean bean : beanList) {
                if (bean.status == 0) {
                    resultList.add(bean);
                }
                if (bean.status != 0 && bean.goodsId > 0) {
                    resultList.add(bean);
                }
            }
            return resultList;
        }
        return null;
    }

    @Override
    public TabReGoodsRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_machine_goods, null);
        return new TabReGoodsRecyclerViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MachineGoodsAdapter.TabReGoodsRecyclerViewHolder holder, int position) {
        // Keeping the holder out of the recycled pool stops text sizes and colours set in only
        // some branches below from carrying over into another row.
        holder.setIsRecyclable(false);
        MachibeGoodsListResp.SlotBean bean = mList.get(position);
        holder.rlItem.setBackgroundResource(R.color.f0);
        holder.rlItem.setBackgroundResource(R.color.white);
        // take the cabinet type from the cabinet the slot belongs to
        for (int i = 0; i < cabinetList.size(); i++) {
            // There is no break, so if two cabinets share an id the last one wins; with no match
            // the slot keeps the cabinetType it arrived with. The value is written into the bean
            // itself.
            MachibeGoodsListResp.CabinetBean cabinet = cabinetList.get(i);
            if (cabinet.cabinetId == bean.cabinetId)
                bean.cabinetType = cabinet.cabinetType;
        }
        // This is the same test checkStatus uses to keep faulty slots, so those rows show the
        // fault label and the getStatusStr reason. The expiry hint is made INVISIBLE, so it still
        // takes up its space.
        if (bean.status != 0 && bean.goodsId > 0) {
            holder.tvGoodsNum.setText(resources.getString(R.string.machine_error));
            holder.tvGoodsNum.setTextSize(12);
            holder.tvGoodsNum.setTextColor(resources.getColor(R.color.de1e3c));
            holder.tvError_Reason.setText(getStatusStr(bean.status));
            holder.tvError_Reason.setTextSize(10);
            holder.tvError_Reason.setVisibility(View.VISIBLE);
            holder.tv_dateover_hint.setVisibility(View.INVISIBLE);
        } else {
            holder.tvError_Reason.setVisibility(View.GONE);

            // Cabinet type "21" shows the sold count, and remain only picks the colour: remain 0
            // appends the empty label and turns the text de1e3c.
            if (bean.cabinetType.equals("21")) {
                if (bean.remain >= 1) {
                    holder.tvGoodsNum.setText(resources.getString(R.string.sold) + bean.sold);
                    holder.tvGoodsNum.setTextColor(resources.getColor(R.color.c3));
                    holder.tvGoodsNum.setTextSize(14);
                } else {
                    holder.tvGoodsNum.setText(resources.getString(R.string.sold) + bean.sold + resources.getString(R.string.empty));
                    holder.tvGoodsNum.setTextColor(resources.getColor(R.color.de1e3c));
                    holder.tvGoodsNum.setTextSize(14);
                }
            } else {
                // Branch order matters. Capacity 10 and remain 10 gives "10/10" in re_top_green;
                // remain 0 with capacity 10 uses the HTML form; capacity 0 reaches only the third
                // branch, so "0/0" is all de1e3c; remain 3 with capacity 10 gives c3.
                if (bean.capacity == bean.remain && bean.capacity != 0) {
                    holder.tvGoodsNum.setTextColor(resources.getColor(R.color.re_top_green));
                    holder.tvGoodsNum.setText(bean.remain + "/" + bean.capacity);
                } else if (bean.remain == 0 && bean.capacity != 0) {
                    // Html.fromHtml lets the remain digit and the "/capacity" part carry different
                    // colours within one TextView.
                    String str = "<font color=\"#de1e3c\">" + bean.remain + "</font><font color=\"#333333\">/" + bean.capacity + "</font>";

                    holder.tvGoodsNum.setText(Html.fromHtml(str));
                } else if (bean.capacity == 0) {
                    holder.tvGoodsNum.setTextColor(resources.getColor(R.color.de1e3c));
                    holder.tvGoodsNum.setText(bean.remain + "/" + bean.capacity);
                } else {
                    holder.tvGoodsNum.setTextColor(resources.getColor(R.color.c3));
                    holder.tvGoodsNum.setText(bean.remain + "/" + bean.capacity);
                }
            }

            // Only rows without a fault get an expiry hint.
            setExpireUI(bean, holder);
        }
        // Both paths set the location and image; ic_goods_default is passed to ImageLoaderHelper
        // as the default image alongside goodsImg.
        holder.tvGoodLocation.setText(bean.slotName);
        ImageLoaderHelper.displayImage(R.drawable.ic_goods_default, holder.ivImage, bean.goodsImg);
    }


    /**
     * A hint is shown only when expireRemind is 1. leftDays 0 or below shows the expired text in
     * de1e3c; 1 to 7 colours the day count #de1e3c, and above 7 colours it #333333 (8 days gives
     * "8天" followed by "后过期" in #828282). Any other expireRemind value hides the hint with
     * INVISIBLE, keeping the layout the same.
     */
    private void setExpireUI(MachibeGoodsListResp.SlotBean slot, TabReGoodsRecyclerViewHolder holder) {
        if (slot.expireRemind == 1) {
            holder.tv_dateover_hint.setVisibility(View.VISIBLE);
                if (slot.leftDays <= 0) {
                    holder.tv_dateover_hint.setText("已过期");
                    holder.tv_dateover_hint.setTextColor(resources.getColor(R.color.de1e3c));
                } else {
                    String str = null;
                    if (slot.leftDays > 7) {
                        str = "<font color=\"#333333\">" + slot.leftDays + "天</font><font color=\"#828282\">后过期</font>";
                    } else {
                        str = "<font color=\"#de1e3c\">" + slot.leftDays + "天</font><font color=\"#828282\">后过期</font>";
                    }
                    holder.tv_dateover_hint.setText(Html.fromHtml(str));
                }
        } else {
            holder.tv_dateover_hint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, which covers checkStatus returning null.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the six row views once per holder from the item_machine_goods layout.
     */
    public static class TabReGoodsRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvGoodLocation;
        TextView tvGoodsNum;
        RelativeLayout rlItem;
        ImageView ivImage;
        TextView tvError_Reason;
        TextView tv_dateover_hint;

        public TabReGoodsRecyclerViewHolder(View itemView) {
            super(itemView);
            tvGoodLocation = (TextView) itemView.findViewById(R.id.tvGoodLocation);
            tvGoodsNum = (TextView) itemView.findViewById(R.id.tvGoodsNum);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rlItem);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            tvError_Reason = (TextView) itemView.findViewById(R.id.tvError_Reason);
            tv_dateover_hint = (TextView) itemView.findViewById(R.id.tv_dateover_hint);
        }

    }


    /**
     * Status codes 1, 2, 4, 5, 6 and 10 map to their own strings; every other code, 0 included,
     * falls to s_status_99. onBindViewHolder calls this only for a non-zero status.
     */
    public String getStatusStr(int type) {
        String str = "";

        switch (type) {
            case 1:
                str = resources.getString(R.string.s_status_1);
                break;
            case 2:
                str = resources.getString(R.string.s_status_2);
                break;
            case 4:
                str = resources.getString(R.string.s_status_4);
                break;
            case 5:
                str = resources.getString(R.string.s_status_5);
                break;
            case 6:
                str = resources.getString(R.string.s_status_6);
                break;
            case 10:
                str = resources.getString(R.string.s_status_10);
                break;
            default:
                str = resources.getString(R.string.s_status_99);
                break;
        }


        return str;
    }
}
