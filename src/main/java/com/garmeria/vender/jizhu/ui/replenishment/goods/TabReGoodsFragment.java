/*
 * Runs the goods tab of the replenishment screen: a four-column grid of slots backed by the host
 * activity's mData list, with single and multi-select editing, deletion and upload. State is
 * shared with ReplenishmentActivity: vendorId, cabineType, isDataChanged and mData are read or
 * written straight on the activity, so the host must be a ReplenishmentActivity. Every edit that
 * the adapter accepts sets isDataChanged and shows the upload icon, and uploading goes through the
 * activity's fillData with mUiListener as its callback. The activity drives the batch actions
 * through onSettingClicked and onSelectAllClicked.
 */
package com.garmeria.vender.jizhu.ui.replenishment.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garmeria.vender.jizhu.view.EditSlotConfirmDialog;

import java.util.List;

public class TabReGoodsFragment extends BaseFragment implements ObserverModeListener {
    /**
     * Action codes that onSettingClicked accepts, each choosing one batch operation on the slots
     * selected in the grid.
     */
    public static final int BTN_REMAIN_CLICKED = 1;
    public static final int BTN_CAPACITY_CLICKED = 2;
    public static final int BTN_GOODS_CLICKED = 3;
    public static final int BTN_DELETE_CLICKED = 4;
    private static final int MSG_GET_STATUS = 1;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSecondTitle)
    TextView tvSecondTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.goodsRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Flipped only by onTvRightClicked, which also swaps the label, shows or hides the tab host
     * and passes the new mode to the adapter.
     */
    private boolean isMultiSelect = false;
    /**
     * Handed to fillData when an upload is confirmed, so the icon state can be reset once the
     * activity reports back.
     */
    private ReplenishmentActivity.UpdateUiListener mUiListener = new ReplenishmentActivity.UpdateUiListener() {
        @Override
        public void update(boolean isFinish) {
            // ivRight is nulled when the view bindings are cleared, so a callback that arrives
            // after the view is gone does nothing.
            if (ivRight == null) {
                return;
            }
            /**
             * 判断是否板子上没有数据时上传按钮影藏,并做相应的UI适配
             */
            if (isFinish) {
                // When the upload has finished, the icon falls back to the machine-type rule
                // alone; otherwise it stays visible.
                setMachineType21View();
            } else {
                ivRight.setVisibility(View.VISIBLE);
                setPaddingMax();
            }
        }
    };

    private TabReGoodsAdapter mAdapter;
    private String vendorId;
    private GridSpacingItemDecoration mItemDecoration;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_re_goods;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casting here throws if the fragment is hosted by any other activity.
        vendorId = ((ReplenishmentActivity) getActivity()).vendorId;
        // Four spans, matching the four-column GridLayoutManager built in initView.
        mItemDecoration = new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.size_2), true);
    }

    public void setPaddingMax() {
        // Always paired with showing ivRight, and setPaddingMin with hiding it, so every
        // visibility change below is followed by the matching padding call.
        llTitle.setPadding(63, 0, 63, 0);
    }

    public void setPaddingMin() {
        llTitle.setPadding(0, 0, 0, 0);
    }

    @Override
    public void init() {
        initView();
    }

    @Override
    public void onTabClick() {
        /**
         * 点击Tab时根据机型和数据状态刷新右上角图标
         *
         */
        if (((ReplenishmentActivity) getActivity()).cabineType.equals("21")) {
            // Rule used in several places: type "21" always shows the upload icon; other types
            // show it only while there are unsaved changes.
            ivRight.setVisibility(View.VISIBLE);
            setPaddingMax();
        } else if (((ReplenishmentActivity) getActivity()).isDataChanged) {
            ivRight.setVisibility(View.VISIBLE);
            setPaddingMax();
        } else {
            ivRight.setVisibility(View.GONE);
            setPaddingMin();
        }

        getData();
    }

    /**
     * 21机型时，设置右上角图标的显示与布局
     */
    public void setMachineType21View() {
        // Unlike onTabClick, this ignores isDataChanged and looks only at the machine type.
        if (((ReplenishmentActivity) getActivity()).cabineType.equals("21")) {
            ivRight.setVisibility(View.VISIBLE);
            setPaddingMax();
        } else {
            ivRight.setVisibility(View.GONE);
            setPaddingMin();
        }

    }

    private void initView() {
        // The title is built from the activity's vendorId and mTitle.
        tvTitle.setText(StringUtil.setMachineTitle(((ReplenishmentActivity) getActivity()).vendorId, ((ReplenishmentActivity) getActivity()).mTitle));
        setTitleTextSize(tvTitle);
        tvSecondTitle.setVisibility(View.VISIBLE);
        tvSecondTitle.setText(((ReplenishmentActivity) getActivity()).mSecondTitle);
        ivLeft.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.ic_upload);
        tvRight.setText(getString(R.string.edit_goods_multiple_choice));
        // Padding is reset first and then widened only if the checks below show the icon.
        setPaddingMin();
        //根据数据是否修改设置右上角的UI
        if (((ReplenishmentActivity) getActivity()).isDataChanged) {
            ivRight.setVisibility(View.VISIBLE);
            setPaddingMax();
        } else {
            setMachineType21View();
        }
        // The layout manager and decoration are attached only on the first call, so a later init
        // does not stack a second decoration; after that the adapter is just refreshed with the
        // current list.
        if (mAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            mRecyclerView.addItemDecoration(mItemDecoration);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mAdapter = new TabReGoodsAdapter(this, getData());
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged(getData());
        }

        // Registers under id 11 so toUpate is called back; onDestroy unregisters the same id.
        BaseApplication.getInstance().registerObserver(11, this);
    }

    public List<SlotListData> getData() {
        // Returns the activity's own field reference, so the adapter and the activity use the same
        // list object.
        return ((ReplenishmentActivity) getActivity()).mData;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // INTENT_RESULT_CODE_EDIT_GOODS is a single-slot edit; INTENT_RESULT_CODE_EDIT_GOODS_MULTISELECT
        // comes from the multi-select goods edit and also leaves multi-select mode afterwards.
        if (requestCode == ReplenishmentActivity.INTENT_RESULT_CODE_EDIT_GOODS && resultCode == Activity.RESULT_OK) {
            SlotListData slotListData = data.getParcelableExtra("slot_list_data_result");
            // The icon and the changed flag are updated only when the adapter reports that the
            // returned record was applied.
            if (mAdapter.notifyDataSetChangedGoods(getData(), slotListData)) {
                ivRight.setVisibility(View.VISIBLE);
                setPaddingMax();
                ((ReplenishmentActivity) getActivity()).isDataChanged = true;
            }
            return;
        }
        if (requestCode == ReplenishmentActivity.INTENT_RESULT_CODE_EDIT_GOODS_MULTISELECT && resultCode == Activity.RESULT_OK) {
            SlotListData slotListData = data.getParcelableExtra("slot_list_data_result");
            if (mAdapter.notifyDataSetChangedGoods(getData(), slotListData)) {
                ivRight.setVisibility(View.VISIBLE);
                setPaddingMax();
                ((ReplenishmentActivity) getActivity()).isDataChanged = true;
            }
            // Toggles multi-select mode once the result is handled, even when the adapter reported
            // no change.
            onTvRightClicked();
            return;
        }
    }

    @OnClick({R.id.tvRight, R.id.ivLeft, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                onTvRightClicked();
                break;
            case R.id.ivLeft:
                // Back with unsaved changes asks whether to upload first; otherwise it closes the
                // activity at once.
                if (((ReplenishmentActivity) getActivity()).isDataChanged) {
                    showConfirmDialog(false);
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.ivRight:
                // The upload icon always asks for confirmation, and here cancelling keeps the
                // screen open.
                showConfirmDialog(true);
                break;
        }
    }

    private void onTvRightClicked() {
        // Selecting mode: the label becomes the cancel text and the tab host is hidden; leaving it
        // restores both.
        if (isMultiSelect) {
            tvRight.setText(getString(R.string.edit_goods_multiple_choice));
            ((ReplenishmentActivity) getActivity()).showTabHost();
        } else {
            tvRight.setText(getString(R.string.cancel));
            ((ReplenishmentActivity) getActivity()).hideTabHost();
        }
        isMultiSelect = !isMultiSelect;
        // mAdapter is null until initView has run, so toggling before that only changes the flag
        // and the views.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged(isMultiSelect);
        }
    }

    /**
     * isUploadbtn is true for the upload icon and false for the back arrow; the message differs
     * only by whether data has changed.
     */
    private void showConfirmDialog(final Boolean isUploadbtn) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
        if (((ReplenishmentActivity) getActivity()).isDataChanged) {
            confirmDialog.setText(getString(R.string.edit_goods_uploaded1), false, 0, 0);
        } else {
            confirmDialog.setText(getString(R.string.edit_goods_uploaded2), false, 0, 0);
        }
        confirmDialog.setButtonText(getString(R.string.edit_no_upload), getString(R.string.edit_goto_upload));
        confirmDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming uploads through the activity with a true first argument, and
                // mUiListener gets the result.
                confirmDialog.cancel();
                ((ReplenishmentActivity) getActivity()).fillData(true, mUiListener);
            }
        });
        confirmDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.cancel();
                // Auto-unboxed; only the back-arrow path closes the activity on cancel.
                if (!isUploadbtn) {
                    getActivity().finish();
                }
            }
        });
        confirmDialog.show();
    }

    public void onSelectAllClicked(boolean isAll) {
        // Needs initView to have created mAdapter.
        mAdapter.notifyDataSetChangedAll(isAll);
    }

    public void onSettingClicked(int id) {
        switch (id) {
            case BTN_REMAIN_CLICKED:
                onBtnRemainClicked();
                break;
            case BTN_CAPACITY_CLICKED:
                onBtnCapacityClicked();
                break;
            case BTN_GOODS_CLICKED:
                // With nothing selected only a toast is shown and no activity is started.
                int selectedNum = mAdapter.getSelectedNum();
                if (selectedNum <= 0) {
                    ToastUtil.showToastLong(R.string.edit_goods_please_choose_slot);
                } else {
                    Boolean isOnlyOneGoods = true;
                    List<SlotListData> selectedList = mAdapter.getSelectedList();
                    String slotNames = "";
                    // Each item is compared with the next, so any unequal neighbour clears the
                    // flag; for goodsIds 5,5,7 the pair (5,7) sets it false. Names are joined with
                    // a leading space, as in " A1 A2".
                    for (int i = 0; i < selectedList.size(); i++) {
                        if (i < selectedList.size() - 1) {
                            if (selectedList.get(i).goodsId != selectedList.get(i + 1).goodsId) {
                                isOnlyOneGoods = false;
                            }
                        }
                        if (selectedList.get(i).slotName != null) {
                            slotNames += " " + selectedList.get(i).slotName; //显示多选货道
                        }
                    }

                    Intent intent = new Intent(getContext(), EditGoodsActivity.class);
                    if (isOnlyOneGoods) { //所有货道都是同样的商品
                        SlotListData slotListData = selectedList.get(0);
                        // substring(1) drops that leading space, turning " A1 A2" into "A1 A2".
                        slotListData.mulslotName = slotNames.substring(1, slotNames.length());
                        intent.putExtra("slot_list_data", slotListData);
                    } else {
                        // Mixed goods send a fresh record that carries only the joined slot names.
                        SlotListData slotListData = new SlotListData();
                        slotListData.mulslotName = slotNames.substring(1, slotNames.length());
                        intent.putExtra("slot_list_data", slotListData);
                    }
                    // This request code routes the result to the multi-select branch of
                    // onActivityResult.
                    startActivityForResult(intent, ReplenishmentActivity.INTENT_RESULT_CODE_EDIT_GOODS_MULTISELECT);
                }
                break;
            case BTN_DELETE_CLICKED:
                onBtnDeleteClicked();
                break;
            default:
                break;
        }
    }

    private void onBtnCapacityClicked() {
        final int selectedNum = mAdapter.getSelectedNum();
        if (selectedNum <= 0) {
            ToastUtil.showToastLong(R.string.edit_goods_please_choose_slot);
        } else {
            final EditSlotConfirmDialog dialog = new EditSlotConfirmDialog(mContext);
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = dialog.getEditTextNum();
                    // The dialog stays open when the adapter rejects the number; on success it
                    // closes, marks the data as changed and toggles multi-select mode.
                    if (mAdapter.notifyDataSetChangedCapacity(num)) {
                        dialog.cancel();
                        ((ReplenishmentActivity) getActivity()).isDataChanged = true;
                        ivRight.setVisibility(View.VISIBLE);
                        setPaddingMax();
                        onTvRightClicked();
                    }
                }
            });
            // The centre text shows the number of selected slots.
            dialog.setTvCenter(String.format(getString(R.string.edit_goods_ge), selectedNum));
            dialog.setLeftText(getString(R.string.edit_goods_has_selected));
            dialog.setRightText(String.format(getString(R.string.edit_goods_setting), getString(R.string.edit_goods_capacity)));
            dialog.show();
        }
    }

    private void onBtnRemainClicked() {
        final int selectedNum = mAdapter.getSelectedNum();
        if (selectedNum <= 0) {
            ToastUtil.showToastLong(R.string.edit_goods_please_choose_slot);
        } else {
            final EditSlotConfirmDialog dialog = new EditSlotConfirmDialog(mContext);
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = dialog.getEditTextNum();
                    // Same flow as the capacity dialog, applied to the remaining count instead.
                    if (mAdapter.notifyDataSetChangedRemain(num)) {
                        dialog.cancel();
                        ((ReplenishmentActivity) getActivity()).isDataChanged = true;
                        ivRight.setVisibility(View.VISIBLE);
                        setPaddingMax();
                        onTvRightClicked();
                    }
                }
            });
            dialog.setTvCenter(String.format(getString(R.string.edit_goods_ge), selectedNum));
            dialog.setLeftText(getString(R.string.edit_goods_has_selected));
            dialog.setRightText(String.format(getString(R.string.edit_goods_setting), getString(R.string.edit_goods_remain)));
            dialog.show();
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }


    /**
     * 多选删除弹窗
     */
    private void onBtnDeleteClicked() {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        // The message includes the current selection count.
        dialog.setText("您将删除" + mAdapter.getSelectedNum() + "个货道商品信息", true, 4, 6);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Removes every selected slot, then marks the data changed and toggles
                // multi-select mode.
                mAdapter.notifyDataSetChangedDelete();
                ((ReplenishmentActivity) getActivity()).isDataChanged = true;
                ivRight.setVisibility(View.VISIBLE);
                setPaddingMax();
                onTvRightClicked();
            }
        });
        dialog.show();
    }

    @Override
    public void toUpate(Bundle data) {
        // Same guard as mUiListener, because the observer can fire after the views are unbound.
        if (ivRight != null) {
            setMachineType21View();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, using the id registered in initView.
        BaseApplication.getInstance().unRegisterObserver(11, this);
        super.onDestroy();
    }

    /**
     * 长按删除
     */
    public void longClickDelete(String slotName, final String slotid) {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        // The message begins with a four-character prefix, so the range from 4 to 4 +
        // slotName.length() covers exactly the slot name's characters.
        dialog.setText("您将删除" + slotName + "货道商品", true, 4, 4 + slotName.length());
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Deletes the one slot by id; unlike the batch delete it leaves multi-select mode
                // as it is.
                mAdapter.notifyDataSetChangedDeleteSingle(slotid);
                ((ReplenishmentActivity) getActivity()).isDataChanged = true;
                ivRight.setVisibility(View.VISIBLE);
                setPaddingMax();
            }
        });
        dialog.show();
    }
}
