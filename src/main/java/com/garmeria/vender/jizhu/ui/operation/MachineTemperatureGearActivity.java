/*
 * Shows the gear of three warehouses in one cabinet and lets the user change one warehouse at a
 * time. initView reads the vender id, cabinet id, three gear codes and the timing values from the
 * launching Intent, and shows each code as its label through getTemprStr. Tapping a warehouse row
 * opens a ConfirmListDialog of seven gear entries. The chosen entry is kept in dialogListEntity,
 * which the dialog listener, the OK handler and the request callback all share. On OK, toSetTempr
 * sends all three codes at once, and the tapped row's label changes only after the request
 * succeeds.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class MachineTemperatureGearActivity extends BaseActivity {

    public static final String INTENT_VENDERID = "machine_venderId";
    public static final String INTENT_VENDERSETTINGDATA = "machine_vendersettingdata";
    public static final String INTENT_VENDERSETTINGDATA_TEMPRS1 = "machine_vendersettingdata_temprs1";
    public static final String INTENT_VENDERSETTINGDATA_TEMPRS2 = "machine_vendersettingdata_temprs2";
    public static final String INTENT_VENDERSETTINGDATA_TEMPRS3 = "machine_vendersettingdata_temprs3";
    public static final String INTENT_VENDERSETTINGDATA_CABINETID = "machine_vendersettingdata_cabinetId";
    public static final String INTENT_VENDERSETTINGDATA_TIMESWITCH = "machine_vendersettingdata_timeswitch";
    public static final String INTENT_VENDERSETTINGDATA_TIMEEND = "machine_vendersettingdata_timeend";
    public static final String INTENT_VENDERSETTINGDATA_TIMESTART = "machine_vendersettingdata_timestart";


    private String timeEnd;//停机结束时间
    private String timeStart;//停机开始时间
    private int timeSwitch;//定时停机开关
    /**
     * Gear codes 0 to 6 read from the Intent. They only fill the labels at start; later requests
     * take their codes from the labels on screen.
     */
    private int mTemprS1, mTemprS2, mTemprS3;
    /**
     * Sent unchanged with every request. It defaults to 0 when the Intent lacks it.
     */
    private int mCabinetId;

    private String mVenderId;

    /**
     * The entry the OK button will apply. showTemperatureDialog sets it to the preselected entry
     * or null, mListener replaces it on a row click, and the success callback of toSetTempr reads
     * it again to update the matching label.
     */
    private DialogListEntity dialogListEntity;

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.tv_op_warehouse1)
    TextView mTvOpWarehouse1;
    @BindView(R.id.iv_op_warehouse1)
    ImageView mIvOpWarehouse1;
    @BindView(R.id.rl_op_warehouse1)
    RelativeLayout mRlOpWarehouse1;
    @BindView(R.id.tv_op_warehouse2)
    TextView mTvOpWarehouse2;
    @BindView(R.id.iv_op_warehouse2)
    ImageView mIvOpWarehouse2;
    @BindView(R.id.rl_op_warehouse2)
    RelativeLayout mRlOpWarehouse2;
    @BindView(R.id.tv_op_warehouse3)
    TextView mTvOpWarehouse3;
    @BindView(R.id.iv_op_warehouse3)
    ImageView mIvOpWarehouse3;
    @BindView(R.id.rl_op_warehouse3)
    RelativeLayout mRlOpWarehouse3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_temperature_gear);
        // mTvTitle is used right after setContentView, so the views must already be bound at this
        // point.
        mTvTitle.setText(getResources().getString(R.string.op_temperature_gear));
        mIvLeft.setVisibility(View.VISIBLE);

        initView();
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    private void initView() {
        Intent intent = getIntent();
        mVenderId = intent.getStringExtra(INTENT_VENDERID);
        // A missing gear extra defaults to 0, so that warehouse shows the label of the off entry.
        mTemprS1 = intent.getIntExtra(INTENT_VENDERSETTINGDATA_TEMPRS1, 0);
        mTemprS2 = intent.getIntExtra(INTENT_VENDERSETTINGDATA_TEMPRS2, 0);
        mTemprS3 = intent.getIntExtra(INTENT_VENDERSETTINGDATA_TEMPRS3, 0);
        mCabinetId = intent.getIntExtra(INTENT_VENDERSETTINGDATA_CABINETID, 0);
        // The timing values are not shown on this screen. They are kept only to be sent back
        // unchanged in each request, and the two strings are null when their extras are absent.
        timeSwitch = intent.getIntExtra(INTENT_VENDERSETTINGDATA_TIMESWITCH, 0);
        timeEnd = intent.getStringExtra(INTENT_VENDERSETTINGDATA_TIMEEND);
        timeStart = intent.getStringExtra(INTENT_VENDERSETTINGDATA_TIMESTART);
        mVenderId = intent.getStringExtra(INTENT_VENDERID);
        // A code outside 0 to 6 gives an empty label, which matches no dialog entry, so that
        // warehouse's dialog opens with nothing preselected.
        mTvOpWarehouse1.setText(getTemprStr(mTemprS1));
        mTvOpWarehouse2.setText(getTemprStr(mTemprS2));
        mTvOpWarehouse3.setText(getTemprStr(mTemprS3));
    }

    /**
     * A row click inside the dialog replaces the pending choice, but the choice is applied only
     * when OK is pressed.
     */
    private DialogListAdapter.OnClickListener mListener = new DialogListAdapter.OnClickListener() {
        @Override
        public void onClick(DialogListEntity entity) {
            dialogListEntity = entity;
        }
    };

    /**
     * Each warehouse row passes its position 1 to 3. That position later decides which of the
     * three request arguments takes the new gear.
     */
    @OnClick({R.id.ivLeft, R.id.rl_op_warehouse1, R.id.rl_op_warehouse2, R.id.rl_op_warehouse3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.rl_op_warehouse1:
                showTemperatureDialog(mTvOpWarehouse1, 1);
                break;
            case R.id.rl_op_warehouse2:
                showTemperatureDialog(mTvOpWarehouse2, 2);
                break;
            case R.id.rl_op_warehouse3:
                showTemperatureDialog(mTvOpWarehouse3, 3);
                break;
            default:
                break;
        }
    }

    private void showTemperatureDialog(TextView textView, int index) {
        // The current label decides which entry starts checked, so the label text must equal an
        // entry name exactly.
        String settingText = textView.getText().toString();

        // Each call builds fresh entries, so isChoose and txtPosition from an earlier dialog never
        // carry over. The list order is the off entry (tag 0), then tags 1 to 4, then tags 5 and
        // 6, and these tags match getTemprTag and getTemprStr.
        List<DialogListEntity> list = new ArrayList<>();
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
        list.add(gearOff);
        list.add(cooling1);
        list.add(cooling2);
        list.add(cooling3);
        list.add(cooling4);
        list.add(heating1);
        list.add(heating2);

        // The preselected entry is this dialog's choice until a row is tapped.
        dialogListEntity = null;
        // Only the preselected entry gets txtPosition here. The loop does not stop at a match, but
        // the seven names are distinct, so at most one entry is marked.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).name.equals(settingText)) {
                list.get(i).isChoose = true;
                dialogListEntity = list.get(i);
                dialogListEntity.txtPosition = index;
            }
        }
        final ConfirmListDialog dialog = new ConfirmListDialog(mContext, list, index, mListener);
        dialog.setTitle("请选择档位");
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before any request is made, whether or not a choice exists.
                dialog.cancel();
                // A null value here means this dialog has no preselected entry and none was
                // clicked. In that case OK only closes the dialog.
                if (dialogListEntity != null) {
                    // The two untouched warehouses are rebuilt from their on-screen labels.
                    // Example: tapping warehouse 2 and choosing the tag 3 entry, while warehouse 1
                    // shows the tag 1 label and warehouse 3 shows the off label, sends codes 1, 3,
                    // 0.
                    if (dialogListEntity.txtPosition == 1) {
                        toSetTempr(mCabinetId, getTemprTag(dialogListEntity.name), getTemprTag(mTvOpWarehouse2.getText().toString()), getTemprTag(mTvOpWarehouse3.getText().toString()));
                    }
                    if (dialogListEntity.txtPosition == 2) {
                        toSetTempr(mCabinetId, getTemprTag(mTvOpWarehouse1.getText().toString()), getTemprTag(dialogListEntity.name), getTemprTag(mTvOpWarehouse3.getText().toString()));
                    }
                    if (dialogListEntity.txtPosition == 3) {
                        toSetTempr(mCabinetId, getTemprTag(mTvOpWarehouse1.getText().toString()), getTemprTag(mTvOpWarehouse2.getText().toString()), getTemprTag(dialogListEntity.name));
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Converts a gear label back to its code, the inverse of getTemprStr. A label not listed gives
     * 0, the same code as the off entry. name must not be null, because a switch on a null String
     * throws NullPointerException.
     */
    public int getTemprTag(String name) {
        int temprS = 0;
        switch (name) {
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
     * Takes the cabinet id and the three gear codes in warehouse order 1, 2, 3, and sends them
     * with the machine's timing, as MachineTemperatureActivity does.
     */
    private void toSetTempr(int cabinetId, int temprS1, int temprS2, int temprS3) {
        // The progress shown here is dismissed in onFinish, on success and on failure.
        showProgress();
        ToSetTemprReq req = new ToSetTemprReq(mVenderId, temprS1, temprS2, temprS3, cabinetId, timeSwitch, timeStart, timeEnd);
        HttpRequester.getRequester().toSetTempr(req).enqueue(new HttpHandler<BaseJsonResp>() {
            @Override
            public void onSuccess(Call<BaseJsonResp> call, @NonNull BaseJsonResp response) {
                super.onSuccess(call, response);
                ToastUtil.showToastShort(R.string.op_settingsuccess);
                // Only the row whose txtPosition matches the applied entry changes, and only here
                // on success. After a failure the labels still show the previous gears.
                if (dialogListEntity.txtPosition == 1) {
                    mTvOpWarehouse1.setText(dialogListEntity.name);
                }
                if (dialogListEntity.txtPosition == 2) {
                    mTvOpWarehouse2.setText(dialogListEntity.name);
                }
                if (dialogListEntity.txtPosition == 3) {
                    mTvOpWarehouse3.setText(dialogListEntity.name);
                }
            }

            @Override
            public void onFinish(boolean success, Call<BaseJsonResp> call, Response<BaseJsonResp> response) {
                super.onFinish(success, call, response);
                dismissProgress();
                // On failure the server's msg is shown only when a response body exists; otherwise
                // only the progress is dismissed.
                if (!success && response != null && response.body() != null) {
                    ToastUtil.showToastShort(response.body().msg);
                }
            }
        });
    }


    /**
     * Maps a gear code to the label used on screen and in the dialog. Codes outside 0 to 6 give an
     * empty string.
     */
    public String getTemprStr(int temprTag) {
        String temprStr = "";
        switch (temprTag) {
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
}
