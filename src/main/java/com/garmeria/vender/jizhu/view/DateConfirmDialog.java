/*
 * A confirmation dialog with two description lines and a calendar for choosing a single day.
 * Tapping a day in the CalendarView calls onSelectedDayChange, which rewrites dateStr as a
 * zero-padded year-month-day string. getSelectedDay returns that string; it starts as today's date
 * from DateUtil. Both buttons close the dialog until callers install their own listeners. An OK
 * listener can then read getSelectedDay when the button is pressed.
 */
package com.garmeria.vender.jizhu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.util.DateUtil;

/**
 * 日期确认框（日历控件）
 */
public class DateConfirmDialog extends Dialog implements CalendarView.OnDateChangeListener {


    private Button okBtn,cancelBtn;
    private View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    private View.OnClickListener cancelListener;
    private TextView mTvDesc1,mTvDesc2;
    private CalendarView mCalendarView;

    public DateConfirmDialog(Context context) {
        this(context, R.style.confirm_dialog);
        init();
    }

    public DateConfirmDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    /**
     * Registers this dialog as the calendar's date listener, so dateStr follows every tapped day;
     * without it getSelectedDay would stay at its initial value.
     */
    public void init(){
        setContentView(R.layout.dialog_date_choose_confirm);
        okBtn = findViewById(R.id.ok);
        cancelBtn = findViewById(R.id.cancel);
        mTvDesc1 = findViewById(R.id.tv_desc);
        mTvDesc2 = findViewById(R.id.tv_desc2);
        mCalendarView = findViewById(R.id.calendarView);
        mCalendarView.setOnDateChangeListener(this);

        okListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        };
        cancelListener = okListener;
        setOkListener(okListener);
        setCancelListener(cancelListener);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置第二行描述，isAfterAndBefore 为 true 时将 startPos 到 endPos 的文字标红
     *
     * @param content
     * @param isAfterAndBefore
     * @param startPos
     * @param endPos
     */
    public void textDescSec(String content, Boolean isAfterAndBefore, int startPos, int endPos ){

        // Null or empty content keeps the text already shown.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (mTvDesc2 != null) {

            // The Boolean is unboxed here, so passing null throws NullPointerException. With true,
            // characters from startPos up to but not including endPos turn red: content "ABCDE"
            // with 1 and 3 reds "BC". Both positions must lie within the content.
            if (isAfterAndBefore){

                SpannableString spannableString = new SpannableString(content);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#de1e3c"));
                spannableString.setSpan(redSpan, startPos, endPos,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvDesc2.setText(spannableString);
            }else {
                mTvDesc2.setText(content);
            }
        }
    }

    /**
     * Same rules as textDescSec, applied to the first description line.
     */
    public void setTvDesc1(String content, Boolean isAfterAndBefore, int startPos, int endPos) {

        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (mTvDesc1 != null) {

            if (isAfterAndBefore) {

                SpannableString spannableString = new SpannableString(content);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#de1e3c"));
                spannableString.setSpan(redSpan, startPos, endPos,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvDesc1.setText(spannableString);
            } else {
                mTvDesc1.setText(content);
            }
        }
    }

    public void setOkListener(View.OnClickListener listener) {
        this.okListener = listener;
        if (okBtn != null) {
            okBtn.setOnClickListener(listener);
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(listener);
        }
    }



    /**
     * Selected day, set to today up front so getSelectedDay has a value even if the user never
     * taps the calendar.
     */
    private String dateStr = DateUtil.getTodayStr();
    private String timeStr = "";
    private String dateResultStr = "";
    private String dateStartStr = DateUtil.getTodayStr(); //界面进来的时候，默认就是当前日期
    private String dateEndStr = DateUtil.getTodayStr();   //界面进来的时候，默认就是当前日期

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        String mon ;
        String day ;
        // CalendarView months are zero-based, hence the +1. Month and day are padded to two
        // digits: month 0 with dayOfMonth 5 becomes "01" and "05".
        if (month + 1 < 10) {
            mon = "0" + (month + 1);
        } else {
            mon = month + 1 + "";
        }
        if (dayOfMonth < 10) {
            day = "0" + dayOfMonth;
        } else {
            day = dayOfMonth + "";
        }

        // Joined with hyphens as year-MM-dd; the year is not padded.
        dateStr = year + "-" +
                mon + "-" +
                day;
    }

    public String getSelectedDay(){
        return dateStr;
    }

}
