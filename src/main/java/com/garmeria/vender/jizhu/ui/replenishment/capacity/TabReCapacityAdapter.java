/*
 * Turns a flat list of vending slots into a RecyclerView sequence of row headers and slot cells
 * for editing capacity. The constructor and notifyDataSetChanged(List) both pass the list through
 * checkStatus, which drops faulty slots that hold no goods, and then through initData, which
 * groups consecutive slots by the row code cut from each slotId and puts a header before each
 * group. A header uses the line layout and sends the whole row's ids to activity.pickNum; a cell
 * uses the capacity layout and sends one id. The unfiltered list is kept so the row button can
 * check slot status.
 */
package com.garmeria.vender.jizhu.ui.replenishment.capacity;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.SlotListResp;
import com.garmeria.vender.jizhu.http.response.SlotListResp.SlotListData;
import com.garmeria.vender.jizhu.ui.replenishment.SlotListByRowData;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TabReCapacityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View types returned by getItemViewType; the fragment's grid reads them to give a header a full
   * line and a cell a single column.
   */
  public static final int TYPE_LIST = 0;
  public static final int TYPE_GRID = 1;

  private CapacityActivity activity;
  private Resources resources;
  /**
   * Display sequence built by initData, where each header entry is followed by the slot entries of
   * its row.
   */
  private List<SlotListByRowData> mRowlist;
  /**
   * Unfiltered slots as last passed in; the row button searches these for a slot with status 0.
   */
  List<SlotListData> list;

  /**
   * initData runs before activity and resources are set, which works because neither checkStatus
   * nor initData touches them.
   */
  public TabReCapacityAdapter(CapacityActivity activity, List<SlotListData> list) {
    mRowlist = initData(checkStatus(list));
    this.activity = activity;
    this.list = list;
    resources = this.activity.getResources();
  }

  /**
   * Replaces both the unfiltered list and the display sequence, then redraws every item; the
   * no-argument notifyDataSetChanged only re-binds the existing sequence.
   */
  public void notifyDataSetChanged(List<SlotListData> list) {
    this.list = list;
    mRowlist = initData(checkStatus(list));
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {

    // An entry whose type is 0 renders as a row header; any other type renders as a slot cell.
    return mRowlist.get(position).type == 0 ? TYPE_LIST : TYPE_GRID;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == TYPE_LIST) {
      // Inflating with a null parent means the layout params of the XML root are not applied,
      // leaving sizing to the layout manager's defaults.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_re_line_type,
          null);
      return new TabReListViewHolder(view);
    } else {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_re_remain_capacity,
          null);
      return new TabReGridViewHolder(view);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final SlotListByRowData data = mRowlist.get(position);
    if (holder instanceof TabReGridViewHolder) {
      final SlotListResp.SlotListData item = data.data;
      TabReGridViewHolder gridHolder = (TabReGridViewHolder) holder;
      // slotRowName must parse as an integer or this throws NumberFormatException; even rows get a
      // green outline and odd rows yellow, e.g. "02" gives 2 % 2 = 0, so green.
      if (Integer.valueOf(data.slotRowName) % 2 == 0) {
        gridHolder.tvSlotName.setBackgroundResource(R.drawable.shape_goods_item_green_stroke);
      } else {
        gridHolder.tvSlotName.setBackgroundResource(R.drawable.shape_goods_item_yellow_stroke);
      }
      // A non-zero status marks a faulty slot; the capacity is hidden with INVISIBLE rather than
      // GONE, so the cell keeps its size while the error view shows.
      if (item.status != 0) {
        gridHolder.tvCapacity.setVisibility(View.INVISIBLE);
        gridHolder.tvRemain_error.setVisibility(View.VISIBLE);
      } else {
        gridHolder.tvCapacity.setText(String.valueOf(item.capacity));
        gridHolder.tvCapacity.setVisibility(View.VISIBLE);
        gridHolder.tvRemain_error.setVisibility(View.INVISIBLE);
      }
      gridHolder.tvSlotName.setText(item.slotName);
      gridHolder.rlItem.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // A faulty cell only shows a hint and never opens the picker.
          if (item.status != 0) {
            ToastUtil.showToastShortCenter(R.string.st_error_hint);
          } else {
            List<String> list = new ArrayList<>();
            list.add(item.slotId);
            activity.pickNum(list);
          }
        }
      });
    } else {
      TabReListViewHolder listHolder = (TabReListViewHolder) holder;
      if (Integer.valueOf(data.slotRowName) % 2 == 0) {
        listHolder.btnLine.setBackgroundResource(R.drawable.shape_goods_item_green_stroke);
      } else {
        listHolder.btnLine.setBackgroundResource(R.drawable.shape_goods_item_yellow_stroke);
      }
      listHolder.btnLine.setText(R.string.re_capacity_setting_row);
      listHolder.btnLine.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // The row counts as settable if at least one of its slots has status 0; faulty slots in
          // that row are still passed to pickNum with the normal ones.
          Boolean canSet = false;
          for (SlotListData slot : list) {
            for (String slotId : data.slotIdList) {
              if (slotId.equals(slot.slotId)) {
                if (slot.status == 0) {
                  canSet = true;
                // This break exits only the inner id loop; the outer loop keeps scanning, which
                // cannot undo canSet once it is true.
                break;
                }
              }
            }
          }
          if (!canSet) {
            ToastUtil.showToastShort(resources.getString(R.string.st_error_hint));
            return;
          }
          activity.pickNum(data.slotIdList);
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    return mRowlist == null ? 0 : mRowlist.size();
  }

  /**
   * Keeps slots with status 0 and faulty slots that still hold goods (goodsId > 0), so only faulty
   * empty slots are dropped. The two conditions exclude each other, so no slot is added twice. A
   * null or empty input returns null, which initData turns into an empty sequence.
   */
  private List<SlotListData> checkStatus(List<SlotListData> list) {
    if (list != null && list.size() > 0) {
      List<SlotListData> result = new ArrayList<>();
      for (SlotListData data : list) {
        if (data.status == 0) {
          result.add(data);
        }
        if (data.status != 0 && data.goodsId > 0) {
          result.add(data);
        }
      }
      return result;
    }
    return null;
  }

  /**
   * Walks the slots in input order and starts a new header whenever the row code changes, so slots
   * must arrive sorted by row, and a row that reappears later gets a second header. For row codes
   * 01, 01, 02 the result is: header 01, slot, slot, header 02, slot.
   */
  private List<SlotListByRowData> initData(List<SlotListData> list) {
    List<SlotListByRowData> result = new ArrayList<>();
    String lastRow = "";
    List<String> rowSlotIds = new ArrayList<>();

    if (list == null || list.size() == 0) {
      return result;
    }
    for (SlotListData data : list) {
      // Slots with an empty id are skipped and appear in no row.
      if (!StringUtil.isEmpty(data.slotId)) {
        // The row code is the fifth and sixth characters of slotId, so each non-empty id must have
        // at least six characters or substring throws.
        String rowName = data.slotId.substring(4, 6);
        // lastRow starts empty, so only the first slot creates the opening header here; it then
        // falls into the equal-row branch below.
        if (StringUtil.isEmpty(lastRow)) {
          result.add(new SlotListByRowData(rowSlotIds, rowName)); // 第一列的标题
          lastRow = rowName;
        }
        if (lastRow.equals(rowName)) {
          // rowSlotIds was already handed to the current header, and ids keep being added to it
          // until the row changes.
          rowSlotIds.add(data.slotId);
          result.add(new SlotListByRowData(data, lastRow)); // 添加列表数据
        } else {
          // A fresh list is started for the new row so later ids are not added to the previous
          // header's list.
          rowSlotIds = new ArrayList<>();
          rowSlotIds.add(data.slotId);
          result.add(new SlotListByRowData(rowSlotIds, rowName)); // 列的标题
          result.add(new SlotListByRowData(data, rowName)); // 添加列表数据
          lastRow = rowName;
        }
      }
    }
    return result;
  }

  /**
   * Cell holder; tvCapacity is bound to the view with id tvRemain and shows the slot capacity.
   */
  public static class TabReGridViewHolder extends RecyclerView.ViewHolder {

    TextView tvSlotName;
    TextView tvCapacity;
    RelativeLayout rlItem;
    TextView tvRemain_error;

    public TabReGridViewHolder(View view) {
      super(view);
      tvSlotName = (TextView) view.findViewById(R.id.tvSlotName);
      tvCapacity = (TextView) view.findViewById(R.id.tvRemain);
      rlItem = (RelativeLayout) view.findViewById(R.id.rlItem);
      tvRemain_error = (TextView) view.findViewById(R.id.tvRemain_error);
    }
  }

  /**
   * Header holder whose one text view serves as the row's set-capacity button.
   */
  public static class TabReListViewHolder extends RecyclerView.ViewHolder {

    TextView btnLine;

    public TabReListViewHolder(View view) {
      super(view);
      btnLine = (TextView) view.findViewById(R.id.btnLine);
    }
  }
}
