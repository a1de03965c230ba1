/*
 * A shared drop-down of date-range shortcuts, driven entirely through static state. show inflates
 * the popup once per context, binds every option to datePopListener and stores the caller's
 * OnResultListener. Each preset option closes the popup and reports its label plus start and end
 * dates built by DateUtil. The custom option chains two DatePickerDialogs, for the start and then
 * the end, swaps them if out of order and reports a slash-formatted label. Because the fields are
 * static, only the listener from the latest show call receives results.
 */
package com.garmeria.vender.jizhu.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickPopWindow {
    /**
     * Static fields shared by every caller; each show call overwrites the context and listener.
     */
    private static Context mContext;
    private static CustomPopWindow mDatePopWindow;
    private static OnResultListener mResultListener;
    private static String mStartDate;
    private static String mEndDate;
    private static String mText;

    /**
     * The popup is dismissed before any option is handled, including the custom one, so the date
     * pickers open after the popup has closed.
     */
    private static View.OnClickListener datePopListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            if (mDatePopWindow != null) {
                mDatePopWindow.dismiss();
            }
            switch (v.getId()) {
                case R.id.tvPopYesterday:
                    // The reported label is the tapped view's own text, so the caller can display
                    // the same words as the option.
                    mText = ((TextView)v).getText().toString();
                    mStartDate = DateUtil.calendarToString(DateUtil.getYesterDay());
                    mEndDate = DateUtil.calendarToString(DateUtil.getYesterDay());
                    if (mResultListener != null) {
                        mResultListener.onResult(mText, mStartDate, mEndDate);
                    }
                    break;
                case R.id.tvPopToday:
                    mText = ((TextView)v).getText().toString();
                    mStartDate = DateUtil.calendarToString(DateUtil.getToday());
                    mEndDate = DateUtil.calendarToString(DateUtil.getToday());
                    if (mResultListener != null) {
                        mResultListener.onResult(mText, mStartDate, mEndDate);
                    }
                    break;
                case R.id.tvPopCurMonth:
                    mText = ((TextView)v).getText().toString();
                    mStartDate = DateUtil.calendarToString(DateUtil.getFirstDayInCurMonth());
                    mEndDate = DateUtil.calendarToString(DateUtil.getToday());
                    if (mResultListener != null) {
                        mResultListener.onResult(mText, mStartDate, mEndDate);
                    }
                    break;
                case R.id.tvPopLastMonth:
                    mText = ((TextView)v).getText().toString();
                    mStartDate = DateUtil.calendarToString(DateUtil.getFirstDayInLastMonth());
                    mEndDate = DateUtil.calendarToString(DateUtil.getLastDayInLastMonth());
                    if (mResultListener != null) {
                        mResultListener.onResult(mText, mStartDate, mEndDate);
                    }
                    break;
                case R.id.tvPopLastSevenDay:
                    mText = ((TextView)v).getText().toString();
                    mStartDate = DateUtil.calendarToString(DateUtil.getLastSevenDay());
                    mEndDate = DateUtil.calendarToString(DateUtil.getToday());
                    if (mResultListener != null) {
                        mResultListener.onResult(mText, mStartDate, mEndDate);
                    }
                    break;
                case R.id.tvPopLastThreeMonth:
                    mText = ((TextView)v).getText().toString();
                    // Unlike the other presets, the start comes back from getOldDate already as a
                    // string, with no calendarToString step.
                    mStartDate = DateUtil.getOldDate(-89);
                    mEndDate = DateUtil.calendarToString(DateUtil.getToday());
                    if (mResultListener != null) {
                        mResultListener.onResult(mText, mStartDate, mEndDate);
                    }
                    break;
                case R.id.tvPopCustom:
                    // Starts the two-step picker at index 0, the start date.
                    showDatePickerDialog(0);
                    break;
            }
        }
    };

    /**
     * idx selects the step. With 0, onDateSet records the start date and opens a second picker for
     * the end. With 1, it records the end, orders the pair and reports. Each picker opens on the
     * current day, not on the date chosen before.
     */
    private static void showDatePickerDialog(int idx) {
        // Calendar 是Java中处理与时间相关的操作的时候经常使用
        // Calendar 类是一个抽象类，可以通过静态方法getInstance()创建对象
        Calendar calendar = Calendar.getInstance();
        /** get(int field) 方法来获取日期中的年、月、日、小时、分钟、秒等信息. 传入常量获取不同信息
         *  常用的常量有:
         *  Calendar.YEAR；Calendar.MONTH；Calendar.DATE；
         *  Calendar.HOUR；Calendar.MINUTE；Calendar.SECOND；
         *  此处的月份 month 计算从 0 开始*/
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int iyear, int imonth, int iday) {
                if (idx == 0) {
                    // DatePicker months are zero-based, so imonth+1; imonth 0 and iday 7 give
                    // "-01-07" after the year, matching the yyyy-MM-dd pattern checkDate parses.
                    mStartDate = String.format("%d-%02d-%02d", iyear, imonth+1, iday);
                    showDatePickerDialog(1);
                } else if (idx == 1) {

                    //如果结束日期小于起始日期,互换一下
                    mEndDate = String.format("%d-%02d-%02d", iyear, imonth+1, iday);
                    checkDate();
                    // The dates are joined with "*" so the date hyphens can become slashes before
                    // "*" becomes the range dash: yyyy-MM-dd*yyyy-MM-dd ends as
                    // yyyy/MM/dd-yyyy/MM/dd.
                    mText = String.format("%s*%s", mStartDate, mEndDate);
                    mText = mText.replace("-", "/");
                    mText = mText.replace("*","-");
                    if (mResultListener != null) {
                        mResultListener.onResult(mText, mStartDate, mEndDate);
                    }
                }

            }
        }, year, month, day);
        dpd.show();
    }

    /**
     * Parses both fields with the pattern onDateSet writes and swaps them only when the start is
     * strictly later, so equal dates stay put. On a parse failure the trace is printed and both
     * dates are left unchanged.
     */
    private static void checkDate() {
        String temp;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date begin = df.parse(mStartDate);
            Date end = df.parse(mEndDate);
            if (begin.after(end)) {
                temp = mStartDate;
                mStartDate = mEndDate;
                mEndDate = temp;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    public static void show(Context context, View anchor, OnResultListener listener) {
        // Shown from another context, the window is built again rather than reusing the old views.
        if (mContext != context) {
            mDatePopWindow = null;
        }
        mContext = context;
        // The listener is replaced on every call, even when the existing popup is reused.
        mResultListener = listener;
        // The popup is inflated only when none exists for this context; later calls just show it
        // again.
        if (mDatePopWindow == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.pop_sales_date_choose, null);
            contentView.findViewById(R.id.tvPopYesterday).setOnClickListener(datePopListener);
            contentView.findViewById(R.id.tvPopToday).setOnClickListener(datePopListener);
            contentView.findViewById(R.id.tvPopCurMonth).setOnClickListener(datePopListener);
            contentView.findViewById(R.id.tvPopLastMonth).setOnClickListener(datePopListener);
            contentView.findViewById(R.id.tvPopLastThreeMonth).setOnClickListener(datePopListener);
            contentView.findViewById(R.id.tvPopLastSevenDay).setOnClickListener(datePopListener);
            contentView.findViewById(R.id.tvPopCustom).setOnClickListener(datePopListener);
            mDatePopWindow = new CustomPopWindow.PopupWindowBuilder(context).setView(contentView).create();
        }

        // Drops down below the anchor, shifted 50 pixels to the right.
        mDatePopWindow.showAsDropDown(anchor, 50, 0);
    }

    public interface OnResultListener {

        /**
         * text is the label for the choice; start and end are the range bounds as strings, in
         * yyyy-MM-dd form for custom ranges.
         */
        void onResult(String text, String start, String end);
    }
}
