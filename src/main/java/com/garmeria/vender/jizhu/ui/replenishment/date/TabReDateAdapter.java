/*
 * Shows replenishment slots as a RecyclerView of row headers and slot cells, for setting product
 * dates. Each time data arrives, checkStatus filters the raw slot list, and initData splits the
 * kept slots into runs by a two-character row code taken from the slot id. initData puts a header
 * entry before each run. Headers bind through setListHolder, which checks the raw list for usable
 * slots in the row and sends the row's ids to fragment.fillAllLine. Slot cells send their single
 * id to fragment.pickDate. The raw list stays in list for these checks, while mRowlist holds the
 * entries shown.
 */
package com.garmeria.vender.jizhu.ui.replenishment.date;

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
import com.garmeria.vender.jizhu.util.ScreenUtil;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TabReDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_LIST entries inflate the row header layout and TYPE_GRID entries the slot cell layout.
     */
    public static final int TYPE_LIST = 0;
    public static final int TYPE_GRID = 1;
    private TabReDateFragment fragment;


    private List<SlotListByRowData> mRowlist;//分行显示的model数据
    private List<SlotListResp.SlotListData> list;//原始数据
    private Resources resources;


    public TabReDateAdapter(TabReDateFragment fragment, List<SlotListResp.SlotListData> list) {
        //构造函数
        //判断货道状态，返回设置日期的货道
        mRowlist = initData(checkStatus(list));
        // mRowlist is built from the argument before the fields are set; setListHolder later scans
        // this.list, the unfiltered list.
        this.fragment = fragment;
        this.list = list;
        resources = fragment.getResources();
    }

    /**
     * 用新数据刷新列表
     *
     * @param list
     */
    public void notifyDataSetChanged(List<SlotListResp.SlotListData> list) {
        // Both the raw list and the row entries are replaced before the full refresh, so headers
        // and cells rebind against the same data.
        this.list = list;
        mRowlist = initData(checkStatus(list));
        notifyDataSetChanged();
    }

    /**
     * Any entry whose type is not 0 is treated as a slot cell.
     */
    @Override
    public int getItemViewType(int position) {
        //处理多种view类型
        return mRowlist.get(position).type == 0 ? TYPE_LIST : TYPE_GRID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == TYPE_LIST) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_re_line_type, null);
            return new TabReListViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_re_date, null);
            return new TabReGridViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SlotListByRowData data = mRowlist.get(position);
        SlotListResp.SlotListData item = data.data;
        if (holder instanceof TabReGridViewHolder) {
            TabReGridViewHolder tabGrid = ((TabReGridViewHolder) holder);

            // The row code must be numeric or valueOf throws; its parity picks the cell frame,
            // even green and odd yellow, so row 03 gets yellow.
            int row = Integer.valueOf(data.slotRowName);
            if (item.expireRemind == 0) { //0：不弹出，1：弹出
                // A slot with no date reminder shows a grey frame with no date and is not
                // clickable.
                tabGrid.view_line.setVisibility(View.VISIBLE);
                tabGrid.tvRemain.setVisibility(View.INVISIBLE);
                tabGrid.tvSlotName.setBackgroundResource(R.drawable.shape_goods_item_gary_stroke);
                tabGrid.tvRemain_error.setVisibility(View.INVISIBLE);
                tabGrid.rlItem.setClickable(false);
            } else {
                tabGrid.view_line.setVisibility(View.INVISIBLE);
                tabGrid.tvRemain.setVisibility(View.VISIBLE);
                if (row % 2 == 0) {
                    tabGrid.tvSlotName.setBackgroundResource(R.drawable.shape_goods_item_green_stroke);
                } else {
                    tabGrid.tvSlotName.setBackgroundResource(R.drawable.shape_goods_item_yellow_stroke);
                }
                // The not-set text is loaded for every reminding cell but shown only when the
                // production date is empty.
                tabGrid.tvRemain_error.setText(resources.getString(R.string.not_set));

                tabGrid.tvRemain.setText(item.goodsProdate + "");

                // Both branches apply the same font_18 size to both labels; only the visibility
                // differs.
                if (StringUtil.isEmpty(item.goodsProdate) && item.expireRemind == 1) {
                    tabGrid.tvRemain.setVisibility(View.INVISIBLE);//非空显示日期
                    tabGrid.tvRemain_error.setVisibility(View.VISIBLE);//错误显示“未设置”
                    tabGrid.tvRemain_error.setTextSize(ScreenUtil.px2sp(resources.getDimensionPixelSize(R.dimen.font_18)));
                    tabGrid.tvRemain.setTextSize(ScreenUtil.px2sp(resources.getDimensionPixelSize(R.dimen.font_18)));
                } else {
                    tabGrid.tvRemain.setVisibility(View.VISIBLE);//非空显示日期
                    tabGrid.tvRemain_error.setVisibility(View.INVISIBLE);//错误显示“未设置”
                    tabGrid.tvRemain_error.setTextSize(ScreenUtil.px2sp(resources.getDimensionPixelSize(R.dimen.font_18)));
                    tabGrid.tvRemain.setTextSize(ScreenUtil.px2sp(resources.getDimensionPixelSize(R.dimen.font_18)));
                }
                tabGrid.rlItem.setClickable(true);
                // A new listener is set on each bind, so it captures the item of the current
                // position rather than one from a recycled holder.
                tabGrid.rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only status 0 slots open the date picker; any other status shows the
                        // error toast.
                        if (item.status != 0) {
                            ToastUtil.showToastShortCenter(R.string.st_error_hint);
                            return;
                        }
                        // pickDate takes a list, so a single cell passes a one-element list
                        // holding its slot id.
                        List<String> list = new ArrayList<String>();
                        list.add(item.slotId);
                        fragment.pickDate(list);
                    }
                });
            }
            tabGrid.tvSlotName.setText(item.slotName);

        } else {
            setListHolder(holder, data);
        }
    }

    private void setListHolder(RecyclerView.ViewHolder holder, final SlotListByRowData data) {
        TabReListViewHolder tabList = ((TabReListViewHolder) holder);
        // Same numeric requirement on the row code as the slot cells.
        int row = Integer.valueOf(data.slotRowName);
        tabList.btnLine.setText(R.string.re_remain_allset_row);
        // Header rows offer only the per-row button; the set-all button is hidden.
        tabList.btnLine_AllSet.setVisibility(View.GONE);
        Boolean isAvailableExist = false;//该行存在可用货道
        Boolean isAvailableSetDateExist = false;//该行可以设置日期
        // Scans the raw list, matching each slot by id against the row's ids. The break only
        // leaves the inner loop, and once set the flags never return to false.
        for (SlotListResp.SlotListData slot : list) {
            for (String id : data.slotIdList) {
                if (id.equals(slot.slotId)) {
                    if (slot.status == 0) { //可用
                        isAvailableExist = true;
                        if (slot.expireRemind == 1) { //需要获取该货道的日期。待设置
                            isAvailableSetDateExist = true;
                            break;
                        }
                    }
                }
            }
        }
        // Parity colours match the cells, odd yellow and even green; a row with nothing to set is
        // grey.
        if (isAvailableSetDateExist) { //可以设置日期，按钮的颜色改变
            if (row % 2 != 0) {
                tabList.btnLine.setBackgroundResource(R.drawable.shape_goods_item_yellow_stroke);
            } else {
                tabList.btnLine.setBackgroundResource(R.drawable.shape_goods_item_green_stroke);
            }
        } else {
            tabList.btnLine.setBackgroundResource(R.drawable.shape_goods_item_gary_stroke);
        }

        // Copied into finals because the anonymous listener can only capture effectively final
        // locals; the values are fixed when the row is bound.
        final Boolean finalIsAvailableExist = isAvailableExist;
        final Boolean finalIsAvailableSetDateExist = isAvailableSetDateExist;
        tabList.btnLine.setOnClickListener(new View.OnClickListener() {  //按行设置
            @Override
            public void onClick(View v) {
                // No usable slot shows the error toast; usable slots with none awaiting a date
                // ignore the tap without a message.
                if (finalIsAvailableExist == false) {
                    ToastUtil.showToastShort(resources.getString(R.string.st_error_hint));
                    return;
                }
                if (finalIsAvailableSetDateExist == false) {
                    return;
                }
                //回调fragment，用该行的货道id按行设置日期
                fragment.fillAllLine(data.slotIdList);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when there are no row entries, e.g. after checkStatus filtered everything out.
        return mRowlist == null ? 0 : mRowlist.size();
    }

    /**
     * Returns null for null or empty input, which initData turns into an empty row list. Keeps
     * every status 0 slot and any other slot whose goodsId is above 0, in input order.
     */
    private List<SlotListResp.SlotListData> checkStatus(List<SlotListResp.SlotListData> slotListData) {
        // 只保留状态为0的货道，以及已绑定商品的其他货道
        List<SlotListResp.SlotListData> newList = null;
        if (slotListData == null || slotListData.size() <= 0) {
            return null;
        }
        newList = new ArrayList<>();

        for (SlotListResp.SlotListData data : slotListData) {
            int status = data.status;
            if (status == 0) {
                newList.add(data);
            }
            //状态不为0的货道，必须已经绑定商品才会显示
            if (status != 0 && data.goodsId > 0) {
                newList.add(data);
            }
        }

        return newList;
    }

    private List<SlotListByRowData> initData(List<SlotListResp.SlotListData> list) {
        List<SlotListByRowData> datalist = new ArrayList<>();
        if (list == null) {
            return datalist;
        }

        // tempRow is the row code of the current run; the empty string marks that no slot has been
        // seen yet.
        String tempRow = "";
        List<String> rowSlotIds = new ArrayList<>();
        for (SlotListResp.SlotListData data : list) {
            String nowRow = "";
            String slotId = data.slotId;// 01020305  4-6
            // Slots with an empty id are skipped and belong to no row.
            if (StringUtil.isEmpty(slotId)) {
                continue;
            }
            // Characters 4 and 5 form the row code, so 01020305 gives 03; an id shorter than 6
            // characters makes substring throw.
            nowRow = slotId.substring(4, 6);
            if (StringUtil.isEmpty(tempRow)) {
                // For the first slot, the header holds rowSlotIds, the same list object that later
                // ids of the run are appended to, so the header fills as its run grows.
                datalist.add(new SlotListByRowData(rowSlotIds, nowRow));
                tempRow = nowRow;
            }
            // A change of row code starts a new id list and header. Grouping is by consecutive
            // runs, so input must be ordered by row to get one header per row. Rows 01, 01, 02
            // give header 01 with two ids, two cells, then header 02 and one cell.
            if (tempRow.equals(nowRow)) {
                rowSlotIds.add(data.slotId);
                datalist.add(new SlotListByRowData(data, nowRow));
            } else {//在该分支 tempRow != nowRow
                rowSlotIds = new ArrayList<>();
                rowSlotIds.add(slotId);
                datalist.add(new SlotListByRowData(rowSlotIds, nowRow));
                datalist.add(new SlotListByRowData(data, nowRow));
                tempRow = nowRow;
            }

        }
        return datalist;
    }

    //行布局的ViewHolder
    public static class TabReListViewHolder extends RecyclerView.ViewHolder {
        TextView btnLine, btnLine_AllSet;//按行用btnLine，全设置用btnLine_AllSet

        /**
         * Looks up both views once per holder, so binding does not search the layout again.
         */
        public TabReListViewHolder(View itemView) {
            super(itemView);
            btnLine = (TextView) itemView.findViewById(R.id.btnLine);
            btnLine_AllSet = (TextView) itemView.findViewById(R.id.btnLine_AllSet);
        }
    }

    //货道item的ViewHolder
    public static class TabReGridViewHolder extends RecyclerView.ViewHolder {
        TextView tvSlotName;
        TextView tvRemain;
        RelativeLayout rlItem;
        TextView tvRemain_error;
        View view_line;


        /**
         * Caches the cell's views once; onBindViewHolder then only changes text, visibility,
         * background and clickability.
         */
        public TabReGridViewHolder(View itemView) {
            super(itemView);
            tvSlotName = (TextView) itemView.findViewById(R.id.tvSlotName);
            tvRemain = (TextView) itemView.findViewById(R.id.tvRemain);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rlItem);
            tvRemain_error = (TextView) itemView.findViewById(R.id.tvRemain_error);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }


}
