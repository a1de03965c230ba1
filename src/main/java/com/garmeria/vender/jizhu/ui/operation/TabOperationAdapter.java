/*
 * Backs an expandable list of vending machines grouped under their lines: each group is a line
 * that owns at least one machine, and each child row shows a machine's title, today's turnover, an
 * icon and a status label. The constructor and notifyDataSetChanged(data) build the groups from
 * all the data. toFilterNotifyDataSetChanged narrows them to one status bucket, and searchDataSize
 * followed by searchNotifyDataSetChanged narrows them to text matches. Every path rewrites the
 * shared mGoupList and mChildList arrays, which are index-aligned so that mChildList[i] holds the
 * machines of mGoupList[i]. Row clicks and search results are handed back to the owning fragment.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.VendorOpStatusListResp;
import com.garmeria.vender.jizhu.util.DateUtil;
import com.garmeria.vender.jizhu.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabOperationAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Cached once so getChildView can look up the status text colours without asking the context
     * on every bind.
     */
    private Resources mResources;
    /**
     * Groups in display order; stays null when the constructor gets null data, which getGroupCount
     * reports as zero groups.
     */
    private VendorOpStatusListResp.LineListData[] mGoupList;
    /**
     * One child row per group at the same index as mGoupList; a row stays null when no machine was
     * grouped under that line.
     */
    private VendorOpStatusListResp.VendorListData[][] mChildList;

    /**
     * Machine icons picked by child position modulo the array length, so the five colours repeat
     * down each line.
     */
    private int[] rsIds = new int[]{ //设备
            R.drawable.ic_machine_red,
            R.drawable.ic_machine_orage,
            R.drawable.ic_machine_blue,
            R.drawable.ic_machine_yellow,
            R.drawable.ic_machine_purple};

    private String[] statusStr = new String[]{ //状态名称
            "正常",
            "离线",
            "货道故障",
            "纸币器故障",
            "硬币器故障"};

    /**
     * Machines matched by the last searchDataSize call; searchData reads this list, so that call
     * must come first.
     */
    private List<VendorOpStatusListResp.VendorListData> searchVendorList;
    /**
     * Receives row clicks and the machines shown after a search.
     */
    private TabOperationFragment mOperationFragment;

    public TabOperationAdapter(TabOperationFragment fragment, Context context, VendorOpStatusListResp.Data data) {
        this.mContext = context;
        this.mResources = mContext.getResources();
        this.mOperationFragment = fragment;
        initData(data);
    }

    /**
     * The new lists are stored in mSerachData before the rebuild, so data must not be null here:
     * its fields are read before initData's null check.
     */
    public void notifyDataSetChanged(VendorOpStatusListResp.Data data) {
        mSerachData.lineList = data.lineList;
        mSerachData.vendorList = data.vendorList;
        initData(data);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGoupList == null ? 0 : mGoupList.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child row was never filled reports zero children instead of failing.
        return (mChildList != null && mChildList[groupPosition] != null) ? mChildList[groupPosition].length : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGoupList[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildList[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they shift whenever a refresh, filter or search rebuilds the
        // arrays.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // Inflate and look up the views only for a new row; a recycled row reuses the holder kept
        // in its tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_oprate, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tvTitle = (TextView) view.findViewById(R.id.tvGroup);
            groupViewHolder.tv_v_num = (TextView) view.findViewById(R.id.tv_v_num);
            groupViewHolder.rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }

        groupViewHolder.tvTitle.setText(mGoupList[groupPosition].lineName);
        // The badge shows the number of machines in the line, for example three machines give
        // "(3台)"; a line without a child row hides it.
        if (mChildList[groupPosition] != null) {
            groupViewHolder.tv_v_num.setText("(" + mChildList[groupPosition].length + "台)");
            groupViewHolder.tv_v_num.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.tv_v_num.setVisibility(View.GONE);

        }

        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ChildViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_op_machine_list, parent, false);
            holder = new ChildViewHolder();
            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.tvWater = (TextView) view.findViewById(R.id.tvWater);
            holder.tvEmptySlots = (TextView) view.findViewById(R.id.tvEmptySlots);
            holder.tvRightTop = (TextView) view.findViewById(R.id.tvRightTop);
            holder.tvRightCenter = (TextView) view.findViewById(R.id.tvRightCenter);
            holder.tvRightBottom = (TextView) view.findViewById(R.id.tvRightBottom);
            holder.ivMachine = (ImageView) view.findViewById(R.id.ivMachine);
            holder.rlContent = (RelativeLayout) view.findViewById(R.id.rlContent);
            holder.llEmptySlots = (LinearLayout) view.findViewById(R.id.llEmptySlots);
            holder.view_op_line = (View) view.findViewById(R.id.view_op_line);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        // Read straight from mChildList, so the arrays must not be rebuilt between
        // getChildrenCount and this bind without a refresh.
        final VendorOpStatusListResp.VendorListData item = mChildList[groupPosition][childPosition];

        // The divider is hidden under the last machine of a line, e.g. with 4 children only
        // position 3 drops it.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            holder.view_op_line.setVisibility(View.GONE);
        } else {
            holder.view_op_line.setVisibility(View.VISIBLE);
        }

        holder.tvTitle.setText(StringUtil.setMachineTitle(item.vendorId, item.vendorName));
        holder.tvWater.setText(String.format("今日流水：%s元", StringUtil.formatPrice(item.turnover)));
        // Child 7 gets rsIds[7 % 5], that is rsIds[2].
        holder.ivMachine.setImageResource(rsIds[childPosition % rsIds.length]);

        // All three status labels are hidden first because a recycled row may still show the
        // previous machine's label; exactly one is shown again below.
        holder.tvRightTop.setVisibility(View.GONE);
        holder.tvRightCenter.setVisibility(View.GONE);
        holder.tvRightBottom.setVisibility(View.GONE);

        // 小于2分钟算正常
        if (item.lastOnlineInterval > 120000) {
            // The order of checks sets precedence: a machine silent for over 120000 ms is offline
            // or not activated whatever its fault time; only otherwise does a non-zero faultTime
            // show a fault, and else the normal label.
            holder.tvRightBottom.setVisibility(View.VISIBLE);

            //表示超过滚动10000后的处理
            if (item.lastOnlineInterval / 1000 / 3600 / 24 > 10000) {
                // An interval of more than 10000 days, over 864,000,000,000 ms, is shown as not
                // activated instead of as an offline time.
                holder.tvRightBottom.setText("未激活");
                holder.tvRightBottom.setTextColor(mResources.getColor(R.color.c82));
            } else {
                // For 300000 ms the hours argument is 300000 / 1000f / 3600, about 0.083; float
                // division keeps the fraction.
                holder.tvRightBottom.setText("离线" + StringUtil.getOpTimeStr(item.lastOnlineInterval, item.lastOnlineInterval / 1000f / 3600));
                holder.tvRightBottom.setTextColor(mResources.getColor(R.color.de1e3c));
            }
        } else if (item.faultTime != 0) {
            holder.tvRightTop.setVisibility(View.VISIBLE);
            //计算时间间隔，在当前时间操作
            long curr_time = DateUtil.getCurrTimeInMillis();
            // Elapsed fault time is measured against the current clock, e.g. a fault 5400000 ms
            // ago gives 5400000 / 1000f / 3600 = 1.5 hours.
            long inval_time = curr_time - item.faultTime;
            holder.tvRightTop.setText("故障" + StringUtil.getOpTimeStr(item.faultTime, inval_time / 1000f / 3600));
        } else {
            // Neither offline nor faulted, so only the normal label is shown.
            holder.tvRightCenter.setVisibility(View.VISIBLE);
        }

        // A zero or negative empty-slot count hides the slot badge.
        if (item.emptyCount <= 0) {
            holder.llEmptySlots.setVisibility(View.GONE);
        } else {
            holder.llEmptySlots.setVisibility(View.VISIBLE);
            holder.tvEmptySlots.setText(String.valueOf(item.emptyCount));
        }

        // A new listener is set on every bind so a recycled row opens the machine it now shows,
        // captured through the final item.
        holder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOperationFragment.jumpActivity(item);
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void initData(VendorOpStatusListResp.Data data) {

        // Search mode is cleared before the null check, so even a null refresh drops the flag;
        // with null data the previous groups stay in place.
        isShowSearch = false;
        if (data == null)
            return;

        List<VendorOpStatusListResp.LineListData> lineList = data.lineList;
        // Lines are pruned from a copy so the loop can keep indexing the original list while
        // removing; surviving lines keep their server order.
        List<VendorOpStatusListResp.LineListData> copylineList = new ArrayList<>(data.lineList);//生成一个copylineList

        List<VendorOpStatusListResp.VendorListData> vendorList = data.vendorList;
        for (int i = 0; i < lineList.size(); i++) {
            Boolean hasVendor = false;
            for (int j = 0; j < vendorList.size(); j++) {
                if (lineList.get(i).lineId == vendorList.get(j).lineId) {
                    hasVendor = true;
                }
            }
            if (hasVendor == false) {
                copylineList.remove(lineList.get(i));
            }
        }
        mGoupList = copylineList.toArray(new VendorOpStatusListResp.LineListData[copylineList.size()]);

        //开始对List<vendorListData> 根据lineId分组，然后插入到对应位置
        mChildList = new VendorOpStatusListResp.VendorListData[mGoupList.length][];
        // Machines are bucketed by lineId in one pass, keeping their server order within each
        // line; a machine whose lineId matches no kept line is never shown.
        Map<Integer, List<VendorOpStatusListResp.VendorListData>> listMap = new HashMap<>();
        for (VendorOpStatusListResp.VendorListData vendorListData : data.vendorList) {
            if (listMap.containsKey(vendorListData.lineId)) {
                //如果已经存在该lineId,则插入lineId对应的List<listMap>中
                List<VendorOpStatusListResp.VendorListData> temp = listMap.get(vendorListData.lineId);
                temp.add(vendorListData);
            } else {
                //创建新Key 并插入
                List<VendorOpStatusListResp.VendorListData> temp = new ArrayList<>();
                temp.add(vendorListData);
                listMap.put(vendorListData.lineId, temp);
            }
        }

        // 开始给指定位置赋值
        for (int i = 0; i < mGoupList.length; i++) {
            // Every kept line finds a bucket here, because it was kept only for owning a machine.
            if (listMap.containsKey(mGoupList[i].lineId)) {
                List<VendorOpStatusListResp.VendorListData> list = listMap.get(mGoupList[i].lineId);
                mChildList[i] = new VendorOpStatusListResp.VendorListData[list.size()];
                for (int k = 0; k < list.size(); k++) {
                    mChildList[i][k] = list.get(k);
                }
            }
        }

    }

    /**
     * Public snapshot of the lines and machines last loaded or found by search; the status filter
     * does not update it.
     */
    public VendorOpStatusListResp.Data mSerachData = new VendorOpStatusListResp.Data();

    private void searchData(VendorOpStatusListResp.Data data, String str) {
        // Groups are rebuilt from searchVendorList, not from str, so searchDataSize must have
        // filled that list from the same data.
        if (data == null)
            return;

        List<VendorOpStatusListResp.LineListData> lineList = data.lineList;
        List<VendorOpStatusListResp.LineListData> copylineList = new ArrayList<>();

        // Lines are added in lineList order, each at most once, when any matched machine belongs
        // to them.
        for (int i = 0; i < lineList.size(); i++) {
            for (int j = 0; j < searchVendorList.size(); j++) {
                if (lineList.get(i).lineId == searchVendorList.get(j).lineId && !copylineList.contains(lineList.get(i))) {
                    copylineList.add(lineList.get(i));
                }
            }
        }
        mGoupList = copylineList.toArray(new VendorOpStatusListResp.LineListData[copylineList.size()]);

        //开始对List<vendorListData> 根据lineId分组，然后插入到对应位置
        mChildList = new VendorOpStatusListResp.VendorListData[mGoupList.length][];
        Map<Integer, List<VendorOpStatusListResp.VendorListData>> listMap = new HashMap<>();
        for (VendorOpStatusListResp.VendorListData vendorListData : searchVendorList) {
            if (listMap.containsKey(vendorListData.lineId)) {
                //如果已经存在该lineId,则插入lineId对应的List<listMap>中
                List<VendorOpStatusListResp.VendorListData> temp = listMap.get(vendorListData.lineId);
                temp.add(vendorListData);
            } else {
                //创建新Key 并插入
                List<VendorOpStatusListResp.VendorListData> temp = new ArrayList<>();
                temp.add(vendorListData);
                listMap.put(vendorListData.lineId, temp);
            }
        }

        // Matched machines flattened in group order, then child order; this list is stored in
        // mSerachData and sent to the fragment.
        List<VendorOpStatusListResp.VendorListData> vendorList = new ArrayList<>();
        // 开始给指定位置赋值
        for (int i = 0; i < mGoupList.length; i++) {
            if (listMap.containsKey(mGoupList[i].lineId)) {
                List<VendorOpStatusListResp.VendorListData> list = listMap.get(mGoupList[i].lineId);
                vendorList.addAll(list);
                mChildList[i] = new VendorOpStatusListResp.VendorListData[list.size()];
                for (int k = 0; k < list.size(); k++) {
                    mChildList[i][k] = list.get(k);
                }
            }
        }

        mSerachData.vendorList = vendorList;
        mSerachData.lineList = copylineList;
        // The fragment gets the visible machines after the arrays are rebuilt, before
        // searchNotifyDataSetChanged redraws the list.
        mOperationFragment.getMachineStatus(vendorList);
    }

    /**
     * status selects the bucket: 1 normal, 2 not activated, 3 fault, 4 offline. Any other value leaves
     * the current groups unchanged but still refreshes the list. The thresholds must stay
     * identical to getChildView so the filter agrees with the labels shown.
     */
    public void toFilterNotifyDataSetChanged(VendorOpStatusListResp.Data data, int status) {
        // Each machine lands in exactly one bucket, because the if-chain below always ends in the
        // normal case.
        List<VendorOpStatusListResp.VendorListData> list_offline = new ArrayList<>();
        List<VendorOpStatusListResp.VendorListData> list_activation = new ArrayList<>();
        List<VendorOpStatusListResp.VendorListData> list_goods_fault = new ArrayList<>();
        List<VendorOpStatusListResp.VendorListData> list_normal = new ArrayList<>();

        List<VendorOpStatusListResp.VendorListData> vendorList = data.vendorList;
        // Without a machine list nothing is rebuilt and the list is not redrawn.
        if (vendorList == null)
            return;
        int size = vendorList.size();
        for (int i = 0; i < size; i++) {
            VendorOpStatusListResp.VendorListData vendor = vendorList.get(i);
            //小于2分钟算正常  status 取值： 1 正常 2 未激活 3 货道故障 4 离线
            if (vendor.lastOnlineInterval > 120000) {
                //表示超过滚动10000后的处理
                if (vendor.lastOnlineInterval / 1000 / 3600 / 24 > 10000) {
                    list_activation.add(vendor);
                } else {
                    list_offline.add(vendor);
                }
            } else if (vendor.faultTime != 0) {
                list_goods_fault.add(vendor);
            } else {
                list_normal.add(vendor);
            }
        }

        // Only the chosen bucket is applied, and groups are rebuilt from data.lineList each time,
        // so consecutive filters replace each other instead of stacking.
        if (status == TabOperationFragment.OP_STATUS_ONLINE) {
            filterOpStatueData(data, list_normal);
        }
        if (status == TabOperationFragment.OP_STATUS_INACTIVE) {
            filterOpStatueData(data, list_activation);
        }
        if (status == TabOperationFragment.OP_STATUS_ERROR) {
            filterOpStatueData(data, list_goods_fault);
        }
        if (status == TabOperationFragment.OP_STATUS_OFFLINE) {
            filterOpStatueData(data, list_offline);
        }

        notifyDataSetChanged();
    }

    private void filterOpStatueData(VendorOpStatusListResp.Data data, List<VendorOpStatusListResp.VendorListData> vendorList) {

        if (data == null)
            return;

        List<VendorOpStatusListResp.LineListData> lineList = data.lineList;
        List<VendorOpStatusListResp.LineListData> copylineList = new ArrayList<>();

        for (int i = 0; i < lineList.size(); i++) {
            for (int j = 0; j < vendorList.size(); j++) {
                if (lineList.get(i).lineId == vendorList.get(j).lineId && !copylineList.contains(lineList.get(i))) {
                    copylineList.add(lineList.get(i));
                }
            }
        }
        mGoupList = copylineList.toArray(new VendorOpStatusListResp.LineListData[copylineList.size()]);

        //开始对List<vendorListData> 根据lineId分组，然后插入到对应位置
        mChildList = new VendorOpStatusListResp.VendorListData[mGoupList.length][];
        Map<Integer, List<VendorOpStatusListResp.VendorListData>> listMap = new HashMap<>();
        // Same grouping as initData, but over the bucket only, so each line's children are its
        // machines with that status.
        for (VendorOpStatusListResp.VendorListData vendorListData : vendorList) {
            if (listMap.containsKey(vendorListData.lineId)) {
                //如果已经存在该lineId,则插入lineId对应的List<listMap>中
                List<VendorOpStatusListResp.VendorListData> temp = listMap.get(vendorListData.lineId);
                temp.add(vendorListData);
            } else {
                //创建新Key 并插入
                List<VendorOpStatusListResp.VendorListData> temp = new ArrayList<>();
                temp.add(vendorListData);
                listMap.put(vendorListData.lineId, temp);
            }
        }

        List<VendorOpStatusListResp.VendorListData> vendorL = new ArrayList<>();
        // 开始给指定位置赋值
        for (int i = 0; i < mGoupList.length; i++) {
            if (listMap.containsKey(mGoupList[i].lineId)) {
                List<VendorOpStatusListResp.VendorListData> list = listMap.get(mGoupList[i].lineId);
                vendorL.addAll(list);
                mChildList[i] = new VendorOpStatusListResp.VendorListData[list.size()];
                for (int k = 0; k < list.size(); k++) {
                    mChildList[i][k] = list.get(k);
                }
            }
        }

    }

    /**
     * True from a search refresh until the next rebuild in initData; the status filter leaves it
     * as it is.
     */
    Boolean isShowSearch = false;

    public void searchNotifyDataSetChanged(VendorOpStatusListResp.Data data, String str) {
        // The arrays are rebuilt from the last matches before the redraw, and search mode is
        // marked only after it.
        searchData(data, str);
        notifyDataSetChanged();
        isShowSearch = true;
    }

    /**
     * Caches a machine row's views in its tag so a recycled row skips the findViewById lookups.
     */
    static class ChildViewHolder {
        TextView tvTitle;
        TextView tvWater;
        TextView tvEmptySlots;
        TextView tvRightTop;
        TextView tvRightCenter;
        TextView tvRightBottom;

        ImageView ivMachine;
        RelativeLayout rlContent;
        LinearLayout llEmptySlots;
        View view_op_line;
    }

    /**
     * Caches a line header's views in its tag, the same way as ChildViewHolder.
     */
    static class GroupViewHolder {
        TextView tvTitle;
        TextView tv_v_num;
        RelativeLayout rl_item;
    }

    public int searchDataSize(VendorOpStatusListResp.Data data, String str) {

        // A fresh match list on each call, which searchData later reads.
        searchVendorList = new ArrayList<>();
        List<VendorOpStatusListResp.LineListData> lineList = data.lineList;
        List<VendorOpStatusListResp.VendorListData> vendorList = data.vendorList;

        // A machine matches when its name or id contains str, or when it belongs to a line whose
        // name contains str; the contains check on the list keeps each machine once. Since the
        // machine tests sit inside the line loop, an empty lineList yields no matches, and an
        // empty str matches every machine.
        for (int i = 0; i < lineList.size(); i++) {
            for (int j = 0; j < vendorList.size(); j++) {
                VendorOpStatusListResp.VendorListData vendor = vendorList.get(j);
                if (!searchVendorList.contains(vendorList.get(j)) && (vendor.vendorName.contains(str) || vendor.vendorId.contains(str))) {
                    searchVendorList.add(vendorList.get(j));
                }

                // Example: searching "East" adds every machine on a line named "East Gate", even
                // when the machine's own name and id do not contain it.
                if (!searchVendorList.contains(vendorList.get(j)) && (lineList.get(i).lineName.contains(str) && vendor.lineId == lineList.get(i).lineId)) {
                    searchVendorList.add(vendorList.get(j));
                }
            }
        }
        // The count is of matched machines, not of lines.
        return searchVendorList.size();
    }
}
