/*
 * Lets the user set production dates on slots of the slot list owned by the hosting
 * ReplenishmentActivity, shown in a six-column grid. The public entry points pickDate (one slot),
 * fillAllLine (a row) and fillAll (the whole cabinet, from tvRemainAll) each store the target slot
 * IDs and an mSetType of 1 to 3, fill the two description lines, open the calendar overlay and
 * stop grid scrolling. Calendar changes update dateStr; the OK button passes it to setProdate,
 * which writes it into the matching slots in place and marks the activity data as changed so the
 * upload icon shows. Back and upload go through a ConfirmDialog whose OK starts the activity's
 * upload with mUiListener, which hides or shows the icon by result. The fragment registers as
 * observer 14 in init and unregisters in onDestroy.
 */
package com.garmeria.vender.jizhu.ui.replenishment.date;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.garmeria.vender.jizhu.util.DateUtil;
import com.garmeria.vender.jizhu.util.ScreenUtil;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.view.ConfirmDialog;
import com.garmeria.vender.jizhu.view.NoScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * 货到效期
 */

public class TabReDateFragment extends BaseFragment implements ObserverModeListener, CalendarView.OnDateChangeListener {

    /**
     * Request code that onActivityResult answers to.
     */
    public static final int INTENT_RESULT_CODE_DATE = 18;

    private TabReDateAdapter mAdapter;

    /**
     * slotUpdateIdList holds the targets of the current calendar session; mAllSlotUpdateIdList is
     * rebuilt by getAvailableSetDateExist and stays null until that first runs.
     */
    private List<String> slotUpdateIdList,mAllSlotUpdateIdList;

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
    @BindView(R.id.tvRemainAll)
    TextView tvRemainAll;
    @BindView(R.id.rlCalendarViewDialog)
    RelativeLayout rlCalendarViewDialog;
    @BindView(R.id.tv_desc)
    TextView mTvDesc1;
    @BindView(R.id.tv_desc2)
    TextView mTvDesc2;
    @BindView(R.id.cancel)
    Button mCancel;
    @BindView(R.id.ok)
    Button mOk;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.llNoProDateGoods)
    LinearLayout llNoProDateGoods;

    ReplenishmentActivity mActivity;

    private NoScrollGridLayoutManager mLayoutManage;
    /**
     * Slots matching the IDs of the last setDescTitle call; for a single slot, entry 0 supplies
     * the name shown.
     */
    private List<SlotListResp.SlotListData> listData = new ArrayList<>();

    /**
     * Gates fillAll; only getAvailableSetDateExist sets it to true, and that runs from onTabClick,
     * not from init.
     */
    private Boolean isAvailableSetDateExist = false;
    private int mSetType;
    /**
     * Date in yyyy-MM-dd form, starting as today and replaced by each calendar change; it is not
     * reset when the overlay reopens, so OK without a new pick reuses the last chosen date.
     */
    private String dateStr = DateUtil.getTodayStr();

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_re_remain;
    }

    /**
     * Runs with the view bound; the adapter and layout manager are built once, and later calls
     * only refresh the adapter with the activity's current list.
     */
    @Override
    public void init() {
        if (getActivity() != null) {
            mActivity = (ReplenishmentActivity) getActivity();
        }
        tvRemainAll.setText(R.string.re_remain_set_all);
        tvRemainAll.setBackgroundResource(R.drawable.shape_date_item_orange_stroke);
        tvTitle.setText(StringUtil.setMachineTitle(mActivity.vendorId,mActivity.mTitle));
        setTitleTextSize(tvTitle);
        tvSecondTitle.setText(((ReplenishmentActivity) getActivity()).mSecondTitle);
        tvSecondTitle.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.ic_upload);
        if (((ReplenishmentActivity) getActivity()).isDataChanged) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
        //初始化 adapter
        if (mAdapter == null) {
            // The adapter gets this fragment, so it can reach public methods such as pickDate.
            mAdapter = new TabReDateAdapter(this, getData());
            mLayoutManage = new NoScrollGridLayoutManager(getContext(), 6);
            mLayoutManage.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // TYPE_LIST spans all 6 columns as a header row, and TYPE_GRID takes one
                    // column. Any other type returns -1, which the grid layout does not accept.
                    switch (mAdapter.getItemViewType(position)) {
                        case TabReDateAdapter.TYPE_LIST:
                            return 6;

                        case TabReDateAdapter.TYPE_GRID:
                            return 1;

                        default:
                            return -1;

                    }

                }
            });
            // One-column spacing decoration sized by the size_1 dimension.
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.size_1), true));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(mLayoutManage);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged(getData());
        }
        // Notifications to observer 14 arrive in toUpate, which hides the upload icon.
        BaseApplication.getInstance().registerObserver(14, this);

        calendarView.setOnDateChangeListener(this);
        // Starts each init with an empty target list, so OK before any pick updates no slot.
        slotUpdateIdList = new ArrayList<>();
    }

    /**
     * Sets the flag when at least one status-0 slot has expireRemind 1, then shows either the grid
     * with the whole-cabinet button or the empty notice.
     */
    private void getAvailableSetDateExist() {
        isAvailableSetDateExist = false;
        mAllSlotUpdateIdList = new ArrayList<>();
        for (SlotListResp.SlotListData data : getData()) {
            if (data.status == 0) {
                if (data.expireRemind == 1) {
                    isAvailableSetDateExist = true;
                }
                // Status-0 slots are collected even when they have no expiry reminder. setProdate
                // filters those out later.
                mAllSlotUpdateIdList.add(data.slotId);
            }
        }
        if (!isAvailableSetDateExist) {
            mRecyclerView.setVisibility(View.GONE);
            tvRemainAll.setVisibility(View.GONE);

            llNoProDateGoods.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvRemainAll.setVisibility(View.VISIBLE);

            llNoProDateGoods.setVisibility(View.GONE);
        }

    }

    /**
     * Precondition: mSetType is 1 to 3, since the empty title would give negative span indices.
     * The colour and size spans cover the two characters starting five from the end, which for
     * every title is "最早" just before "时间)".
     */
    private void setDesc2Title() {
        String title = "";
        if (mSetType == 1) {
            title = "(请设置为该货道所有商品日期中的最早时间)";
        } else if (mSetType == 2) {
            title = "(请设置为整行所有商品日期中的最早时间)";
        } else if (mSetType == 3) {
            title = "(请设置为整柜所有商品日期中的最早时间)";
        }
        SpannableString span = new SpannableString(title);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#009787")), title.length() - 5, title.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(ScreenUtil.px2sp(getResources().getDimensionPixelSize(R.dimen.font_24)), true), title.length() - 5, title.length() - 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvDesc2.setText(span);
    }


    /**
     * Colours characters begin up to end (exclusive) red; empty text is ignored and a null view
     * (after unbinding) is skipped.
     */
    public void setTvDesc1(String msg, int begin, int end) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (mTvDesc1 != null) {
            SpannableString span = new SpannableString(msg);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#de1e3c")), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvDesc1.setText(span);
        }

    }

    /**
     * Called when this tab is selected: syncs the upload icon with the activity flag, reloads the
     * grid and recomputes which slots can take a date.
     */
    @Override
    public void onTabClick() {
        if (getActivity() != null) {
            if (((ReplenishmentActivity) getActivity()).isDataChanged) {
                ivRight.setVisibility(View.VISIBLE);
            } else {
                ivRight.setVisibility(View.GONE);
            }
        }
        mAdapter.notifyDataSetChanged(getData());
        getAvailableSetDateExist();
    }

    private List<SlotListResp.SlotListData> getData() {
        if (getActivity() != null) {
            // The fragment shares the activity's list instead of copying it, so edits made in
            // setProdate change the activity data directly.
            return ((ReplenishmentActivity) getActivity()).mData;
        }
        return new ArrayList<>();
    }

    /**
     * One handler for all bound clicks; tvRight has no case and falls to default.
     */
    @OnClick({R.id.ivRight, R.id.tvRight, R.id.ivLeft, R.id.tvRemainAll, R.id.cancel, R.id.ok})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // Back arrow: with unsaved changes the dialog asks about uploading first, otherwise
            // the activity closes at once.
            case R.id.ivLeft:
                if (getActivity() != null) {
                    if (((ReplenishmentActivity) getActivity()).isDataChanged) {
                        showConfirmDialog(false);
                    } else {
                        getActivity().finish();
                    }
                }
                break;

            case R.id.ivRight:
                showConfirmDialog(true);
                break;

            case R.id.tvRemainAll:
                fillAll();
                break;

            //取消
            case R.id.cancel:
                // Closes the overlay without applying the date and re-enables the scrolling that
                // setDescTitle turned off.
                rlCalendarViewDialog.setVisibility(View.GONE);
                mLayoutManage.setScrollEnabled(true);
                break;
            //确定
            case R.id.ok:
                // Applies dateStr to whichever targets pickDate, fillAllLine or fillAll stored
                // last.
                rlCalendarViewDialog.setVisibility(View.GONE);
                setProdate(dateStr, slotUpdateIdList);
                mLayoutManage.setScrollEnabled(true);
                break;

            default:
                break;
        }
    }


    /**
     * OK uploads through fillData(false, mUiListener); cancel only closes the dialog, except when
     * opened from the back arrow (isUploadBtn false), where it also finishes the activity without
     * uploading.
     */
    private void showConfirmDialog(Boolean isUploadBtn) {
        ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setText(getString(R.string.edit_goods_uploaded), false, 0, 0);
        dialog.setButtonText(getString(R.string.edit_no_upload), getString(R.string.edit_goto_upload));
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                if (getActivity() != null) {
                    ((ReplenishmentActivity) getActivity()).fillData(false, mUiListener);
                }
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                if (!isUploadBtn) {
                    mActivity.finish();//返回，不上传，直接返回
                }
            }
        });
        dialog.show();
    }


    /**
     * Turns off grid scrolling, then gathers the matching slots; an empty ID ends the method at
     * once, leaving the description unchanged and scrolling off. For type 1 the slot name and the
     * four characters after it go red: name "A1" gives "设置A1货道商品的日期" with span 2 to 8, covering
     * "A1货道商品". Type 1 needs at least one match, since it reads entry 0.
     */
    public void setDescTitle(List<String> slotIdList) {//1单个 2整行 3整柜
        mLayoutManage.setScrollEnabled(false);
        listData.clear();
        for (SlotListResp.SlotListData data : getData()) {
            for (String slotId : slotIdList) {
                if (StringUtil.isEmpty(slotId)) {
                    return;
                }
                if (slotId.equals(data.slotId)) {
                    listData.add(data);
                }
            }
        }
        if (mSetType == 1) {  //修改单个货道的日期
            SlotListResp.SlotListData data = listData.get(0);
            setTvDesc1("设置" + data.slotName + "货道商品的日期", 2, 2 + data.slotName.length() + 4);
        } else if (mSetType == 2) {
            setTvDesc1("设置整行商品的生产日期", 2, 6);
        } else if (mSetType == 3) {
            setTvDesc1("设置整柜商品的生产日期", 2, 6);
        }
    }

    /**
     * mSetType is set first because both setDesc2Title and setDescTitle branch on it.
     */
    public void pickDate(List<String> ids) {  //设置单个货道
        mSetType = 1;
        setDesc2Title();
        setDescTitle(ids);
        slotUpdateIdList = ids;
        if (rlCalendarViewDialog.getVisibility() == View.GONE) {
            rlCalendarViewDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * CalendarView months are zero-based, so one is added; single-digit months and days get a
     * leading zero to give yyyy-MM-dd.
     */
    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        month = month + 1;
        String monthStr = month + "";
        String dayOfMonthStr = dayOfMonth + "";
        dateStr = year + "-" + (month < 10 ? "0" + month : monthStr) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonthStr);
    }

    /**
     * Stores the row's IDs before setDescTitle reads them; unlike pickDate, the second description
     * line is set after the first.
     */
    public void fillAllLine(List<String> lineSlotIdList) {  //设置整行
        slotUpdateIdList = lineSlotIdList;
        if (rlCalendarViewDialog.getVisibility() == View.GONE) {
            rlCalendarViewDialog.setVisibility(View.VISIBLE);
        }
        mSetType = 2;

        setDescTitle(slotUpdateIdList);
        setDesc2Title();
    }


    /**
     * Does nothing when no status-0 slot has an expiry reminder; otherwise targets the IDs
     * gathered by the last getAvailableSetDateExist.
     */
    public void fillAll() {  //设置整柜
        if (!isAvailableSetDateExist) {

            return;
        }
        mSetType = 3;
        setDesc2Title();
        setDescTitle(mAllSlotUpdateIdList);
        slotUpdateIdList = mAllSlotUpdateIdList;
        if (rlCalendarViewDialog.getVisibility() == View.GONE) {
            rlCalendarViewDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty date returns without change, and a date after today gives a toast and returns. Only
     * slots that are in slotIds, have status 0 and expireRemind 1 get the date; the data is marked
     * changed and the upload icon shown even when no slot matched.
     */
    public void setProdate(String dateStr, List<String> slotIds) {
        if (dateStr.equals("")) {
            return ;
        } else {
            Calendar selectedCalendar = DateUtil.strToCalendar(dateStr);
            Calendar currentCalendar = DateUtil.strToCalendar(DateUtil.getTodayStr());
            if (selectedCalendar.getTimeInMillis() > currentCalendar.getTimeInMillis()) {
                ToastUtil.showToastLong(getString(R.string.edit_goods_date_than_today));
                return ;
            }
        }
        for (SlotListResp.SlotListData data : getData()) {
            for (String slotId : slotIds) {
                if (slotId.equals(data.slotId) && data.status == 0&&data.expireRemind==1) {
                    data.goodsProdate = dateStr;

                }
            }
        }
        mActivity.isDataChanged = true;
        ivRight.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged(getData());
    }


    /**
     * Upload result callback: success hides the upload icon and failure keeps it visible; a null
     * icon means the view is unbound, so nothing is done.
     */
    private ReplenishmentActivity.UpdateUiListener mUiListener = new ReplenishmentActivity.UpdateUiListener() {
        @Override
        public void update(boolean success) {
            if (ivRight == null) {
                return;
            }
            if (success) {
                ivRight.setVisibility(View.GONE);
            } else {
                ivRight.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void toUpate(Bundle bundle) {
        if (ivRight != null) {
            ivRight.setVisibility(View.GONE);
        }
    }

    /**
     * 用完毁坏
     */

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so observer 14 no longer reaches this fragment.
        BaseApplication.getInstance().unRegisterObserver(14, this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to request code 18 returning RESULT_OK.
        if (requestCode == INTENT_RESULT_CODE_DATE && resultCode == Activity.RESULT_OK) {
            data.getStringExtra("set_type_str");
        }
    }


    //按键监听
    public boolean onKeyDown() {
        // Returns false when the back press was used to close an open overlay (scrolling
        // restored), true to let the caller handle it.
        if (rlCalendarViewDialog != null && rlCalendarViewDialog.getVisibility() == View.VISIBLE) {
            rlCalendarViewDialog.setVisibility(View.GONE);
            mLayoutManage.setScrollEnabled(true);
            return false;
        }
        return true;
    }

    /**
     * Orders integers from high to low: compare(3, 5) gives 2, so 5 sorts before 3.
     */
    public class Order implements Comparator<Integer> {
        @Override
        public int compare(Integer o1, Integer o2) {
            return o2 - o1;
        }
    }

}
