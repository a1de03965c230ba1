/*
 * Supplies the slot grid of a replenishment screen to a RecyclerView and applies the user's edits
 * to it. Incoming slots are filtered, then padded with blank items so each floor fills whole rows
 * of four. In single mode, a tap opens the edit screen and a long press asks the fragment to
 * delete. In multi-select mode, taps toggle entries in selectedMap, and the bulk methods edit
 * every selected slot. Goods assignment and deletion also write the same fields into the host
 * ReplenishmentActivity's mData.
 */
package com.garmeria.vender.jizhu.ui.replenishment.goods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.SlotListResp;
import com.garmeria.vender.jizhu.ui.replenishment.ReplenishmentActivity;
import com.garmeria.vender.jizhu.util.ImageLoaderHelper;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabReGoodsAdapter extends RecyclerView.Adapter<TabReGoodsAdapter.TabReGoodsRecyclerViewHolder> {
    /**
     * Filtered and padded slot list. It is null when the source list was null or empty, and
     * getItemCount then reports zero.
     */
    private List<SlotListResp.SlotListData> mList;
    private boolean isMultiSelect = false;
    /**
     * Selection state keyed by slotId. Only multi-select entry and select-all fill it, so one of
     * those must run before the bulk methods, which unbox an entry for every listed slot.
     */
    public Map<String, Boolean> selectedMap;
    private TabReGoodsFragment fragment;
    Resources resources;

    public TabReGoodsAdapter(TabReGoodsFragment fragment, List<SlotListResp.SlotListData> list) {
        this.mList = addEmptyItem(checkStatus(list));
        this.fragment = fragment;
        this.selectedMap = new HashMap<>();
        // Read from the fragment here, so the fragment must already be attached when the adapter
        // is built.
        this.resources = fragment.getResources();
    }

    public void notifyDataSetChanged(List<SlotListResp.SlotListData> list) {
        // Replaces the list without touching selectedMap, so selections for earlier slotIds stay
        // in the map.
        this.mList = addEmptyItem(checkStatus(list));
        notifyDataSetChanged();
    }

    /**
     * Sets every item in the list, padding items included, to the same selected state, then
     * redraws.
     */
    public void notifyDataSetChangedAll(boolean selectAll) {
        for (SlotListResp.SlotListData slotListData : mList) {
            selectedMap.put(slotListData.slotId, selectAll);
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(boolean multiSelect) {
        // Entering multi-select clears every selection to false; leaving it keeps the map
        // unchanged, and the single-mode bind simply ignores it.
        isMultiSelect = multiSelect;

        if (isMultiSelect) {
            for (SlotListResp.SlotListData slotListData : mList) {
                selectedMap.put(slotListData.slotId, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Applies one remain value to all selected slots, but only if it fits the smallest selected
     * capacity; returns whether the value was applied.
     */
    public boolean notifyDataSetChangedRemain(int value) {
        // Starting bound of 100 means the cap is 100 when no slot is selected. For example,
        // selected capacities 8 and 12 give a minimum of 8, so a value of 10 is rejected and 8 is
        // accepted.
        int selectedMinCapacity = 100;
        for (SlotListResp.SlotListData slotListData : mList) {
            if (selectedMap.get(slotListData.slotId) && selectedMinCapacity > slotListData.capacity) {
                selectedMinCapacity = slotListData.capacity;
            }
        }
        if (value > selectedMinCapacity) {
            ToastUtil.showToastLong(R.string.edit_goods_remain_greater_than_capacity);
            return false;
        }

        for (SlotListResp.SlotListData slotListData : mList) {
            if (selectedMap.get(slotListData.slotId)) {
                slotListData.remain = value;
            }
        }
        notifyDataSetChanged();
        return true;
    }

    /**
     * Counts selected real slots; padding items are excluded through isEmpty.
     */
    public int getSelectedNum() {
        int num = 0;
        for (SlotListResp.SlotListData slotListData : mList) {
            if (selectedMap.get(slotListData.slotId) && !slotListData.isEmpty) {
                num++;
            }
        }
        return num;
    }

    /**
     * Unlike getSelectedNum, this does not filter out padding items, so a select-all includes
     * them.
     */
    public List<SlotListResp.SlotListData> getSelectedList() {
        List<SlotListResp.SlotListData> selectedList = new ArrayList<>();
        for (SlotListResp.SlotListData slotListData : mList) {
            if (selectedMap.get(slotListData.slotId)) {
                selectedList.add(slotListData);
            }
        }
        return selectedList;
    }

    /**
     * Assigns the picked goods to slots. In multi mode it targets the selected slots; otherwise it
     * targets the slot named by goods.slotId. Returns false without changes if the assignment
     * would break the one-price-per-goodsId rule.
     */
    public boolean notifyDataSetChangedGoods(List<SlotListResp.SlotListData> list, SlotListResp.SlotListData goods) {
        if (isMultiSelect) {
            for (SlotListResp.SlotListData slotListData : mList) {
                // An unselected slot that already carries the same goods at another price blocks
                // the change, because the selected slots are about to take the new price.
                if (!selectedMap.get(slotListData.slotId) && slotListData.goodsId > 0 && slotListData.goodsId == goods.goodsId && slotListData.price != goods.price) {
                    ToastUtil.showToastLong(R.string.edit_goods_price_is_not_same);
                    return false;
                }
            }

            for (SlotListResp.SlotListData slotListData : mList) {
                // The isEmpty check on slotId skips padding items before the selection lookup.
                if (!StringUtil.isEmpty(slotListData.slotId) && selectedMap.get(slotListData.slotId)) {
                    slotListData.goodsName = goods.goodsName;
                    slotListData.goodsImg = goods.goodsImg;
                    slotListData.goodsId = goods.goodsId;
                    slotListData.price = goods.price;
                    slotListData.expireRemind = goods.expireRemind;
                    slotListData.goodsProdate = goods.goodsProdate;
                }
            }


            // The host activity must be a ReplenishmentActivity. Its mData entries are matched by
            // slotId and get the same goods fields, so both lists agree on the goods.
            for (SlotListResp.SlotListData slotListData : ((ReplenishmentActivity) fragment.getActivity()).mData) {
                // The containsKey guard is needed here, since mData may hold slots that never got
                // a selectedMap entry.
                if (slotListData != null && !StringUtil.isEmpty(slotListData.slotId) && selectedMap.containsKey(slotListData.slotId) && selectedMap.get(slotListData.slotId)) {
                    slotListData.goodsName = goods.goodsName;
                    slotListData.goodsImg = goods.goodsImg;
                    slotListData.goodsId = goods.goodsId;
                    slotListData.price = goods.price;
                    slotListData.expireRemind = goods.expireRemind;
                    slotListData.goodsProdate = goods.goodsProdate;
                }
            }
        } else {
            for (SlotListResp.SlotListData slotListData : mList) {
                // Only other slots are compared, so the target slot may change its own price. A
                // different slot with the same goodsId and a different price rejects the change.
                if (!StringUtil.isEmpty(slotListData.slotId) && slotListData.goodsId > 0 && slotListData.goodsId
                        == goods.goodsId && !slotListData.slotId.equals(goods.slotId) && slotListData.price
                        != goods.price) {
                    ToastUtil.showToastLong(R.string.edit_goods_price_is_not_same);
                    return false;
                }
            }

            for (SlotListResp.SlotListData slotListData : mList) {
                if (!StringUtil.isEmpty(slotListData.slotId) && goods.slotId.equals(slotListData.slotId)) {
                    slotListData.goodsName = goods.goodsName;
                    slotListData.goodsImg = goods.goodsImg;
                    slotListData.goodsId = goods.goodsId;
                    slotListData.price = goods.price;
                    slotListData.expireRemind = goods.expireRemind;
                    slotListData.goodsProdate = goods.goodsProdate;
                }
            }
            // Same write as above, applied to the activity's copy of the slot data.
            for (SlotListResp.SlotListData slotListData : ((ReplenishmentActivity) fragment.getActivity()).mData) {
                if (slotListData != null && !StringUtil.isEmpty(slotListData.slotId) && goods.slotId.equals(slotListData.slotId)) {
                    slotListData.goodsName = goods.goodsName;
                    slotListData.goodsImg = goods.goodsImg;
                    slotListData.goodsId = goods.goodsId;
                    slotListData.price = goods.price;
                    slotListData.expireRemind = goods.expireRemind;
                    slotListData.goodsProdate = goods.goodsProdate;
                }
            }
        }
        notifyDataSetChanged();
        return true;
    }

    /**
     * Sets capacity on all selected slots unless some selected slot's remain exceeds the new
     * value. For example, selected remains 3 and 7 reject a capacity of 5 but accept 7.
     */
    public boolean notifyDataSetChangedCapacity(int value) {
        int selectedMaxRemain = 0;
        for (SlotListResp.SlotListData slotListData : mList) {
            if (selectedMap.get(slotListData.slotId) && selectedMaxRemain < slotListData.remain) {
                selectedMaxRemain = slotListData.remain;
            }
        }
        if (selectedMaxRemain > value) {
            ToastUtil.showToastLong(R.string.edit_goods_remain_greater_than_capacity);
            return false;
        }

        for (SlotListResp.SlotListData slotListData : mList) {
            if (selectedMap.get(slotListData.slotId)) {
                slotListData.capacity = value;
            }
        }
        notifyDataSetChanged();
        return true;
    }

    /**
     * Clears goods, price, stock and capacity on every selected real slot in both the adapter list
     * and the activity's mData. The slot itself stays in the grid as an empty position.
     */
    public void notifyDataSetChangedDelete() {
        for (SlotListResp.SlotListData slotListData : mList) {
            if (!StringUtil.isEmpty(slotListData.slotId) && selectedMap.get(slotListData.slotId)) {
                slotListData.price = 0;
                slotListData.goodsId = 0;
                slotListData.goodsImg = "";
                slotListData.goodsName = "";
                slotListData.remain = 0;
                slotListData.capacity = 0;
                slotListData.expireRemind = 0;
                slotListData.goodsProdate = "";
            }
        }


        for (SlotListResp.SlotListData slotListData : ((ReplenishmentActivity) fragment.getActivity()).mData) {
            if (slotListData != null && !StringUtil.isEmpty(slotListData.slotId) && selectedMap.containsKey(slotListData.slotId) && selectedMap.get(slotListData.slotId)) {
                slotListData.price = 0;
                slotListData.goodsId = 0;
                slotListData.goodsImg = "";
                slotListData.goodsName = "";
                slotListData.remain = 0;
                slotListData.capacity = 0;
                slotListData.expireRemind = 0;
                slotListData.goodsProdate = "";
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Clears a single slot by id in both lists; each loop stops at its first match.
     */
    public void notifyDataSetChangedDeleteSingle(String slotId) {
        for (SlotListResp.SlotListData slotListData : mList) {
            if (!StringUtil.isEmpty(slotListData.slotId) && slotId.equals(slotListData.slotId)) {
                slotListData.price = 0;
                slotListData.goodsId = 0;
                slotListData.goodsImg = "";
                slotListData.goodsName = "";
                slotListData.remain = 0;
                slotListData.capacity = 0;
                slotListData.expireRemind = 0;
                slotListData.goodsProdate = "";
                break;
            }
        }


        for (SlotListResp.SlotListData slotListData : ((ReplenishmentActivity) fragment.getActivity()).mData) {
            if (slotListData != null && !StringUtil.isEmpty(slotListData.slotId) && slotId.equals(slotListData.slotId)) {
                slotListData.price = 0;
                slotListData.goodsId = 0;
                slotListData.goodsImg = "";
                slotListData.goodsName = "";
                slotListData.remain = 0;
                slotListData.capacity = 0;
                slotListData.expireRemind = 0;
                slotListData.goodsProdate = "";
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public TabReGoodsRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_re_goods, null);
        return new TabReGoodsRecyclerViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(TabReGoodsRecyclerViewHolder viewHolder, int position) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse its views for other
        // positions.
        viewHolder.setIsRecyclable(false);
        SlotListResp.SlotListData slotListData = mList.get(position);

        // Padding items only get the grey background; none of their other fields, including
        // slotId, are read.
        if (slotListData.status == -1) {
            viewHolder.rlItem.setBackgroundResource(R.color.f0);
        } else {
            // A slot with a nonzero status that still holds goods shows the error text in red and
            // at size 12 where the price would go. Other slots show the formatted price.
            if (slotListData.status != 0 && slotListData.goodsId > 0) {
                viewHolder.tvGoodsPrice.setText(resources.getString(R.string.machine_error));
                viewHolder.tvGoodsPrice.setTextColor(resources.getColor(R.color.color_de1e3c));
                viewHolder.tvGoodsPrice.setTextSize(12);
            } else {
                viewHolder.tvGoodsPrice.setTextColor(resources.getColor(R.color.dark_gray));
                viewHolder.tvGoodsPrice.setTextSize(14);
                viewHolder.tvGoodsPrice.setText("￥" + StringUtil.formatPrice(slotListData.price));
            }

            viewHolder.rlItem.setBackgroundResource(R.color.white);

            // The two characters at indexes 4 and 5 of slotId are the floor number. An odd floor
            // such as 03 gets the yellow outline and an even floor such as 02 the green one, so
            // adjacent floors alternate.
            int floor = Integer.valueOf(slotListData.slotId.substring(4, 6));
            if (floor % 2 == 1) {
                viewHolder.tvSlotName.setBackgroundResource(R.drawable.shape_goods_item_yellow_stroke);
            } else {
                viewHolder.tvSlotName.setBackgroundResource(R.drawable.shape_goods_item_green_stroke);
            }

            // isShowSeg is set by addEmptyItem on the row that ends a floor, and here it shows the
            // dividing line under it.
            if (slotListData.isShowSeg) {
                viewHolder.view_line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.view_line.setVisibility(View.GONE);
            }

            viewHolder.tvSlotName.setText(slotListData.slotName);
            viewHolder.tvGoodsName.setText(slotListData.goodsName);

            ImageLoaderHelper.displayImage(R.drawable.ic_goods_default, viewHolder.ivImage, slotListData.goodsImg);

            if (isMultiSelect) {
                viewHolder.ivSelect.setVisibility(View.VISIBLE);
                // A selected cell gets the check icon, the overlay and a translucent background;
                // an unselected one returns to the normal background for its status.
                if (selectedMap.get(slotListData.slotId)) {
                    viewHolder.ivSelect.setImageResource(R.drawable.ic_selected);
                    viewHolder.vOverLay.setVisibility(View.VISIBLE);
                    viewHolder.rlItem.setBackgroundResource(R.color.color_transparent08);
                } else {
                    viewHolder.ivSelect.setImageResource(R.drawable.ic_unselected);
                    viewHolder.vOverLay.setVisibility(View.GONE);
                    if (slotListData.status == -1) {
                        viewHolder.rlItem.setBackgroundResource(R.color.f0);
                    } else {
                        viewHolder.rlItem.setBackgroundResource(R.color.white);
                    }
                }

                viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips this slot's selection and redraws the whole list so the icon and
                        // overlay refresh.
                        selectedMap.put(slotListData.slotId, !selectedMap.get(slotListData.slotId));
                        notifyDataSetChanged();
                    }
                });
            } else {
                viewHolder.vOverLay.setVisibility(View.GONE);
                viewHolder.ivSelect.setVisibility(View.GONE);

                viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(fragment.getContext(), EditGoodsActivity.class);
                        intent.putExtra("slot_list_data", slotListData);
                        // The fragment's result handling must use the same request code.
                        fragment.startActivityForResult(intent, ReplenishmentActivity.INTENT_RESULT_CODE_EDIT_GOODS);
                    }
                });

                viewHolder.rlItem.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        fragment.longClickDelete(slotListData.slotName, slotListData.slotId);
                        // Returning true consumes the long press, so the release does not also
                        // click through to the edit screen.
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Keeps slots with status 0, plus slots with another status that still carry goods or a
     * nonzero price. Returns null for a null or empty input, not an empty list.
     */
    private List<SlotListResp.SlotListData> checkStatus(List<SlotListResp.SlotListData> list) {
        if (list != null && list.size() > 0) {
            List<SlotListResp.SlotListData> checkedList = new ArrayList<>();

            for (SlotListResp.SlotListData slotListData : list) {
                if (slotListData.status == 0) {
                    checkedList.add(slotListData);
                }

                if (slotListData.status != 0 && (slotListData.goodsId > 0 || slotListData.price != 0)) {
                    checkedList.add(slotListData);
                }
            }
            return checkedList;
        }
        return null;
    }

    /**
     * Walks the slots in order, grouping them by floor from slotId. At each change of floor it
     * pads the finished floor with blank items up to a multiple of four. Each earlier floor was
     * already padded to a multiple of four, so paddedList.size() % 4 counts only the current
     * floor's items. The last floor is never padded, because padding happens only when a new floor
     * begins.
     */
    private List<SlotListResp.SlotListData> addEmptyItem(List<SlotListResp.SlotListData> list) {
        if (list != null && list.size() > 0) {
            List<SlotListResp.SlotListData> paddedList = new ArrayList<>();
            String currentFloor = "";

            for (SlotListResp.SlotListData slotListData : list) {

                String floor = slotListData.slotId.substring(4, 6);
                // The first slot sets the starting floor, so it is added without triggering
                // padding.
                if (StringUtil.isEmpty(currentFloor)) {
                    currentFloor = floor;
                }
                if (currentFloor.equals(floor)) {
                    paddedList.add(slotListData);
                } else {
                    // For example, a floor of 6 slots gives 4 - 6 % 4 = 2 blanks. A floor of 8
                    // gives 4, which the range check treats as a full row needing nothing.
                    int remainNumber = 4 - paddedList.size() % 4;
                    if (remainNumber > 0 && remainNumber < 4) {
                        //补空位，使每层凑满4个一行
                        for (int i = 0; i < remainNumber; i++) {
                            // Blank items have status -1, which onBindViewHolder treats as
                            // padding. isEmpty keeps them out of getSelectedNum, and isShowSeg
                            // draws the floor divider.
                            SlotListResp.SlotListData emptySlot = new SlotListResp.SlotListData();
                            emptySlot.status = -1;
                            emptySlot.isShowSeg = true;
                            emptySlot.isEmpty = true;
                            paddedList.add(emptySlot);
                        }
                        // Marks the real items sharing the padded last row. With 6 slots, after
                        // adding 2 blanks the size is 8, so indexes 5 and 4 get the divider flag.
                        for (int i = 0; i < 4 - remainNumber; i++) {
                            paddedList.get(paddedList.size() - remainNumber - i - 1).isShowSeg = true;
                        }
                    }
                    // The first slot of the new floor is added only after the previous floor has
                    // been padded, so the padding stays with the earlier floor.
                    paddedList.add(slotListData);
                    currentFloor = floor;
                }
            }
            return paddedList;
        }
        return null;
    }

    /**
     * Holds the views of one grid cell from item_re_goods. onBindViewHolder fills them, and its
     * listeners are attached to rlItem.
     */
    public static class TabReGoodsRecyclerViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlItem;
        TextView tvSlotName;
        TextView tvGoodsName;
        TextView tvGoodsPrice;
        ImageView ivImage;
        ImageView vOverLay;
        ImageView ivSelect;
        View view_line;

        public TabReGoodsRecyclerViewHolder(View view) {
            super(view);
            tvSlotName = (TextView) view.findViewById(R.id.tvSlotName);
            tvGoodsPrice = (TextView) view.findViewById(R.id.tvGoodsPrice);
            tvGoodsName = (TextView) view.findViewById(R.id.tvGoodsName);
            rlItem = (RelativeLayout) view.findViewById(R.id.rlItem);
            ivSelect = (ImageView) view.findViewById(R.id.ivSelect);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);
            vOverLay = (ImageView) view.findViewById(R.id.vOverLay);
            view_line = view.findViewById(R.id.view_line);
        }
    }

}
