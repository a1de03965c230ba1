/*
 * Shows a machine's slots in a six-column grid so their capacities can be edited one group at a
 * time or all at once, then uploads the edited list and polls until the fill is confirmed. The
 * slot list arrives in the starting Intent; capacity edits change those entries in place, while
 * mOldData keeps clones taken at entry and refreshed after each confirmed fill. Leaving returns
 * mOldData plus a flag telling whether any upload succeeded; unsaved edits first raise a dialog
 * that can upload or discard them. Upload runs in order fillData, getFillStatus, then delayed
 * re-polls through the message handler, with the progress closed by a queued message.
 */
package com.garmeria.vender.jizhu.ui.replenishment.capacity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.SlotFillReq;
import com.garmeria.vender.jizhu.http.request.SlotFillStatusReq;
import com.garmeria.vender.jizhu.http.response.SlotFillResp;
import com.garmeria.vender.jizhu.http.response.SlotFillStatusResp;
import com.garmeria.vender.jizhu.http.response.SlotListResp;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.ui.base.GridSpacingItemDecoration;
import com.garmeria.vender.jizhu.ui.replenishment.ReplenishmentActivity;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.view.ConfirmDialog;
import com.garmeria.vender.jizhu.view.NumberPickDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CapacityActivity extends BaseActivity {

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

    public static final String EXTRA_VENDORID = "extra_vendorid";
    public static final String EXTRA_CAPACITYTITLE = "extra_capacitytitle";
    public static final String EXTRA_CAPACITYSECONDTITLE = "EXTRA_CAPACITYSECONDTTITLE";
    /**
     * Key used both for the incoming slot list and for the list returned in the result Intent.
     */
    public static final String INTENT_SLOT_LIST_DATA = "slot_list_data";
    public static final String INTENT_SLOT_LIST_OLDDATA = "slot_list_olddata";
    public static final String EXTRA_ISUPLOAD= "extra_isupload";

    public String vendorId;
    /**
     * True while local edits have not been confirmed by the server; it shows the upload icon and
     * makes leaving ask for confirmation.
     */
    public boolean isDataChanged = false;
    /**
     * Set once a fill reaches status 2 during this visit and never cleared again; it is returned
     * as EXTRA_ISUPLOAD.
     */
    public boolean isHaveDataChanged = false;

    private TabReCapacityAdapter mAdapter;
    /**
     * Replaced in init by the list from the Intent, and the adapter is given that same list, so
     * capacity edits made here show up after notifyDataSetChanged.
     */
    public ArrayList<SlotListResp.SlotListData> mData = new ArrayList<>();
    /**
     * Clones of the slots as last confirmed, either at entry or after the latest successful fill;
     * this, not mData, is what leaving returns.
     */
    private ArrayList<SlotListResp.SlotListData> mOldData = new ArrayList<>();

    /**
     * Number of status polls made for the current upload; reset to 0 each time an upload is
     * confirmed in the dialog.
     */
    private int reTry = 0;
    /**
     * With a 2000 ms delay per retry, 20 retries mean roughly 40 seconds of waiting plus request
     * time before the upload is reported as failed.
     */
    private static final int MAX_RETRY_TIME = 20;
    private static final int MSG_GET_STATUS = 1;
    private static final int MSG_DELAY_CLOSEPROGRESS = 2;
    /**
     * Passed to NumberPickDialog as the highest pick it offers.
     */
    private int mCapacityNum = 29; //容量上限
    public String cabineType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_re_capacity);
        init();
    }

    public void init() {
        Intent intent = getIntent();
        cabineType = getIntent().getStringExtra("extra_cabinetType");
        // A cabinet type of "12" lowers the pick limit to 1; any other type keeps 29.
        if (cabineType.equals("12")){
            mCapacityNum = 1;
        }
        String title = intent.getStringExtra(EXTRA_CAPACITYTITLE);
        String secondTitle = intent.getStringExtra(EXTRA_CAPACITYSECONDTITLE);
        mData = intent.getParcelableArrayListExtra(INTENT_SLOT_LIST_DATA);

        //copy old data
        for (SlotListResp.SlotListData sd : mData) {
            mOldData.add(sd.clone());
        }

        this.vendorId = intent.getStringExtra(EXTRA_VENDORID);
        tvTitle.setText(StringUtil.setMachineTitle(this.vendorId, StringUtil.isEmpty(title) ? "" : title));
        setTitleTextSize(tvTitle);
        tvSecondTitle.setText(StringUtil.isEmpty(secondTitle) ? "" : secondTitle);
        tvSecondTitle.setVisibility(View.VISIBLE);

        ivLeft.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.ic_upload);

        // In a new instance isDataChanged is still false here, so the upload icon starts hidden.
        if (isDataChanged) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }

        // The grid is built only when no adapter exists yet; otherwise the existing adapter is
        // refreshed, and only when the list has entries.
        if (mAdapter == null) {
            mAdapter = new TabReCapacityAdapter(this, mData);
            // Six columns per row, matching the span of 6 returned for headers.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 6);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A header spans the full row, a slot item takes one cell
                    switch (mAdapter.getItemViewType(position)) {
                        case TabReCapacityAdapter.TYPE_LIST:
                            return 6;
                        case TabReCapacityAdapter.TYPE_GRID:
                            return 1;
                    }
                    // Any view type other than TYPE_LIST or TYPE_GRID returns -1, which
                    // GridLayoutManager does not accept as a span size.
                    return -1;
                }
            });
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.size_1), true));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
        } else if (mData != null && mData.size() > 0) {
            mAdapter.notifyDataSetChanged(mData);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.ivRight, R.id.tvRight, R.id.ivLeft, R.id.tvCapacityAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                setBackPressed();
                break;
            case R.id.ivRight:
                showConfirmDialog(true);
                break;
            case R.id.tvCapacityAll:
                pickNumAll();
                break;
        }
    }

    /**
     * Without unsaved edits the screen closes at once, returning the snapshot and the upload flag;
     * with edits the confirm dialog decides.
     */
    public void setBackPressed() {
        if (isDataChanged) {
            showConfirmDialog(false);
        } else {
            Intent intent = new Intent();
            intent.putExtra(INTENT_SLOT_LIST_DATA, mOldData);
            intent.putExtra(EXTRA_ISUPLOAD, isHaveDataChanged);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setBackPressed();
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private List<SlotListResp.SlotListData> getData() {
        return mData;
    }


    /**
     * isUploadBtn tells which button opened the dialog; it only changes what the cancel button
     * does.
     */
    private void showConfirmDialog(Boolean isUploadBtn) {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setText(getString(R.string.edit_goods_uploaded), false, 0, 0);
        dialog.setButtonText(getString(R.string.edit_no_upload), getString(R.string.edit_goto_upload));
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Resetting the counter gives each new upload the full retry budget.
                reTry = 0;
                fillData(mUiListener);
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // From the upload icon, cancel just closes the dialog and keeps the edits; from
                // back, it leaves and drops them by returning mOldData.
                if (!isUploadBtn) {
                    Intent intent = new Intent();
                    // As in setBackPressed, the caller also learns of an earlier confirmed upload.
                    intent.putExtra(INTENT_SLOT_LIST_DATA, mOldData);
                    intent.putExtra(EXTRA_ISUPLOAD, isHaveDataChanged);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        dialog.show();
    }

    /**
     * Opens a picker for the given slot ids; the chosen value goes to setCapacity.
     */
    public void pickNum(final List<String> slotIdList) {
        final NumberPickDialog dialog = new NumberPickDialog(mContext, mCapacityNum);
        setTitle(dialog, slotIdList);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                setCapacity(dialog.getPickNum(), slotIdList);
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

    /**
     * Buffer reused by setTitle; it is cleared on each call.
     */
    private List<SlotListResp.SlotListData> listData = new ArrayList<>();
    //设置多货道字符
    public void setTitle(NumberPickDialog dialog, List<String> slotIdList){
        // An empty id in slotIdList makes the method return at once, so the dialog keeps no custom
        // title.
        listData.clear();
        for (SlotListResp.SlotListData slot : getData()){
            for (String slotId : slotIdList){
                if (StringUtil.isEmpty(slotId)){
                    return;
                }
                if (slotId.equals(slot.slotId)){
                    listData.add(slot);
                }
            }
        }

        // The highlight runs from index 5, just after the five-character prefix, over the name;
        // for a slot named "A3" the range is 5 to 7. Several slots show the first and last match
        // in list order, joined by "...".
        if (listData.size() == 1){
            SlotListResp.SlotListData data = listData.get(0);
            dialog.setTitle("请设置货道" + data.slotName + "的容量",true,5,5 + data.slotName.length());
        }else if (listData.size() > 1){
            SlotListResp.SlotListData dataFirst = listData.get(0);
            SlotListResp.SlotListData dataLast = listData.get(listData.size() - 1);
            String slotNames = dataFirst.slotName + "..." + dataLast.slotName;
            dialog.setTitle("请设置货道" + slotNames + "的容量",true,5,5 + slotNames.length());
        }

    }

    public void pickNumAll() {
        final NumberPickDialog dialog = new NumberPickDialog(mContext, mCapacityNum);
        dialog.setTitle(getString(R.string.re_capacity_setting_capacityall), false, 0, 0);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                setCapacityAll(dialog.getPickNum());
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

    public void setCapacity(int capacity, List<String> slotIdList) {
        // A pick of -1 leaves every slot unchanged.
        if (capacity == -1) return;
        int maxRemain = 0;
        // Only slots with status 0 take part. Example: chosen slots with remain 3 and 7 and a pick
        // of 5 give maxRemain 7 > 5, so a toast shows 7 and nothing changes.
        for (SlotListResp.SlotListData slot : getData()) {
            for (String slotId: slotIdList){
                if (slotId.equals(slot.slotId) && slot.status == 0 && maxRemain < slot.remain) {
                    maxRemain = slot.remain;
                }
            }
        }

        if (maxRemain > capacity) {
            ToastUtil.showToastLong(String.format(getString(R.string.edit_goods_remain_greater_than_capacity_for_capacity), maxRemain));
            return;
        }
        // Same status filter as the check above, so a slot with another status keeps its capacity
        // even when its id is chosen.
        for (SlotListResp.SlotListData slot : getData()) {
            for (String slotId: slotIdList){
                if (slotId.equals(slot.slotId)&&slot.status == 0){
                    slot.capacity = capacity;
                }
            }
        }
        isDataChanged = true;
        ivRight.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same rules as setCapacity, applied to every slot with status 0 instead of a chosen subset.
     */
    public void setCapacityAll(int capacity) {
        if (capacity == -1) return;
        int maxRemain = 0;
        for (SlotListResp.SlotListData slot : getData()) {
            if (slot.status == 0 && maxRemain < slot.remain) {
                maxRemain = slot.remain;
            }
        }

        if (maxRemain > capacity) {
            ToastUtil.showToastLong(String.format(getString(R.string.edit_goods_remain_greater_than_capacity_for_capacity), maxRemain));
            return;
        }
        for (SlotListResp.SlotListData slot : getData()) {
            if (slot.status == 0) {
                slot.capacity = capacity;
            }
        }
        isDataChanged = true;
        ivRight.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the upload icon when a fill is confirmed and shows it again when the upload fails; the
     * null check covers a call after the views were unbound.
     */
    private ReplenishmentActivity.UpdateUiListener mUiListener = new ReplenishmentActivity.UpdateUiListener() {
        @Override
        public void update(boolean needHide) {
            if (ivRight != null) {
                if (needHide) {
                    CapacityActivity.this.ivRight.setVisibility(View.GONE);
                } else {
                    CapacityActivity.this.ivRight.setVisibility(View.VISIBLE);
                }
            }
        }
    };


    public void fillData(final ReplenishmentActivity.UpdateUiListener listener) {
        showProgress();
        mUiListener = listener;
        // The whole list is sent, not only the edited slots.
        SlotFillReq req = new SlotFillReq(vendorId, mData);
        HttpRequester.getRequester().slotFill(req).enqueue(new HttpHandler<SlotFillResp>() {
            @Override
            public void onSuccess(Call<SlotFillResp> call, @NonNull SlotFillResp resp) {
                super.onSuccess(call, resp);
                // On acceptance the edits count as saved; the snapshot and the upload flag follow
                // only once the fill is confirmed. A later status failure sets isDataChanged back
                // to true and keeps the older snapshot.
                isDataChanged = false;

                getFillStatus(resp.fillId);
            }


            @Override
            public void onFail(Call<SlotFillResp> call, Response<SlotFillResp> response) {
                super.onFail(call, response);
            }

            @Override
            public void onFinish(boolean success, Call<SlotFillResp> call, Response<SlotFillResp> response) {
                super.onFinish(success, call, response);
                // On failure the server's message is shown when a body exists, else a generic
                // failure text; the progress closes with no delay.
                if (!success) {
                    if (response != null && response.body() != null) {
                        ToastUtil.showToastShort(response.body().msg);
                    } else {
                        ToastUtil.showToastShort(R.string.edit_goods_uploaded_fail);
                    }
                    setMsgProgress(false);
                }
            }
        });
    }

    /**
     * The progress is closed by queuing MSG_DELAY_CLOSEPROGRESS, which onHandleMessage turns into
     * dismissProgress; true waits 2000 ms, false queues it at once.
     */
    public void setMsgProgress (Boolean delay) {
        Message msg = new Message();

        msg.what = MSG_DELAY_CLOSEPROGRESS;
        if (delay) {
            this.sendMessageDelayed(msg, 2000);
        } else {
            this.sendMessageDelayed(msg, 0);
        }
    }

    private void getFillStatus(final String fillId) {
        SlotFillStatusReq req = new SlotFillStatusReq(fillId);
        HttpRequester.getRequester().slotFillStatus(req).enqueue(new HttpHandler<SlotFillStatusResp>() {
            @Override
            public void onSuccess(Call<SlotFillStatusResp> call, @NonNull SlotFillStatusResp resp) {
                super.onSuccess(call, resp);
                // 0 and 1: still in progress, 2: done
                if (resp.fillInfo.fillStatus == 0
                        || resp.fillInfo.fillStatus == 1) {
                    // Each in-progress answer schedules one more poll 2000 ms later with the fill
                    // id in message.obj, until the counter reaches 20.
                    if (reTry < MAX_RETRY_TIME) {
                        reTry++;
                        Message message = new Message();
                        message.what = MSG_GET_STATUS;
                        message.obj = fillId;
                        sendMessageDelayed(message, 2000);
                    } else {
                        // Out of retries: the upload counts as failed, so the icon returns and the
                        // edits are marked unsaved again.
                        setMsgProgress(false);
                        ToastUtil.showToastShort(R.string.edit_goods_uploaded_fail);
                        if (mUiListener != null) {
                            mUiListener.update(false);
                        }
                        isDataChanged = true;
                    }
                } else if (resp.fillInfo.fillStatus == 2) {
                    isHaveDataChanged = true;
                    // The snapshot is retaken from mData, so a later exit returns the uploaded
                    // values.
                    mOldData.clear();
                    for (SlotListResp.SlotListData sd : mData) {
                        mOldData.add(sd.clone());
                    }
                    if (mUiListener != null) {
                        mUiListener.update(true);
                    }
                    ToastUtil.showToastShort(R.string.edit_goods_uploaded_success);
                } else {
                    ToastUtil.showToastShort(R.string.edit_goods_uploaded_fail);
                    if (mUiListener != null) {
                        mUiListener.update(false);
                    }
                    isDataChanged = true;
                }
            }

            @Override
            public void onFinish(boolean success, Call<SlotFillStatusResp> call, Response<SlotFillStatusResp> response) {
                super.onFinish(success, call, response);
                // The progress closes here only when the call succeeded and polling has stopped;
                // while the status is 0 or 1 it stays open for the next poll.
                if (success && (response.body().fillInfo.fillStatus != 0
                        && response.body().fillInfo.fillStatus != 1)) {
                    setMsgProgress(false);
                }
                // A failed status request uses the same retry counter as an in-progress answer, so
                // both together share the 20 retries.
                if (!success) {
                    if (reTry < MAX_RETRY_TIME) {
                        reTry++;
                        Message message = new Message();
                        message.what = MSG_GET_STATUS;
                        message.obj = fillId;
                        sendMessageDelayed(message, 2000);
                    } else {
                        setMsgProgress(false);
                        ToastUtil.showToastShort(R.string.edit_goods_uploaded_fail);
                        if (mUiListener != null) {
                            mUiListener.update(false);
                        }
                        isDataChanged = true;
                    }
                }
            }

            @Override
            public void onFail(Call<SlotFillStatusResp> call, Response<SlotFillStatusResp> response) {
                super.onFail(call, response);
            }
        });
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_GET_STATUS:
                // message.obj holds the fill id set when the retry was scheduled.
                getFillStatus(msg.obj.toString());
                break;
            case MSG_DELAY_CLOSEPROGRESS:
                dismissProgress();
                break;
        }
    }
}
