/*
 * Lays out a list of slots as row headers followed by their slot cells, and colours each cell by a
 * status kept in a map keyed by slot id. initData turns the flat slot list into the row list. The
 * activity's notify methods write into the status map: -1 marks a queued slot, while server
 * results overwrite it. Tapping a header or a cell calls back into the activity to confirm a row
 * or single-slot test.
 */
package com.garmeria.vender.jizhu.ui.replenishment.testslot;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.SlotListResp;
import com.garmeria.vender.jizhu.ui.replenishment.SlotListByRowData;
import com.garmeria.vender.jizhu.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabReTestSlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat mix of header entries and slot entries, in display order. Each position is one
     * RecyclerView item.
     */
    private List<SlotListByRowData> mRowlist;

    private ReTestSlotActivity activity;

    /**
     * Keeps entries for every slot ever put in, because neither notifyDataSetChanged variant
     * clears it. Values are read as -1 grey (queued), 0 green, and anything else red.
     */
    private Map<String, Integer> statusMap; // key为货道id，value为货道状态，用于修改显示

    public static final int TYPE_LIST = 0;
    public static final int TYPE_GRID = 1;

    public TabReTestSlotAdapter(ReTestSlotActivity activity, List<SlotListResp.SlotListData> data) {
        mRowlist = initData(data);
        this.activity = activity;
        statusMap = new HashMap<>();
        if (data != null) {
            for (SlotListResp.SlotListData slotData : data) {
                statusMap.put(slotData.slotId, slotData.status);
            }
        }
    }

    /**
     * Rebuilds the rows from the new list and overwrites the statuses of the slots it contains.
     */
    public void notifyDataSetChanged(final List<SlotListResp.SlotListData> data) {
        mRowlist = initData(data);
        if (data != null) {
            for (SlotListResp.SlotListData slotData : data) {
                statusMap.put(slotData.slotId, slotData.status);
            }
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(final String slotId, final int status) {
        statusMap.put(slotId, status);
        notifyDataSetChanged();
    }

    /**
     * 处理选择全部检测时的显示效果,将所有货道修改成灰色
     *
     * @param testSlotList 选择检测的货道id
     */
    public void notifyDataSetChangedTestAll(final List<String> testSlotList) {
        for (String slotId : testSlotList) {
            statusMap.put(slotId, -1);
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChangedTestSigle(final String slotId) {
        statusMap.put(slotId, -1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Decides header versus slot cell, which the activity's span lookup turns into a
        // full-width or one-column item.
        return mRowlist.get(position).type == 0 ? TYPE_LIST : TYPE_GRID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



            switch (viewType) {
                case TYPE_LIST:
                    View view = LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.item_re_line_type, null);
                    return new TabReTestSlotAdapter.TabReListViewHolder(view);
                case TYPE_GRID:
                default:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_re_test_slot, null);
                    return new TabReTestSlotAdapter.TabReGridViewHolder(view);
            }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SlotListByRowData data = mRowlist.get(position);
        if (holder instanceof TabReGridViewHolder) {
            final SlotListResp.SlotListData item = data.data;
            TabReGridViewHolder reGridViewHolder = (TabReGridViewHolder) holder;
            // The status is looked up in statusMap by slot id, not taken from item.status, so the
            // colour follows the activity's latest notify call.
            if (statusMap.get(item.slotId) == 0) {
                reGridViewHolder.tvSlotName.setTextColor(activity.getResources().getColor(R.color.re_top_green));
            } else if (statusMap.get(item.slotId) == -1) {
                reGridViewHolder.tvSlotName.setTextColor(activity.getResources().getColor(R.color.gray));
            } else {
                reGridViewHolder.tvSlotName.setTextColor(activity.getResources().getColor(R.color.re_top_red));
            }
            reGridViewHolder.tvSlotName.setText(item.slotName);
            reGridViewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showConfirmDialogSingle(item.slotId, item.slotName);
                }
            });
        } else {
            final TabReListViewHolder reListViewHolder = (TabReListViewHolder) holder;
            // The row name is parsed as a number to alternate header colours: odd rows such as
            // "03" are yellow, even rows such as "04" green.
            if (Integer.valueOf(data.slotRowName) % 2 != 0) {
                reListViewHolder.btnLine.setBackgroundResource(R.drawable.shape_goods_item_yellow_stroke);
            } else {
                reListViewHolder.btnLine.setBackgroundResource(R.drawable.shape_goods_item_green_stroke);
            }
            reListViewHolder.btnLine.setText(R.string.re_test_row);
            reListViewHolder.btnLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // data.slotIdList is the list that initData kept appending to, so it holds
                    // every id in this header's row.
                    activity.showConfirmDialog(data.slotIdList, data.slotRowName);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mRowlist == null ? 0 : mRowlist.size();
    }

    public static class TabReGridViewHolder extends RecyclerView.ViewHolder {
        TextView tvSlotName;
        RelativeLayout rlItem;

        public TabReGridViewHolder(View v) {
            super(v);
            tvSlotName = (TextView) v.findViewById(R.id.tvSlotName);
            rlItem = (RelativeLayout) v.findViewById(R.id.rlItem);
        }
    }

    public static class TabReListViewHolder extends RecyclerView.ViewHolder {
        TextView btnLine;

        public TabReListViewHolder(View v) {
            super(v);
            btnLine = (TextView) v.findViewById(R.id.btnLine);
        }
    }

    /**
     * Builds the flat list from slots that are assumed to be sorted by row. The row is taken from
     * characters 4 to 5 of the slot id: for example, an id "010203xx" falls in row "03". Ids
     * shorter than 6 characters throw here, and empty ids are skipped. A null list gives no rows.
     */
    private List<SlotListByRowData> initData(List<SlotListResp.SlotListData> data) {
        List<SlotListByRowData> rowList = new ArrayList<>();
        //记录当前行名称
        String latestRowName = "";
        //记录本行存在的货道id集合
        List<String> slotIdList = new ArrayList<>();
        if (data == null) {
            return rowList;
        }
        for (SlotListResp.SlotListData slotData : data) {
            if (!StringUtil.isEmpty(slotData.slotId)) {
                String rowName = slotData.slotId.substring(4, 6);
                if (StringUtil.isEmpty(latestRowName)) {
                    // Only for the first non-empty id. The check below then sees an equal row name
                    // and adds this slot into the shared list.
                    rowList.add(new SlotListByRowData(slotIdList, rowName));
                    latestRowName = rowName;
                }
                //新的一行，创建一行，并将集合置为当前这一个slotId
                if (!latestRowName.equals(rowName)) {
                    slotIdList = new ArrayList<>();
                    slotIdList.add(slotData.slotId);
                    rowList.add(new SlotListByRowData(slotIdList, rowName));
                    // A new row adds its header and then its first slot, so the header always
                    // comes directly before the slots it names.
                    rowList.add(new SlotListByRowData(slotData, rowName));
                    latestRowName = rowName;
                }
                //matches, 将集合啊加入这个货道id
                else {
                    slotIdList.add(slotData.slotId);
                    rowList.add(new SlotListByRowData(slotData,latestRowName));
                }
            }

        }
        Log.d("hh","hh");
        return rowList;
    }

}
