/*
 * Lets the user pick a day on a CalendarView and an hour range on a WheelTime hours/minutes wheel,
 * then returns both to the caller. onSelectedDayChange keeps dateStr in yyyy-MM-dd form. When
 * tvRight is tapped, onViewClicked reads the wheel and treats its hour and minute fields as the
 * two ends of an hour range. It orders them low to high and builds a display string plus start and
 * end timestamps through replace24Str, returned as "datestr", "datestart" and "dateend" with
 * RESULT_OK. setWheelDate must run after setContentView, because it creates wheelTime, which the
 * click handlers and setters rely on.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.util.DateUtil;
import com.garmeria.vender.jizhu.view.wheeltime.TimePickerView;
import com.garmeria.vender.jizhu.view.wheeltime.WheelTime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("Registered")
public class CalendarViewActivity extends BaseActivity
    implements CalendarView.OnDateChangeListener, View.OnClickListener
{
    /**
     * Tags set on the wheel's submit and cancel buttons so onClick can tell them apart.
     */
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance();
    /**
     * Defaults to today, so confirming without touching the calendar returns today's date.
     */
    private String dateStr = DateUtil.getTodayStr();
    private String timeStr = "";
    private String dateResultStr = "";
    private TimePickerView.OnTimeSelectListener timeSelectListener;
    /**
     * Start and end default to today and keep their last values if parsing the wheel fails.
     */
    private String dateStartStr = DateUtil.getTodayStr();
    /**
     * Null until setWheelDate runs, so setCyclic, setTextSize and both click handlers need
     * onCreate to have finished.
     */
    WheelTime wheelTime;

    private String dateEndStr = DateUtil.getTodayStr();

    // Builds a yyyyMMdd + hour + "0000" timestamp; hour 24 rolls over to 00:00 of the next day
    public String replace24Str(String dateStr,String hourStr)
    {
        String src = dateStr.replace("-","");
        String dstRet = src;
        // Integer.valueOf throws NumberFormatException on a non-numeric hourStr. Otherwise hourStr
        // is appended as given, so "09" yields the date digits plus "090000", while 24 switches to
        // the next day's date plus "000000".
        int hour = Integer.valueOf(hourStr);
        if(hour == 24)
        {
            String strNext = DateUtil.getNextDay00(dateStr);
            dstRet = strNext.replace("-","");
            dstRet+="000000";
        } else
        {
            dstRet= src + hourStr +"0000";
        }
        return  dstRet;
    }


    @OnClick({R.id.tvRight, R.id.ivLeft})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.tvRight:

                Date date = null;
                try {
                    // A ParseException skips the rest of this block, but the result below is still
                    // built and returned with the previous timeStr and timestamps.
                    date = WheelTime.dateFormat.parse(wheelTime.getTime());
                    SimpleDateFormat sdf = new SimpleDateFormat("HH-mm");
                    timeStr = sdf.format(date)+"点";
                    timeStr = sdf.format(date);
                   // The "HH-mm" text splits into two zero-padded parts, e.g. "18-09" gives "18"
                   // and "09".
                   String hours[] =  timeStr.split("-");
                    // Integer.valueOf drops leading zeros, so "18" and "09" read as "18点~9点"
                    // before ordering.
                    timeStr = Integer.valueOf(hours[0])+"点~"+Integer.valueOf(hours[1])+"点";
                    // Swaps the ends so the smaller value comes first: 18 and 9 become "9点~18点",
                    // with start built from "09" and end from "18".
                    if(Integer.valueOf(hours[0])>Integer.valueOf(hours[1]))
                    {
                        timeStr = Integer.valueOf(hours[1])+"点~"+Integer.valueOf(hours[0])+"点";

                        dateStartStr = replace24Str(dateStr,hours[1]);
                        dateEndStr = replace24Str(dateStr,hours[0]);
                    } else
                    {
                        dateStartStr = replace24Str(dateStr,hours[0]);
                        dateEndStr = replace24Str(dateStr,hours[1]);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            //正式结果
            dateResultStr = dateStr + "   " +timeStr;
                // Both the display string and the two timestamps go back to the caller in one
                // result.
                Intent intent = new Intent();
                intent.putExtra("datestr",dateResultStr);

                intent.putExtra("datestart",dateStartStr);
                intent.putExtra("dateend",dateEndStr);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            case R.id.ivLeft:

                finish();
                break;
        }
    }

    /**
     * Tags and wires the wheel's two buttons to onClick, then builds an hours/minutes WheelTime on
     * the timepicker view and starts it at the current time.
     */
    public void setWheelDate()
    {
        View btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        View btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        View timepickerView = findViewById(R.id.timepicker);
        wheelTime = new WheelTime(timepickerView, TimePickerView.Type.HOURS_MINS, 1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelTime.setPicker(year, month, day, hour, minute);

    }


    public enum Type {
        ALL, YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;




    /**
     * The bound title, buttons and calendar are used here, so setContentView must come first;
     * setWheelDate runs last because it looks up further views in the same layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendarview);
        mTvTitle.setText(R.string.date_choose);
        tvRight.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        calendarView.setOnDateChangeListener(this);
        tvRight.setText("完成");
        setWheelDate();
    }

    @Override
    protected void onHandleMessage(Message msg)
    {

    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth)
    {
        // CalendarView months are zero-based, hence month + 1; month and day are zero-padded to
        // keep the "yyyy-MM-dd" shape that replace24Str and DateUtil expect.
        dateStr = year+ "-" + ((month + 1)<10?("0"+(month + 1)):(""+(month + 1))) +"-"+(dayOfMonth<10?("0"+dayOfMonth):(""+dayOfMonth));
        Log.e("jcmaa", "" + FORMATTER.format(view.getDate()));
        Log.e("jcmaa", year + "年" + (month + 1) + "月" + dayOfMonth + "日");


    }




    /**
     * Both setters forward to wheelTime and need setWheelDate to have run.
     */
    public void setCyclic(boolean isCyclic) {
        wheelTime.setCyclic(isCyclic);
    }

    public void setTextSize(float size) {
        wheelTime.setTextSize(size);
    }


    /**
     * Cancel does nothing. Submit parses the wheel time, hands it to timeSelectListener when one
     * is set, and keeps it as "HH:mm" in timeStr.
     */
    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // The cast and equals assume a String tag, which setWheelDate gives to both views
        // registered here.
        if (tag.equals(TAG_CANCEL)) {

            return;
        } else {
            if (timeSelectListener != null) {
                try {
                    Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                    timeSelectListener.onTimeSelect(date);
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    timeStr = sdf.format(date);
                  } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }

    }





}
