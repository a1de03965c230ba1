/*
 * Shows the vending machines returned by the vendor-list request in an expandable list grouped by
 * the adapter, lets the user filter them by search text or toggle select-all, and returns the
 * checked vendor IDs to the caller. The HTTP callback stores the response in mData and hands it to
 * the adapter, and the search and cancel handlers filter or restore the list from that same mData.
 * The activity registers as an observer under key 131, so toUpate can refresh the select-all icon
 * from the adapter's selection map. save turns that map into the result Intent and finishes.
 */
package com.garmeria.vender.jizhu.ui.sales;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.global.BaseApplication;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.VendorListReq;
import com.garmeria.vender.jizhu.http.response.VendorListResp;
import com.garmeria.vender.jizhu.http.response.VendorOpStatusListResp;
import com.garmeria.vender.jizhu.listener.ObserverModeListener;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.view.CommolySearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/*售货机*/
public class ChooseMachineLineActivity extends BaseActivity implements ObserverModeListener {
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.exListView)
    ExpandableListView exListView;
    @BindView(R.id.tvSecondTitle)
    TextView tvSecondTitle;
    @BindView(R.id.tv_all_line)
    TextView tv_all_line;
    @BindView(R.id.iv_all)
    ImageView iv_all;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.tv_nodata_label)
    TextView tv_nodata_label;
    @BindView(R.id.ll_nodata_label)
    LinearLayout ll_nodata_label;
    @BindView(R.id.view_line2)
    View view_line2;
    /**
     * Search box whose editor action filters the list and whose cancel action restores the full
     * list.
     */
    @BindView(R.id.csv_show)
    CommolySearchView<VendorOpStatusListResp.Data> mCsvShow;
    /**
     * Created in init with null data and filled once the vendor list arrives; it owns the
     * selection map that save and toUpate read.
     */
    private ChooseMachineLineAdapter mAdapter;
    /**
     * Full unfiltered response, kept so that cancelling a search can hand the complete data back
     * to the adapter.
     */
    private VendorListResp.Data mData;
    Boolean isSearch = false;
    /**
     * Select-all state, flipped by tapping ll_all and recomputed by toUpate whenever the observer
     * fires.
     */
    Boolean isAll = false;

    /**
     * Keys for the result extras that save puts on the returned Intent.
     */
    public final static String INTENT_RESULT_DATA_VENDOR_LIST = "vendor_lists";
    public final static String INTENT_RESULT_DATA_VENDOR_LINENAME = "vendor_name";
    public final static String INTENT_RESULT_DATA_VENDOR_CHECKALL = "vendor_allcheck";
    public final static String INTENT_RESULT_DATA_VENDOR_NUM = "vendor_num";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_machine_line);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Groups are expanded again on every resume because tapping a group header cannot expand
        // it.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            exListView.expandGroup(i);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        tvTitle.setText(R.string.sas_choose_machine);
        ivLeft.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.sas_sure_choose);
        tvRight.setTextSize(12);
        tvSecondTitle.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        // The adapter is attached with no data before the request starts, so the list has an
        // adapter while loading.
        mAdapter = new ChooseMachineLineAdapter(this, null);
        exListView.setAdapter(mAdapter);
        getVendorList();
        // Returning true consumes every group-header tap, so groups never expand or collapse by
        // touch; each data change is therefore followed by explicit expandGroup calls.
        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // Paired with the unregister in onDestroy; while registered, notifications under key 131
        // reach toUpate.
        BaseApplication.getInstance().registerObserver(131, this);
        setEtSearch();
    }

    private void setEtSearch() {
        Resources resources = mContext.getResources();
        mCsvShow.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_nodata_label.setVisibility(View.GONE);
                mCsvShow.setEdtClear();
                exListView.setVisibility(View.VISIBLE);
                mCsvShow.setCannelTxtGone();
                // Hands the full mData back to the adapter, undoing the filtered view the search
                // produced.
                mAdapter.notifyDataSetChanged(mData);
                tvSecondTitle.setText("(" + mData.vendorList.size() + "\u53f0)");
                view_line2.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                ll_all.setVisibility(View.VISIBLE);
                mCsvShow.hideInputMethod();
                // The restored groups start collapsed and cannot be opened by tapping, so each one
                // is expanded here.
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    exListView.expandGroup(i);
                }
            }
        });
        mCsvShow.setOnEditorActionListener(mEditorActionListener);
        mCsvShow.setEtBackground(R.drawable.shape_gray_corners_stroke_for_edittext);
        mCsvShow.setSearchBackground(resources.getColor(R.color.white));
        mCsvShow.setEtHint(mContext.getString(R.string.re_line_edit_hint));
    }

    private CommolySearchView.mOnEditorActionListener mEditorActionListener = new CommolySearchView.mOnEditorActionListener() {
        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        @Override
        public void onEditorAction(String text) {
            // The query is read from the edit text and trimmed, not taken from the callback
            // argument.
            String actionStr = mCsvShow.mEditText.getText().toString().trim();
            // The select-all row and its divider stay hidden for both search outcomes and come
            // back only on cancel.
            ll_all.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
            // The match count is checked first so that a zero count shows the no-data label
            // instead of an empty list.
            if (mAdapter.searchDataSize(mData, actionStr) == 0) {
                ll_nodata_label.setVisibility(View.VISIBLE);
                exListView.setVisibility(View.GONE);
                ll_all.setVisibility(View.GONE);
            } else {
                exListView.setVisibility(View.VISIBLE);
                ll_nodata_label.setVisibility(View.GONE);
                mAdapter.searchNotifyDataSetChanged(mData, actionStr);
                // The bracketed count is the size of the adapter's selection map after filtering,
                // not the vendorList size used elsewhere.
                tvSecondTitle.setText(getString(R.string.leftbracket) + mAdapter.getSelectedMap().size() + getString(R.string.stage));
            }
            mCsvShow.setCannelTxtVisible();
            isSearch = true;
        }
    };

    @OnClick({R.id.ivLeft, R.id.tvRight, R.id.ll_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ll_all:
                // Select-all toggles the adapter's checks and the icon together; isAll can also be
                // changed from outside by toUpate.
                if (!isAll) {
                    mAdapter.checkAll();
                    iv_all.setImageResource(R.drawable.ic_selected);
                    isAll = true;
                } else {
                    mAdapter.checkNoAll();
                    iv_all.setImageResource(R.drawable.ic_unselected);
                    isAll = false;
                }
                break;
            case R.id.tvRight:
                save();
                break;
        }
    }

    private void getVendorList() {
        showProgress();
        HttpRequester.getRequester().vendorList(new VendorListReq()).enqueue(new HttpHandler<VendorListResp>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Call<VendorListResp> call, @NonNull VendorListResp response) {
                super.onSuccess(call, response);
                // Stored before the adapter is refreshed so the later search and cancel handlers
                // work on this response.
                mData = response.data;
                mAdapter.notifyDataSetChanged(response.data);
                view_line2.setVisibility(View.VISIBLE);
                ll_all.setVisibility(View.VISIBLE);
                tvSecondTitle.setText("(" + response.data.vendorList.size() + "\u53f0)");
                tv_all_line.setText("\u5168\u90e8\u673a\u5668(" + response.data.vendorList.size() + "\u53f0)");
                ll_all.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                // New groups start collapsed, and group taps are consumed, so every group is
                // expanded after loading.
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    exListView.expandGroup(i);
                }
            }

            @Override
            public void onFinish(boolean success, Call<VendorListResp> call, Response<VendorListResp> response) {
                // onFinish receives a success flag, and it dismisses the progress shown before the
                // request started.
                super.onFinish(success, call, response);
                dismissProgress();
            }
        });
    }

    private void save() {
        // Only entries mapped to true are collected; a vendor that was unchecked may still be a
        // key with the value false.
        ArrayList<String> arrayList = new ArrayList<>();
        Map<String, Boolean> itemChecked = mAdapter.getSelectedMap();
        if (itemChecked != null) {
            for (Map.Entry<String, Boolean> entry : itemChecked.entrySet()) {
                String key = entry.getKey();
                if (entry.getValue()) {
                    arrayList.add(key);
                }
            }
        }
        // With nothing checked, a toast is shown and the activity stays open without setting a
        // result.
        if (arrayList.size() == 0) {
            ToastUtil.showToastLong("\u8bf7\u9009\u62e9\u552e\u8d27\u673a");
            return;
        }
        Boolean isAllChecked = false;
        // The all-checked flag is true only when the checked count equals the adapter's
        // allItemSize.
        if (arrayList.size() == mAdapter.allItemSize) {
            isAllChecked = true;
        }
        List<String> lineNames = new ArrayList<>();
        // Collects the distinct line names of the checked vendors by matching each checked
        // vendorId to its vendor, then that vendor's lineId to a line. For example, vendors A and
        // B both on line L1 give [L1], but B on L2 gives [L1, L2].
        for (int i = 0; i < arrayList.size(); i++) {
            for (int vendor = 0; vendor < mAdapter.data.vendorList.size(); vendor++) {
                if (arrayList.get(i).equals(mAdapter.data.vendorList.get(vendor).vendorId)) {
                    for (int j = 0; j < mAdapter.data.lineList.size(); j++) {
                        if (mAdapter.data.lineList.get(j).lineId == mAdapter.data.vendorList.get(vendor).lineId) {
                            Boolean isListed = false;
                            for (int k = 0; k < lineNames.size(); k++) {
                                if (lineNames.get(k).equals(mAdapter.data.lineList.get(j).lineName)) {
                                    isListed = true;
                                    break;
                                }
                            }
                            if (!isListed) {
                                lineNames.add(mAdapter.data.lineList.get(j).lineName);
                            }

                        }
                    }
                }
            }
        }
        // A line name is returned only when every checked vendor is on one line; otherwise the
        // empty string is sent.
        String vendorLineName = "";
        if (lineNames.size() == 1) {
            vendorLineName = lineNames.get(0);
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(INTENT_RESULT_DATA_VENDOR_LIST, arrayList);
        intent.putExtra(INTENT_RESULT_DATA_VENDOR_LINENAME, vendorLineName);
        intent.putExtra(INTENT_RESULT_DATA_VENDOR_CHECKALL, isAllChecked);
        // The result carries the checked IDs, the line name (or empty) and the all-checked flag,
        // and the activity then finishes.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void toUpate(Bundle bundle) {
        // Returns early when the icon view or the adapter is null, so an observer callback outside
        // the bound lifetime does nothing.
        if (iv_all == null || mAdapter == null) {
            return;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        Map<String, Boolean> itemChecked = mAdapter.getSelectedMap();
        if (itemChecked != null) {
            for (Map.Entry<String, Boolean> entry : itemChecked.entrySet()) {
                String key = entry.getKey();
                if (entry.getValue()) {
                    arrayList.add(key);
                }
            }
        }
        // The icon shows selected only when every key in the map is true. For example, 3 true
        // entries out of 4 keys show unselected, and an empty map gives 0 equals 0, which shows
        // selected.
        if (arrayList.size() != mAdapter.getSelectedMap().size()) {
            iv_all.setImageResource(R.drawable.ic_unselected);
            isAll = false;
        } else {
            iv_all.setImageResource(R.drawable.ic_selected);
            isAll = true;
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no observer callback reaches the activity after it
        // is torn down.
        BaseApplication.getInstance().unRegisterObserver(131, this);
        super.onDestroy();
    }
}
