/*
 * Runs the replenishment screen for one vendor. It reads the vendor, the slot list, the cabinet id
 * and the cabinet type from the launching intent. For type "12" it flattens slot counts to 0/1
 * flags, and it builds a tab host whose tabs depend on whether the type is "21". The slot list,
 * ids and change flags are public so other code can read or set them. fillData checks the slots,
 * uploads them, then polls the fill status through delayed handler messages every 2 s, up to 20
 * retries. The back key offers a re-upload while isDataChanged is set.
 */
package com.garmeria.vender.jizhu.ui.replenishment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.global.BaseApplication;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.SlotFillReq;
import com.garmeria.vender.jizhu.http.request.SlotFillStatusReq;
import com.garmeria.vender.jizhu.http.response.ReplenishmentVendorListResp;
import com.garmeria.vender.jizhu.http.response.SlotFillResp;
import com.garmeria.vender.jizhu.http.response.SlotFillStatusResp;
import com.garmeria.vender.jizhu.http.response.SlotListResp;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.ui.replenishment.capacity.TabReCapacityFragment;
import com.garmeria.vender.jizhu.ui.replenishment.date.TabReDateFragment;
import com.garmeria.vender.jizhu.ui.replenishment.goods.TabReGoodsFragment;
import com.garmeria.vender.jizhu.ui.replenishment.remain.TabReRemainFragment;
import com.garmeria.vender.jizhu.ui.replenishment.testslot.TabReTestSlotFragment;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.view.ConfirmDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

///补货
public class ReplenishmentActivity extends BaseActivity {
    /**
     * Compared with "12" and "21" to choose slot flattening and the tab set; it is read with
     * equals on the left, so the intent must carry EXTRA_CABINETTYPE or getData throws a
     * NullPointerException.
     */
    public String cabineType;
    /**
     * The listener from the latest fillData call: told update(true) once the upload request
     * succeeds, and update(false) when status polling fails or gives up.
     */
    private UpdateUiListener mUiListener;

    public interface UpdateUiListener {
        void update(boolean need);
    }

    private FragmentTabHost tabHost;

    public final static int INTENT_RESULT_CODE_EDIT_GOODS = 10;
    public final static int INTENT_RESULT_CODE_EDIT_GOODS_MULTISELECT = 11;
    /**
     * onCreate reads only EXTRA_CABINETID, EXTRA_CABINETTYPE, INTENT_SLOT_LIST_DATA and
     * INTENT_VENDOR_DATA from these keys.
     */
    public final static String EXTRA_ISCHANGE = "extra_ischange";
    public final static String EXTRA_CABINETID = "extra_cabinetId";
    public final static String EXTRA_CABINETTYPE = "extra_cabinettype";
    public final static String INTENT_SLOT_LIST_DATA = "slot_list_data";
    public final static String INTENT_SLOT_LIST_OLDDATA = "slot_list_olddata";
    public final static String INTENT_VENDOR_DATA = "vendor_data";


    /**
     * The image and name arrays are indexed by tab position in getIndicatorView. The four-entry
     * pair serves the default layout and the three-entry pair serves type "21", so each pair must
     * match the count and order of addTab calls in onCreate.
     */
    private static final int[] TAB_BUTTON_IMAGE_RES = {
            R.drawable.selector_tab_re_goods,
            R.drawable.selector_tab_re_remain,
            R.drawable.selector_tab_re_date,
            R.drawable.selector_tab_re_capacity,
    };

    private static final int[] TAB_BUTTON_NAME_RES = {
            R.string.re_goods,
            R.string.re_remain,
            R.string.re_date,
            R.string.re_capacity_test,
    };
    private static final int[] TAB_BUTTON_IMAGE_RES_MACHINE_TYPE_21 = {
            R.drawable.selector_tab_re_goods,
            R.drawable.selector_tab_re_capacity,
            R.drawable.selector_tab_re_date,
    };

    private static final int[] TAB_BUTTON_NAME_RES_MACHINE_TYPE_21 = {
            R.string.re_goods,
            R.string.re_test,
            R.string.re_date,
    };
    /**
     * Select-all state shared by the bottom bar button and the goods fragment; hideTabHost sets it
     * back to false.
     */
    private boolean isSelectedAll = false;
    public ArrayList<SlotListResp.SlotListData> mData;
    public String mTitle;
    public String mSecondTitle;
    public int cabinetId;
    public String vendorId;
    /**
     * This class sets isDataChanged to false when an upload request succeeds and to true when
     * status polling fails or times out; onKeyDown uses it to decide whether to warn.
     * isDataChangedOne is only ever set to true here, after a successful upload request.
     */
    public boolean isDataChanged = false;
    public boolean isDataChangedOne = false;

    /**
     * These three fields are filled by the ReplenishmentActivity_ViewBinding constructor.
     */
    @BindView(R.id.tvGeneralElection)
    TextView tvGeneralElection;
    @BindView(R.id.tvSetting)
    TextView tvSetting;
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;

    /**
     * The order matters: cabineType must be set before getData and before any getIndicatorView
     * call. The goods tab must keep the tag "R0", because hideTabHost and onViewClicked find it by
     * that tag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replenishment);

        // The vendor parcel and the slot list must both be present: a missing vendor makes
        // data.vendorId throw, and a missing list makes getData throw on mData.size().
        ReplenishmentVendorListResp.VendorListData data = getIntent().getParcelableExtra(INTENT_VENDOR_DATA);
        mData = getIntent().getParcelableArrayListExtra(INTENT_SLOT_LIST_DATA);
        cabinetId = getIntent().getIntExtra(EXTRA_CABINETID, 0);
        vendorId = data.vendorId;
        cabineType = getIntent().getStringExtra(EXTRA_CABINETTYPE);
        // Runs before any tab is added, so the fragments created by the tab host see the flattened
        // counts.
        getData();
        mTitle = data.vendorName;
        mSecondTitle = data.address;
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before addTab. R.id.tabcontent is also the container that onKeyDown and
        // getVisibleFragment query for the current fragment.
        tabHost.setup(this, getSupportFragmentManager(), R.id.tabcontent);

        TabHost.TabSpec fReGoods = tabHost.newTabSpec("R0").setIndicator(getIndicatorView(0));
        tabHost.addTab(fReGoods, TabReGoodsFragment.class, null);

        // Type "21" gets three tabs: goods, CapacityTestFragment as "R1" and date as "R2". Every
        // other type gets four: goods, remain, date and CapacityTestFragment as "R1" to "R3".
        if (cabineType.equals("21")) {
            TabHost.TabSpec fReCapacityTest = tabHost.newTabSpec("R1").setIndicator(getIndicatorView(1));
            tabHost.addTab(fReCapacityTest, CapacityTestFragment.class, null);
            TabHost.TabSpec fReDate = tabHost.newTabSpec("R2").setIndicator(getIndicatorView(2));
            tabHost.addTab(fReDate, TabReDateFragment.class, null);
        } else {
            TabHost.TabSpec fReRemain = tabHost.newTabSpec("R1").setIndicator(getIndicatorView(1));
            tabHost.addTab(fReRemain, TabReRemainFragment.class, null);
            TabHost.TabSpec fReDate = tabHost.newTabSpec("R2").setIndicator(getIndicatorView(2));
            tabHost.addTab(fReDate, TabReDateFragment.class, null);
            TabHost.TabSpec fReCapacityTest = tabHost.newTabSpec("R3").setIndicator(getIndicatorView(3));
            tabHost.addTab(fReCapacityTest, CapacityTestFragment.class, null);
        }
        TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        tabWidget.setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
        tabHost.setCurrentTab(0);

        showHeadBar(View.GONE);
    }

    /**
     * For type "12" only, it turns each slot's remain and capacity into a flag: any value of 1 or
     * more becomes 1, and anything below becomes 0. For example, remain 5 and capacity -2 become 1
     * and 0. It edits mData in place; data and mData.get(i) are the same object.
     */
    private void getData() {
        for (int i = 0; i < mData.size(); i++) {
            SlotListResp.SlotListData data = mData.get(i);
            //如果是12的机器，容量和剩余都改为0或1的标识
            if (cabineType.equals("12")) {
                if (data.remain >= 1) {
                    mData.get(i).remain = 1;
                } else {
                    mData.get(i).remain = 0;
                }

                if (data.capacity >= 1) {
                    mData.get(i).capacity = 1;
                } else {
                    mData.get(i).capacity = 0;
                }
            }
        }
    }

    /**
     * MSG_GET_STATUS arrives from the retry paths in getFillStatus, with the fillId in msg.obj.
     * MSG_DELAY_CLOSEPROGRESS arrives from setMsgProgress.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DELAY_CLOSEPROGRESS: {
                dismissProgress();
            }
            break;
            case MSG_GET_STATUS: {
                getFillStatus(msg.obj.toString());
            }
            break;
        }
    }

    /**
     * Inflates a new indicator for each tab. position must be 0 to 2 for type "21" and 0 to 3
     * otherwise, or the array lookup throws.
     */
    private View getIndicatorView(int position) {
        View view = View.inflate(this, R.layout.part_replenishment_tab_indicator_view, null);

        ImageView ivImage = view.findViewById(R.id.ivImage);
        if (cabineType.equals("21")) {
            ivImage.setImageResource(TAB_BUTTON_IMAGE_RES_MACHINE_TYPE_21[position]);
        } else {
            ivImage.setImageResource(TAB_BUTTON_IMAGE_RES[position]);
        }

        TextView tvName = view.findViewById(R.id.tvName);
        if (cabineType.equals("21")) {
            tvName.setText(TAB_BUTTON_NAME_RES_MACHINE_TYPE_21[position]);
        } else {
            tvName.setText(TAB_BUTTON_NAME_RES[position]);
        }

        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Brings the tab host back and hides the bottom action bar; hideTabHost does the reverse.
     */
    public void showTabHost() {
        tabHost.setVisibility(View.VISIBLE);
        rlBottom.setVisibility(View.GONE);
    }

    /**
     * Shows the bottom bar for multi-selection. It resets select-all to false on both the button
     * and the goods fragment, so each entry starts with nothing selected.
     */
    public void hideTabHost() {
        tabHost.setVisibility(View.GONE);
        rlBottom.setVisibility(View.VISIBLE);
        isSelectedAll = false;
        tvGeneralElection.setSelected(isSelectedAll);
        ((TabReGoodsFragment) getSupportFragmentManager().findFragmentByTag("R0")).onSelectAllClicked(isSelectedAll);
    }

    /**
     * For select-all, the new state goes to the goods fragment before the button's selected look
     * changes.
     */
    @OnClick({R.id.tvGeneralElection, R.id.tvSetting, R.id.tvDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGeneralElection:
                isSelectedAll = !isSelectedAll;
                ((TabReGoodsFragment) getSupportFragmentManager().findFragmentByTag("R0")).onSelectAllClicked(isSelectedAll);
                tvGeneralElection.setSelected(isSelectedAll);
                break;
            case R.id.tvSetting:
                // The action codes passed to the goods fragment for the setting and delete
                // buttons.
                ((TabReGoodsFragment) getSupportFragmentManager().findFragmentByTag("R0")).onSettingClicked(TabReGoodsFragment.BTN_GOODS_CLICKED);
                break;
            case R.id.tvDelete:
                ((TabReGoodsFragment) getSupportFragmentManager().findFragmentByTag("R0")).onSettingClicked(TabReGoodsFragment.BTN_DELETE_CLICKED);
                break;
        }
    }

    /**
     * reTry counts pending-status results and failed status calls together and is reset only by
     * fillData. With a 2000 ms delay, 20 retries add about 40 s of waiting before the upload is
     * reported as failed.
     */
    private static final int MAX_RETRY_TIME = 20;
    private static final int MSG_GET_STATUS = 1;
    private static final int MSG_DELAY_CLOSEPROGRESS = 2;
    private int reTry = 0;

    /**
     * Checks every slot before sending anything and stops at the first problem with a toast. A
     * slot with expireRemind 1 needs a goodsProdate. Any two slots with the same non-zero goodsId
     * must have equal prices: for example, slots A and B both holding goodsId 7 at prices 3 and 4
     * give a toast naming A and B, and no request is sent. Each slot is also compared with itself,
     * which always passes.
     */
    public void fillData(Boolean needUpLoad, UpdateUiListener listener) {
        // Gives each upload the full retry budget.
        reTry = 0;
        mUiListener = listener;
        for (int i = 0; i < mData.size(); i++) {
            SlotListResp.SlotListData slot = mData.get(i);
            if (slot.expireRemind == 1 && StringUtil.isEmpty(slot.goodsProdate)) {
                ToastUtil.showToastLong(slot.slotName + "货道" + slot.goodsName + "生产日期不能为空");
                return;
            }
            for (int j = 0; j < mData.size(); j++) {
                SlotListResp.SlotListData otherSlot = mData.get(j);
                if (slot.goodsId == otherSlot.goodsId && otherSlot.goodsId != 0) {
                    if (slot.price != otherSlot.price) {
                        ToastUtil.showToastLong(slot.slotName + "货道和" + otherSlot.slotName + "货道商品价格不一致,请先修改");
                        return;
                    }
                }
            }
        }
        // The progress dialog opens only after the checks pass, so a rejected slot leaves no
        // dialog to close.
        showProgress();
        SlotFillReq req = new SlotFillReq(vendorId, mData);
        HttpRequester.getRequester().slotFill(req).enqueue(
                new HttpHandler<SlotFillResp>() {
                    @Override
                    public void onSuccess(Call<SlotFillResp> call, @NonNull SlotFillResp response) {
                        super.onSuccess(call, response);

                        // On success the local edits count as sent. The listener hears true before
                        // the fill status is known, and a later failure in getFillStatus calls it
                        // again with false.
                        isDataChanged = false;
                        isDataChangedOne = true;
                        if (mUiListener != null) {
                            mUiListener.update(true);
                        }
                        getFillStatus(response.fillId);
                    }

                    @Override
                    public void onFail(Call<SlotFillResp> call, Response<SlotFillResp> response) {
                        super.onFail(call, response);

                    }

                    // Only failures are handled here: the server's msg when a body exists,
                    // otherwise a generic string, then the progress dialog closes at once. A
                    // successful request moves on to getFillStatus.
                    @Override
                    public void onFinish(boolean success, Call<SlotFillResp> call, Response<SlotFillResp> response) {
                        super.onFinish(success, call, response);
                        if (!success) {
                            if (response != null && response.body() != null) {
                                ToastUtil.showToastLong(response.body().msg);
                            } else {
                                ToastUtil.showToastShort(R.string.edit_goods_uploaded_fail);
                            }
                            setMsgProgress(false);
                        }
                    }
                });
    }

    /**
     * Polls one fill. Status 0 or 1 is still pending and is polled again after 2 s while reTry is
     * below 20, so the first call plus 20 retries gives 21 polls, and the 21st pending result
     * gives up. Status 2 is success and notifies BaseApplication observers with 11, 12 or 14 for
     * visible tab values 1, 2 or 5; other tab values send nothing. Any other status fails at once.
     */
    private void getFillStatus(final String fillId) {
        SlotFillStatusReq req = new SlotFillStatusReq(fillId);
        HttpRequester.getRequester().slotFillStatus(req).enqueue(
                new HttpHandler<SlotFillStatusResp>() {
                    @Override
                    public void onSuccess(Call<SlotFillStatusResp> call, @NonNull SlotFillStatusResp response) {
                        super.onSuccess(call, response);
                        if (response.fillInfo.fillStatus == 0 || response.fillInfo.fillStatus == 1) {
                            if (reTry < MAX_RETRY_TIME) {
                                reTry++;
                                Message msg = new Message();
                                msg.what = MSG_GET_STATUS;
                                msg.obj = fillId;
                                sendMessageDelayed(msg, 2000);
                            } else {
                                // This give-up path closes the progress dialog itself, because
                                // onFinish skips statuses 0 and 1.
                                setMsgProgress(false);
                                ToastUtil.showToastShort(R.string.edit_goods_uploaded_fail);
                                if (mUiListener != null) {
                                    mUiListener.update(false);
                                }
                                isDataChanged = true;
                            }
                        } else if (response.fillInfo.fillStatus == 2) {
                            ToastUtil.showToastShort(R.string.edit_goods_uploaded_success);
                            if (getVisibleFragment() == 1) {
                                BaseApplication.getInstance().notifyObserver(11, null);
                            }
                            if (getVisibleFragment() == 2) {
                                BaseApplication.getInstance().notifyObserver(12, null);
                            }
                            if (getVisibleFragment() == 5) {
                                BaseApplication.getInstance().notifyObserver(14, null);
                            }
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
                        // Closes the progress dialog for every successful call with a final
                        // status, which covers both the success branch and the failure branch of
                        // onSuccess.
                        if (success && (response.body().fillInfo.fillStatus != 0) && (response.body().fillInfo.fillStatus != 1)) {
                            setMsgProgress(false);
                        }
                        // Failed status calls use the same retry budget as pending results: for
                        // example, 5 pending results plus 15 failed calls use all 20 retries.
                        if (!success) {
                            if (reTry < MAX_RETRY_TIME) {
                                reTry++;
                                Message msg = new Message();
                                msg.what = MSG_GET_STATUS;
                                msg.obj = fillId;
                                sendMessageDelayed(msg, 2000);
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

    //销毁时释放监听
    @Override
    protected void onDestroy() {
        // After this, a status response that arrives later skips the listener calls through their
        // null checks.
        super.onDestroy();
        if (mUiListener != null) {
            mUiListener = null;
        }
    }

    /**
     * For the back key, the date tab is asked first through its onKeyDown and blocks leaving
     * unless that returns true. Then unsent changes open the confirm dialog, otherwise the
     * activity finishes. Back always returns false without calling super.onKeyDown; other keys go
     * to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.tabcontent);
            if (fragment instanceof TabReDateFragment) {
                if (((TabReDateFragment) fragment).onKeyDown()) {
                    if (isDataChanged) {
                        showConfirmDialog();
                    } else {
                        finish();
                    }
                }
            } else {
                if (isDataChanged) {
                    showConfirmDialog();
                } else {
                    finish();
                }
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The OK listener closes the dialog and uploads again with the last listener, which may be
     * null; fillData checks for that. The cancel listener closes the dialog and finishes, leaving
     * the changes unsent.
     */
    private void showConfirmDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setText(getString(R.string.edit_goods_uploaded), false, 0, 0);
        dialog.setButtonText(getString(R.string.edit_no_upload), getString(R.string.edit_goto_upload));
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                fillData(true, mUiListener);
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });
        dialog.show();
    }

    //返回当前显示的标签页类型
    public int getVisibleFragment() {
        // The instanceof checks run in a fixed order. Any other fragment, or none at all, also
        // gives 1, the same value as the goods tab. getFillStatus uses the result to pick the
        // observer code.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.tabcontent);
        if (fragment instanceof TabReGoodsFragment) {
            return 1;
        } else if (fragment instanceof TabReRemainFragment) {
            return 2;
        } else if (fragment instanceof TabReCapacityFragment) {
            return 3;
        } else if (fragment instanceof TabReTestSlotFragment) {
            return 4;
        } else if (fragment instanceof TabReDateFragment) {
            return 5;
        }
        return 1;
    }

    /**
     * true delays the dismiss by 2000 ms and false posts it with no delay. Both go through
     * MSG_DELAY_CLOSEPROGRESS to dismissProgress in onHandleMessage.
     */
    public void setMsgProgress(Boolean flag){
        Message msg = new Message();
        msg.what = MSG_DELAY_CLOSEPROGRESS;
        if (flag) {
            sendMessageDelayed(msg, 2000);
        } else {
            sendMessageDelayed(msg, 0);
        }
    }
}
