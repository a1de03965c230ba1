/*
 * Runs slot tests on the replenishment screen. The user confirms a test of one slot, one row or
 * every slot, and the slot IDs go into testSlotList, which testNext takes from one at a time. Each
 * test sends a slot check request, then polls the check status through delayed MSG_SLOT_STATUS
 * messages until a final status arrives or the retry budget runs out; every outcome calls testNext
 * again. The isTesting flag keeps a single chain running, so requests made while it is set only
 * grow the queue. Slot data, vendorId and cabineType are read from the hosting
 * ReplenishmentActivity.
 */
package com.garmeria.vender.jizhu.ui.replenishment.testslot;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.SlotCheckReq;
import com.garmeria.vender.jizhu.http.response.BaseJsonResp;
import com.garmeria.vender.jizhu.http.response.SlotCheckStatusResp;
import com.garmeria.vender.jizhu.http.response.SlotListResp;
import com.garmeria.vender.jizhu.ui.base.BaseFragment;
import com.garmeria.vender.jizhu.ui.base.GridSpacingItemDecoration;
import com.garmeria.vender.jizhu.ui.replenishment.ReplenishmentActivity;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.view.CommonUntouchedDialog;
import com.garmeria.vender.jizhu.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Desc 补货-测试货道
 */

public class TabReTestSlotFragment extends BaseFragment {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSecondTitle)
    TextView tvSecondTitle;
    @BindView(R.id.goodsRecyclerView)
    RecyclerView mRecyclerView;

    private TabReTestSlotAdapter mAdapter;
    private CommonUntouchedDialog progressDialog;
    private String vendorId;
    private String cabineType;
    private static final int MSG_SLOT_STATUS = 1;
    private static final int MSG_DELAY_CLOSEPROGRESS = 2;
    /**
     * Counts the delayed status re-polls made for the current slot; testSlotById resets it to zero
     * for each new slot.
     */
    private int curRetryTime = 0;
    /**
     * Retry budget and poll interval in milliseconds. They are static and are rewritten on every
     * in-progress or error status reply according to cabineType.
     */
    private static int MAX_RETRY_TIMES = 20;
    private static int MAX_DELAY_TIME = 1000;
    private static final int MAX_RETRY_TIMES_HJJ = 50;
    /**
     * Queue of slot IDs waiting to be tested, taken in order from index 0 by testNext.
     */
    private List<String> testSlotList = new ArrayList<>();
    private boolean isTesting = false; // 是否有货道正在检测，同一时间只跑一条检测链

    @Override
    public void init() {
        // The cast throws ClassCastException if the fragment is hosted by anything other than
        // ReplenishmentActivity.
        tvTitle.setText(((ReplenishmentActivity) getActivity()).mTitle);
        tvSecondTitle.setText(((ReplenishmentActivity) getActivity()).mSecondTitle);
        tvSecondTitle.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        vendorId = ((ReplenishmentActivity) getActivity()).vendorId;
        cabineType = ((ReplenishmentActivity) getActivity()).cabineType;
        // The first call builds the grid; later calls only push the activity's current data into
        // the existing adapter.
        if (mAdapter == null) {
            // Six columns per row, so a header with span 6 fills a whole row and each slot cell
            // takes one sixth of it.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A row header spans the full width, a single slot cell takes one column
                    switch (mAdapter.getItemViewType(position)) {
                        case TabReTestSlotAdapter.TYPE_LIST:
                            return 6;
                        case TabReTestSlotAdapter.TYPE_GRID:
                            return 1;
                        default:
                            return -1;
                    }
                }
            });
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.size_1), true));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged(getData());
        }
    }


    @Override
    public void onTabClick() {
    }

    /**
     * Receives the delayed polls scheduled by getSlotStatus; msg.obj carries the ID of the slot
     * being polled.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SLOT_STATUS:
                getSlotStatus(msg.obj.toString());
                break;
        }
    }


    /**
     * Starts one slot test: it resets the retry counter, marks a chain as running and sends the
     * check request. A successful request starts status polling; if the request does not succeed,
     * the chain moves on to the next queued slot, so one failing slot does not stall the queue.
     */
    public void testSlotById(final String slotId) {
        curRetryTime = 0;
        isTesting = true;
        SlotCheckReq slotCheckReq = new SlotCheckReq(vendorId, slotId);
        showProgress();
        HttpRequester.getRequester().slotCheck(slotCheckReq).enqueue(new HttpHandler<BaseJsonResp>() {
            @Override
            public void onSuccess(Call<BaseJsonResp> call, @NonNull BaseJsonResp response) {
                super.onSuccess(call, response);
                getSlotStatus(slotId);
            }

            @Override
            public void onFinish(boolean isSuccess, Call<BaseJsonResp> call, Response<BaseJsonResp> response) {
                super.onFinish(isSuccess, call, response);
                dismissProgress();
                if (!isSuccess) {
                    //测试下一个
                    testNext();
                }
            }

            @Override
            public void onFail(Call<BaseJsonResp> call, Response<BaseJsonResp> response) {
                super.onFail(call, response);
            }
        });
    }

    /*********
     * @故障检测
     ***********/
    private void testNext() {
        // isVisible stops the queue once the fragment is hidden. Slots still queued stay in
        // testSlotList and are tested with the next batch, in the same chain.
        if (isVisible() && (testSlotList != null) && (testSlotList.size() > 0)) {
            // The ID is read before it is removed, and testSlotById keeps only its own copy, so
            // removing it afterwards drops exactly the slot just started.
            testSlotById(testSlotList.get(0));
            testSlotList.remove(0);
        } else {
            // Only place that clears isTesting, so a confirm that comes after this point starts a
            // fresh chain.
            isTesting = false;
        }
    }

    /**
     * 查询货道当前状态
     *
     * @param slotId 货道ID
     */
    public void getSlotStatus(final String slotId) {
        // Each poll shows the progress dialog again, and onFinish dismisses it after the reply.
        showProgress();
        SlotCheckReq slotCheckReq = new SlotCheckReq(vendorId, slotId);
        HttpRequester.getRequester().slotCheckStatus(slotCheckReq).enqueue(new HttpHandler<SlotCheckStatusResp>() {
            @Override
            public void onSuccess(Call<SlotCheckStatusResp> call, @NonNull SlotCheckStatusResp response) {
                super.onSuccess(call, response);
                // Example: when cabineType is "31" the slot is re-polled up to 25 times, 2000 ms
                // apart, about 50 s of waiting; otherwise it is re-polled up to 20 times, 1000 ms
                // apart, about 20 s. After that the slot is reported as failed and the queue moves
                // on.
                if (response.status == 1 || response.status == 0) {    //测试还在继续中，需循环测试那此状态
                    if (cabineType.equals("31")) {
                        MAX_RETRY_TIMES = 25;
                        MAX_DELAY_TIME = 2000;
                    } else {
                        MAX_RETRY_TIMES = 20;
                        MAX_DELAY_TIME = 1000;
                    }
                    // curRetryTime grows by one for each scheduled poll, so polling stops once it
                    // reaches the budget.
                    if (curRetryTime < MAX_RETRY_TIMES) {
                        curRetryTime++;
                        Message msg = new Message();
                        msg.what = MSG_SLOT_STATUS;
                        msg.obj = slotId;
                        sendMessageDelayed(msg, MAX_DELAY_TIME);
                    } else {
                        ToastUtil.showToastLong(String.format(getString(R.string.re_test_slot_fail), slotId));
                        testNext();
                    }
                } else {
                    // Any other status ends polling for this slot. The matching row in the
                    // activity's data is found by slot ID, its cell is refreshed and the next slot
                    // is started.
                    for (SlotListResp.SlotListData data : getData()) {
                        // For status 2 the slot's status takes response.result. Status 3 shows the
                        // failure toast and keeps the old status. In every case the cell is
                        // redrawn with data.status.
                        if (slotId.equals(data.slotId)) {
                            //若测试的状态为成功，则更新为最新测试的状态
                            if (response.status == 2) {
                                data.status = response.result;
                            }else if(response.status == 3){
                                ToastUtil.showToastLong(String.format(getString(R.string.re_test_slot_fail), slotId));
                            }
                            mAdapter.notifyDataSetChanged(slotId, data.status);
                            testNext();
                        }
                    }
                }
            }

            @Override
            public void onError(Call<SlotCheckStatusResp> call, Throwable t) {
                super.onError(call, t);
                // A network error counts against the same retry budget as an in-progress reply, so
                // transient errors are polled again instead of ending the slot's test.
                if (cabineType.equals("31")) {
                    MAX_RETRY_TIMES = 25;
                    MAX_DELAY_TIME = 2000;
                } else {
                    MAX_RETRY_TIMES = 20;
                    MAX_DELAY_TIME = 1000;
                }
                if (curRetryTime < MAX_RETRY_TIMES) {
                    curRetryTime++;
                    Message msg = new Message();
                    msg.what = MSG_SLOT_STATUS;
                    msg.obj = slotId;
                    sendMessageDelayed(msg, MAX_DELAY_TIME);
                } else {
                    ToastUtil.showToastLong(String.format(getString(R.string.re_test_slot_fail), slotId));
                    testNext();
                }
            }

            @Override
            public void onFail(Call<SlotCheckStatusResp> call, Response<SlotCheckStatusResp> response) {
                super.onFail(call, response);
                // A failed status reply gives up on this slot at once and moves to the next one
                // without retrying.
                testNext();
            }

            @Override
            public void onFinish(boolean isSuccess, Call<SlotCheckStatusResp> call, Response<SlotCheckStatusResp> response) {
                super.onFinish(isSuccess, call, response);
                dismissProgress();
            }
        });
    }


    /**
     * Returns the activity's own list, so status values written in getSlotStatus change the
     * activity's data directly.
     */
    private List<SlotListResp.SlotListData> getData() {
        return ((ReplenishmentActivity) getActivity()).mData;
    }


    /**
     * Asks for confirmation before testing every slot; OK queues them through testAllSlot.
     */
    private void showConfirmDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setText(getString(R.string.re_test_all_confirm), false, 0, 0);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                ToastUtil.showToastLongCenter(R.string.re_test_allgoing);
                testAllSlot();
            }
        });
        dialog.show();
    }

    /**
     * Queues one row. Its IDs are appended as given, without checking whether they are already
     * queued, and a chain starts only if none is running.
     */
    public void showConfirmDialog(final List<String> slotIds, final String slotRowName) {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setText(getString(R.string.re_test_allline_confirm), false, 0, 0);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                testSlotList.addAll(slotIds);
                ToastUtil.showToastLongCenter("开始检测第" + slotRowName + "行货道");
                mAdapter.notifyDataSetChangedTestAll(testSlotList);
                if (!isTesting) {
                    testNext();
                }
            }
        });
        dialog.show();
    }

    /**
     * Confirms a test of one slot; the adapter first marks that slot as pending.
     */
    public void showConfirmDialogSingle(final String slotId, final String slotName) {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setText("是否检测货道" + slotName + "？", false, 0, 0);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                ToastUtil.showToastLongCenter("开始检测" + slotName + "货道");
                mAdapter.notifyDataSetChangedTestSigle(slotId);
                // A single-slot test bypasses the queue when nothing is being tested, and when it
                // finishes testNext still drains whatever is queued; otherwise it joins the queue.
                if (isTesting) {
                    testSlotList.add(slotId);
                } else {
                    testSlotById(slotId);
                }
            }
        });
        dialog.show();
    }

    /**
     * Adds each slot from the activity's data that is not already queued, so a repeated test-all
     * does not duplicate IDs. The adapter is then given the whole queue to mark as pending.
     */
    private void testAllSlot() {
        if (getData() != null && getData().size() >= 0) {
            for (SlotListResp.SlotListData data : getData()) {
                if (!testSlotList.contains(data.slotId)) {
                    testSlotList.add(data.slotId);
                }
            }
            mAdapter.notifyDataSetChangedTestAll(testSlotList);
        }
        if (!isTesting) {
            testNext();
        }
    }


    /**
     * The back arrow closes the hosting activity; the test-all button asks for confirmation first.
     */
    @OnClick({R.id.ivLeft, R.id.tvTestAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                getActivity().finish();
                break;
            case R.id.tvTestAll:
                showConfirmDialog();
                break;
        }
    }

    /**
     * Layout that holds the views bound by TabReTestSlotFragment_ViewBinding.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_re_test_slot;
    }
}
