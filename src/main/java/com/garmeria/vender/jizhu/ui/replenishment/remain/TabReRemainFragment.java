/*
 * Tab of ReplenishmentActivity that shows and edits slot stock in the activity's own mData list.
 * init sets up a six-column grid for TabReRemainAdapter, where headers span all six columns and
 * slot cells take one. Each edit (fill a row, fill all, set a value through NumberPickDialog)
 * writes remain only on slots with status 0, then sets the activity's isDataChanged, shows the
 * upload icon and rebuilds the adapter rows. Uploading goes through a ConfirmDialog that calls the
 * activity's fillData with mUiListener. The fragment registers as observer 12 in init and
 * unregisters in onDestroy; the toUpate callback hides the upload icon.
 */
package com.garmeria.vender.jizhu.ui.replenishment.remain;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.global.BaseApplication;
import com.garmeria.vender.jizhu.http.response.SlotListResp;
import com.garmeria.vender.jizhu.listener.ObserverModeListener;
import com.garmeria.vender.jizhu.ui.base.BaseFragment;
import com.garmeria.vender.jizhu.ui.base.GridSpacingItemDecoration;
import com.garmeria.vender.jizhu.ui.replenishment.ReplenishmentActivity;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.view.ConfirmDialog;
import com.garmeria.vender.jizhu.view.NumberPickDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TabReRemainFragment extends BaseFragment implements ObserverModeListener {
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
    private TabReRemainAdapter mAdapter;
    /**
     * Slots matched by the last setTitle call. pickNum's OK handler reads it to word its toast,
     * which relies on setTitle having run before the dialog was shown.
     */
    private List<SlotListResp.SlotListData> listData = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_re_remain;
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public void init() {
        // Every activity cast assumes this fragment is hosted by ReplenishmentActivity.
        tvTitle.setText(StringUtil.setMachineTitle(((ReplenishmentActivity)getActivity()).vendorId, ((ReplenishmentActivity)getActivity()).mTitle));
        setTitleTextSize(tvTitle);
        tvSecondTitle.setText(((ReplenishmentActivity)getActivity()).mSecondTitle);
        tvSecondTitle.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.ic_upload);
        // The upload icon is shown only while the activity reports unsaved changes.
        if (((ReplenishmentActivity)getActivity()).isDataChanged){
            ivRight.setVisibility(View.VISIBLE);
        }else {
            ivRight.setVisibility(View.GONE);
        }
        // The adapter, layout manager and decoration are set up once. Later init calls only
        // refresh the data, which avoids adding the item decoration a second time.
        if (mAdapter == null) {
            mAdapter = new TabReRemainAdapter(this, getData());
            GridLayoutManager manager = new GridLayoutManager(getContext(), 6);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers take all 6 spans and cells take 1, so six cells fit on one line
                    // under each header.
                    switch (mAdapter.getItemViewType(position)) {
                        // 列表型每行一个
                        case TabReRemainAdapter.TYPE_LIST:
                            return 6;
                        // 网格型每行六个
                        case TabReRemainAdapter.TYPE_GRID:
                            return 1;
                        default:
                            return -1;
                    }
                }
            });
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.size_1), true));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged(getData());
        }
        // The registration with key 12 is paired with unRegisterObserver in onDestroy; toUpate is
        // the callback it enables.
        BaseApplication.getInstance().registerObserver(12, this);
    }

    @Override
    public void onTabClick() {
        if (((ReplenishmentActivity)getActivity()).isDataChanged){
            ivRight.setVisibility(View.VISIBLE);
        }else {
            ivRight.setVisibility(View.GONE);
        }
        getData();
        // Rebuilds the rows from the activity's current list and shows the icon according to its
        // change flag.
        mAdapter.notifyDataSetChanged(getData());
    }

    private List<SlotListResp.SlotListData> getData() {
        // Returns the activity's list object itself, so each edit in this fragment changes the
        // activity's data directly.
        return ((ReplenishmentActivity)getActivity()).mData;
    }

    @OnClick({R.id.ivLeft, R.id.tvRemainAll, R.id.tvRight, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回按钮
            case R.id.ivLeft:
                // With unsaved changes, the back button offers to upload instead of closing the
                // activity.
                if(((ReplenishmentActivity)getActivity()).isDataChanged){
                   showConfirmDialog(false);
                }else{
                    getActivity().finish();
                }
                break;
            //箱子全满
            case R.id.tvRemainAll:
                // If any slot is below capacity, the confirm dialog opens; if every slot is full,
                // only a hint is shown.
                Boolean canFill = false;
                for (SlotListResp.SlotListData data : getData()) {
                    if (data.remain < data.capacity) {
                        canFill = true;
                        break;
                    }
                }
                if (!canFill) {
                    ToastUtil.showToastLong(R.string.all_cabinet_supplement_hint);
                    return;
                }
                fillAll();
                break;
            case R.id.ivRight:
                showConfirmDialog(true);
                break;
        }
    }
    /**
     * 箱子未上传提示弹窗
     */
    private void showConfirmDialog(Boolean isUploadBtn) {
        // OK uploads through the activity with mUiListener. Cancel closes the activity only when
        // the dialog came from the back button; from the upload icon it just dismisses.
        ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setText(getString(R.string.edit_goods_uploaded), false, 0, 0);
        dialog.setButtonText(getString(R.string.edit_no_upload), getString(R.string.edit_goto_upload));
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                ((ReplenishmentActivity)getActivity()).fillData(false, mUiListener);
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (!isUploadBtn){
                    getActivity().finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * The activity reports upload results through this listener. ivRight is null once the view
     * bindings are cleared, so a late callback does nothing.
     */
    private ReplenishmentActivity.UpdateUiListener mUiListener = new ReplenishmentActivity.UpdateUiListener() {
        @Override
        public void update(boolean isChanged) {
            if (ivRight == null) {
                return;
            }
            if (isChanged) {
                ivRight.setVisibility(View.GONE);
            } else {
                ivRight.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 拾取数量
     */
    public void pickNum(List<String> slotIdList) {
        // smallestNum is the smallest capacity among the matching slots with status 0, and it is
        // passed to the dialog. -2 means no healthy slot matched, so no dialog opens.
        int smallestNum = getSmallestNum(slotIdList);
        if (smallestNum == -2){
            ToastUtil.showToastLong(getString(R.string.st_error_hint));
            return;
        }
        NumberPickDialog dialog = new NumberPickDialog(mContext, smallestNum);
        setTitle(dialog, smallestNum, slotIdList);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                int pickNum = dialog.getPickNum();
                // The confirmation toast appears only for a single slot. A pick of -1 is ignored
                // here and in setRemain.
                if (listData.size() == 1 && pickNum != -1){
                    ToastUtil.showToastLong("已设置货道" + listData.get(0).slotName + "的库存为" + pickNum);
                }

                setRemain(pickNum, slotIdList);
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public void setTitle(NumberPickDialog dialog, int smallestNum, List<String> slotIdList) {
        // Fills listData with the matching slots in the activity's list order. An empty id returns
        // early and leaves the title unset.
        listData.clear();
        for (SlotListResp.SlotListData data : getData()) {
            for (String slotId : slotIdList) {
                if (StringUtil.isEmpty(slotId)){
                    return;
                }
                if (slotId.equals(data.slotId)) {
                    listData.add(data);
                }
            }
        }
        if (listData.size() == 1){
            SlotListResp.SlotListData data = listData.get(0);
            // The prefix before the name is five characters, so 5 to 5 + name length is the span
            // of the name within the title. Several slots are shown as first...last.
            dialog.setTitle("请设置货道" + data.slotName +"的库存", true, 5, (5 + data.slotName.length()));
        }else if (listData.size() > 1){
            SlotListResp.SlotListData data = listData.get(0);
            SlotListResp.SlotListData lastData = listData.get(listData.size() - 1);
            String slotNames = data.slotName + "..." + lastData.slotName;
            dialog.setTitle("请设置货道" + slotNames +"的库存", true, 5, (5 + slotNames.length()));
        }
    }

    /**
     * Sorting descending puts the smallest capacity last. Example: capacities 8, 5, 10 sort to 10,
     * 8, 5, so 5 is returned. With no match, -2 is returned.
     */
    private int getSmallestNum(List<String> slotIdList) {
        List<Integer> capacity = new ArrayList<>();
        for (SlotListResp.SlotListData data : getData()) {
            for (String slotId : slotIdList) {
                if (slotId.equals(data.slotId) && data.status == 0) {
                    capacity.add(data.capacity);
                }
            }
        }
        //降序比较
        Collections.sort(capacity, new Order());
        if (capacity.size() > 0){
            return capacity.get(capacity.size() - 1);
        }else{
            return -2;
        }
    }
    /*降序*/
    public class Order implements Comparator<Integer> {
        @Override
        public int compare(Integer o1, Integer o2) {
            // Positive when o2 > o1, so larger values come first.
            return o2 - o1;
        }
    }


    /**
     * 补满一行
     **/
    public void fillAll(List<String> slotIdList) {
        // On confirm, each status-0 slot of the row is set to remain = capacity. The change is
        // then flagged and the rows are rebuilt.
        ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setText(getString(R.string.re_remain_fill_row), false, 0, 0);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                for (SlotListResp.SlotListData data : getData()) {
                    for (String slotId : slotIdList){
                        if (slotId.equals(data.slotId) && data.status == 0){
                            data.remain = data.capacity;
                        }
                    }
                }
                ((ReplenishmentActivity)getActivity()).isDataChanged = true;
                ivRight.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged(getData());
            }
        });
        dialog.show();
    }

    /**
     * 全部补满
     **/
    public void fillAll() {
        // Same as the row version, but applied to every slot with status 0 in the activity's list.
        ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setText(getString(R.string.re_remain_fill_all), false, 0, 0);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                for (SlotListResp.SlotListData data : getData()){
                    if (data.status == 0){
                        data.remain = data.capacity;
                    }
                }
                ((ReplenishmentActivity)getActivity()).isDataChanged = true;
                ivRight.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged(getData());
            }
        });
        dialog.show();
    }
    /** 单独或多个一起设置库存 **/
    public void setRemain(int remain, List<String> slotIdList) {
        // A pick of -1 leaves the data untouched.
        if (remain == -1){
            return;
        }
        // The limit starts at 100, so when no healthy slot matches, or all have capacity of 100 or
        // more, 100 is the cap. Example: capacities 12 and 8 give 8; a pick of 10 then shows a
        // toast with 8 and changes nothing.
        int minCapacity = 100;
        for (SlotListResp.SlotListData data : getData()) {
            for (String slotId : slotIdList) {
                // An empty id aborts before any slot is changed.
                if (StringUtil.isEmpty(slotId)){
                    return;
                }
                if (slotId.equals(data.slotId)) {
                    if (minCapacity > data.capacity && data.status == 0) {
                        minCapacity = data.capacity;
                    }
                }
            }
        }
        if (remain > minCapacity) {
            ToastUtil.showToastLong(String.format(getString(R.string.edit_goods_remain_greater_than_capacity_for_remain), minCapacity));
            return;
        }
        // Runs only after the limit check passed. Faulty slots keep their old remain.
        for (SlotListResp.SlotListData data : getData()) {
            for (String slotId : slotIdList) {
                if ( slotId.equals(data.slotId)) {
                    if (data.status == 0){
                        data.remain = remain;
                    }
                }
            }
        }
        ((ReplenishmentActivity)getActivity()).isDataChanged = true;
        ivRight.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged(getData());
    }

    @Override
    public void toUpate(Bundle bundle) {
        // The null check covers a callback that arrives after the view bindings were cleared.
        if (ivRight != null){
            ivRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so observer 12 no longer calls this fragment.
        BaseApplication.getInstance().unRegisterObserver(12, this);
        super.onDestroy();
    }
}
