/*
 * Shows and changes the gear (off, cooling 1–4, heating 1–2) of three compartments, plus a timer
 * shown as an end–start time range. onCreate reads the temperatures, gear codes, cabinet id, timer
 * switch and times from the launching Intent, and updateUI renders them. Tapping a compartment row
 * opens a ConfirmListDialog. Its OK button sends all three gears through toSetTempr, with the
 * chosen gear replacing that row's gear. After startup the row texts, not the int fields, hold the
 * current gears, converted back with getTemprTag. The timing row starts TimingSettingActivity for
 * a result, and onActivityResult turns the returned range into timeEnd and timeStart for the next
 * request.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.ToSetTemprReq;
import com.garmeria.vender.jizhu.http.response.BaseJsonResp;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.view.ConfirmListDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 机器温度
 */

public class MachineTemperatureActivity extends BaseActivity {

    @BindView(R.id.tvarehouse)
    TextView mTvarehouse;
    @BindView(R.id.tvarehouse2)
    TextView mTvarehouse2;
    @BindView(R.id.tvarehouse3)
    TextView mTvarehouse3;
    @BindView(R.id.tvarehouse_ter)
    TextView mTvarehouseTer;
    @BindView(R.id.tvarehouse2_ter)
    TextView mTvarehouse2Ter;
    @BindView(R.id.tvarehouse3_ter)
    TextView mTvarehouse3Ter;
    @BindView(R.id.tv_op_timing_setting)
    TextView tv_op_timing_setting;
    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    /**
     * Entry chosen in the open gear dialog, shared by showTemperatureDialog, mListener, the OK
     * handler and the success callback of toSetTempr; opening another dialog resets it.
     */
    private DialogListEntity dialogListEntity;
    private String mVenderId;
    /**
     * Temperature strings for the three "_ter" rows, forwarded unchanged to TimingSettingActivity.
     */
    private String mTempr1;
    private String mTempr2;
    private String mTempr3;
    /**
     * Gear codes 0–6 from the Intent, read only by updateUI for the first row texts; later code
     * reads the row text instead.
     */
    private int mTemprS1;
    private int mTemprS2;
    private int mTemprS3;
    private int mCabinetId;
    /**
     * Last time range returned by TimingSettingActivity, read by onActivityResult and by the timer
     * branch of toSetTempr's success callback.
     */
    private String mDateStr;
    /**
     * Request code for TimingSettingActivity, checked again in onActivityResult.
     */
    private static final int INTENT_RESULT_CODE_DATE = 100;
    private int timeSwitch;
    /**
     * Times are four-digit "HHMM" strings; getStringExtra in onCreate replaces these "" values
     * with null when the extra is missing.
     */
    private String timeEnd = "";
    private String timeStart = "";

    /**
     * These keys are also used when starting TimingSettingActivity; INTENT_DATESTR and
     * INTENT_ISOPEN are read from its result.
     */
    public static final String INTENT_VENDERID = "machine_venderId";
    public static final String INTENT_VENDERSETTINGDATA = "machine_vendersettingdata";
    public static final String INTENT_VENDERSETTINGDATA_CABINETID = "machine_vendersettingdata_cabinetId";
    public static final String INTENT_VENDERSETTINGDATA_TEMPR1 = "machine_vendersettingdata_tempr1";
    public static final String INTENT_VENDERSETTINGDATA_TEMPR2 = "machine_vendersettingdata_tempr2";
    public static final String INTENT_VENDERSETTINGDATA_TEMPR3 = "machine_vendersettingdata_tempr3";
    public static final String INTENT_VENDERSETTINGDATA_TEMPRS1 = "machine_vendersettingdata_temprs1";
    public static final String INTENT_VENDERSETTINGDATA_TEMPRS2 = "machine_vendersettingdata_temprs2";
    public static final String INTENT_VENDERSETTINGDATA_TEMPRS3 = "machine_vendersettingdata_temprs3";
    public static final String INTENT_VENDERSETTINGDATA_TIMESWITCH = "machine_vendersettingdata_timeswitch";
    public static final String INTENT_VENDERSETTINGDATA_TIMEEND = "machine_vendersettingdata_timeend";
    public static final String INTENT_VENDERSETTINGDATA_TIMESTART = "machine_vendersettingdata_timestart";

    public static final String INTENT_DATESTR = "datestr";
    public static final String INTENT_ISOPEN = "isopen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_temperature);

        mTvTitle.setText(getResources().getString(R.string.op_temperature_gear));
        mIvLeft.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        mVenderId = intent.getStringExtra(INTENT_VENDERID);

        mTempr1 = intent.getStringExtra(INTENT_VENDERSETTINGDATA_TEMPR1);
        mTempr2 = intent.getStringExtra(INTENT_VENDERSETTINGDATA_TEMPR2);
        mTempr3 = intent.getStringExtra(INTENT_VENDERSETTINGDATA_TEMPR3);

        // Missing gear extras default to 0, which getTemprStr(int) shows as 关闭.
        mTemprS1 = intent.getIntExtra(INTENT_VENDERSETTINGDATA_TEMPRS1, 0);
        mTemprS2 = intent.getIntExtra(INTENT_VENDERSETTINGDATA_TEMPRS2, 0);
        mTemprS3 = intent.getIntExtra(INTENT_VENDERSETTINGDATA_TEMPRS3, 0);

        mCabinetId = intent.getIntExtra(INTENT_VENDERSETTINGDATA_CABINETID, 0);
        timeSwitch = intent.getIntExtra(INTENT_VENDERSETTINGDATA_TIMESWITCH, 0);
        timeEnd = intent.getStringExtra(INTENT_VENDERSETTINGDATA_TIMEEND);
        timeStart = intent.getStringExtra(INTENT_VENDERSETTINGDATA_TIMESTART);
        updateUI();
    }

    /**
     * temprStr must be non-null, because equals is called on it; for example "25" becomes "25"
     * plus the degree symbol, and "-127" becomes 无.
     */
    public String getTemprStr(String temprStr) {
        Resources resources = mContext.getResources();
        return temprStr.equals("-127") ? "无" : temprStr + (resources.getString(R.string.degree_symbol));
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @SuppressLint("SetTextI18n")
    public void updateUI() {

        // The int overload of getTemprStr turns each gear code into the same label that the dialog
        // entries use, so getTemprTag can read it back.
        mTvarehouse.setText(getTemprStr(mTemprS1));
        mTvarehouse2.setText(getTemprStr(mTemprS2));
        mTvarehouse3.setText(getTemprStr(mTemprS3));
        mTvarehouseTer.setText(getString(R.string.op_warehouse1) + getTemprStr(mTempr1)+")");
        mTvarehouse2Ter.setText(getString(R.string.op_warehouse2) + getTemprStr(mTempr2)+")");
        mTvarehouse3Ter.setText(getString(R.string.op_warehouse3) + getTemprStr(mTempr3)+")");

        // Example: timeEnd "2200" and timeStart "0600" give "22:00-06:00关闭". If either time is
        // null or shorter than four characters, the label keeps its layout text.
        if (timeSwitch == 1) {
            if (timeStart == null || timeStart.length() < 4 || timeEnd == null || timeEnd.length() < 4) {
                return;
            }
            String str = timeEnd.substring(0, 2) + ":" + timeEnd.substring(2, 4) + "-" + timeStart.substring(0, 2) + ":" + timeStart.substring(2, 4);

            tv_op_timing_setting.setText(str + "关闭");
        } else {
            tv_op_timing_setting.setText("关闭");
        }

    }

    /**
     * Each compartment row passes its text view and a position from 1 to 3; the position later
     * decides which gear is replaced and which row is updated.
     */
    @OnClick({R.id.ivLeft, R.id.ll_op_warehouse1, R.id.ll_op_warehouse2, R.id.ll_op_warehouse3, R.id.ll_op_timing_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:

                finish();
                break;
            case R.id.ll_op_warehouse1:
                showTemperatureDialog(mTvarehouse, 1);
                break;
            case R.id.ll_op_warehouse2:
                showTemperatureDialog(mTvarehouse2, 2);
                break;
            case R.id.ll_op_warehouse3:
                showTemperatureDialog(mTvarehouse3, 3);

                break;
            case R.id.ll_op_timing_setting:

                Intent intent = new Intent(mContext, TimingSettingActivity.class);
                intent.putExtra(INTENT_VENDERSETTINGDATA_TIMESWITCH, timeSwitch);
                intent.putExtra(INTENT_VENDERSETTINGDATA_TEMPR1, mTempr1);
                intent.putExtra(INTENT_VENDERSETTINGDATA_TEMPR2, mTempr2);
                intent.putExtra(INTENT_VENDERSETTINGDATA_TEMPR3, mTempr3);
                intent.putExtra(INTENT_VENDERID, mVenderId);
                intent.putExtra(INTENT_VENDERSETTINGDATA_CABINETID, mCabinetId);
                // Gears come from the current row text, so gears already saved on this screen are
                // passed on; text that matches no label sends 0.
                intent.putExtra(INTENT_VENDERSETTINGDATA_TEMPRS1, getTemprTag(mTvarehouse.getText().toString()));
                intent.putExtra(INTENT_VENDERSETTINGDATA_TEMPRS2, getTemprTag(mTvarehouse2.getText().toString()));
                intent.putExtra(INTENT_VENDERSETTINGDATA_TEMPRS3, getTemprTag(mTvarehouse3.getText().toString()));
                // Time extras are added only when both times are non-null.
                if (timeEnd != null && timeStart != null) {
                    intent.putExtra(INTENT_VENDERSETTINGDATA_TIMEEND, timeEnd);
                    intent.putExtra(INTENT_VENDERSETTINGDATA_TIMESTART, timeStart);
                }
                intent.putExtra(INTENT_VENDERSETTINGDATA_TIMESWITCH, timeSwitch);
                startActivityForResult(intent, INTENT_RESULT_CODE_DATE);

                break;
        }
    }

    /**
     * Builds seven entries whose tags equal the codes from getTemprTag, then preselects the one
     * that matches the row text.
     */
    private void showTemperatureDialog(TextView textView, int position) {
        final String settingText = textView.getText().toString();
        final List<DialogListEntity> dialogListEntityList = new ArrayList<DialogListEntity>();

        DialogListEntity heating1 = new DialogListEntity();
        heating1.name = "加热1档";
        heating1.tag = 5;

        DialogListEntity heating2 = new DialogListEntity();
        heating2.name = "加热2档";
        heating2.tag = 6;

        DialogListEntity cooling1 = new DialogListEntity();
        cooling1.name = "制冷1档";
        cooling1.tag = 1;

        DialogListEntity cooling2 = new DialogListEntity();
        cooling2.name = "制冷2档";
        cooling2.tag = 2;

        DialogListEntity cooling3 = new DialogListEntity();
        cooling3.name = "制冷3档";
        cooling3.tag = 3;

        DialogListEntity cooling4 = new DialogListEntity();
        cooling4.name = "制冷4档";
        cooling4.tag = 4;

        DialogListEntity gearOff = new DialogListEntity();
        gearOff.name = "关闭";
        gearOff.tag = 0;


        // Display order is off, cooling 1–4, heating 1–2, which is not the same as tag order.
        dialogListEntityList.add(gearOff);
        dialogListEntityList.add(cooling1);
        dialogListEntityList.add(cooling2);
        dialogListEntityList.add(cooling3);
        dialogListEntityList.add(cooling4);
        dialogListEntityList.add(heating1);
        dialogListEntityList.add(heating2);

        // Preselects the entry whose label equals the current text of the row, and takes it as
        // this dialog's choice until a row is tapped. If the row text matches no label, nothing is
        // marked and nothing is chosen.
        dialogListEntity = null;
        for (int i = 0; i < dialogListEntityList.size(); i++)
        {
            if (dialogListEntityList.get(i).name.equals(settingText))   // 这里遍历list或者data数组来设置choose项
            {
                dialogListEntityList.get(i).isChoose = true;
                dialogListEntity = dialogListEntityList.get(i);
                // txtPosition is set here only on the preselected entry; the OK handler and the
                // success callback pick the row from txtPosition.
                dialogListEntity.txtPosition = position;
            }
        }
        // Tapping a row calls mListener, which replaces dialogListEntity with that entry.
        ConfirmListDialog dialog = new ConfirmListDialog(mContext, dialogListEntityList, position,mListener);

        dialog.setTitle("请选择档位");
        dialog.setTouchOutside();
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // dialogListEntity is this dialog's preselected entry or the row tapped in it.
                // Pressing OK with neither sends nothing.
                if (dialogListEntity == null) return;
                // Every request carries all three gears. Example: choosing 加热1档 for row 1 while
                // rows 2 and 3 show 制冷2档 and 关闭 sends gears 5, 2 and 0.
                if (dialogListEntity.txtPosition == 1) {
                    toSetTempr(false, mCabinetId, getTemprTag(dialogListEntity.name), getTemprTag(mTvarehouse2.getText().toString()), getTemprTag(mTvarehouse3.getText().toString()), timeSwitch, timeStart, timeEnd);
                }
                if (dialogListEntity.txtPosition == 2) {
                    toSetTempr(false, mCabinetId, getTemprTag(mTvarehouse.getText().toString()), getTemprTag(dialogListEntity.name), getTemprTag(mTvarehouse3.getText().toString()), timeSwitch, timeStart, timeEnd);
                }
                if (dialogListEntity.txtPosition == 3) {
                    toSetTempr(false, mCabinetId, getTemprTag(mTvarehouse.getText().toString()), getTemprTag(mTvarehouse2.getText().toString()), getTemprTag(dialogListEntity.name), timeSwitch, timeStart, timeEnd);
                }
            }
        });

        dialog.show();
    }

    /**
     * Receives the tapped entry from the dialog's list adapter and makes it the choice that OK
     * sends.
     */
    private DialogListAdapter.OnClickListener mListener = new DialogListAdapter.OnClickListener() {
        @Override
        public void onClick(DialogListEntity entity) {
            dialogListEntity = entity;
        }
    };

    /**
     * Reverse of getTemprStr(int). Any text that matches no label, including "" and 无, returns 0,
     * the same as 关闭. A null argument throws NullPointerException in the String switch.
     */
    public int getTemprTag(String temprStr) {
        int temprS = 0;
        switch (temprStr) {
            case "关闭":
                temprS = 0;
                break;
            case "制冷1档":
                temprS = 1;
                break;
            case "制冷2档":
                temprS = 2;
                break;
            case "制冷3档":
                temprS = 3;
                break;
            case "制冷4档":
                temprS = 4;
                break;
            case "加热1档":
                temprS = 5;
                break;
            case "加热2档":
                temprS = 6;
                break;
        }
        return temprS;
    }

    /**
     * Codes outside 0–6 give "", which getTemprTag maps back to 0.
     */
    public String getTemprStr(int temprS) {
        String temprStr = "";
        switch (temprS) {
            case 0:
                temprStr = "关闭";
                break;
            case 1:
                temprStr = "制冷1档";
                break;
            case 2:
                temprStr = "制冷2档";
                break;
            case 3:
                temprStr = "制冷3档";
                break;
            case 4:
                temprStr = "制冷4档";
                break;
            case 5:
                temprStr = "加热1档";
                break;
            case 6:
                temprStr = "加热2档";
                break;
        }
        return temprStr;
    }

    /*
    * 提交三个仓位的温度档位及定时设置
    * */
    private void toSetTempr(final Boolean timingChanged, int cabinetId, int temprS1, int temprS2, int temprS3, final int timeSwitch, final String timeStart, final String timeEnd) {
        // Progress shown here is dismissed in onFinish.
        showProgress();
        // The request carries the current timer switch and times, so a gear change also resends
        // the timer state held in the fields.
        ToSetTemprReq req = new ToSetTemprReq(mVenderId, temprS1, temprS2, temprS3, cabinetId, timeSwitch, timeStart, timeEnd);
        Call<BaseJsonResp> call = HttpRequester.getRequester().toSetTempr(req);
        call.enqueue(new HttpHandler<BaseJsonResp>() {

            @Override
            public void onSuccess(Call<BaseJsonResp> call, @NonNull BaseJsonResp response) {
                super.onSuccess(call, response);
                ToastUtil.showToastShort(R.string.op_settingsuccess);
                // timingChanged is true only when the timer settings were changed. Every caller here
                // passes false, so this branch only refreshes the timer label from mDateStr.
                if (timingChanged) {
                    if (timeSwitch == 1) {
                        String openStr = (mDateStr + "关闭");
                        tv_op_timing_setting.setText(openStr);
                    } else {
                        tv_op_timing_setting.setText("关闭");
                    }
                }
                // A row is relabelled only after the server accepts the request. On failure the
                // row keeps its old label, and later requests read that old gear.
                if (dialogListEntity == null) return;
                if (dialogListEntity.txtPosition == 1) {
                    mTvarehouse.setText(dialogListEntity.name);
                }
                if (dialogListEntity.txtPosition == 2) {
                    mTvarehouse2.setText(dialogListEntity.name);
                }
                if (dialogListEntity.txtPosition == 3) {
                    mTvarehouse3.setText(dialogListEntity.name);
                }

            }

            @Override
            public void onFinish(boolean success, Call<BaseJsonResp> call, Response<BaseJsonResp> response) {
                // Dismisses the progress shown in toSetTempr. On failure, the server's msg is
                // shown only when a response body exists.
                super.onFinish(success, call, response);
                dismissProgress();
                if (!success && response != null && response.body() != null) {
                    ToastUtil.showToastShort(response.body().msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or canceled results, leave the timer state unchanged.
        if (resultCode == RESULT_OK && requestCode == INTENT_RESULT_CODE_DATE) {
            mDateStr = data.getStringExtra(INTENT_DATESTR);
            Boolean isOpen = data.getBooleanExtra(INTENT_ISOPEN, false);
            if (isOpen) {
                timeSwitch = 1;
                // mDateStr must have the form "HH:MM-HH:MM". For example, "22:00-06:00" gives
                // timeEnd "2200" and timeStart "0600".
                timeStart = mDateStr.split("-")[1].replace(":", "");
                timeEnd = mDateStr.split("-")[0].replace(":", "");
                // The new timer values are only stored here; they reach the server with the next
                // toSetTempr call.
                String  openStr = mDateStr + "关闭";
                tv_op_timing_setting.setText(openStr);
            } else {
                timeSwitch = 0;
                // Turning the timer off stores "0000" for both times, which is four characters
                // long, so updateUI would not return early on them.
                timeStart = "0000";
                timeEnd = "0000";
                tv_op_timing_setting.setText("关闭");
            }
        }
    }
}
