/*
 * Lets the user pick a date for one or more slots and returns it to the caller. A CalendarView
 * keeps the picked day in dateStr, and the OK button returns that string under INTENT_DATA_STR
 * with RESULT_OK. onCreate sets the layout and then calls init. init reads the set type and slot
 * name from the launching Intent, highlights parts of both description lines and registers this
 * activity as the calendar listener. Each day change overwrites dateStr, so only the last pick is
 * returned.
 */
package com.garmeria.vender.jizhu.ui.replenishment.date;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.util.DateUtil;
import com.garmeria.vender.jizhu.util.ScreenUtil;

public class ReDateDialogActivity extends BaseActivity implements CalendarView.OnDateChangeListener {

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
    /**
     * Intent keys: the caller passes the set type under INTENT_DATA_TYPE, and the picked date
     * comes back under INTENT_DATA_STR.
     */
    public static final String INTENT_DATA_TYPE = "set_type_data";
    public static final String INTENT_DATA_STR = "set_type_str";
    //传入参数：货道名称
    public static final String INTENT_DATA_SLOT_NAME = "slot_name";

    /**
     * Starts as today's string from DateUtil, so pressing OK without touching the calendar returns
     * today.
     */
    private String dateStr = DateUtil.getTodayStr();
    private String timeStr = "";
    private String dateResultStr = "";
    private String dateStartStr = DateUtil.getTodayStr();
    private String dateEndStr = DateUtil.getTodayStr();

    /**
     * Read from INTENT_DATA_TYPE with default 0; only the value 1 makes init read the slot name
     * and rewrite the first description.
     */
    private int mSetType;
    private String mSlotName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSetCommonTitle(false);
        setContentView(R.layout.dialog_date_choose_confirm);
        // init must run after setContentView because it reads and changes the description views
        // and the calendar from this layout.
        init();
    }


    public void init() {
        Intent intent = getIntent();
        mSetType = intent.getIntExtra(INTENT_DATA_TYPE, 0);
        if (mSetType == 1) {
            mSlotName = intent.getStringExtra(INTENT_DATA_SLOT_NAME);
            // The prefix 请设置货道 is 5 characters, so the red span starts right after it and covers
            // the slot name plus the next four characters; for slot name 12 it colours indices 5
            // to 10. A slot name must be passed with type 1, or length() throws.
            setTvDesc1("请设置货道" + mSlotName + "货道商品的日期", 5, 5 + mSlotName.length() + 4);
        }

        // Reuses the layout's own text. The green colour and the font_24 size both cover its
        // fourth- and third-last characters, e.g. indices 6 and 7 of a 10-character text, so the
        // text needs at least four characters.
        String text = mTvDesc2.getText().toString();

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(
                        Color.parseColor("#05b110")),
                text.length() - 4, text.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // px2sp turns the pixel dimension into sp, and the true flag tells AbsoluteSizeSpan that
        // the size is in device-independent units.
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.px2sp(this.getResources().getDimensionPixelSize(R.dimen.font_24)),true),
                text.length() - 4, text.length() - 2,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvDesc2.setText(spannableString);

        // Registered last, so every later day change reaches onSelectedDayChange and updates
        // dateStr.
        calendarView.setOnDateChangeListener(this);
    }

    @OnClick({R.id.cancel, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Finishes without setResult, so the caller sees RESULT_CANCELED and gets no date.
                finish();
                break;
            case R.id.ok:
                // The result intent carries only the date string; the caller reads it under
                // INTENT_DATA_STR after RESULT_OK.
                Intent intent=new Intent();
                intent.putExtra(INTENT_DATA_STR,dateStr);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    /**
     * Shows desc in the second description, red between start and end only when isRed. Empty text
     * leaves the view unchanged. start and end must lie within desc.
     */
    public void textDescSec(String desc, Boolean isRed, int start, int end) {
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        // The null check keeps calls made after unbind, which nulls the view fields, from
        // throwing.
        if (mTvDesc2 != null) {
            if (isRed) {
                Spannable spannable = new SpannableString(desc);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#de1e3c")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvDesc2.setText(spannable);
            } else {
                mTvDesc2.setText(desc);
            }
        }
    }

    /**
     * Unlike textDescSec, always colours start to end red in the first description; empty text
     * returns early and start and end must lie within desc.
     */
    public void setTvDesc1(String desc, int start, int end) {
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        if (mTvDesc1 != null) {
            Spannable spannable = new SpannableString(desc);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#de1e3c")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvDesc1.setText(spannable);
        }
    }

    /**
     * @param view       The view whose date has changed.
     * @param year       The year that was set.
     * @param month      The month that was set [0-11].
     * @param dayOfMonth The day of the month that was set.
     */
    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // Month arrives zero-based, so 1 is added, and values under 10 get a leading zero; month 0
        // and day 5 give the year followed by -01-05.
        String monthStr = (month + 1) + "";
        String dayOfMonthStr = dayOfMonth + "";
        if (month + 1 < 10) {
            monthStr = "0" + (month + 1);
        }
        if (dayOfMonth < 10) {
            dayOfMonthStr =  "0" + dayOfMonth;
        }
        dateStr = year + "-" + monthStr + "-" + dayOfMonthStr;
    }


    /**
     * Returns the same value OK would send back: the last calendar pick, or the initial today
     * string.
     */
    public String getSelectedDay() {
        return dateStr;
    }

    @Override
    protected void onHandleMessage(Message inputMessage) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


}
