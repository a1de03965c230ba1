/*
 * Shows vending machines grouped under their lines in a two-level expandable list, with a tick on
 * each machine and on each line. initData (or searchData for keyword results) builds the line
 * array, a per-line machine array at the same index, and selection maps keyed by vendorId or line
 * id string, with every entry starting unselected. Group and child clicks toggle those maps,
 * refresh the list and send observer code 131 through BaseApplication. In search mode,
 * searchDataSize must run before searchNotifyDataSetChanged because it fills searchVendorList,
 * which searchData reads.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.global.BaseApplication;
import com.garmeria.vender.jizhu.http.response.VendorListResp;
import com.garmeria.vender.jizhu.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择机器线路adapter
 */
public class ChooseMachineLineAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Index-aligned with mChildList: mChildList[i] holds the machines of mGroupList[i], and an
     * entry of mChildList can be null.
     */
    private VendorListResp.LineListData[] mGroupList;
    private VendorListResp.VendorListData[][] mChildList;
    /**
     * Machines bucketed by lineId; checkAll and checkNoAll rebuild mChildList from it, so in
     * search mode they act only on matched machines.
     */
    private Map<Integer, List<VendorListResp.VendorListData>> mMapData;
    public VendorListResp.Data data;

    /**
     * Keyed by vendorId, so two machines with the same id share one entry.
     */
    private Map<String, Boolean> mapSelected;//所有机器的选择状态
    /**
     * Keys are lineId as a string, the same form used by mapSelectedLine ("" + 7 and
     * String.valueOf(7) both give "7").
     */
    private Map<String, Boolean> mapSelectedAll;//所有线路的选择状态
    private Map<String, Boolean> mapSelectedLine;//所有机器线路的选择状态


    Boolean isShowSearch = false;
    /**
     * Distinct vendorIds on listed lines after initData; five machines with one repeated id give
     * 4.
     */
    public int allItemSize = 0;
    private int searchSize = 0;
    private List<VendorListResp.VendorListData> searchVendorList;

    public ChooseMachineLineAdapter(Context context, VendorListResp.Data vendorlist) {
        this.mContext = context;
        this.data = vendorlist;
        initData(vendorlist);
    }

    /**
     * Rebuilds every array and map from the new data, so any current selection is cleared to
     * false.
     */
    public void notifyDataSetChanged(VendorListResp.Data vendorlist) {
        this.data = vendorlist;
        initData(vendorlist);
        super.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroupList == null ? 0 : mGroupList.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child array yields 0 rather than an exception.
        return mChildList == null || mChildList[groupPosition] == null ? 0 : mChildList[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildList[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are positions, so they stay stable only while the arrays are not rebuilt.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_machine_line_group, parent, false);
            holder = new GroupViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvGroup);
            holder.ivSelect_all = (ImageView) convertView.findViewById(R.id.ivSelect_all);
            holder.ivSelect_arrow = (ImageView) convertView.findViewById(R.id.ivSelect_arrow);
            holder.tv_v_num = (TextView) convertView.findViewById(R.id.tv_v_num);

            holder.rl_chooseline = (RelativeLayout) convertView.findViewById(R.id.rl_chooseline);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final VendorListResp.LineListData groupItem = mGroupList[groupPosition];

        // Shows the machine count in brackets, for example "(3台)" for a line with three machines.
        if (mChildList[groupPosition] != null)
            holder.tv_v_num.setText("(" + mChildList[groupPosition].length + "台)");
        else
            holder.tv_v_num.setText("(0台)");

        holder.tvTitle.setText(groupItem.lineName);

        Boolean flagUnSelectedMachine = false;//存在没有被选中的机器

        // Line state is recomputed from its machines on every bind: one unselected machine makes
        // the line false. A line with no machines keeps its stored value.
        if (mChildList[groupPosition] != null && mChildList[groupPosition].length > 0) {
            for (int i = 0; i < mChildList[groupPosition].length; i++) {
                VendorListResp.VendorListData vendorListData = mChildList[groupPosition][i];
                if (!mapSelected.get(vendorListData.vendorId))
                    flagUnSelectedMachine = true;
            }

            if (flagUnSelectedMachine) {
                mapSelectedAll.put("" + groupItem.lineId, false);
            } else {
                mapSelectedAll.put("" + groupItem.lineId, true);
            }
        }

        if (mapSelectedAll.get("" + groupItem.lineId))
            holder.ivSelect_all.setImageResource(R.drawable.ic_selected);
        else
            holder.ivSelect_all.setImageResource(R.drawable.ic_unselected);


        // A new listener is set on each bind so the captured groupItem and groupPosition match the
        // row the recycled view now shows.
        holder.rl_chooseline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the line first, then pushes the new value down to every machine, so a line
                // with 2 of 3 machines selected becomes all 3 selected.
                mapSelectedAll.put("" + groupItem.lineId, !mapSelectedAll.get("" + groupItem.lineId));
                if (mChildList[groupPosition] != null && mChildList[groupPosition].length > 0) {
                    for (int i = 0; i < mChildList[groupPosition].length; i++) {
                        VendorListResp.VendorListData vendorListData = mChildList[groupPosition][i];
                        if (mapSelectedAll.get("" + groupItem.lineId)) {
                            mapSelected.put(vendorListData.vendorId, true);
                            mapSelectedLine.put(String.valueOf(vendorListData.lineId), true);
                        } else {
                            mapSelected.put(vendorListData.vendorId, false);
                            mapSelectedLine.put(String.valueOf(vendorListData.lineId), false);
                        }
                    }
                }

                // This is the inherited no-argument refresh, not the overload, so the selection
                // maps survive; the rebind then recomputes each line's tick.
                ChooseMachineLineAdapter.this.notifyDataSetChanged();
                BaseApplication.getInstance().notifyObserver(131, null);
            }
        });

        if (isExpanded)
            holder.ivSelect_arrow.setImageResource(R.drawable.ic_selected_down);
        else
            holder.ivSelect_arrow.setImageResource(R.drawable.ic_selected_right);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_machine_line_child, parent, false);
            holder = new ChildViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvChild);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.ivSelect);
            holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.view_cm_line = convertView.findViewById(R.id.view_cm_line);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        final VendorListResp.VendorListData item = mChildList[groupPosition][childPosition];

        // With 3 children, childPosition 2 equals 3 - 1, so only that row hides its divider.
        if (childPosition == getChildrenCount(groupPosition) - 1)
            holder.view_cm_line.setVisibility(View.GONE);
        else
            holder.view_cm_line.setVisibility(View.VISIBLE);

        holder.tvTitle.setText(StringUtil.setMachineTitle(item.vendorId, item.vendorName));

        if (mapSelected.get(item.vendorId))
            holder.ivSelect.setImageResource(R.drawable.ic_selected);
        else
            holder.ivSelect.setImageResource(R.drawable.ic_unselected);

        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must read the machine's state before the next line flips it, so the line entry
                // gets the machine's new value; it reflects only this machine, not the others on
                // the line.
                mapSelectedLine.put(String.valueOf(item.lineId), !mapSelected.get(item.vendorId));
                mapSelected.put(item.vendorId, !mapSelected.get(item.vendorId));
                // Refreshing lets getGroupView recompute the line tick from the updated machine
                // states.
                ChooseMachineLineAdapter.this.notifyDataSetChanged();
                BaseApplication.getInstance().notifyObserver(131, null);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 初始化数据
     */
    private void initData(VendorListResp.Data vendorlist) {
        // A null argument leaves the previous state; from the constructor this keeps mGroupList
        // null, so getGroupCount returns 0.
        if (vendorlist == null) {
            return;
        }

        // lines is vendorlist.lineList itself, so the removals below change it in place. The
        // caller's data loses every line that has no machine.
        final List<VendorListResp.LineListData> lines = vendorlist.lineList;
        final List<VendorListResp.VendorListData> vendors = vendorlist.vendorList;

        // 去掉没有机器的线路
        Boolean flagMachineLine;
        // After removing index i the next line shifts into i, so i-- makes the loop check it
        // rather than skip it; for [A, B, C] with B empty, C is tested at index 1.
        for (int i = 0; i < lines.size(); i++) {
            flagMachineLine = false;
            for (int j = 0; j < vendors.size(); j++) {
                if (lines.get(i).lineId == vendors.get(j).lineId) {
                    flagMachineLine = true;
                }
            }
            if (!flagMachineLine) {
                lines.remove(i);
                i--;
            }
        }

        // Group order follows lineList order after empty lines are dropped.
        mGroupList = lines.toArray(new VendorListResp.LineListData[lines.size()]);

        mChildList = new VendorListResp.VendorListData[mGroupList.length][];

        mapSelected = new HashMap<>();
        mapSelectedAll = new HashMap<>();
        mapSelectedLine = new HashMap<>();

        mMapData = new HashMap<>();

        // Machines keep their vendorList order inside each line's bucket; machines whose line is
        // not in lineList are bucketed but never shown or counted.
        for (VendorListResp.VendorListData item : vendors) {
            if (mMapData.containsKey(item.lineId)) {
                mMapData.get(item.lineId).add(item);
            } else {
                List<VendorListResp.VendorListData> lineVendors = new ArrayList<>();
                lineVendors.add(item);
                mMapData.put(item.lineId, lineVendors);
            }
        }

        // Only buckets for listed lines reach mChildList and mapSelected, each machine starting
        // unselected.
        for (int i = 0; i < mGroupList.length; i++) {
            if (mMapData.containsKey(mGroupList[i].lineId)) {
                List<VendorListResp.VendorListData> lineVendors = mMapData.get(mGroupList[i].lineId);
                mChildList[i] = new VendorListResp.VendorListData[lineVendors.size()];
                for (int j = 0; j < lineVendors.size(); j++) {
                    mChildList[i][j] = lineVendors.get(j);
                    mapSelected.put(lineVendors.get(j).vendorId, false);
                    mapSelectedLine.put(String.valueOf(lineVendors.get(j).lineId), false);
                }
            }
        }

        // Every shown line starts unselected, including any that getGroupView will later
        // recompute.
        for (int i = 0; i < mGroupList.length; i++) {
            VendorListResp.LineListData item = mGroupList[i];
            mapSelectedAll.put("" + item.lineId, false);
        }

        allItemSize = mapSelected.size();

    }

    /**
     * Returns the live map, so callers see later toggles; after initData or searchData replaces
     * it, a held reference no longer changes.
     */
    public Map<String, Boolean> getSelectedMap() {
        return mapSelected;
    }

    //全选
    public void checkAll() {
        // mMapData stays null until initData runs on non-null data, so this guards calls made
        // before any data arrived.
        if (mMapData == null)
            return;

        for (int i = 0; i < mGroupList.length; i++) {
            if (mMapData.containsKey(mGroupList[i].lineId)) {
                List<VendorListResp.VendorListData> lineVendors = mMapData.get(mGroupList[i].lineId);
                mChildList[i] = new VendorListResp.VendorListData[lineVendors.size()];
                for (int j = 0; j < lineVendors.size(); j++) {
                    mChildList[i][j] = lineVendors.get(j);
                    mapSelected.put(lineVendors.get(j).vendorId, true);
                    mapSelectedLine.put(String.valueOf(lineVendors.get(j).lineId), true);
                }
            }
        }

        for (int i = 0; i < mGroupList.length; i++) {
            VendorListResp.LineListData item = mGroupList[i];
            mapSelectedAll.put("" + item.lineId, true);
        }

        // Uses the inherited refresh so the new all-true state is not reset by initData; no
        // observer notification is sent here.
        super.notifyDataSetChanged();
    }

    //全不选
    public void checkNoAll() {
        // Mirror of checkAll, writing false everywhere; it also refreshes without notifying the
        // observer.
        if (mMapData == null)
            return;

        for (int i = 0; i < mGroupList.length; i++) {
            if (mMapData.containsKey(mGroupList[i].lineId)) {
                List<VendorListResp.VendorListData> lineVendors = mMapData.get(mGroupList[i].lineId);
                mChildList[i] = new VendorListResp.VendorListData[lineVendors.size()];
                for (int j = 0; j < lineVendors.size(); j++) {
                    mChildList[i][j] = lineVendors.get(j);
                    mapSelected.put(lineVendors.get(j).vendorId, false);
                    mapSelectedLine.put(String.valueOf(lineVendors.get(j).lineId), false);
                }
            }
        }

        for (int i = 0; i < mGroupList.length; i++) {
            VendorListResp.LineListData item = mGroupList[i];
            mapSelectedAll.put("" + item.lineId, false);
        }

        super.notifyDataSetChanged();
    }


    /**
     * 搜索模式下 相关数据初始化
     */
    private void searchData(VendorListResp.Data vendorlist, String keyword) {
        // Replaces the adapter's arrays and maps with ones built only from searchVendorList, all
        // selections starting false.
        if (vendorlist == null) {
            return;
        }

        final List<VendorListResp.LineListData> lines = vendorlist.lineList;


        // Keeps lines in lineList order; the contains check stops a line being added once per
        // matched machine.
        ArrayList<VendorListResp.LineListData> searchLines = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            for (int j = 0; j < searchVendorList.size(); j++) {
                if (lines.get(i).lineId == searchVendorList.get(j).lineId) {
                    if (!searchLines.contains(lines.get(i)))
                        searchLines.add(lines.get(i));
                }
            }
        }

        mGroupList = searchLines.toArray(new VendorListResp.LineListData[searchLines.size()]);
        mChildList = new VendorListResp.VendorListData[mGroupList.length][];
        mapSelected = new HashMap<>();
        mapSelectedAll = new HashMap<>();
        mapSelectedLine = new HashMap<>();

        mMapData = new HashMap<>();
        // Same bucketing as initData, but over matched machines only, so checkAll later selects
        // just these.
        for (VendorListResp.VendorListData item : searchVendorList) {
            if (mMapData.containsKey(item.lineId)) {
                mMapData.get(item.lineId).add(item);
            } else {
                List<VendorListResp.VendorListData> lineVendors = new ArrayList<>();
                lineVendors.add(item);
                mMapData.put(item.lineId, lineVendors);
            }
        }

        for (int i = 0; i < mGroupList.length; i++) {
            if (mMapData.containsKey(mGroupList[i].lineId)) {
                List<VendorListResp.VendorListData> lineVendors = mMapData.get(mGroupList[i].lineId);
                mChildList[i] = new VendorListResp.VendorListData[lineVendors.size()];
                for (int j = 0; j < lineVendors.size(); j++) {
                    mChildList[i][j] = lineVendors.get(j);
                    mapSelected.put(lineVendors.get(j).vendorId, false);
                    mapSelectedLine.put(String.valueOf(lineVendors.get(j).lineId), false);
                }
            }
        }
        for (int i = 0; i < mGroupList.length; i++) {
            VendorListResp.LineListData item = mGroupList[i];
            mapSelectedAll.put("" + item.lineId, false);
        }
    }

    /**
     * 搜索模式刷新
     */
    public void searchNotifyDataSetChanged(VendorListResp.Data vendorlist, String keyword) {
        // searchData reads searchVendorList, so searchDataSize must have run with the same data
        // first.
        searchData(vendorlist, keyword);
        super.notifyDataSetChanged();
        isShowSearch = true;
    }

    /**
     * 搜索数据条数
     */
    public int searchDataSize(VendorListResp.Data vendorlist, String keyword) {
        // Fills searchVendorList as a side effect; searchData later reads this list.
        searchVendorList = new ArrayList<>();

        final List<VendorListResp.LineListData> lines = vendorlist.lineList;
        final List<VendorListResp.VendorListData> vendors = vendorlist.vendorList;

        // Scans every machine once per line, so with an empty line list the result is 0.
        for (int i = 0; i < lines.size(); i++) {
            for (int j = 0; j < vendors.size(); j++) {
                VendorListResp.VendorListData item = vendors.get(j);

                // A machine matches if its name or id contains the keyword; the contains check
                // stops it being added again on later line passes.
                if (!searchVendorList.contains(vendors.get(j)) && (item.vendorName.contains(keyword) || item.vendorId.contains(keyword))) {
                    searchVendorList.add(vendors.get(j));
                }
                // A machine also matches when it sits on a line whose name contains the keyword,
                // for example every machine on a line named "A1 East" for keyword "A1".
                if (!searchVendorList.contains(vendors.get(j)) && lines.get(i).lineName.contains(keyword) && vendors.get(j).lineId == lines.get(i).lineId) {
                    searchVendorList.add(vendors.get(j));
                }
            }
        }

        // The count equals the number of machines searchData will show, since each match is added
        // at most once.
        return searchVendorList.size();
    }

    /**
     * Cached in the group view's tag so recycled rows skip findViewById.
     */
    static class GroupViewHolder {
        /** 线路名称 **/
        TextView tvTitle;
        /** 线路全选钩 **/
        ImageView ivSelect_all;
        /**
         * Shows a down arrow when the group is expanded and a right arrow when collapsed.
         */
        ImageView ivSelect_arrow;
        /** 该线路下机器数量 **/
        TextView tv_v_num;
        /** 选择线路布局 **/
        RelativeLayout rl_chooseline;
    }

    /**
     * Cached in the child view's tag for the same reuse as GroupViewHolder.
     */
    static class ChildViewHolder {
        /** 机器名 **/
        TextView tvTitle;
        /** 选择钩子 **/
        ImageView ivSelect;
        /** 选择框布局 **/
        RelativeLayout rl_item;
        /** 下面线 **/
        View view_cm_line;
    }


}
