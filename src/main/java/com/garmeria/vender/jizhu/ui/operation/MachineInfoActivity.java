/*
 * Shows the details of one vending machine, identified by the id string passed in the launching
 * intent, and lets an operator act on it. getVendorDetail loads the machine record. On success it
 * stores the record in mVendorDetail and renders it through updateUi. Most row taps do nothing
 * until that first load succeeds. Rows that open other screens all use one request code, and
 * onActivityResult reloads the record quietly when any of them returns. The inventory and
 * line-change rows first query the server, then show a confirm dialog, and only then send the
 * action. The light switch, the activation-code button and the dialogs share state with the render
 * through the fields cabinetSttings, dialogListEntity and mVendorDetail.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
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
import com.garmeria.vender.jizhu.http.request.InventoryReq;
import com.garmeria.vender.jizhu.http.request.LineChangeReq;
import com.garmeria.vender.jizhu.http.request.ToSetLightReq;
import com.garmeria.vender.jizhu.http.request.VendorCodeReq;
import com.garmeria.vender.jizhu.http.request.VendorDetailReq;
import com.garmeria.vender.jizhu.http.response.BaseJsonResp;
import com.garmeria.vender.jizhu.http.response.DoInventoryResp;
import com.garmeria.vender.jizhu.http.response.QueryInventoryResp;
import com.garmeria.vender.jizhu.http.response.QueryLineChangeResp;
import com.garmeria.vender.jizhu.http.response.VendorCodeResp;
import com.garmeria.vender.jizhu.http.response.VendorDetailResp;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.ui.replenishment.ReplenishmentRecordActivity;
import com.garmeria.vender.jizhu.ui.sales.OrderRecordActivity;
import com.garmeria.vender.jizhu.util.DateUtil;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.util.VerifyUtil;
import com.garmeria.vender.jizhu.view.ConfirmDialog;
import com.garmeria.vender.jizhu.view.ConfirmLineChangeDialog;
import com.garmeria.vender.jizhu.view.ConfirmListDialog;
import com.garmeria.vender.jizhu.view.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keeps the screen's state in a few fields: the machine id from the intent, the last loaded
 * record, the type "21" cabinet taken from that record, and the light option chosen in the open
 * dialog.
 */
public class MachineInfoActivity extends BaseActivity {
    /**
     * Extra key under which callers pass the machine id as a String; init reads it with
     * getStringExtra, so a missing extra leaves venderId null.
     */
    public static final String INTENT_DATA = "machine_data";

    @BindView(R.id.tvActivityCode)
    TextView tvActivityCode;
    @BindView(R.id.btnChangeLine)
    Button btnChangeLine;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.tvFlowRate)
    TextView tvFlowRate;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvOnlineStatus)
    TextView tvOnlineStatus;
    @BindView(R.id.rlReplenishRecord)
    RelativeLayout mRlReplenishRecord;
    @BindView(R.id.tvInventoryTime)
    TextView tvInventoryTime;
    @BindView(R.id.rlInventory)
    RelativeLayout mRlInventory;
    @BindView(R.id.rlLineChange)
    RelativeLayout mRlLineChange;
    @BindView(R.id.view_line_inventory)
    View view_line_inventory;

    /**
     * Cached in init and reused by updateUi and the dialogs to look up colours and strings.
     */
    private Resources mResources;
    /**
     * Last successful detail response. It is null until the first load succeeds, and the click
     * handlers and the inventory and line-change requests read it.
     */
    private VendorDetailResp mVendorDetail;

    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.tvSecondTitle)
    TextView tvSecondTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    /**
     * Machine id from the intent; it goes into the detail, code and light requests and into the
     * extras sent to every sub-screen.
     */
    private String venderId;
    @BindView(R.id.tvErrStatus)
    TextView tvErrStatus;
    @BindView(R.id.progressBar)
    ProgressWheel progressBar;
    @BindView(R.id.btnGetCode)
    TextView btnGetCode;
    @BindView(R.id.tvNetStatus)
    TextView tvNetStatus;
    @BindView(R.id.tvReplenishmentTime)
    TextView tvReplenishmentTime;

    /**
     * The single request code used for every startActivityForResult here; onActivityResult matches
     * on it to refresh the record.
     */
    private static final int INTENT_RESULT_CODE_TOGEAR=201;

    /*温度设置*/
    @BindView(R.id.rl_order_record)
    RelativeLayout mRlOrderRecord;
    @BindView(R.id.iv_op_temperature)
    ImageView mIvOpTemperature;
    @BindView(R.id.tv_op_temperature)
    TextView mTvOpTemperature;
    @BindView(R.id.rl_op_light_switch)
    RelativeLayout mRlOpLightSwitch;
    @BindView(R.id.iv_op_light_switch)
    ImageView mIvOpLightSwitch;
    @BindView(R.id.tv_op_light_switch)
    TextView mTvOpLightSwitch;
    @BindView(R.id.rl_op_temperature)
    RelativeLayout mRlOpTemperature;
    @BindView(R.id.iv_op_gear)
    ImageView mIvOpGear;
    @BindView(R.id.tv_op_gear)
    TextView mTvOpGear;
    @BindView(R.id.rl_op_gear)
    RelativeLayout mRlOpGear;
    @BindView(R.id.rl_network_situation)
    RelativeLayout rl_network_situation;
    @BindView(R.id.view_line2)
    View view_line2;
    @BindView(R.id.view_line1)
    View view_line1;
    @BindView(R.id.ll_settings)
    LinearLayout ll_settings;
    /**
     * First cabinet in the record whose cabinetType is "21". updateUi sets it, and the
     * temperature, gear and light actions read its cabinetId and settings.
     */
    private VendorDetailResp.CabinetSttings cabinetSttings=null;/*补货柜规格*/       //21
    /**
     * Light option currently chosen in the switch dialog. showLightSwitch resets and preselects
     * it, mListener overwrites it on each tap, and the OK handler and toSetLight's success read
     * it.
     */
    private DialogListEntity dialogListEntity=null;


    /**
     * init uses views of this layout, so it runs only after setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_info);
        init();
    }

    /**
     * Order matters: venderId must be read before the first detail load and before the code
     * button's listener can fire, because both use it. The first load shows the spinner.
     */
    private void init() {
        mResources = mContext.getResources();
        ivLeft.setVisibility(View.VISIBLE);
        venderId = getIntent().getStringExtra(INTENT_DATA);
        getVendorDetail(true,venderId);
        initVerifyCode();
    }
    /**
     * Renders one detail record; it is called only from the detail request's success callback,
     * both on first load and on each refresh.
     */
    private void updateUi(VendorDetailResp.Data data){
        // When cabinetSettings is null this whole block is skipped and the settings area keeps
        // whatever visibility it had.
        if (data.cabinetSettings!=null){
            //查找补货柜
            for (int i = 0; i <data.cabinetSettings.size() ; i++) {
                // The break keeps the first matching cabinet, so a record with two type "21"
                // cabinets uses the earlier one.
                if (data.cabinetSettings.get(i).cabinetType.equals("21")){
                    cabinetSttings=data.cabinetSettings.get(i);
                    break;
                }
            }
            //设置灯光
            if (cabinetSttings!=null&&cabinetSttings.cabinetType.equals("21")){
                // The light label maps light 1 to "开" and any other value to "关". For example,
                // light 0 shows "关". showLightSwitch later matches this label text to preselect an
                // option.
                ll_settings.setVisibility(View.VISIBLE);
                mTvOpLightSwitch.setText(cabinetSttings.light==1?"开":"关");
            }else {
                //隐藏整个父布局 其他布局
                ll_settings.setVisibility(View.GONE);
            }
        }

        // The title text is built by StringUtil from the id and the name, then its size is
        // adjusted by the base class.
        tvTitle.setText(StringUtil.setMachineTitle(venderId, data.vendorName));
        setTitleTextSize(tvTitle);
        tvId.setText(data.vendorId);
        tvName.setText(data.vendorName);
        tvAdd.setText(data.address);
        tvType.setText(data.cabinets);
        // Three cases: 1 is online, -1 is a machine that was never activated, and any other value,
        // such as 0, falls to offline.
        if (data.isOnline == 1) {
            tvOnlineStatus.setText(R.string.op_online);
            tvOnlineStatus.setTextColor(mResources.getColor(R.color.c3aba7c));
        } else if(data.isOnline == -1){
            //未激活机器值为-1
            tvOnlineStatus.setText("未激活");
            tvOnlineStatus.setTextColor(mResources.getColor(R.color.c82));
        }else{
            tvOnlineStatus.setText(R.string.op_offline);
            tvOnlineStatus.setTextColor(mResources.getColor(R.color.de1e3c));
        }

        // If the formatted fill time contains the 1970 year text, the label is blanked instead of
        // showing that date. Otherwise the long value is formatted again and shown.
        if (DateUtil.getFormatTime(data.lastFillTime).contains("1970年")){
            tvReplenishmentTime.setText("");
        }else {
            tvReplenishmentTime.setText(DateUtil.getFormatTime(Long.valueOf(data.lastFillTime)));
        }


        // The problems are collected into one line of text. Each later entry is prefixed with two
        // spaces only when the buffer already holds text, so the line never starts with spaces.
        StringBuffer stringBuffer = new StringBuffer();
        String boardStatus = mResources.getString(R.string.main_board_exception);
        // The board exception goes first, so it always sits at index 0. The span code below relies
        // on that.
        if (data.problems.boardStatus != 0) {
            stringBuffer.append(boardStatus);
        }

        // billStatus 9 is kept out of the fault case and gets its own message below. So a value of
        // 9 yields only the busy or disabled text, and 0 or negative yields neither.
        if (data.problems.billStatus > 0 && data.problems.billStatus != 9) {
            if (StringUtil.isEmpty(stringBuffer.toString())) {
                stringBuffer.append("纸币器故障");
            } else {
                stringBuffer.append("  纸币器故障");
            }
        }

        if (data.problems.billStatus == 9) {
            if (StringUtil.isEmpty(stringBuffer.toString())) {
                stringBuffer.append("纸币器忙或被禁用");
            } else {
                stringBuffer.append("  纸币器忙或被禁用");
            }
        }

        // The coin and slot checks add a message only for values above zero; zero and negatives
        // add nothing.
        if (data.problems.coinStatus > 0) {
            if (StringUtil.isEmpty(stringBuffer.toString())) {
                stringBuffer.append("硬币器故障");
            } else {
                stringBuffer.append("  硬币器故障");
            }
        }

        if (data.problems.slotStatus > 0) {
            if (StringUtil.isEmpty(stringBuffer.toString())) {
                stringBuffer.append("货道故障");
            } else {
                stringBuffer.append("  货道故障");
            }
        }

        // An empty buffer clears the label and resets its colour, so problems shown on an earlier
        // load disappear on refresh.
        if (StringUtil.isEmpty(stringBuffer.toString())) {
            tvErrStatus.setText("");
            tvErrStatus.setTextColor(mResources.getColor(R.color.c3));
        } else {
            // With a board problem the text gets two colours instead of one colour for the whole
            // label.
            if (data.problems.boardStatus != 0) {
                SpannableString spannableString = new SpannableString(stringBuffer.toString());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mResources.getColor(R.color.ff0000));
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(mResources.getColor(R.color.ff8a00));
                // The first span covers exactly the board text, [0, N) for an N-character string.
                // The second span covers the rest, including the two-space separator. With only a
                // board problem the second span is empty, N to N.
                spannableString.setSpan(colorSpan, 0, boardStatus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(colorSpan2, boardStatus.length(), stringBuffer.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvErrStatus.setText(spannableString);
            } else {
                tvErrStatus.setText(stringBuffer.toString());
                tvErrStatus.setTextColor(mResources.getColor(R.color.ff8a00));
            }
        }
        // The last-check label is updated only when the record carries a time; otherwise it keeps
        // its previous text.
        if (!StringUtil.isEmpty(data.lastInventTime)) {
            String inventoryTime = getString(R.string.last_check_time) + data.lastInventTime;
            tvInventoryTime.setText(inventoryTime);
        }
        // The inventory and line-change rows and their divider appear only when isShow is 1 and
        // the machine is not the -1 unactivated state. For example, isShow 1 with isOnline 0 shows
        // them, while isShow 1 with isOnline -1 hides them.
        if (data.isShow == 1 && data.isOnline != -1) {
            mRlInventory.setVisibility(View.VISIBLE);
            mRlLineChange.setVisibility(View.VISIBLE);
            view_line_inventory.setVisibility(View.VISIBLE);
        } else {
            mRlInventory.setVisibility(View.GONE);
            mRlLineChange.setVisibility(View.GONE);
            view_line_inventory.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches all tappable rows. Each case except back and the light switch returns early while
     * mVendorDetail is null, so those taps are ignored until the first load succeeds.
     */
    @OnClick({R.id.ivLeft,R.id.btnChangeLine,R.id.rl_op_temperature,R.id.rl_op_gear,R.id.rl_op_light_switch,R.id.rlReplenishRecord,R.id.rl_order_record,R.id.rl_network_situation,R.id.rlInventory, R.id.rlLineChange})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ivLeft:
                // The isFinishing check keeps a repeated tap from calling finish again on an
                // activity already closing.
                if (!isFinishing()) {
                    finish();
                }
            break;
            case R.id.btnChangeLine:
                if (mVendorDetail==null){
                    return;
                }
                // Opens line selection with data type 0. Returning from it, whatever the result,
                // triggers the refresh in onActivityResult.
                intent = new Intent(mContext, LineChooseActivity.class);
                intent.putExtra(LineChooseActivity.INTENT_VENDERID, venderId);
                intent.putExtra(LineChooseActivity.INTENT_VENDERNAME, mVendorDetail.data.vendorName);
                intent.putExtra(LineChooseActivity.INTENT_DATA_TYPE, 0);
                startActivityForResult(intent,INTENT_RESULT_CODE_TOGEAR);
                break;
            case R.id.rlInventory:
                if (mVendorDetail==null){
                    return;
                }
                // This only queries eligibility; the actual inventory request is sent after the
                // user confirms in the dialog that follows.
                queryInventory();
                break;
            case R.id.rlLineChange:
                if (mVendorDetail==null){
                    return;
                }
                queryLineChange();
                break;
                  /*订单记录*/
            case R.id.rl_order_record:
                if (mVendorDetail==null){
                    return;
                }
                // The order, replenishment and network screens all receive the same two extras,
                // "machineId_data" and "machineName_data", with the name taken from the loaded
                // record.
                intent = new Intent(mContext, OrderRecordActivity.class);
                intent.putExtra("machineId_data", venderId);
                intent.putExtra("machineName_data", mVendorDetail.data.vendorName);
                startActivityForResult(intent,INTENT_RESULT_CODE_TOGEAR);
                break;
            case R.id.rlReplenishRecord:
            if (mVendorDetail==null){
                return;
            }
                intent = new Intent(mContext, ReplenishmentRecordActivity.class);
                intent.putExtra("machineId_data", venderId);
                intent.putExtra("machineName_data", mVendorDetail.data.vendorName);
                startActivityForResult(intent,INTENT_RESULT_CODE_TOGEAR);
                break;
            case R.id.rl_network_situation:
                if (mVendorDetail==null){
                    return;
                }
                intent = new Intent(mContext, NetworkConditionsActivity.class);
                intent.putExtra("machineId_data", venderId);
                intent.putExtra("machineName_data", mVendorDetail.data.vendorName);
                startActivityForResult(intent,INTENT_RESULT_CODE_TOGEAR);
                break;
            case R.id.rl_op_temperature:
            /*当前的温度设置*/
            if (mVendorDetail==null){
                return;
            }
            /*跳转温度设置*/
                intent = new Intent(mContext, MachineTemperatureActivity.class);
                // The temperature screen receives the current readings tempr1 to tempr3, the set
                // points temprS1 to temprS3, the cabinet id, the compressor times and the time
                // switch, all from the type "21" cabinet.
                intent.putExtra("machine_vendersettingdata_tempr1",cabinetSttings.temprs.tempr1);
                intent.putExtra("machine_vendersettingdata_tempr2",cabinetSttings.temprs.tempr2);
                intent.putExtra("machine_vendersettingdata_tempr3",cabinetSttings.temprs.tempr3);

                intent.putExtra("machine_venderId",venderId);
                intent.putExtra("machine_vendersettingdata_cabinetId",cabinetSttings.cabinetId);
                intent.putExtra("machine_vendersettingdata_temprs1",cabinetSttings.temprSettings.temprS1);
                intent.putExtra("machine_vendersettingdata_temprs2",cabinetSttings.temprSettings.temprS2);
                intent.putExtra("machine_vendersettingdata_temprs3",cabinetSttings.temprSettings.temprS3);
                // The compressor start and stop times are sent only as a pair. If either is null,
                // neither extra is put, so the target sees both absent.
                if (cabinetSttings.timeSettings.compressorStop==null||cabinetSttings.timeSettings.compressorStart==null){

                }else {
                    intent.putExtra("machine_vendersettingdata_timeend",cabinetSttings.timeSettings.compressorStop);
                    intent.putExtra("machine_vendersettingdata_timestart",cabinetSttings.timeSettings.compressorStart);
                }
                intent.putExtra("machine_vendersettingdata_timeswitch", cabinetSttings.timeSettings.timeSwitch);

                startActivityForResult(intent,INTENT_RESULT_CODE_TOGEAR);
                break;
            case R.id.rl_op_light_switch:
                showLightSwitch(mTvOpLightSwitch);
                break;
            case R.id.rl_op_gear:
                if (mVendorDetail==null){
                    return;
                }
                /*跳转至档位设置*/
                intent = new Intent(mContext, MachineTemperatureGearActivity.class);
                // The gear screen gets the same ids, set points and time switch, but here the
                // compressor times are put unconditionally, so a null value arrives as a null
                // extra.
                intent.putExtra("machine_venderId",venderId);
                intent.putExtra("machine_vendersettingdata_cabinetId",cabinetSttings.cabinetId);
                intent.putExtra("machine_vendersettingdata_temprs1",cabinetSttings.temprSettings.temprS1);
                intent.putExtra("machine_vendersettingdata_temprs2",cabinetSttings.temprSettings.temprS2);
                intent.putExtra("machine_vendersettingdata_temprs3",cabinetSttings.temprSettings.temprS3);
                intent.putExtra("machine_vendersettingdata_timeend",cabinetSttings.timeSettings.compressorStop);
                intent.putExtra("machine_vendersettingdata_timestart",cabinetSttings.timeSettings.compressorStart);
                intent.putExtra("machine_vendersettingdata_timeswitch", cabinetSttings.timeSettings.timeSwitch);


                startActivityForResult(intent,INTENT_RESULT_CODE_TOGEAR);
                break;
        }
    }

    /**
     * Used when the server reports the machine as already active. The new code is written to
     * tvActivityCode only if the user presses OK; cancel leaves the previous text.
     */
    private void showConfirmDialog(String activateCode) {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setButtonText(getString(R.string.cancel), getString(R.string.ok2));
        dialog.setShowWarnIv(venderId + mResources.getString(R.string.op_getactivitycodehint), 0, String.valueOf(venderId).length() + 9);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvActivityCode.setText(activateCode);
                dialog.cancel();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Requests an activation code for the machine. The callback decides whether to confirm before
     * showing it.
     */
    private void getVendorCode(String vendorId) {
        showProgress();
        HttpRequester.getRequester().vendorCode(new VendorCodeReq(vendorId)).enqueue(new HttpHandler<VendorCodeResp>() {
            @Override
            public void onFinish(boolean success, Call<VendorCodeResp> call, Response<VendorCodeResp> response) {
                super.onFinish(success, call, response);
                dismissProgress();
                // On failure the server's msg is toasted when a body exists; otherwise a fixed
                // code-failure string is toasted.
                if (!success) {
                    if (response != null && response.body() != null) {
                        ToastUtil.showToastLong(response.body().msg);
                    } else {
                        ToastUtil.showToastLong(R.string.op_machine_code_fail);
                    }
                }
            }

            @Override
            public void onSuccess(Call<VendorCodeResp> call, @NonNull VendorCodeResp resp) {
                super.onSuccess(call, resp);
                // isActive 1 routes through the confirm dialog. Any other value writes the code
                // straight into the label.
                if (resp != null && resp.isActive == 1) {
                    showConfirmDialog(resp.activateCode);
                } else {
                    tvActivityCode.setText(resp.activateCode);
                }
            }
        });
    }

    /**
     * The showProgress flag is true on the first load from init and false on refreshes from
     * onActivityResult, so returning from a sub-screen reloads without a spinner. Failure shows no
     * message and leaves the screen as it was.
     */
    private void getVendorDetail(final Boolean showProgress,String vendorId) {
        if (showProgress){
            showProgress();
        }
        HttpRequester.getRequester().vendorDetail(new VendorDetailReq(vendorId)).enqueue(new HttpHandler<VendorDetailResp>() {
            @Override
            public void onSuccess(Call<VendorDetailResp> call, @NonNull VendorDetailResp resp) {
                super.onSuccess(call, resp);
                // The record is stored before rendering, so the click guards pass as soon as the
                // new values are on screen.
                mVendorDetail = resp;
                updateUi(resp.data);
            }

            @Override
            public void onFinish(boolean success, Call<VendorDetailResp> call, Response<VendorDetailResp> response) {
                super.onFinish(success, call, response);
                if (showProgress){
                    dismissProgress();
                }
            }
        });
    }
    /*调整灯光*/
    private void toSetLight(int cabinetId,int light){
        // Sends the chosen light value, 1 or 0 from the option tag, for one cabinet of this
        // machine, with a spinner while it runs.
        showProgress();
        HttpRequester.getRequester().toSetLight(new ToSetLightReq(venderId,cabinetId,light)).enqueue(new HttpHandler<BaseJsonResp>() {
            @Override
            public void onSuccess(Call<BaseJsonResp> call, @NonNull BaseJsonResp resp) {
                super.onSuccess(call, resp);
                ToastUtil.showToastShort(R.string.op_settingsuccess);
                // The label is set from dialogListEntity, the option whose tag was sent, so it
                // changes only after the server accepts.
                mTvOpLightSwitch.setText(dialogListEntity.name);
            }
            @Override
            public void onFinish(boolean success, Call<BaseJsonResp> call, Response<BaseJsonResp> response) {
                super.onFinish(success, call, response);
                dismissProgress();
                // A failure without a response body dismisses the spinner and shows nothing else.
                if (!success && response != null && response.body() != null){
                    ToastUtil.showToastShort(response.body().msg);
                }

            }
        });
    }

    /**
     * This records the last tapped entry; each new dialog first sets it to its preselected one.
     */
    private DialogListAdapter.OnClickListener mListener = new DialogListAdapter.OnClickListener() {
        @Override
        public void onClick(DialogListEntity data) {
             // A tap only records the choice; nothing is sent until OK is pressed.
             dialogListEntity =data;
        }
    };
    /*设置灯光开关*/
    private void showLightSwitch(final TextView tv) {
        // The dialog always offers two options, "开" with tag 1 and "关" with tag 0, which mirrors
        // updateUi's mapping of light 1 to "开".
        String currentContent = tv.getText().toString();
        List<DialogListEntity> list = new ArrayList<>();
        DialogListEntity lightOn = new DialogListEntity();
        lightOn.name = "开";
        lightOn.tag = 1;
        DialogListEntity lightOff = new DialogListEntity();
        lightOff.name = "关";
        lightOff.tag = 0;
        list.add(lightOn);
        list.add(lightOff);
        // Cleared first so a choice from an earlier dialog cannot carry over into this one.
        dialogListEntity = null;
        for (int i = 0; i < list.size(); i++) {
            // The current label preselects the matching option, which is this dialog's choice
            // until one is tapped. An unset label matches neither entry.
            if (list.get(i).name.equals(currentContent)) {
                list.get(i).isChoose = true;
                dialogListEntity = list.get(i);
            }
        }

        // mListener is handed to the dialog, which is how taps reach dialogListEntity.
        final ConfirmListDialog dialog = new ConfirmListDialog(mContext, list, 1, mListener);
        dialog.setTitle("请选择开关");
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is closed first; the request goes out only if an entry is chosen in
                // it.
                dialog.cancel();
                if (dialogListEntity != null) {
                    // For example, with the label at "关", tapping "开" and pressing OK calls
                    // toSetLight with the cabinet id and tag 1.
                    toSetLight(cabinetSttings.cabinetId,dialogListEntity.tag);
                }
            }
        });
        dialog.show();
    }


    /**
     * The base class's message hook is overridden with an empty body, so no messages are handled
     * here.
     */
    @Override
    protected void onHandleMessage(Message msg) {

    }

    /**
     * Every sub-screen is launched with INTENT_RESULT_CODE_TOGEAR, so any return, whatever its
     * result code, reloads the record without a spinner. Other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*刷新数据*/
        if (requestCode==INTENT_RESULT_CODE_TOGEAR){
            getVendorDetail(false,venderId);
        }
    }

    /**
     * Sets up the get-code button with a countdown of 60 * 1000 = 60000 ms, the two countdown
     * colours and its normal text. A click requests the code for venderId.
     */
    private void initVerifyCode() {
        new VerifyUtil(btnGetCode, null)
                .setCountDownMillis(60 * 1000)
                .setCountDownColor(R.color.color_333333, R.color.c82)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getVendorCode(venderId);
                    }
                }).setNormalText(getString(R.string.op_get_code));
    }

    /**
     * Confirm dialog for an eligible inventory. OK dismisses it and then sends the inventory
     * request; no cancel listener is set here.
     */
    private void showInventoryDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
        confirmDialog.setText(getString(R.string.op_inventory_tips),
                false, 0, 0);
        confirmDialog.setButtonText(getString(R.string.cancel), getString(R.string.check_the_inventory));
        confirmDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                doInventory();
            }
        });
        confirmDialog.show();
    }

    /**
     * Each change line is built as old value, separator string, new value. For example, lines "A"
     * and "B" give "A" + separator + "B". Contractor names arrive already defaulted by
     * queryLineChange.
     */
    private void showLineChangeDialog(QueryLineChangeResp.Data data) {
        ConfirmLineChangeDialog confirmLineChangeDialog = new ConfirmLineChangeDialog(mContext);
        String strChangeLine = data.oldLineName + getString(R.string.op_linechanges_tips2) + data.newLineName;
        String strChangeContractor = data.oldContractorName + getString(R.string.op_linechanges_tips2) + data.newContractorName;
        confirmLineChangeDialog.textContractorContent(data.oldContractorName, data.newContractorName, strChangeContractor);
        confirmLineChangeDialog.textLineChangesContent(data.oldLineName, data.newLineName, strChangeLine);
        confirmLineChangeDialog.setButtonText(getString(R.string.cancel), getString(R.string.check_the_linechanges));
        confirmLineChangeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLineChangeDialog.dismiss();
                doLineChange();
            }
        });
        confirmLineChangeDialog.show();
    }

    /**
     * The time is placed between two resource strings. The cancel button is hidden, so OK, which
     * only dismisses, is the sole action.
     */
    private void showDoNotNeedInventoryDialog(String time) {
        String strTips = getString(R.string.already_in) + time + getString(R.string.no_need_to_check);
        final ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
        confirmDialog.setText(strTips,
                false, 0, 0);
        confirmDialog.setButtonCannelGONE();
        confirmDialog.setButtonText("", getString(R.string.ok_makesure));
        confirmDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Same single-button dialog as above, with a fixed message that the line cannot be changed.
     */
    private void showDoNotLineChangeDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
        confirmDialog.setText(getString(R.string.op_cannot_linechanges),
                false, 0, 0);
        confirmDialog.setButtonCannelGONE();
        confirmDialog.setButtonText("", getString(R.string.ok_makesure));
        confirmDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Uses the vendor id from the loaded record. On success the last-check label is updated only
     * if the response carries a non-empty time, while the success toast shows either way.
     */
    private void doInventory() {
        showProgress();
        HttpRequester.getRequester().doInventory(new InventoryReq(mVendorDetail.data.vendorId)).enqueue(new HttpHandler<DoInventoryResp>() {
            @Override
            public void onFinish(boolean success, Call<DoInventoryResp> call, Response<DoInventoryResp> response) {
                super.onFinish(success, call, response);
                dismissProgress();
                if (success) {
                    // Each link of the response chain is checked before lastInventTime is read, so
                    // a success without data still reaches the toast.
                    if (response!=null&&response.body()!=null&&response.body().data!=null&&!StringUtil.isEmpty(response.body().data.lastInventTime)) {
                        String inventoryTime = getString(R.string.last_check_time) + response.body().data.lastInventTime;
                        tvInventoryTime.setText(inventoryTime);
                    }
                    ToastUtil.showToastShort(getString(R.string.successful_operation));
                } else {
                    if (response!=null&&response.body()!=null){
                        ToastUtil.showToastShort(response.body().msg);
                    }
                }
            }
        });
    }

    /**
     * Sends the line change for the loaded machine. On failure the server message is toasted when
     * a body exists.
     */
    private void doLineChange() {
        showProgress();
        HttpRequester.getRequester().lineChange(new LineChangeReq(mVendorDetail.data.vendorId)).enqueue(new HttpHandler<BaseJsonResp>() {
            @Override
            public void onFinish(boolean success, Call<BaseJsonResp> call, Response<BaseJsonResp> response) {
                super.onFinish(success, call, response);
                dismissProgress();
                if (success) {
                    Bundle data = new Bundle();
                    data.putBoolean("isOpRefreshData", true);
                    // On success this screen is not reloaded; instead app observers are notified
                    // with code 153 and a bundle whose isOpRefreshData flag is true.
                    BaseApplication.getInstance().notifyObserver(153, data);
                    ToastUtil.showToastShort(getString(R.string.successful_operation));
                } else {
                    if (response!=null&&response.body()!=null){
                        ToastUtil.showToastShort(response.body().msg);
                    }
                }
            }
        });
    }

    /**
     * Asks the server whether a line change is pending for this machine. The spinner is dismissed
     * in onFinish for success and failure alike.
     */
    private void queryLineChange() {
        showProgress();
        HttpRequester.getRequester().queryLineChange(mVendorDetail.data.vendorId).enqueue(new HttpHandler<QueryLineChangeResp>(){
            @Override
            public void onFinish(boolean success, Call<QueryLineChangeResp> call, Response<QueryLineChangeResp> response) {
                super.onFinish(success, call, response);
                dismissProgress();
            }

            @Override
            public void onSuccess(Call<QueryLineChangeResp> call, @NonNull QueryLineChangeResp resp) {
                super.onSuccess(call, resp);
                // Null data means no change is available and shows the cannot-change dialog.
                // Otherwise an empty contractor name is replaced with "无" before display; for
                // example, "" becomes "无".
                if (resp.data != null) {
                    if (StringUtil.isEmpty(resp.data.oldContractorName)) {
                        resp.data.oldContractorName = "无";
                    }
                    if (StringUtil.isEmpty(resp.data.newContractorName)) {
                        resp.data.newContractorName = "无";
                    }
                    showLineChangeDialog(resp.data);
                } else {
                    showDoNotLineChangeDialog();
                }
            }
        });
    }

    /**
     * Asks the server whether an inventory is allowed. If the response has no data, only the
     * spinner is dismissed and no dialog appears.
     */
    private void queryInventory() {
        showProgress();
        HttpRequester.getRequester().queryInventory(mVendorDetail.data.vendorId).enqueue(new HttpHandler<QueryInventoryResp>(){
            @Override
            public void onFinish(boolean success, Call<QueryInventoryResp> call, Response<QueryInventoryResp> response) {
                super.onFinish(success, call, response);
                dismissProgress();
            }

            @Override
            public void onSuccess(Call<QueryInventoryResp> call, @NonNull QueryInventoryResp resp) {
                super.onSuccess(call, resp);
                if (resp.data != null) {
                    // isCan 1 opens the confirm dialog. Any other value shows the no-need dialog,
                    // which receives lastChangeLineTime as its time text.
                    if (resp.data.isCan == 1) {
                        showInventoryDialog();
                    } else {
                        showDoNotNeedInventoryDialog(resp.data.lastChangeLineTime);
                    }
                }
            }

        });
    }
}
