/*
 * Lets a user turn a cabinet's timed switch on or off and pick its begin and end times on a wheel
 * picker, then sends these with the cabinet's three temperature values to the server. initview
 * reads the current settings from the launching intent and fills the two time rows as "HH点MM分"
 * text. It then syncs the checkbox, wheel colours and row highlights through setIsChecked,
 * setWheelColor and setRes. Tapping a row points the wheel at that row's text. Saving strips the
 * markers back to four digits, validates them and calls toSetTempr; on success the activity
 * returns the chosen range and switch state to its caller and finishes.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.garmeria.vender.jizhu.view.wheeltime.TimePickerView;
import com.garmeria.vender.jizhu.view.wheeltime.WheelTime;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

public class TimingSettingActivity extends BaseActivity {

    /**
     * Shared picker; the text view it writes to changes through setShowText as rows are tapped.
     */
    WheelTime wheelTime;
    /**
     * Mirrors the checkbox; it gates row taps and the save validation.
     */
    Boolean isCheckOpen = false;
    /**
     * mBTime and mETime hold the row texts captured at save and are reused in onSuccess to build
     * the returned range.
     */
    private String mBTime;
    private String mETime;
    private int mCabinetId;
    /**
     * 1 means the timed switch is on and any other value means off; it is rewritten on save.
     */
    private int timeSwitch;
    private String timeEnd;
    private String timeStart;
    /**
     * Temperature values passed through unchanged into the request.
     */
    private int mTemprS1;
    private int mTemprS2;
    private int mTemprS3;
    private String mTempr2;
    private String mTempr1;
    private String mTempr3;
    /**
     * Read from the same extra as timeSwitch, but used only to set the initial checkbox state.
     */
    private int mTimeSwitch;
    private String mVenderId;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tv_op_begin_time)
    TextView mTvOpBeginTime;
    @BindView(R.id.tv_op_end_time)
    TextView mTvOpEndTime;
    @BindView(R.id.v_op_begin_time)
    View mVOpBeginTime;
    @BindView(R.id.v_op_end_time)
    View mVOpEndTime;
    @BindView(R.id.checkbox_isopen)
    CheckBox checkbox_isopen;
    @BindView(R.id.ivLeft)
    ImageView mIvLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timingsetting);
        initview();
    }

    public void initview() {
        mIvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.op_timing_setting));
        Intent intent = getIntent();
        mTempr1 = intent.getStringExtra("machine_vendersettingdata_tempr1");
        mTempr2 = intent.getStringExtra("machine_vendersettingdata_tempr2");
        mTempr3 = intent.getStringExtra("machine_vendersettingdata_tempr3");
        mTemprS1 = intent.getIntExtra("machine_vendersettingdata_temprs1", 0);
        mTemprS2 = intent.getIntExtra("machine_vendersettingdata_temprs2", 0);
        mTemprS3 = intent.getIntExtra("machine_vendersettingdata_temprs3", 0);
        mCabinetId = intent.getIntExtra("machine_vendersettingdata_cabinetId", 0);
        timeSwitch = intent.getIntExtra("machine_vendersettingdata_timeswitch", 0);
        timeEnd = intent.getStringExtra("machine_vendersettingdata_timeend");
        timeStart = intent.getStringExtra("machine_vendersettingdata_timestart");
        mTimeSwitch = getIntent().getIntExtra("machine_vendersettingdata_timeswitch", 0);
        mVenderId = intent.getStringExtra("machine_venderId");
        // Both extras need at least four characters; for example "0830" becomes "08点30分". Shorter
        // or missing values leave the rows at their layout text.
        if (timeStart != null && timeEnd != null && timeStart.length() >= 4 && timeEnd.length() >= 4) {
            String startText = timeStart.substring(0, 2) + "点" + timeStart.substring(2, 4) + "分";
            String endText = timeEnd.substring(0, 2) + "点" + timeEnd.substring(2, 4) + "分";
            // The begin row shows the timeend extra and the end row shows the timestart extra; the
            // save path swaps them back the same way, so a round trip keeps each value in its
            // request field.
            mTvOpBeginTime.setText(endText);
            mTvOpEndTime.setText(startText);
        }
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.edit_goods_save));
        View timepickerview = findViewById(R.id.timepicker);
        wheelTime = new WheelTime(timepickerview, TimePickerView.Type.HOURS_MINS, 2);

        // The wheel starts at the current local hour and minute.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelTime.setPicker(year, month, day, hours, minute);
        // Attached before setIsChecked, so if setChecked there changes the state, this listener
        // also runs and repeats the colour and highlight work.
        checkbox_isopen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheckOpen = isChecked;
                setWheelColor(isChecked);
                // Turning the switch on points the wheel at the begin row and highlights it;
                // turning it off greys both rows.
                if (isChecked) {
                    wheelTime.setShowText(mTvOpBeginTime, true);
                    setRes(1);
                } else {
                    setRes(-1);
                }
            }
        });
        // Also sets isCheckOpen directly, because setChecked fires the listener only when the
        // state actually changes.
        if (mTimeSwitch == 1) {
            isCheckOpen = true;
        } else {
            isCheckOpen = false;
        }
        setIsChecked();
        // Whatever the switch state, setup leaves the wheel pointed at the begin row.
        wheelTime.setShowText(mTvOpBeginTime, true);
        wheelTime.setBeginTimeText(mTvOpBeginTime);
        wheelTime.setEndTimeText(mTvOpEndTime);

    }

    /**
     * Driven by mTimeSwitch from the intent, not by the checkbox, so calling it again resets the
     * view to the launch state.
     */
    public void setIsChecked() {
        if (mTimeSwitch == 1) {
            checkbox_isopen.setChecked(true);
            setRes(1);
            setWheelColor(true);
        } else {
            checkbox_isopen.setChecked(false);
            setRes(-1);
            setWheelColor(false);
        }
    }

    /**
     * When off, the wheel stops scrolling and both text colours switch to b8, the colour setRes
     * uses for greyed rows.
     */
    public void setWheelColor(Boolean isOpen) {
        wheelTime.setIsScoll(isOpen);
        if (isOpen) {
            wheelTime.setTextColorOut(getResources().getColor(R.color.pickerview_wheelview_textcolor_out));
            wheelTime.setTextColorCenter(getResources().getColor(R.color.pickerview_wheelview_textcolor_center));
        } else {
            wheelTime.setTextColorOut(getResources().getColor(R.color.b8));
            wheelTime.setTextColorCenter(getResources().getColor(R.color.b8));
        }
    }

    @OnClick({R.id.tvRight, R.id.ll_op_begin_time, R.id.ll_op_end_time, R.id.ivLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Row taps do nothing while the switch is off; the boolean passed to setShowText is
            // true for the begin row and false for the end row.
            case R.id.ll_op_begin_time:
                if (isCheckOpen) {
                    wheelTime.setShowText(mTvOpBeginTime, true);
                    setRes(1);
                }
                break;
            case R.id.ll_op_end_time:
                if (isCheckOpen) {
                    wheelTime.setShowText(mTvOpEndTime, false);

                    setRes(2);
                }
                break;
            case R.id.tvRight:
                // Validation looks for the hours string resource in each row's text, so rows still
                // showing layout text are rejected, but only when the switch is on.
                mBTime = mTvOpBeginTime.getText().toString();
                mETime = mTvOpEndTime.getText().toString();
                if (isCheckOpen && !mBTime.contains(getString(R.string.hours))) {
                    ToastUtil.showToastShort("请选择开始时间");
                    return;
                } else if (isCheckOpen && !mETime.contains(getString(R.string.hours))) {
                    ToastUtil.showToastShort("请选择结束时间");
                    return;
                } else {
                    // For example, an end row of "18点00分" gives timeStart "1800", and a begin row
                    // of "08点30分" gives timeEnd "0830", mirroring the swap in initview.
                    timeStart = mETime.replace("点", "").replace("分", "");
                    timeEnd = mBTime.replace("点", "").replace("分", "");
                    if (isCheckOpen) {
                        timeSwitch = 1;
                        // Equal begin and end times are refused only when the switch is on.
                        if (timeStart.equals(timeEnd)) {
                            ToastUtil.showToastShort("时间不能一致!");
                            return;
                        }
                    } else {
                        // When switched off, the request carries "0000" for both times regardless
                        // of what the rows show.
                        timeSwitch = 0;
                        timeStart = "0000";
                        timeEnd = "0000";
                    }
                }
                // Reached only when every check passed; the earlier returns skip the request.
                toSetTempr(mCabinetId, mTemprS1, mTemprS2, mTemprS3, timeSwitch, timeStart, timeEnd);
                break;
            case R.id.ivLeft:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * state: -1 greys out both rows, 0 and 1 highlight begin, and any other value (2 is used)
     * highlights end.
     */
    public void setRes(int state) {
        Resources res = mContext.getResources();
        if (state == -1) {
            mVOpBeginTime.setBackgroundColor(res.getColor(R.color.b8));
            mTvOpBeginTime.setTextColor(res.getColor(R.color.b8));
            mVOpEndTime.setBackgroundColor(res.getColor(R.color.b8));
            mTvOpEndTime.setTextColor(res.getColor(R.color.b8));

        } else if (state == 0) {
            // State 0 greys the end row with b8, while state 1 colours it with c3.
            mVOpBeginTime.setBackgroundColor(res.getColor(R.color.de1e3c));
            mTvOpBeginTime.setTextColor(res.getColor(R.color.de1e3c));
            mVOpEndTime.setBackgroundColor(res.getColor(R.color.b8));
            mTvOpEndTime.setTextColor(res.getColor(R.color.b8));
        } else if (state == 1) {
            mVOpBeginTime.setBackgroundColor(res.getColor(R.color.de1e3c));
            mTvOpBeginTime.setTextColor(res.getColor(R.color.de1e3c));
            mVOpEndTime.setBackgroundColor(res.getColor(R.color.c3));
            mTvOpEndTime.setTextColor(res.getColor(R.color.c3));
        } else {
            mVOpEndTime.setBackgroundColor(res.getColor(R.color.de1e3c));
            mTvOpEndTime.setTextColor(res.getColor(R.color.de1e3c));
            mVOpBeginTime.setBackgroundColor(res.getColor(R.color.c3));
            mTvOpBeginTime.setTextColor(res.getColor(R.color.c3));
        }
    }

    private void toSetTempr(int cabinetId, int temprS1, int temprS2, int temprS3, int timeSwitch, String timeStart, String timeEnd) {
        // The progress indicator shown here is dismissed in onFinish.
        showProgress();
        // The vender id comes from the activity's field, not from the parameters.
        HttpRequester.getRequester().toSetTempr(new ToSetTemprReq(mVenderId, temprS1, temprS2, temprS3, cabinetId, timeSwitch, timeStart, timeEnd)).enqueue(new HttpHandler<BaseJsonResp>() {

            @Override
            public void onSuccess(Call<BaseJsonResp> call, @NonNull BaseJsonResp response) {
                super.onSuccess(call, response);
                ToastUtil.showToastShort(R.string.op_settingsuccess);
                // Builds the returned range from the row texts by replacing the hours string
                // resource with a colon and dropping "分", giving begin-end.
                String timeStart = mBTime.replace(getString(R.string.hours), ":").replace("分", "");
                String timeEnd = mETime.replace(getString(R.string.hours), ":").replace("分", "");
                String time = timeStart + "-" + timeEnd;
                Intent intent = new Intent();
                intent.putExtra("datestr", time);
                intent.putExtra("isopen", isCheckOpen);
                // The caller receives datestr and isopen with RESULT_OK; the screen closes only on
                // success, so after a failure the user can try again.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFinish(boolean success, Call<BaseJsonResp> call, Response<BaseJsonResp> response) {
                super.onFinish(success, call, response);
                dismissProgress();
                // The server message is shown only for failures that still have a parsed body.
                if (!success && response != null && response.body() != null) {
                    // Shows the server's msg field from the parsed body.
                    ToastUtil.showToastShort(response.body().msg);
                }
            }
        });
    }

    /**
     * This screen acts on no messages.
     */
    @Override
    protected void onHandleMessage(Message msg) {
    }

}
