/*
 * Shows the vending machines in an expandable list, with a keyword search and five status tiles
 * (all, online, offline, error, inactive) that show counts and also act as filters. getVendorList
 * fetches the machine list and stores the reply in mData. getMachineStatus sorts each machine into
 * a status by its last-online interval and fault time, then shows the counts. The adapter does the
 * filtering and the search. currentStatus holds the selected tile, so each reload reapplies it,
 * and setRes repaints the tiles to match. An observer registered under 153 can flag a pending
 * reload, which onResume then carries out.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.global.BaseApplication;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.VendorOpStatusListReq;
import com.garmeria.vender.jizhu.http.response.VendorOpStatusListResp;
import com.garmeria.vender.jizhu.listener.ObserverModeListener;
import com.garmeria.vender.jizhu.ui.base.BaseFragment;
import com.garmeria.vender.jizhu.ui.base.MainActivity;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.view.CommolySearchView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TabOperationFragment extends BaseFragment implements ObserverModeListener {

    @BindView(R.id.tvSecondTitle)
    TextView tvSecondTitle;// 点位名称
    @BindView(R.id.tvTitle)
    TextView tvTitle;// 运营
    @BindView(R.id.ivRight)
    ImageView ivRight;// 刷新
    @BindView(R.id.exListView)
    ExpandableListView exListView;// 内容列表
    @BindView(R.id.ll_nodata_label)
    LinearLayout ll_nodata_label; // 无数据状态

    /**
     * Created once in init. Besides rendering, it holds mSerachData, the list that the status
     * tiles filter from.
     */
    private TabOperationAdapter mAdapter;
    @BindView(R.id.csv_show)
    CommolySearchView<VendorOpStatusListResp.Data> mCsvShow;// 搜索框

    /**
     * Assigned in init. setRes, setSeleteRl, setUnSeleteTxNum and getMachineStatus read it, so
     * none of them may run before init.
     */
    Resources resources;
    //online
    @BindView(R.id.rl_op_online)
    RelativeLayout mRlOpOnline;
    @BindView(R.id.tv_online_num)
    TextView mTvOnlineNum;
    @BindView(R.id.tv_online_label)
    TextView mTvOnlineLabel;
    //offline
    @BindView(R.id.rl_op_offline)
    RelativeLayout mRlOpOffline;
    @BindView(R.id.tv_op_offline_num)
    TextView mTvOpOfflineNum;
    @BindView(R.id.tv_op_offline_label)
    TextView mTvOpOfflineLabel;
    @BindView(R.id.tv_all_num)
    TextView tv_all_num; // 全部显示
    //error
    @BindView(R.id.rl_op_error)
    RelativeLayout mRlOpError;
    @BindView(R.id.tv_st_error_num)
    TextView mTvStErrorNum;
    @BindView(R.id.tv_st_error_label)
    TextView mTvStErrorLabel;
    //inactive
    @BindView(R.id.rl_op_inactive)
    RelativeLayout mRlOpInactive;
    @BindView(R.id.tv_inactive_num)
    TextView mTvInactiveNum;
    @BindView(R.id.tv_inactive_label)
    TextView mTvInactiveLabel;
    @BindView(R.id.tv_all_label)
    TextView mTvAllLabel;
    @BindView(R.id.rl_op_all)
    RelativeLayout mRlOpAll;

    /**
     * Recomputed from zero on each getMachineStatus call. all_num is the list size, so the other
     * four always add up to it.
     */
    int online_num = 0;
    int error_num = 0;
    int offline_num = 0;
    int inactive_num = 0;
    int all_num = 0;

    /**
     * Set to true in init and to false in onActivityResult.
     */
    private Boolean mIsReset = true;

    // op status
    public static final int OP_STATUS_All = 0;
    public static final int OP_STATUS_ONLINE = 1;
    public static final int OP_STATUS_INACTIVE = 2;
    public static final int OP_STATUS_ERROR = 3;
    public static final int OP_STATUS_OFFLINE = 4;
    /**
     * Survives reloads, so a refresh or an observer-triggered load reapplies the filter that was
     * selected.
     */
    private int currentStatus = OP_STATUS_All; // 当前保存状态

    /**
     * The last server reply. It stays null until a reply arrives, and the search and cancel
     * handlers return early while it is null.
     */
    private VendorOpStatusListResp.Data mData;

    /**
     * Request code for MachineGoodsActivity. onActivityResult does not check it.
     */
    public static final int INTENT_RESULT_CODE_SEARCH = 11;
    /**
     * Set by toUpate and consumed once by onResume, which reloads and then clears it.
     */
    private Boolean mIsRefreshData = false;


    private CommolySearchView.mOnEditorActionListener mEditorActionListener = new CommolySearchView
            .mOnEditorActionListener() {

        @SuppressLint("DefaultLocale")
        @Override
        public void onEditorAction(String keyWord) {
            // The search runs over the whole reply, so the tiles are repainted with "all" selected
            // first.
            currentStatus = OP_STATUS_All;
            setRes(currentStatus);
            // The search runs against the full response, not the current filter, which is why the
            // status is reset to "all" first.
            // Before any load has brought data there is nothing to match.
            int searchSize = mData == null ? 0 : mAdapter.searchDataSize(mData, keyWord);
            if (searchSize == 0) {
                ll_nodata_label.setVisibility(View.VISIBLE);
                exListView.setVisibility(View.GONE);
                // Passing null counts an empty list, so every counter and the title count drop to
                // 0 while nothing matches.
                getMachineStatus(null);
            } else {
                exListView.setVisibility(View.VISIBLE);
                ll_nodata_label.setVisibility(View.GONE);
                // On a match the counters keep their previous values; only the list content
                // changes.
                mAdapter.searchNotifyDataSetChanged(mData, keyWord);
                setExpandGroup();
            }
        }
    };

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init() {
        mIsReset = true;
        resources = mContext.getResources();
        tvSecondTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.tab_operation);
        ivRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_refresh));
        // The refresh button keeps the current tile highlighted and clears the search text.
        // Passing true makes the reply force the list visible and show a toast.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRes(currentStatus);
                mCsvShow.setEdtClear();
                getVendorList(true);
            }
        });
        // The reply is handled through the enqueued callback, after init has returned, so the
        // adapter created below already exists when it is used.
        getVendorList(false);
        // Guarded so that a repeated init reuses the adapter that is already attached.
        if (mAdapter == null) {
            mAdapter = new TabOperationAdapter(this, getContext(), null);
            exListView.setAdapter(mAdapter);
        }
        setSearch();
        // Returning true consumes the group click. Groups therefore cannot be collapsed by
        // tapping, and with setExpandGroup every group stays open.
        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // The same id is unregistered in onDestroy. Notifications arrive in toUpate.
        BaseApplication.getInstance().registerObserver(153, this);
    }

    private void setSearch() {
        // This local shadows the field, which is why the cancel listener below names
        // TabOperationFragment.this.resources.
        Resources resources = mContext.getResources();
        mCsvShow.setCancelListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                ll_nodata_label.setVisibility(View.GONE);
                mCsvShow.setEdtClear();
                exListView.setVisibility(View.VISIBLE);
                mCsvShow.setCannelTxtGone();
                mCsvShow.hideInputMethod();
                // Before any load has brought data there is nothing to restore.
                if (mData == null) return;
                // Restores the full list and recounts all statuses. This also undoes the zeroed
                // counters left by a search with no match.
                mAdapter.notifyDataSetChanged(mData);// 返回整个状态
                // Builds the title as the leftbracket string, then the machine count, then the
                // stage string. For example, 12 machines give leftbracket + "12" + stage.
                tvSecondTitle.setText(TabOperationFragment.this.resources.getString(R.string.leftbracket) + mData.vendorList.size() + TabOperationFragment.this.resources.getString(R.string.stage));
                getMachineStatus(mData.vendorList);
                setExpandGroup();
            }
        });
        mCsvShow.setOnEditorActionListener(mEditorActionListener);
        mCsvShow.setEtHint(resources.getString(R.string.re_line_edit_hint));
        mCsvShow.setEtBackground(R.drawable.shape_gray_corners_stroke_for_edittext);
        mCsvShow.setSearchBackground(resources.getColor(R.color.white));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsRefreshData) {
            // Only non-empty search text is cleared before the pending reload, so the reload is
            // not shown filtered by an old keyword.
            if (mCsvShow.mEditText != null && !StringUtil.isEmpty(mCsvShow.mEditText
                    .getText
                            ().toString()))
                mCsvShow.setEdtClear();
            getVendorList(false);
            mIsRefreshData = false;
        }

        // Re-expands every group, because the adapter may have been rebuilt while the fragment was
        // away.
        setExpandGroup();
    }


    /**
     * 设置显示
     */
    private void setTabShow() {
        // The cancel text in the search box follows the adapter's isShowSearch flag.
        if (mCsvShow != null) {
            if (mAdapter != null && mAdapter.isShowSearch) {
                mCsvShow.setCannelTxtVisible();
            } else {
                mCsvShow.setCannelTxtGone();
            }
        }
        if (exListView != null && ll_nodata_label != null) {
            if (mData != null && mData.vendorList.size() > 0) {
                exListView.setVisibility(View.VISIBLE);
                ll_nodata_label.setVisibility(View.GONE);
            } else {
                exListView.setVisibility(View.VISIBLE);
                ll_nodata_label.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取运营主页列表
     */
    private void getVendorList(final Boolean isRefreshBtn) {
        // The progress shown here is hidden in onFinish, which receives the success flag of the
        // call.
        showProgress();
        VendorOpStatusListReq req = new VendorOpStatusListReq();
        HttpRequester.getRequester().vendorOpStatusList(req).enqueue(new HttpHandler<VendorOpStatusListResp>() {
            @Override
            public void onSuccess(Call<VendorOpStatusListResp> call, @NonNull VendorOpStatusListResp resp) {
                super.onSuccess(call, resp);
                // The counters are refreshed even when the fragment is not visible; only the view
                // updates below are skipped, as they are for a reply without data.
                mData = resp.data;
                // The counters update even when the fragment is hidden. Only the view work below
                // is skipped, and it is also skipped for a reply without data.
                if (mData != null && mData.vendorList != null) {
                    getMachineStatus(mData.vendorList);
                }
                if (!isVisible() || mData == null) return;
                if (isRefreshBtn) {
                    exListView.setVisibility(View.VISIBLE);
                    ll_nodata_label.setVisibility(View.GONE);
                    ToastUtil.showToastShort(R.string.refresh_hiht);
                }
                // A push jump from MainActivity picks the filter. Type 1 opens on offline, and
                // type 2 opens on all. The refresh button bypasses both. The flags are only read
                // here, so each later non-button load repeats the jump while MainActivity keeps
                // them set.
                if (getActivity() != null && ((MainActivity) getActivity()).isPushJumpOp && !isRefreshBtn &&
                        ((MainActivity) getActivity()).mJumpOpType == 1) {
                    // The tiles filter from mSerachData, so it is filled with the fresh lists
                    // before filtering. Otherwise later tile taps would work on stale data.
                    mAdapter.mSerachData.vendorList = mData.vendorList;
                    mAdapter.mSerachData.lineList = mData.lineList;
                    currentStatus = OP_STATUS_OFFLINE;
                    mAdapter.toFilterNotifyDataSetChanged(mData, currentStatus);
                    setRes(currentStatus);
                    setExpandGroup();
                } else if (getActivity() != null && ((MainActivity) getActivity()).isPushJumpOp && !isRefreshBtn && ((MainActivity)
                        getActivity()).mJumpOpType == 2) {
                    currentStatus = OP_STATUS_All;
                    mAdapter.notifyDataSetChanged(mData);
                    setRes(currentStatus);
                    setExpandGroup();
                } else {
                    // Without a jump, "all" shows the full reply. Any other status reseeds
                    // mSerachData and filters again, keeping the selection across reloads.
                    if (currentStatus == OP_STATUS_All) {
                        mAdapter.notifyDataSetChanged(mData);// 返回整个状态
                    } else {
                        mAdapter.mSerachData.vendorList = mData.vendorList;
                        mAdapter.mSerachData.lineList = mData.lineList;
                        mAdapter.toFilterNotifyDataSetChanged(mData, currentStatus);
                        setRes(currentStatus);
                    }
                    setExpandGroup();
                }
            }

            @Override
            public void onFinish(boolean success, Call<VendorOpStatusListResp> call, Response<VendorOpStatusListResp> response) {
                super.onFinish(success, call, response);
                dismissProgress();
            }
        });
    }

    /**
     * Classifies each machine. An interval above 120*1000 counts as offline, unless the interval
     * divided down by 1000, 3600 and 24 exceeds 10000, in which case it counts as inactive. At or
     * below that threshold, a non-zero faultTime means error and zero means online. Example:
     * 300000 gives 0 after division, so offline. 90000 with faultTime 0 gives online. 120000
     * exactly is not above the threshold, so it is online or error.
     */
    public void getMachineStatus(List<VendorOpStatusListResp.VendorListData> list) {
        offline_num = 0;
        online_num = 0;
        inactive_num = 0;
        error_num = 0;
        // A null list is treated as empty, which zeroes every counter and the title count.
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            final VendorOpStatusListResp.VendorListData vendor = list.get(i);
            if (vendor.lastOnlineInterval > 120 * 1000) {
                if (vendor.lastOnlineInterval / 1000 / 3600 / 24 > 10000) {
                    inactive_num++;
                } else {
                    offline_num++;
                }
            } else {
                if (vendor.faultTime != 0) {
                    error_num++;
                } else {
                    online_num++;
                }
            }
        }
        all_num = list.size();
        setMachineStatus();
        // The null check guards against running before the views are bound or after they are gone,
        // since this also runs from the network callback.
        if (tvSecondTitle != null) {
            String str = resources.getString(R.string.leftbracket) + list.size() + resources.getString(R.string.stage);
            tvSecondTitle.setText(str);
        }
    }

    /**
     * Every view is null-checked, so this is harmless when the views are not bound.
     */
    public void setMachineStatus() {
        if (mTvOnlineNum != null) {
            mTvOnlineNum.setText(String.valueOf(online_num));
        }
        if (mTvInactiveNum != null) {
            mTvInactiveNum.setText(String.valueOf(inactive_num));
        }
        if (mTvOpOfflineNum != null) {
            mTvOpOfflineNum.setText(String.valueOf(offline_num));
        }
        if (mTvStErrorNum != null) {
            mTvStErrorNum.setText(String.valueOf(error_num));
        }
        if (tv_all_num != null) {
            tv_all_num.setText(String.valueOf(all_num));
        }
    }

    @Override
    public void toUpate(Bundle bundle) {
        if (bundle != null) {
            // A bundle without the key yields false, which cancels any reload flagged earlier but
            // not yet done.
            mIsRefreshData = bundle.getBoolean("isOpRefreshData", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mIsReset = false;
    }

    /**
     * The vendor id travels under the "machine_data" extra. The result comes back to
     * onActivityResult.
     */
    public void jumpActivity(VendorOpStatusListResp.VendorListData data) {
        Intent intent = new Intent(mContext, MachineGoodsActivity.class);
        intent.putExtra("machine_data", data.vendorId);
        intent.putExtra("vendorName", data.vendorName);
        startActivityForResult(intent, INTENT_RESULT_CODE_SEARCH);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_operation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().unRegisterObserver(153, this);
    }

    @Override
    public void onTabClick() {
    }

    /**
     * Each tile filters mAdapter.mSerachData rather than mData, so it shows whatever lists were
     * last seeded into the adapter. The counters are not recomputed by a tile tap.
     */
    @OnClick({R.id.rl_op_all, R.id.rl_op_error, R.id.rl_op_inactive, R.id.rl_op_offline, R.id.rl_op_online})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_op_all:// 全部显示
                mAdapter.notifyDataSetChanged(mAdapter.mSerachData);
                setExpandGroup();
                mRlOpAll.setFocusable(true);
                currentStatus = OP_STATUS_All;
                setRes(currentStatus);
                break;
            case R.id.rl_op_error: // ERROR
                mAdapter.toFilterNotifyDataSetChanged(mAdapter.mSerachData, OP_STATUS_ERROR);
                setExpandGroup();
                currentStatus = OP_STATUS_ERROR;
                setRes(currentStatus);
                break;
            case R.id.rl_op_inactive: // INACTIVE
                mAdapter.toFilterNotifyDataSetChanged(mAdapter.mSerachData, OP_STATUS_INACTIVE);
                setExpandGroup();
                currentStatus = OP_STATUS_INACTIVE;
                setRes(currentStatus);
                break;
            case R.id.rl_op_offline: // OFFline
                mAdapter.toFilterNotifyDataSetChanged(mAdapter.mSerachData, OP_STATUS_OFFLINE);
                setExpandGroup();
                currentStatus = OP_STATUS_OFFLINE;
                setRes(currentStatus);
                break;
            case R.id.rl_op_online: // Online
                mAdapter.toFilterNotifyDataSetChanged(mAdapter.mSerachData, OP_STATUS_ONLINE);
                setExpandGroup();
                currentStatus = OP_STATUS_ONLINE;
                setRes(currentStatus);
                break;
            default:
                break;
        }
    }

    /**
     * Expands every group of the adapter's current data, so it needs the adapter created in init.
     */
    public void setExpandGroup() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {//需要使组默认全部展开，所以遍历所有组
            exListView.expandGroup(i);
        }
    }


    /**
     * For the selected status, grays the other four tiles and gives the chosen one the red
     * background with white text. It resets the other numbers to dark gray and gives each other
     * label its own colour back. An unknown status changes nothing.
     */
    private void setRes(int status) {
        switch (status) {
            case OP_STATUS_All:
                setRlBg(mRlOpError);
                setRlBg(mRlOpOnline);
                setRlBg(mRlOpOffline);
                setRlBg(mRlOpInactive);

                setSeleteRl(mRlOpAll, tv_all_num, mTvAllLabel);

                setUnSeleteTxNum(mTvInactiveNum);
                setUnSeleteTxNum(mTvOnlineNum);
                setUnSeleteTxNum(mTvOpOfflineNum);
                setUnSeleteTxNum(mTvStErrorNum);
                mTvInactiveLabel.setTextColor(resources.getColor(R.color.c82));
                mTvOnlineLabel.setTextColor(resources.getColor(R.color.c3aba7c));
                mTvOpOfflineLabel.setTextColor(resources.getColor(R.color.de1e3c));
                mTvStErrorLabel.setTextColor(resources.getColor(R.color.ff8a00));
                break;
            case OP_STATUS_ONLINE:
                setRlBg(mRlOpError);
                setRlBg(mRlOpInactive);
                setRlBg(mRlOpOffline);
                setRlBg(mRlOpAll);
                setSeleteRl(mRlOpOnline, mTvOnlineNum, mTvOnlineLabel);
                setUnSeleteTxNum(mTvInactiveNum);
                setUnSeleteTxNum(tv_all_num);
                setUnSeleteTxNum(mTvOpOfflineNum);
                setUnSeleteTxNum(mTvStErrorNum);
                mTvInactiveLabel.setTextColor(resources.getColor(R.color.c82));
                mTvAllLabel.setTextColor(resources.getColor(R.color.c3));
                mTvOpOfflineLabel.setTextColor(resources.getColor(R.color.de1e3c));
                mTvStErrorLabel.setTextColor(resources.getColor(R.color.ff8a00));
                break;
            case OP_STATUS_INACTIVE:
                setRlBg(mRlOpError);
                setRlBg(mRlOpOnline);
                setRlBg(mRlOpOffline);
                setRlBg(mRlOpAll);

                setSeleteRl(mRlOpInactive, mTvInactiveNum, mTvInactiveLabel);

                setUnSeleteTxNum(tv_all_num);
                setUnSeleteTxNum(mTvOnlineNum);
                setUnSeleteTxNum(mTvOpOfflineNum);
                setUnSeleteTxNum(mTvStErrorNum);
                mTvAllLabel.setTextColor(resources.getColor(R.color.c3));
                mTvOnlineLabel.setTextColor(resources.getColor(R.color.c3aba7c));
                mTvOpOfflineLabel.setTextColor(resources.getColor(R.color.de1e3c));
                mTvStErrorLabel.setTextColor(resources.getColor(R.color.ff8a00));
                break;
            case OP_STATUS_ERROR:
                setRlBg(mRlOpOnline);
                setRlBg(mRlOpInactive);
                setRlBg(mRlOpOffline);
                setRlBg(mRlOpAll);

                setSeleteRl(mRlOpError, mTvStErrorNum, mTvStErrorLabel);

                setUnSeleteTxNum(mTvInactiveNum);
                setUnSeleteTxNum(mTvOnlineNum);
                setUnSeleteTxNum(mTvOpOfflineNum);
                setUnSeleteTxNum(tv_all_num);

                mTvInactiveLabel.setTextColor(resources.getColor(R.color.c82));
                mTvOnlineLabel.setTextColor(resources.getColor(R.color.c3aba7c));
                mTvOpOfflineLabel.setTextColor(resources.getColor(R.color.de1e3c));
                mTvAllLabel.setTextColor(resources.getColor(R.color.c3));
                break;
            case OP_STATUS_OFFLINE:
                setRlBg(mRlOpError);
                setRlBg(mRlOpOnline);
                setRlBg(mRlOpInactive);
                setRlBg(mRlOpAll);

                setSeleteRl(mRlOpOffline, mTvOpOfflineNum, mTvOpOfflineLabel);

                setUnSeleteTxNum(mTvInactiveNum);
                setUnSeleteTxNum(mTvOnlineNum);
                setUnSeleteTxNum(tv_all_num);
                setUnSeleteTxNum(mTvStErrorNum);

                mTvInactiveLabel.setTextColor(resources.getColor(R.color.c82));
                mTvOnlineLabel.setTextColor(resources.getColor(R.color.c3aba7c));
                mTvAllLabel.setTextColor(resources.getColor(R.color.c3));
                mTvStErrorLabel.setTextColor(resources.getColor(R.color.ff8a00));
                break;
            default:
                break;
        }
    }

    private void setRlBg(RelativeLayout relativeLayout) {
        relativeLayout.setBackgroundResource(R.drawable.shape_opstatus_gray);
    }

    /**
     * Only the background and text colours change. The counts themselves come from
     * setMachineStatus.
     */
    private void setSeleteRl(RelativeLayout relativeLayout, TextView tNum, TextView tLabel) {
        relativeLayout.setBackgroundResource(R.drawable.shape_opstatus_redbg);
        tLabel.setTextColor(resources.getColor(R.color.white));
        tNum.setTextColor(resources.getColor(R.color.white));
    }

    private void setUnSeleteTxNum(TextView textView) {
        textView.setTextColor(resources.getColor(R.color.color_333333));
    }

}
