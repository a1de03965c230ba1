/*
 * Runs slot checks on a vending machine and shows each slot's result in a grid grouped by row.
 * Slot ids queue in testSlotList. testNext takes the head and calls testSlotById, which asks the
 * server to start a check and then polls getSlotStatus. A status of 0 or 1 is polled again through
 * a delayed MSG_SLOT_STATUS message that onHandleMessage sends back to getSlotStatus. A final
 * status, or running out of retries, calls testNext again. isTesting keeps a second chain from
 * starting, and leaving the screen returns the updated mData to the caller.
 */
package com.garmeria.vender.jizhu.ui.replenishment.testslot;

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
import com.garmeria.vender.jizhu.http.request.SlotCheckReq;
import com.garmeria.vender.jizhu.http.response.BaseJsonResp;
import com.garmeria.vender.jizhu.http.response.SlotCheckStatusResp;
import com.garmeria.vender.jizhu.http.response.SlotListResp;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.ui.base.GridSpacingItemDecoration;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ReTestSlotActivity extends BaseActivity {
    public static final String EXTRA_CAPACITYTITLE = "extra_capacitytitle";
    public static final String EXTRA_CAPACITYSECONDTITLE = "EXTRA_CAPACITYSECONDTTITLE";
    public static final String INTENT_SLOT_LIST_DATA = "slot_list_data"; // 获取货道列表数据的字段
    public static final String EXTRA_VENDORID = "extra_vendorid";
    public static final String EXTRA_CABINETTYPE = "extra_cabinetType";

    /***
     * 重试相关变量，第一个代表延迟时间，第二个代表总共重试次数
     */
    private static int MAX_DELAY_TIME = 1000;
    private static int MAX_RETRY_TIMES = 20;
    private static final int MAX_RETRY_TIMES_HJJ = 50;

    private static final int MSG_SLOT_STATUS = 1;
    private static final int MSG_DELAY_CLOSEPROGRESS = 2;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSecondTitle)
    TextView tvSecondTitle;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.goodsRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * The same list objects are shown by the adapter and returned by setBackPressed, so status
     * results written into these items reach the caller.
     */
    public ArrayList<SlotListResp.SlotListData> mData;
    private TabReTestSlotAdapter mAdapter;
    private String vendorId;
    private String cabineType;
    /**
     * Counts status polls for the current slot only. testSlotById resets it, so every slot gets
     * the full retry budget.
     */
    private int curRetryTime = 0; // 重试的次数
    private List<String> testSlotList = new ArrayList<>(); // 需要检测的货道集合
    /**
     * Set when a check request starts and cleared only when the queue is found empty. The dialogs
     * test it so that enqueuing more slots during a run just lengthens the queue.
     */
    private boolean isTesting = false; // 是否有货道正在检测，同一时间只跑一条检测链

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_re_test_slot);
        init();
    }

    public void init() {

        Intent intent = getIntent();
        String capacityTitle = intent.getStringExtra(EXTRA_CAPACITYTITLE);
        String secondTitle = intent.getStringExtra(EXTRA_CAPACITYSECONDTITLE);
        // Used directly as the adapter's data; without this extra the grid stays empty.
        mData = intent.getParcelableArrayListExtra(INTENT_SLOT_LIST_DATA);
        vendorId = intent.getStringExtra(EXTRA_VENDORID);
        cabineType = intent.getStringExtra(EXTRA_CABINETTYPE);

        tvTitle.setText(StringUtil.setMachineTitle(vendorId,
                StringUtil.isEmpty(capacityTitle) ? "" : capacityTitle));
        setTitleTextSize(tvTitle);
        tvSecondTitle.setVisibility(View.VISIBLE);
        tvSecondTitle.setText(secondTitle);

        ivLeft.setVisibility(View.VISIBLE);

        // 统一设置Adapter
        if (mAdapter == null) {
            mAdapter = new TabReTestSlotAdapter(this, getData());
            //==============================grid 布局===================================
            GridLayoutManager manager = new GridLayoutManager(mContext, 6);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (mAdapter.getItemViewType(position)) {
                        case TabReTestSlotAdapter.TYPE_LIST:
                            return manager.getSpanCount();
                        case TabReTestSlotAdapter.TYPE_GRID:
                            return 1;
                        default:
                            return -1;
                    }
                }
            });
            //============================================================================
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1,
                    getResources().getDimensionPixelSize(R.dimen.size_1), true));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // Only reached if init runs again on the same instance. The adapter then rebuilds its
            // rows and statuses from the current list.
            mAdapter.notifyDataSetChanged(getData());
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SLOT_STATUS: {
                // Resumes polling for the slot id stored in msg.obj by getSlotStatus when it
                // scheduled the retry.
                getSlotStatus(msg.obj.toString());
            }
            break;

            case MSG_DELAY_CLOSEPROGRESS: {
            }
            break;
        }
    }

    /**
     * Starts a check of one slot on the server. Success moves straight to status polling. A failed
     * start ends the run if nothing is queued, showing the server's message if the body has one.
     * Otherwise it skips to the next queued slot.
     */
    public void testSlotById(final String slotId) {
        curRetryTime = 0; // 每次新检测货道都要重置重试次数
        isTesting = true;
        SlotCheckReq req = new SlotCheckReq(vendorId, slotId);
        final Call<BaseJsonResp> call = HttpRequester.getRequester().slotCheck(req);
        call.enqueue(new HttpHandler<BaseJsonResp>() {
            @Override
            public void onSuccess(Call<BaseJsonResp> call, @NonNull BaseJsonResp response) {
                super.onSuccess(call, response);
                getSlotStatus(slotId);
            }

            @Override
            public void onFinish(boolean success, Call<BaseJsonResp> call, Response<BaseJsonResp> response) {
                super.onFinish(success, call, response);
                if (!success) {
                    // The slot being started was already removed from the queue by testNext, so an
                    // empty queue here means this was the last one.
                    if (testSlotList == null || testSlotList.size() == 0) {
                        isTesting = false;
                        if (response != null && response.body() != null &&
                                response.body().msg != null) {
                            ToastUtil.showToastShortCenter(response.body().msg);
                        }
                    } else {
                        testNext();
                    }
                }
            }

            @Override
            public void onFail(Call<BaseJsonResp> call, Response<BaseJsonResp> response) {
                super.onFail(call, response);
            }
        });
    }

    /**
     * 如果还有下一个货道，则开始检测下一个
     */
    private void testNext() {
        if (testSlotList != null && testSlotList.size() > 0) {
            testSlotById(testSlotList.get(0));
            testSlotList.remove(0);
        } else {
            isTesting = false;
        }
    }

    /**
     * Polls the check result for one slot. Statuses 0 and 1 mean not finished and are retried
     * after a delay. Any other status is final: the matching item is updated, its colour
     * refreshed, and the next slot starts.
     */
    public void getSlotStatus(final String slotId) {
        SlotCheckReq req = new SlotCheckReq(vendorId, slotId);
        Call<SlotCheckStatusResp> call = HttpRequester.getRequester().slotCheckStatus(req);
        call.enqueue(new HttpHandler<SlotCheckStatusResp>() {
            @Override
            public void onSuccess(Call<SlotCheckStatusResp> call, @NonNull SlotCheckStatusResp response) {
                super.onSuccess(call, response);
                if (response.status == 1 || response.status == 0) {
                    // For cabinet type "31" the budget is 25 polls 2000 ms apart, about 50 s.
                    // Other types get 20 polls 1000 ms apart, about 20 s.
                    if (cabineType.equals("31")) {
                        MAX_RETRY_TIMES = 25;
                        MAX_DELAY_TIME = 2000;
                    } else {
                        MAX_RETRY_TIMES = 20;
                        MAX_DELAY_TIME = 1000;
                    }
                    // With 20 retries, the check is given up on the 21st non-final reply, when
                    // curRetryTime is already 20.
                    if (curRetryTime < MAX_RETRY_TIMES) {
                        curRetryTime++;
                        Message msg = new Message();
                        // MSG_SLOT_STATUS routes back to this method through onHandleMessage.
                        msg.what = MSG_SLOT_STATUS;
                        msg.obj = slotId;
                        sendMessageDelayed(msg, MAX_DELAY_TIME);
                    } else {
                        ToastUtil.showToastLong(String.format(getString(R.string.re_test_slot_fail),
                                slotId));
                        testNext();
                    }
                } else {
                    for (SlotListResp.SlotListData data : getData()) {
                        if (slotId.equals(data.slotId)) {
                            // Status 2 copies the server's result into the item's status, which
                            // the adapter then colours: 0 green, anything else red.
                            if (response.status == 2) {
                                data.status = response.result;
                            } else if (response.status == 3) {
                                // On status 3 the item's status is left as it was. The refresh
                                // below still replaces the grey "queued" mark with that previous
                                // status.
                                ToastUtil.showToastLong(String.format(getString(R.string.re_test_slot_fail),
                                        slotId));
                            }
                            mAdapter.notifyDataSetChanged(slotId, data.status);
                            // Called inside the loop, so each item whose id matches would start
                            // another test.
                            testNext();
                        }
                    }
                }
            }

            @Override
            public void onError(Call<SlotCheckStatusResp> call, Throwable t) {
                super.onError(call, t);
                if (cabineType.equals("31")) {
                    MAX_RETRY_TIMES = 25;
                    MAX_DELAY_TIME = 2000;
                } else {
                    MAX_RETRY_TIMES = 20;
                    MAX_DELAY_TIME = 1000;
                }
                // A network error is retried with the same budget and delay as an unfinished
                // status, and it shares the same counter.
                if (curRetryTime < MAX_RETRY_TIMES) {
                    curRetryTime++;
                    Message msg = new Message();
                    msg.what = MSG_SLOT_STATUS;
                    msg.obj = slotId;
                    sendMessageDelayed(msg, MAX_DELAY_TIME);
                } else {
                    ToastUtil.showToastLong(String.format(getString(R.string.re_test_slot_fail),
                            slotId));
                    testNext();
                }
            }

            @Override
            public void onFail(Call<SlotCheckStatusResp> call, Response<SlotCheckStatusResp> response) {
                super.onFail(call, response);
                // A failed status reply is not retried; the chain moves to the next slot.
                testNext();
            }

            @Override
            public void onFinish(boolean success, Call<SlotCheckStatusResp> call, Response<SlotCheckStatusResp> response) {
                super.onFinish(success, call, response);
            }
        });
    }

    /**
     * 获取adapter数据数组方法
     *
     * @return 源数据数组
     */
    private List<SlotListResp.SlotListData> getData() {
        return mData;
    }

    /**
     * Confirmation for checking every slot, opened by the tvTestAll button.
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
     * Confirmation for one row, opened from a row header. The row's ids are appended as given
     * without removing ones already queued, so a slot can be queued twice. Each queued id is
     * greyed and a run starts if none is active.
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
     * Confirmation for a single slot, opened by tapping it in the grid. The slot is appended to
     * the queue even if it is already waiting.
     */
    public void showConfirmDialogSingle(final String slotId, final String slotName) {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setText("是否检测货道" + slotName + "？", false, 0, 0);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                ToastUtil.showToastLongCenter("开始检测" + slotName + "货道");
                testSlotList.add(slotId);
                mAdapter.notifyDataSetChangedTestSigle(slotId);
                if (!isTesting) {
                    testNext();
                }
            }
        });
        dialog.show();
    }

    /**
     * Queues every slot not already waiting, greys them all, and starts the chain only if none is
     * running. Slots already queued keep their place.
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

    @OnClick({R.id.ivLeft, R.id.tvTestAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                setBackPressed();
                break;
            case R.id.tvTestAll:
                showConfirmDialog();
                break;
        }
    }

    /**
     * Clearing the queue makes any callback still pending find nothing to test next. The possibly
     * updated slot list goes back under the same extra key it arrived in.
     */
    public void setBackPressed() {
        testSlotList.clear();
        Intent data = new Intent();
        data.putExtra(INTENT_SLOT_LIST_DATA, mData);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through setBackPressed, so the result is set before the activity
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBackPressed();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
