/*
 * Shows the replenishment activity's slot data in a six-column grid and lets the user change
 * capacity for one slot, one row, or all normal slots at once through a number-pick dialog. Edits
 * are written straight into the SlotListData objects of the activity's mData; then isDataChanged
 * is set, the upload icon is shown and the adapter re-binds. Upload goes through the activity's
 * fillData with mUiListener, which hides or shows the icon afterwards. The fragment registers as
 * observer 13 in init, unregisters in onDestroy, and hides the icon in toUpate; leaving with
 * unsaved edits prompts for upload first.
 */
package com.garmeria.vender.jizhu.ui.replenishment.capacity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.global.BaseApplication;
import com.garmeria.vender.jizhu.http.response.SlotListResp.SlotListData;
import com.garmeria.vender.jizhu.listener.ObserverModeListener;
import com.garmeria.vender.jizhu.ui.base.BaseFragment;
import com.garmeria.vender.jizhu.ui.base.GridSpacingItemDecoration;
import com.garmeria.vender.jizhu.ui.replenishment.ReplenishmentActivity;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.view.ConfirmDialog;
import com.garmeria.vender.jizhu.view.NumberPickDialog;

import java.util.ArrayList;
import java.util.List;

public class TabReCapacityFragment extends BaseFragment implements ObserverModeListener {

  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.tvSecondTitle)
  TextView tvSecondTitle;
  @BindView(R.id.ivLeft)
  ImageView ivLeft;
  @BindView(R.id.goodsRecyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.ivRight)
  ImageView ivRight;

  private TabReCapacityAdapter mAdapter;

  /**
   * Callback passed to fillData: true hides the upload icon and false shows it again; the null
   * check covers a view whose binding has been cleared.
   */
  private ReplenishmentActivity.UpdateUiListener mUiListener = new ReplenishmentActivity.UpdateUiListener() {
    @Override
    public void update(boolean isUpload) {
      if (ivRight != null){
        if (isUpload){ // 不需要上传
          ivRight.setVisibility(View.GONE);
        }else{
          ivRight.setVisibility(View.VISIBLE);
        }
      }
    }
  };
  /**
   * Scratch list reused by setTitle to collect the selected slots; it is cleared on every call.
   */
  private List<SlotListData> listData = new ArrayList<>();

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_re_capacity;
  }

  @Override
  public void init() {
    tvTitle.setText(((ReplenishmentActivity) getActivity()).mTitle);
    tvSecondTitle.setText(((ReplenishmentActivity) getActivity()).mSecondTitle);
    ivLeft.setVisibility(View.VISIBLE);

    ivRight.setImageResource(R.drawable.ic_upload);
    // The icon follows the activity-wide flag, so edits made earlier still show as pending when
    // this view is built again.
    if (((ReplenishmentActivity) getActivity()).isDataChanged) { // 数据有变化
      ivRight.setVisibility(View.VISIBLE);
    } else {
      ivRight.setVisibility(View.GONE);
    }

    if (mAdapter == null) {
      // Six columns per line: a header (TYPE_LIST) spans all six and each slot cell takes one, so
      // up to six slots share a line under their header.
      GridLayoutManager manager = new GridLayoutManager(getContext(), 6);
      manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          switch (mAdapter.getItemViewType(position)) {
            case TabReCapacityAdapter.TYPE_LIST:
              return 6;
            case TabReCapacityAdapter.TYPE_GRID:
              return 1;
            default:
              return -1;
          }
        }
      });
      mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1,
          getResources().getDimensionPixelSize(R.dimen.size_1), true));
      mRecyclerView.setHasFixedSize(true);
      mRecyclerView.setLayoutManager(manager);
      mRecyclerView.setAdapter(mAdapter);
    } else {
      // With an adapter already present, rebuilds the display from the activity's current mData.
      mAdapter.notifyDataSetChanged(getData());
    }
    // Pairs with the unregister call for the same key in onDestroy.
    BaseApplication.getInstance().registerObserver(13, this);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @OnClick({R.id.ivLeft, R.id.ivRight, R.id.tvRight, R.id.tvCapacityAll})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ivLeft: // 返回按钮
        // With pending edits, back asks about uploading first; otherwise it closes the activity at
        // once.
        if (((ReplenishmentActivity) getActivity()).isDataChanged) {
          showConfirmDialog(false); // 如果有更改，提示是否上传数据
        } else {
          getActivity().finish();
        }
        break;
      case R.id.ivRight: // 上传按钮
        showConfirmDialog(true); // 提示是否上传数据
        break;
      case R.id.tvCapacityAll: // 设置所有货道容量
        pickNumAll();
        break;
      default:
        break;
    }
  }

  @Override
  public void onTabClick() {

  }

  @Override
  protected void onHandleMessage(Message msg) {

  }

  /**
   * 获取要显示的货道信息
   */
  private List<SlotListData> getData() {
    // The activity's list is returned directly, so changing its elements here changes the
    // activity's data.
    return ((ReplenishmentActivity) getActivity()).mData;
  }

  /**
   * 未执行上传操作的提示
   *
   * @param isUploadBtn true 是上传按钮点击的提示
   */
  private void showConfirmDialog(final Boolean isUploadBtn) {
    final ConfirmDialog dialog = new ConfirmDialog(mContext);
    dialog.setText(getString(R.string.edit_goods_uploaded), false, 0, 0);
    dialog.setButtonText(getString(R.string.edit_no_upload), getString(R.string.edit_goto_upload));
    // Confirming starts the upload through fillData, and mUiListener then sets the icon.
    dialog.setOkListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.cancel();
        ((ReplenishmentActivity) getActivity()).fillData(false, mUiListener);
      }
    });
    dialog.setCancelListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.cancel();
        // Declining from the back button still leaves the screen; declining from the upload icon
        // only closes the dialog.
        if (!isUploadBtn) {
          getActivity().finish();
        }
      }
    });
    dialog.show();
  }

  /**
   * 补货校正容量设置弹出框
   */
  public void pickNum(final List<String> slotIdList) {
    final NumberPickDialog dialog = new NumberPickDialog(mContext, 29);
    setTitle(dialog, slotIdList);

    dialog.setOkListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.cancel();
        // setCapacity ignores a pick of -1.
        setCapacity(dialog.getPickNum(), slotIdList);
      }
    });
    dialog.setCancelListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.cancel();

      }
    });
    dialog.show();
  }

  /**
   * 显示 设置当前选择的货到容量的信息
   */
  public void setTitle(NumberPickDialog dialog, List<String> slotIdList) {
    // Slots are collected in mData order, not slotIdList order, so the first and last names in the
    // title follow mData.
    listData.clear();
    for (SlotListData data : getData()) {
      for (String slotId : slotIdList) {
        // An empty id ends the method early, leaving the title unset and listData partly filled.
        if (StringUtil.isEmpty(slotId)) {
          return;
        }
        if (slotId.equals(data.slotId)) {
          listData.add(data);
        }
      }
    }
    if (listData.size() == 1) {
      SlotListData data = listData.get(0);
      // The highlight starts at 5, the length of the fixed prefix, and spans the name: slotName
      // "A12" gives the range 5 to 8.
      dialog.setTitle("请设置货道" + data.slotName + "的容量",
          true, 5, 5 + data.slotName.length());
    } else if (listData.size() > 1) {
      SlotListData data = listData.get(0);
      SlotListData lastData = listData.get(listData.size() - 1);
      // Several slots are named by the first and last only; names "11" and "16" give "11...16",
      // highlighted from 5 to 12.
      String slotNames = data.slotName + "..." + lastData.slotName;
      dialog.setTitle("请设置货道" + slotNames + "的容量",
          true, 5, 5 + slotNames.length());
    }
  }

  /**
   * 设置所有货道容量
   */
  public void pickNumAll() {
    final NumberPickDialog dialog = new NumberPickDialog(mContext, 29);
    dialog.setTitle(getString(R.string.re_capacity_setting_capacity));
    dialog.setOkListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.cancel();
        setCapacityAll(dialog.getPickNum());
      }
    });
    dialog.setCancelListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.cancel();

      }
    });
    dialog.show();
  }

  /**
   * 设置容量
   *
   * @param capacity 容量
   * @param slotIdList slotId 集合
   */
  public void setCapacity(int capacity, List<String> slotIdList) {
    // A pick of -1 counts as no choice and changes nothing.
    if (capacity == -1) {
      return;
    }
    // Capacity may not fall below the stock of any selected slot. With remains 3 and 7 and
    // capacity 5, maxRemain is 7 > 5, so nothing changes and the toast shows 7. maxRemain starts
    // at 0, so a selection matching no slot accepts any capacity.
    int maxRemain = 0;
    for (SlotListData data : getData()) {
      for (String slotId : slotIdList) {
        if (slotId.equals(data.slotId)) {
          if (maxRemain < data.remain) {
            maxRemain = data.remain;
          }
        }
      }
    }
    if (maxRemain <= capacity) { // 容量不小于库存
      // Every selected slot is updated whatever its status, unlike in setCapacityAll.
      for (SlotListData data : getData()) {
        for (String slotId : slotIdList) {
          if (slotId.equals(data.slotId)) {
            data.capacity = capacity;
          }
        }
      }
      ((ReplenishmentActivity) getActivity()).isDataChanged = true;
      ivRight.setVisibility(View.VISIBLE);
      // Only re-binds the existing entries; the adapter's row grouping is not rebuilt.
      mAdapter.notifyDataSetChanged();
    } else {
      ToastUtil.showToastLong(
          String.format(getString(R.string.edit_goods_remain_greater_than_capacity_for_capacity),
              maxRemain));
    }
  }

  /**
   * 设置所有容量
   *
   * @param capacity 容量
   */
  public void setCapacityAll(int capacity) {
    if (capacity == -1) {
      return;
    }
    int maxRemain = 0;
    // Only slots with status 0 count toward maxRemain, and only they are updated below, so faulty
    // slots keep their capacity.
    for (SlotListData data : getData()) {
      if (data.status == 0) {
        if (maxRemain < data.remain) {
          maxRemain = data.remain;
        }
      }
    }
    if (maxRemain <= capacity) { // 容量不小于库存
      for (SlotListData data : getData()) {
        if (data.status == 0) { // 只设置正常的货道容量
          data.capacity = capacity;
        }
      }
      ((ReplenishmentActivity) getActivity()).isDataChanged = true;
      ivRight.setVisibility(View.VISIBLE);
      mAdapter.notifyDataSetChanged();
    } else {
      ToastUtil.showToastLong(
          String.format(getString(R.string.edit_goods_remain_greater_than_capacity_for_capacity),
              maxRemain));
    }
  }

  @Override
  public void toUpate(Bundle bundle) { // 隐藏上传按钮
    // ivRight is null once the binding has been cleared, hence the check.
    if (ivRight != null) {
      ivRight.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDestroy() {
    // Matches the registration made in init.
    BaseApplication.getInstance().unRegisterObserver(13, this);
    super.onDestroy();
  }

}
