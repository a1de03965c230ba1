/*
 * Sets up a group of wheel pickers for a date plus a pair of times, and keeps them consistent as
 * the user scrolls. setPicker finds the wheels in the held view, fills them, wires listeners and
 * hides wheels by Type, so it must run before any other method that touches a wheel. The year and
 * month listeners rebuild the day wheel for the month's length, and the two hour-wheel listeners
 * route to setTimeSelectWheel1 and setTimeSelectWheel2. When timeEventType is 2 the second wheel
 * holds minutes, checked against begin and end TextViews parsed by getInitTime and getTimeArray
 * and rewritten by showText; otherwise it holds an end hour kept after the start hour.
 */
package com.garmeria.vender.jizhu.view.wheeltime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.view.wheeltime.adapter.NumericWheelAdapter;
import com.garmeria.vender.jizhu.view.wheeltime.lib.WheelView;
import com.garmeria.vender.jizhu.view.wheeltime.listener.OnItemSelectedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class WheelTime {
  @SuppressLint("SimpleDateFormat")
  public static DateFormat dateFormat = new SimpleDateFormat(
      "yyyy-MM-dd HH:mm");
  /**
   * Defaults for startYear and endYear; the year wheel spans that inclusive range, so item 0 is
   * startYear.
   */
  public static final int DEFULT_START_YEAR = 1990;

  public static final int DEFULT_END_YEAR = 2100;
  /**
   * Read live by the year listeners and getTime as index + startYear, so change it only before
   * setPicker builds the year adapter.
   */
  private int startYear = DEFULT_START_YEAR;
  private int endYear = DEFULT_END_YEAR;
  private WheelView wv_year;
  private WheelView wv_month;
  private WheelView wv_day;
  private WheelView wv_hours;
  /**
   * Second time wheel: end hour (items 1 to 24) unless timeEventType is 2, where it holds minutes
   * 0 to 59.
   */
  private WheelView wv_hours2;
  private View view;
  private TimePickerView.Type type;
  private TextView beginTimeText, endTimeText, showText;

  private String mBeginTxt, mEndTxt;
  /**
   * Hour and minute of the begin (B) and end (E) times, filled by getTimeArray on each type-2
   * scroll.
   */
  private int mBhours, mBminutes, mEhours, mEminutes;
  private String[] mBtimes, mEtimes;
  /**
   * Whether the picker is editing the begin time rather than the end time; set by setShowText and
   * read by getInitTime and both wheel handlers.
   */
  private Boolean isBeginTime;
  /**
   * Value 2 selects minute mode for the second wheel; the one-argument constructor leaves it 0,
   * which gives end-hour mode.
   */
  private int timeEventType;
  /**
   * Last known indexes of the two time wheels, used by showText to build the displayed string.
   */
  private int firstWheelIndex = 0;
  private int secondWheelIndex = 0;

  /**
   * Separator between hours and minutes in the begin, end and shown texts; getTimeArray splits on
   * it, so those texts must use the same character.
   */
  private String hoursLabel = "点";

  /**
   * Uses Type.ALL and leaves timeEventType at 0; no wheel is found until setPicker runs.
   */
  public WheelTime(View view) {
    super();
    this.view = view;
    type = TimePickerView.Type.ALL;
    setView(view);
  }

  public WheelTime(View view, TimePickerView.Type type, int timeEventType) {
    super();
    this.view = view;
    this.type = type;
    this.timeEventType = timeEventType;
    setView(view);
  }

  /**
   * Starts the hour and minute at 0, so the end-hour wheel shows 1 when not in minute mode.
   */
  public void setPicker(int year, int month, int day) {
    this.setPicker(year, month, day, 0, 0);
  }

  /**
   * 设置选择的日期
   */
  public void setPicker(int year, int month, int day, int hour,
                        int minute) {

    // Months listed 1-based; membership is tested with String.valueOf of a 1-based month number.
    final String[] bigMonths = new String[]{"1","3","5","7","8","10","12"};
    final String[] littleMonths = new String[]{"4","6","9","11"};

    final List list_big = Arrays.asList(bigMonths);
    final List list_little = Arrays.asList(littleMonths);

    final Context context = view.getContext();
    // 年
    wv_year = (WheelView) view.findViewById(R.id.year);
    NumericWheelAdapter yearAdapter = new NumericWheelAdapter(
        startYear, endYear, "");
    wv_year.setAdapter(yearAdapter);// 设置"年"的显示数据
    wv_year.setLabel(context.getString(R.string.pickerview_year));// 添加文字
    // Index is the offset from startYear, so year 2024 with startYear 1990 selects item 34.
    wv_year.setCurrentItem(year - startYear);// 初始化时显示的数据

    // 月
    wv_month = (WheelView) view.findViewById(R.id.month);
    NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1,
        12, "");
    wv_month.setAdapter(monthAdapter);
    wv_month.setLabel(context.getString(R.string.pickerview_month));
    // month is 0-based here: 0 selects January, and the day check below adds 1 before the lookup.
    wv_month.setCurrentItem(month);

    // 日
    wv_day = (WheelView) view.findViewById(R.id.day);
    // 判断大小月及是否闰年,用来确定"日"的数据
    if (list_big.contains(String.valueOf(month + 1))) {
      wv_day.setAdapter(new NumericWheelAdapter(1, 31, ""));
    } else if (list_little
        .contains(String.valueOf(month + 1))) {
      wv_day.setAdapter(new NumericWheelAdapter(1, 30, ""));
    } else {
      // 闰年
      if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
        wv_day.setAdapter(new NumericWheelAdapter(1, 29, ""));
      else
        wv_day.setAdapter(new NumericWheelAdapter(1, 28, ""));
    }

    wv_day.setLabel(context.getString(R.string.pickerview_day));
    // day is 1-based, so day 15 selects item 14.
    wv_day.setCurrentItem(day - 1);

    // 时
    wv_hours = (WheelView) view.findViewById(R.id.hour);
    wv_hours.setAdapter(new NumericWheelAdapter(0, 23, context.getString(R.string.hours)));
    if (timeEventType != 2) {
      wv_hours.setLabel(context.getString(R.string.to));
    } else {
      wv_hours.setLabel("");
    }
    wv_hours.setCurrentItem(hour);// 显示当前小时

    // Caches the hour index before any listener fires so showText has a value.
    firstWheelIndex = wv_hours.getCurrentItem();// 获取开始时间的小时

    // 第二个轮子：类型2时为分钟，否则为结束小时
    wv_hours2 = (WheelView) view.findViewById(R.id.wv_hours2);
    if (timeEventType != 2) {
      wv_hours2.setAdapter(new NumericWheelAdapter(1, 24, context.getString(R.string.hours))); // 设置小时的容量
    } else {
      wv_hours2.setAdapter(new NumericWheelAdapter(0, 59, context.getString(R.string.minute))); // 设置分钟的容量
    }
    // Seeds the second index with the hour, matching the end-hour wheel item chosen below.
    this.secondWheelIndex = hour;

    // 第二个轮子的当前选定项
    if (timeEventType == 2) {
      if (minute < 60) {
        wv_hours2.setCurrentItem(minute);// 显示当前分钟
      } else {
        wv_hours2.setCurrentItem(59);// 显示当前分钟
      }
    } else {
      if (hour < 24) {
        // Item hour shows hour + 1 on the 1-to-24 adapter, so start hour 9 pre-selects end hour
        // 10.
        wv_hours2.setCurrentItem(hour);// 显示当前小时
      } else {
        wv_hours2.setCurrentItem(24);// 显示当前小时
      }
    }

    // This wheel gets a one-value range, no cycling and no listener; none of the other wheels'
    // handlers, setCyclic, setTextSize or getTime read it.
    WheelView wv_hourtohour = (WheelView) view.findViewById(R.id.hourtohour);
    wv_hourtohour.setAdapter(new NumericWheelAdapter(-1, -1, ""));
    wv_hourtohour.setCyclic(false);
    wv_hourtohour.setVerticalScrollBarEnabled(false);
    wv_hourtohour.setOnItemSelectedListener(null);

    // 添加"年"监听
    OnItemSelectedListener wheelListener_year = new OnItemSelectedListener() {
      @Override
      public void onItemSelected(int index) {
        // Turns the wheel index back into a year, e.g. index 34 with startYear 1990 is 2024.
        int year_num = index + startYear;
        int maxDay = 28;
        boolean isBigMonth = list_big.contains(String.valueOf(wv_month
            .getCurrentItem() + 1));
        if (isBigMonth) {
          wv_day.setAdapter(new NumericWheelAdapter(1, 31, ""));
          maxDay = 31;
        } else if (list_little
            .contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
          wv_day.setAdapter(new NumericWheelAdapter(1, 30, ""));
          maxDay = 30;
        } else {
          // 闰年
          if ((year_num % 4 == 0 && year_num % 100 != 0)
              || year_num % 400 == 0) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 29, ""));
            maxDay = 29;
          } else
            wv_day.setAdapter(new NumericWheelAdapter(1, 28, ""));
        }
        // Clamps the day when the new month is shorter: Feb 29 2024 (item 28) moved to 2023 gives
        // maxDay 28 and item 27.
        if (wv_day.getCurrentItem() > maxDay - 1) {
          wv_day.setCurrentItem(maxDay - 1);
        }
      }
    };
    // 添加"月"监听
    OnItemSelectedListener wheelListener_month = new OnItemSelectedListener() {
      @Override
      public void onItemSelected(int index) {
        int month_num = index + 1;
        // 判断大小月及是否闰年,用来确定"日"的数据
        int maxDay = 28;
        // The month index is 0-based, so index 1 becomes 2 and falls to the February branch below.
        boolean isBigMonth = list_big.contains(String.valueOf(month_num));
        if (isBigMonth) {
          wv_day.setAdapter(new NumericWheelAdapter(1, 31, ""));
          maxDay = 31;
        } else if (list_little
            .contains(String.valueOf(month_num))) {
          wv_day.setAdapter(new NumericWheelAdapter(1, 30, ""));
          maxDay = 30;
        } else {
          // Same leap rule as setPicker, with the year rebuilt from the year wheel's item.
          if (((wv_year.getCurrentItem() + startYear) % 4 == 0 && (wv_year
              .getCurrentItem() + startYear) % 100 != 0)
              || (wv_year.getCurrentItem() + startYear) % 400 == 0) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 29, ""));
            maxDay = 29;
          } else
            wv_day.setAdapter(new NumericWheelAdapter(1, 28, ""));
        }
        if (wv_day.getCurrentItem() > maxDay - 1) {
          wv_day.setCurrentItem(maxDay - 1);
        }

      }
    };

    OnItemSelectedListener wheelListener_hour = new OnItemSelectedListener() {

      @Override
      public void onItemSelected(int index) {
        setTimeSelectWheel1(index);
      }
    };


      OnItemSelectedListener wheelListener_hour2 = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(int index) {
          setTimeSelectWheel2(index);
        }
      };

    wv_year.setOnItemSelectedListener(wheelListener_year);
    wv_month.setOnItemSelectedListener(wheelListener_month);
    wv_hours.setOnItemSelectedListener(wheelListener_hour);
    wv_hours2.setOnItemSelectedListener(wheelListener_hour2);

    // 选择器字体的大小
    int textSize = 20;

    // ALL and YEAR_MONTH_DAY_HOUR share size 15 by fall-through; YEAR_MONTH, YEAR_MONTH_DAY and
    // HOURS_MINS keep 20 and only hide wheels. Hidden wheels are still read by getTime.
    switch (type) {
      case ALL:
      case YEAR_MONTH_DAY_HOUR:
        textSize = 15;
        break;
      case YEAR_MONTH:
        wv_day.setVisibility(View.GONE);
        wv_hours.setVisibility(View.GONE);
        wv_hours2.setVisibility(View.GONE);
        break;
      case YEAR_MONTH_DAY:
        wv_hours.setVisibility(View.GONE);
        wv_hours2.setVisibility(View.GONE);
        break;
      case HOURS_MINS:
        wv_year.setVisibility(View.GONE);
        wv_month.setVisibility(View.GONE);
        wv_day.setVisibility(View.GONE);
        break;
      case MONTH_DAY_HOUR_MIN:
        wv_year.setVisibility(View.GONE);
        textSize = 15;
        break;
      default:
        textSize = 5;
        break;
    }

    setTextSize(textSize);

  }

  // 选中第一个轮子下滚动的时候，第二个轮子的数据变化
  public void setTimeSelectWheel1(int index) {
    // Called with the new hour-wheel index; the minute or end-hour index is read from the second
    // wheel.
    firstWheelIndex = index;// 获取开始时间的小时
    secondWheelIndex = wv_hours2.getCurrentItem();// 获取开始时间的分钟
    int minute = secondWheelIndex;
    if (timeEventType != 2) {
      // Second-wheel item k shows hour k + 1, so moving the start hour to or past k snaps it back
      // to k: with end hour 10 (item 9), scrolling start to 12 resets it to 9.
      if (firstWheelIndex >= secondWheelIndex) {
        wv_hours.setCurrentItem(secondWheelIndex);// 显示当前小时
      }
    } else {
      // Minute mode only checks collisions once both begin and end TextViews have been supplied.
      if (endTimeText != null && beginTimeText != null) {
        // 获取到第一个轮子的时间字符串
        getInitTime();
            try {
              // 分割出时，分
              getTimeArray();
              if (isBeginTime) {
                // When the begin time would equal the end time, it steps one minute back: end
                // 10点00分 turns a begin of 10:00 into 9:59, moving the hour wheel too.
                if (firstWheelIndex == mEhours && minute == mEminutes) {
                  minute = mEminutes - 1;
                  if (minute == -1) {
                    minute = 59;
                    firstWheelIndex -= 1;
                    wv_hours.setCurrentItem(firstWheelIndex);//显示小时
                    wv_hours2.setCurrentItem(minute);// 显示分钟
                  } else {
                    wv_hours2.setCurrentItem(minute);// 显示分钟
                  }
                  secondWheelIndex = minute;
                }
              } else {
                // When the end time would equal the begin time, it steps one minute forward: begin
                // 9点59分 turns an end of 9:59 into 10:00.
                if (firstWheelIndex == mBhours && minute == mBminutes) {
                  minute = mBminutes + 1;
                  if (minute == 60) {
                    minute = 0;
                    firstWheelIndex += 1;
                    wv_hours.setCurrentItem(firstWheelIndex);// 显示小时
                    wv_hours2.setCurrentItem(minute);// 显示分钟
                  } else {
                    wv_hours2.setCurrentItem(minute);// 显示分钟
                  }
                  secondWheelIndex = minute;
                }
              }

            } catch (Exception e) {
            }
        showText();// 拼字符串
      }
    }
  }


  /**
   * Called with the new second-wheel index; the hour is read from the first wheel.
   */
  private void setTimeSelectWheel2(int index) {
    secondWheelIndex = index;// 分钟标签
    firstWheelIndex = wv_hours.getCurrentItem();// 拿到开始的时间
    int minute = secondWheelIndex;
    int hour = firstWheelIndex;
    if (timeEventType != 2) {
      // Keeps the end hour after the start: with start hour 9, choosing end item 9 or lower (hour
      // 10 or earlier) moves it to item 9, i.e. hour 10.
      if (secondWheelIndex <= firstWheelIndex) {
        wv_hours2.setCurrentItem(firstWheelIndex);// 显示当前小时
      }
    }
    if (timeEventType == 2) {
      if (beginTimeText != null && endTimeText != null) {
        // 获取到开始的时间的字符串
        getInitTime();
            try {
              // 分割出时，分
              getTimeArray();
              if (isBeginTime) {
                // Same one-minute step back as setTimeSelectWheel1 when the begin time would equal
                // the end time.
                if (hour == mEhours && minute == mEminutes) {
                  minute = mEminutes - 1;
                  if (minute == -1) {
                    minute = 59;
                    hour = wv_hours.getCurrentItem() - 1; //时走一位
                    firstWheelIndex = hour;
                    wv_hours.setCurrentItem(hour);
                    wv_hours2.setCurrentItem(minute);// 显示当前分钟
                  } else {
                    wv_hours2.setCurrentItem(minute);// 显示当前分钟
                  }
                  secondWheelIndex = minute;
                }
              } else {
                if (hour == mBhours && minute == mBminutes) {
                  minute = mBminutes + 1;
                  // Minute 60 carries into the hour. After the hour wheel is moved up, hour is
                  // read again, so firstWheelIndex matches the wheel's current item.
                  if (minute == 60) {
                    wv_hours.setCurrentItem(wv_hours.getCurrentItem() + 1);
                    hour = wv_hours.getCurrentItem(); //时走一位
                    firstWheelIndex = hour;
                    wv_hours2.setCurrentItem(0);// 显示当前分钟
                    minute = 0;
                  } else {
                    wv_hours2.setCurrentItem(minute);// 显示当前分钟
                  }
                  secondWheelIndex = minute;
                }
              }

            } catch (Exception e) {
            }
        showText();// 拼字符串
      }
    }
  }


  private void showText() {

    // Builds hour, separator, minute and the 分 suffix from the cached indexes; if no showText view
    // was given, nothing is written.
    String hourText = StringUtil.getTen(firstWheelIndex);
    String minuteText = StringUtil.getTen(secondWheelIndex);

    String showTime = hourText + hoursLabel + minuteText + "分";
    if (showText != null) {
      showText.setText(showTime);// 拼字符串
    }
  }

  /**
   * 分割出时，分
   */
  private void getTimeArray() {
    // Expects text like 09点30分: the split gives 09 and 30分, and removing 分 leaves 30. Text without
    // the separator fails on index 1, and the caller catches it.
    mBtimes = mBeginTxt.split(hoursLabel);
    mBhours = Integer.valueOf(mBtimes[0]);
    mBminutes = Integer.valueOf(mBtimes[1].replace("分", ""));
    mEtimes = mEndTxt.split(hoursLabel);
    mEhours = Integer.valueOf(mEtimes[0]);
    mEminutes = Integer.valueOf(mEtimes[1].replace("分", ""));

  }

  /**
   * 获取到开始的时间 结束的时间的字符串
   */
  private void getInitTime() {
    // Reads both texts fresh on each scroll, so edits made elsewhere to either view are picked up.
    mEndTxt = endTimeText.getText().toString();
    mBeginTxt = beginTimeText.getText().toString();
    // If only the end text has a time yet, the begin text is built from the current wheels, so
    // getTimeArray can still parse both.
    if (isBeginTime && mEndTxt.contains("分")) {
      if (!mBeginTxt.contains("分")) {
        String hourText = StringUtil.getTen(wv_hours.getCurrentItem());
        String minuteText = StringUtil.getTen(secondWheelIndex);
        mBeginTxt = hourText + hoursLabel + minuteText + "分";
      }
    }
    // Mirror case: while editing the end time with only a begin time set, the end text is built
    // from the wheels.
    if (!isBeginTime && mBeginTxt.contains("分")) {
      if (!mEndTxt.contains("分")) {
        String hourText = StringUtil.getTen(wv_hours.getCurrentItem());
        String minuteText = StringUtil.getTen(secondWheelIndex);
        mEndTxt = hourText + hoursLabel + minuteText + "分";
      }
    }
  }

  /**
   * Applies to the five main wheels only; calling it before setPicker fails, since those fields
   * are still null.
   */
  public void setTextSize(float textSize) {
    wv_day.setTextSize(textSize);
    wv_month.setTextSize(textSize);
    wv_year.setTextSize(textSize);
    wv_hours.setTextSize(textSize);
    wv_hours2.setTextSize(textSize);
  }

  /**
   * 设置是否循环滚动
   *
   * @param cyclic
   */
  public void setCyclic(boolean cyclic) {
    // The hourtohour wheel is not included and keeps the non-cyclic setting from setPicker.
    wv_year.setCyclic(cyclic);
    wv_month.setCyclic(cyclic);
    wv_day.setCyclic(cyclic);
    wv_hours.setCyclic(cyclic);
    wv_hours2.setCyclic(cyclic);
  }

  public String getTime() {
    // Not zero-padded: year 2024, month item 0, day item 14, hour 9 and end-hour item 9 give
    // 2024-1-15 9:10.
    StringBuffer sb = new StringBuffer();
    // Builds "year-month-day hour:x". Month and day indexes are shifted back to 1-based. The
    // second wheel adds 1 to its index for end hours 1 to 24; type 2's minutes 0 to 59 are its index.
    sb.append((wv_year.getCurrentItem() + startYear)).append("-")
        .append((wv_month.getCurrentItem() + 1)).append("-")
        .append((wv_day.getCurrentItem() + 1)).append(" ")
        .append(wv_hours.getCurrentItem()).append(":").append((wv_hours2.getCurrentItem() + (timeEventType == 2 ? 0 : 1)));
    return sb.toString();
  }

  /**
   * @return the view
   */
  public View getView() {
    return view;
  }

  /**
   * @param view the view to set
   */
  public void setView(View view) {
    this.view = view;
  }

  /**
   * @return the startYear
   */
  public int getStartYear() {
    return startYear;
  }

  /**
   * @param startYear the startYear to set
   */
  public void setStartYear(int startYear) {
    // The year adapter is built in setPicker, so call this before it.
    this.startYear = startYear;
  }

  /**
   * @return the endYear
   */
  public int getEndYear() {
    return endYear;
  }

  /**
   * @param endYear the endYear to set
   */
  public void setEndYear(int endYear) {
    this.endYear = endYear;
  }

  /**
   * @param beginTimeText the beginTimeText to set
   */
  public void setBeginTimeText(TextView beginTimeText) {
    this.beginTimeText = beginTimeText;
  }

  /**
   * @param endTimeText the endTimeText to set
   */
  public void setEndTimeText(TextView endTimeText) {
    this.endTimeText = endTimeText;
  }

  /**
   * Positions both time wheels from existing text such as 14点05分 (hour item 14, second item 5), so
   * setPicker must have run first. Unparsable numbers leave the wheels as they are; isBeginTime is
   * stored either way.
   */
  public void setShowText(TextView showText, Boolean isBeginTime) {
    this.showText = showText;
    String orderTime = showText.getText().toString();
    String[] timesArr;
    // Both markers must be present before splitting; otherwise the wheels keep their setPicker
    // positions.
    if (orderTime.contains("分") && orderTime.contains(hoursLabel)) {
      timesArr = orderTime.split(hoursLabel);
      try {
        int hours = Integer.valueOf(timesArr[0]);
        int min = Integer.valueOf(timesArr[1].replace("分", ""));
        wv_hours.setCurrentItem(hours);//显示小时
        wv_hours2.setCurrentItem(min);// 显示分钟
      }catch (NumberFormatException e){

      }
    }
    this.isBeginTime = isBeginTime;
  }

  /**
   * Styles only the two time wheels; the date wheels keep their own colours.
   */
  public void setTextColorCenter(int color) {
    wv_hours2.setTextColorCenter(color);
    wv_hours.setTextColorCenter(color);
  }

  public void setTextColorOut(int color) {
    wv_hours2.setTextColorOut(color);
    wv_hours.setTextColorOut(color);
  }

  /**
   * Passed only to the two time wheels; the date wheels are not changed.
   */
  public void setIsScoll(Boolean isScoll) {
    wv_hours2.setIsScoll(isScoll);
    wv_hours.setIsScoll(isScoll);
  }
    private void compareDateStr() {
    }

}
