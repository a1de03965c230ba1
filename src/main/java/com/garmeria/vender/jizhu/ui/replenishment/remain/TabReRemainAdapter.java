/*
 * Shows slots in a RecyclerView grouped by row: each row starts with a full-width header item
 * holding two buttons, followed by one grid cell per slot that shows its remaining stock. The
 * constructor and notifyDataSetChanged(List) both filter the raw slot list with checkStatus and
 * flatten it with initData into mRowlist, which drives the item count, view type and binding.
 * Clicks go back to the owning TabReRemainFragment: a cell or a header's right button calls
 * pickNum, and a header's left button calls fillAll after checking that row against the unfiltered
 * list.
 */
package com.garmeria.vender.jizhu.ui.replenishment.remain;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.SlotListResp;
import com.garmeria.vender.jizhu.ui.replenishment.SlotListByRowData;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TabReRemainAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** 列表型 **/
    public final static int TYPE_LIST = 0;
    /** 网格型 **/
    public final static int TYPE_GRID = 1;
    private TabReRemainFragment fragment;
    /**
     * The unfiltered list as passed in; the row-fill check in the header click handler scans this
     * one, not mRowlist.
     */
    private List<SlotListResp.SlotListData> list;
    /**
     * Flattened header and slot items built by initData. Header items carry the row's slot id
     * list, and slot items carry one SlotListData in data.
     */
    private List<SlotListByRowData> mRowlist;
    private Resources resources;


    public TabReRemainAdapter(TabReRemainFragment fragment, List<SlotListResp.SlotListData> list) {
        mRowlist = initData(checkStatus(list));
        this.fragment = fragment;
        this.list = list;
        resources = fragment.getResources();
    }

    /**
     * Replaces both lists and rebuilds the rows, then calls the base notifyDataSetChanged so that
     * every visible item is rebound.
     */
    public void notifyDataSetChanged(List<SlotListResp.SlotListData> list) {
        this.list = list;
        mRowlist = initData(checkStatus(list));
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Items with type 0 get the full-width list layout used for row headers; every other value
        // maps to a grid cell.
        return mRowlist.get(position).type == 0 ? TYPE_LIST : TYPE_GRID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_re_line_type, null);
            return new TabReRemainAdapter.TabReListViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_re_remain_capacity, null);
            return new TabReRemainAdapter.TabReGridViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SlotListByRowData data = mRowlist.get(position);
        final SlotListResp.SlotListData item = data.data;
        if (holder instanceof TabReRemainAdapter.TabReGridViewHolder) {
            TabReRemainAdapter.TabReGridViewHolder gridHolder = (TabReRemainAdapter.TabReGridViewHolder) holder;
            // slotRowName is the two characters of the slot id that initData reads, so it must
            // parse as an integer. Even rows get green and odd rows yellow; for example, row "03"
            // gives 3 % 2 = 1, which is yellow. The header uses the same rule, so a row's header
            // and its cells share a colour.
            if (Integer.valueOf(data.slotRowName) % 2 == 0) {
                gridHolder.tvSlotName.setBackgroundResource(R.drawable.shape_goods_item_green_stroke);
            } else {
                gridHolder.tvSlotName.setBackgroundResource(R.drawable.shape_goods_item_yellow_stroke);
            }
            // Only slots with goodsId > 0 can reach here with a nonzero status (see checkStatus);
            // they show the error marker in place of the count.
            if (item.status != 0){
                gridHolder.tvRemain.setVisibility(View.INVISIBLE);
                gridHolder.tvRemain_error.setVisibility(View.VISIBLE);
            }else{
                gridHolder.tvRemain.setVisibility(View.VISIBLE);
                gridHolder.tvRemain_error.setVisibility(View.INVISIBLE);
                gridHolder.tvRemain.setText(String.valueOf(item.remain));
            }
            gridHolder.tvSlotName.setText(item.slotName);
            gridHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A faulty cell only shows a hint. A healthy one opens the number picker for
                    // this single slot id.
                    if (item.status != 0){
                        ToastUtil.showToastShortCenter(R.string.st_error_hint);
                    }else{
                        List<String> list = new ArrayList<>();
                        list.add(item.slotId);
                        fragment.pickNum(list);
                    }
                }
            });
        } else {
            TabReRemainAdapter.TabReListViewHolder listHolder = (TabReRemainAdapter.TabReListViewHolder) holder;
            listHolder.btnLine_AllSet.setVisibility(View.VISIBLE);
            // 根据行名奇偶设置不同的颜色
            if (Integer.valueOf(data.slotRowName)% 2 != 0) {
                listHolder.btnLine.setBackgroundResource(R.drawable.shape_goods_item_yellow_stroke);
                listHolder.btnLine_AllSet.setBackgroundResource(R.drawable.shape_goods_item_yellow_stroke);
            } else {
                listHolder.btnLine.setBackgroundResource(R.drawable.shape_goods_item_green_stroke);
                listHolder.btnLine_AllSet.setBackgroundResource(R.drawable.shape_goods_item_green_stroke);
            }
            listHolder.btnLine.setText(R.string.re_remain_fill_row);
            listHolder.btnLine_AllSet.setText(R.string.re_remain_allset_row);
            listHolder.btnLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // found turns true once the row has any slot with status 0, and canFill once
                    // such a slot has remain < capacity. break leaves only the inner loop, but
                    // both flags stay set. Example: a row with 5/5 and 3/5 sets both flags and
                    // goes on to fillAll; a row whose slots are all faulty shows the error hint; a
                    // row that is all full shows the row-full hint.
                    Boolean canFill = false;
                    Boolean found = false;
                    for (SlotListResp.SlotListData slot : list) {
                        for (String slotId : data.slotIdList) {
                            if (slotId.equals(slot.slotId) && slot.status == 0) {
                                found = true;
                                if (slot.remain < slot.capacity){
                                    canFill = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!found){
                        ToastUtil.showToastShort(resources.getString(R.string.st_error_hint));
                       return;
                    }
                    if (!canFill) {
                        ToastUtil.showToastLong(R.string.all_line_supplement_hint);
                        return;
                    }
                    fragment.fillAll(data.slotIdList);
                }
            });
            listHolder.btnLine_AllSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets one stock value for the whole row; unlike the left button, no fullness
                    // check runs first.
                    fragment.pickNum(data.slotIdList);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mRowlist == null ? 0 : mRowlist.size();
    }

    /**
     * Cell views from item_re_remain_capacity: the coloured name, the count, the clickable
     * container, and the error marker that replaces the count.
     */
    public static class TabReGridViewHolder extends RecyclerView.ViewHolder {
        //不同颜色
        TextView tvSlotName;
        //库存
        TextView tvRemain;
        RelativeLayout rlItem;
        TextView tvRemain_error;

        public TabReGridViewHolder(View itemView) {
            super(itemView);
            tvSlotName = itemView.findViewById(R.id.tvSlotName);
            tvRemain = itemView.findViewById(R.id.tvRemain);
            rlItem = itemView.findViewById(R.id.rlItem);
            tvRemain_error = itemView.findViewById(R.id.tvRemain_error);
        }
    }

    /**
     * Header views from item_re_line_type: the left button fills the row and the right button sets
     * the row's stock.
     */
    public static class TabReListViewHolder extends RecyclerView.ViewHolder {
        //左按钮，补满一行
        TextView btnLine;
        //右按钮，整行设置库存
        TextView btnLine_AllSet;

        public TabReListViewHolder(View itemView) {
            super(itemView);
            btnLine = itemView.findViewById(R.id.btnLine);
            btnLine_AllSet = itemView.findViewById(R.id.btnLine_AllSet);
        }
    }

    /**
     * 检查状态，过滤掉status != 0 goodsId = 0的
     * @param list
     * @return
     */
    private List<SlotListResp.SlotListData>  checkStatus( List<SlotListResp.SlotListData> list){
        // Returns null for an empty list, and initData turns that into no rows. Slots with status
        // 0 are kept, and so are faulty ones with goodsId > 0. For example, status 1 with goodsId
        // 0 is dropped, while status 1 with goodsId 7 is kept and shown with the error marker.
        if (list == null || list.size() <= 0){
            return null;
        }else{
            List<SlotListResp.SlotListData> result = new ArrayList<>();
            for (SlotListResp.SlotListData data : list) {
                if (data.status == 0){
                    result.add(data);
                }
                if (data.status != 0){
                    if (data.goodsId > 0){
                        result.add(data);
                    }
                }
            }
            return result;
        }
    }
    /**
     *  初始化数据
     *  按slotId中的行名分组：每行先加一个行标题项，再加该行的各货道项
     */
    private List<SlotListByRowData> initData(List<SlotListResp.SlotListData> list) {
        // Only consecutive slots are merged, so a row name that comes back later starts a new
        // header. Example with ids "SLOT0101", "SLOT0102", "SLOT0201": substring(4, 6) gives "01",
        // "01", "02", which produces header 01 [0101, 0102], slot 0101, slot 0102, header 02
        // [0201], slot 0201.
        List<SlotListByRowData> rows = new ArrayList<>();
        if (list == null) {
            return rows;
        }
        String currentRow = "";
        List<String> rowSlotIds = new ArrayList<>();

        for (SlotListResp.SlotListData data : list) {
            // Slots with an empty id are skipped. Other ids need at least six characters, or
            // substring throws.
            if (!StringUtil.isEmpty(data.slotId)) {
                String rowName = data.slotId.substring(4, 6);
                // On the first slot the header is added with the still-empty rowSlotIds list. The
                // same list object then receives each slot id of the row, so the header ends up
                // holding them all.
                if (StringUtil.isEmpty(currentRow)) {
                    rows.add(new SlotListByRowData(rowSlotIds, rowName));
                    currentRow = rowName;
                }
                if (currentRow.equals(rowName)) {
                    rowSlotIds.add(data.slotId);
                    rows.add(new SlotListByRowData(data, currentRow));
                } else {
                    // A new list object keeps the previous header's ids from being mixed with this
                    // row's.
                    rowSlotIds = new ArrayList<>();
                    rowSlotIds.add(data.slotId);
                    rows.add(new SlotListByRowData(rowSlotIds, rowName));
                    rows.add(new SlotListByRowData(data, rowName));
                    currentRow = rowName;
                }
            }
        }
        return rows;
    }
}
