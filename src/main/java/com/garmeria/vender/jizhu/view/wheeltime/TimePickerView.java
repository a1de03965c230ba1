package com.garmeria.vender.jizhu.view.wheeltime;

import java.util.Date;

/**
 * The picker's types and its result callback; WheelTime builds the wheels for one of the types.
 */
public class TimePickerView {

    /**
     * Which wheels are shown.
     */
    public enum Type {
        /**
         * Each name lists the wheels shown, from the largest unit to the smallest.
         */
        ALL, YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
