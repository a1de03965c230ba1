/*
 * Shows a replenishment screen with two rows: one opens slot testing and one opens capacity
 * editing, for the cabinet held by the hosting ReplenishmentActivity. Titles, vendor id, cabinet
 * type and the slot list are read from that host's fields, so the fragment works only inside it.
 * Both rows start their screen for a result with the same request code. On an OK result the
 * returned remain and capacity values are copied into the host's slot list by slot id, and an
 * upload flag clears the host's changed state. The back arrow asks for confirmation while the host
 * reports unsaved changes.
 */
package com.garmeria.vender.jizhu.ui.replenishment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.SlotListResp;
import com.garmeria.vender.jizhu.ui.base.BaseFragment;
import com.garmeria.vender.jizhu.ui.replenishment.capacity.CapacityActivity;
import com.garmeria.vender.jizhu.ui.replenishment.testslot.ReTestSlotActivity;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.view.ConfirmDialog;

import java.util.ArrayList;

public class CapacityTestFragment extends BaseFragment {
    /**
     * Request code shared by both launched screens, so onActivityResult handles the test and
     * capacity results the same way.
     */
    public static final int INTENT_RESULT_CODE_EDIT_CAPACITYTEST = 31;
    private SlotListResp mSlotListData = new SlotListResp();
    final ArrayList<SlotListResp.SlotListData> dataList = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Cabinet type copied from the host when the view is created. It decides whether the capacity
     * row is shown, and it is forwarded to both screens.
     */
    private String mCabineType;
    @BindView(R.id.rlContent_Test)
    RelativeLayout rlContentTest;
    @BindView(R.id.rlContent_Capacity)
    RelativeLayout rlContentCapacity;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSecondTitle)
    TextView tvSecondTitle;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.view_line1)
    View view_line1;
    @BindView(R.id.view_line2)
    View view_line2;

    @Override
    public void init() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The cast needs the host to be a ReplenishmentActivity. Any other host throws
        // ClassCastException here and in each handler below that makes the same cast.
        mCabineType = ((ReplenishmentActivity) getActivity()).cabineType;
        // Binding must come after super.onCreateView, which supplies the view. The returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        tvTitle.setText(StringUtil.setMachineTitle(((ReplenishmentActivity) getActivity()).vendorId, (((ReplenishmentActivity) getActivity()).mTitle)));
        setTitleTextSize(tvTitle);
        tvSecondTitle.setText(((ReplenishmentActivity) getActivity()).mSecondTitle);
        tvSecondTitle.setVisibility(View.VISIBLE);
        setTitleTextSize(tvTitle);
        ivLeft.setVisibility(View.VISIBLE);
        // For cabinet type "21", the same value as ChooseMachineActivity.MACHINE_TYPE_21, the
        // capacity row and both divider lines are hidden, leaving only the test row.
        if (mCabineType.equals("21")) {
            rlContentCapacity.setVisibility(View.GONE);
            view_line1.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before binding ran. unbind clears the bound view
        // fields and detaches their click listeners.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_capcity_test;
    }

    @OnClick({R.id.rlContent_Test, R.id.rlContent_Capacity})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rlContent_Test:
                intent = new Intent(mContext, ReTestSlotActivity.class);
                // The keys mix lower and upper case, so the receiving screen must read exactly
                // these strings.
                intent.putExtra("extra_capacitytitle",
                        ((ReplenishmentActivity) getActivity()).mTitle);
                intent.putExtra("EXTRA_CAPACITYSECONDTTITLE",
                        ((ReplenishmentActivity) getActivity()).mSecondTitle);
                intent.putExtra("extra_vendorid", ((ReplenishmentActivity) getActivity()).vendorId);
                intent.putExtra("extra_cabinetType", mCabineType);
                intent.putParcelableArrayListExtra("slot_list_data",
                        ((ReplenishmentActivity) getActivity()).mData);

                // Edits made on the test screen reach the host list only through the merge in
                // onActivityResult.
                startActivityForResult(intent, INTENT_RESULT_CODE_EDIT_CAPACITYTEST);
                break;
            case R.id.rlContent_Capacity:

                intent = new Intent(mContext, CapacityActivity.class);
                intent.putExtra("extra_capacitytitle",
                        ((ReplenishmentActivity) getActivity()).mTitle);
                intent.putExtra("EXTRA_CAPACITYSECONDTTITLE",
                        ((ReplenishmentActivity) getActivity()).mSecondTitle);
                intent.putExtra("extra_vendorid", ((ReplenishmentActivity) getActivity()).vendorId);

                // The same host list is sent under two keys, so the capacity screen starts with
                // both lists identical.
                intent.putParcelableArrayListExtra("slot_list_data",
                        ((ReplenishmentActivity) getActivity()).mData);

                //未筛选
                intent.putParcelableArrayListExtra("slot_list_olddata",
                        ((ReplenishmentActivity) getActivity()).mData);
                intent.putExtra("extra_cabinetType", mCabineType);

                startActivityForResult(intent, INTENT_RESULT_CODE_EDIT_CAPACITYTEST);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public void onTabClick() {

    }

    @OnClick(R.id.ivLeft)
    public void onViewClicked() {
        // When the host flags unsaved changes, leaving goes through the dialog. Otherwise the host
        // activity closes at once.
        if (((ReplenishmentActivity) getActivity()).isDataChanged) {
            showConfirmDialog(false);
        } else {
            getActivity().finish();
        }

    }

    /**
     * isUploadbtn affects only the cancel listener. When false, cancelling also finishes the host
     * activity; when true, it only closes the dialog. The one caller here passes false.
     */
    private void showConfirmDialog(final Boolean isUploadbtn) {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setText(getString(R.string.edit_goods_uploaded1), false, 0, 0);
        dialog.setButtonText(getString(R.string.edit_no_upload),
                getString(R.string.edit_goto_upload));

        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before the host's fillData(false, null) runs, and leaves the
                // activity open.
                dialog.cancel();
                ((ReplenishmentActivity) getActivity()).fillData(false, null);
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (!isUploadbtn) {
                    getActivity().finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        dataList.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are merged only for this fragment's request code with RESULT_OK. A cancelled
        // screen leaves the host list untouched.
        if (requestCode == INTENT_RESULT_CODE_EDIT_CAPACITYTEST) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<SlotListResp.SlotListData> returnedData = data.
                        getParcelableArrayListExtra("slot_list_data");
                // Merges in place. For each host slot, the returned list is scanned, and the first
                // entry with an equal slotId overwrites remain and capacity. Example: a host slot
                // with remain 2 and a returned entry with the same slotId and remain 10 ends with
                // remain 10. Host slots with a null slotId, or with no match, keep their values.
                for (SlotListResp.SlotListData slotListData : ((ReplenishmentActivity) getActivity()).mData) {
                    for (SlotListResp.SlotListData returnedSlot : returnedData) {
                        if (slotListData.slotId != null && returnedSlot != null) {
                            if (slotListData.slotId.equals(returnedSlot.slotId)) {
                                slotListData.remain = returnedSlot.remain;
                                slotListData.capacity = returnedSlot.capacity;
                                break;
                            }
                        }
                    }
                }
                // The upload flag defaults to false when absent. When true, the host's changed
                // flag is cleared, so the back arrow no longer prompts, and isDataChangedOne is
                // set.
                Boolean isUpload = data.getBooleanExtra("extra_isupload", false);
                if (isUpload) {
                    ((ReplenishmentActivity) getActivity()).isDataChanged = false;
                    ((ReplenishmentActivity) getActivity()).isDataChangedOne = true;
                }
            }
        }
    }
}
