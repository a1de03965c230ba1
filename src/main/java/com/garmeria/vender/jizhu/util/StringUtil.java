/*
 * Static helpers for checking and formatting strings: blank and numeric checks, phone masking,
 * zero-padding, price, time and distance text, and machine titles. Several checks start with
 * isEmpty, which treats text made only of whitespace as empty.
 */
package com.garmeria.vender.jizhu.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNumber(String str) {
        if (isEmpty(str)) {
            return false;
        }
        // Accepts only ASCII digits, with no sign or decimal point: "007" passes and "-1" fails.
        // There is no length limit, so a passing string may not fit any integer type.
        String PATTERN = "[0-9]*";
        Pattern pattern = Pattern.compile(PATTERN);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static boolean isFloat(String str) {
        if (isEmpty(str)) {
            return false;
        }

        // At least one digit must follow the optional point: "3.14" and ".5" match, while "5." and
        // "-1" do not.
        String FLOAT_PATTERN = "[0-9]*\\.?[0-9]+";
        Pattern pattern = Pattern.compile(FLOAT_PATTERN);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static boolean isLong(String str) {
        if (str == null) {
            return false;
        }
        try {
            // Unlike isNumber, this accepts a leading sign as in "-12"; it rejects surrounding
            // spaces and values outside the long range.
            Long.valueOf(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPhone(String str) {

        if (isEmpty(str)) {
            return false;
        }

        // Only length and digits are checked, so any eleven ASCII digits pass.
        if (str.length() != 11) {
            return false;
        }

        String PATTERN = "[0-9]*";
        Pattern pattern = Pattern.compile(PATTERN);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static String getHiddenPhone(String phone) {
        if (isEmpty(phone) || phone.length() != 11) {
            return phone;
        }
        // Keeps the first three and last four characters, e.g. "12345678901" becomes
        // "123****8901"; other lengths come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(7, 11);
    }

    public static String formatInt2String(int value, int specifiedLength) {
        String str = String.valueOf(value);
        return getSpecifiedLengthString(str, specifiedLength);
    }

    public static String formatInt2HexString(int value, int specifiedLength) {
        String str = Integer.toHexString(value);
        return getSpecifiedLengthString(str, specifiedLength);
    }

    /**
     * Left-pads with zeros up to the given length, e.g. formatInt2HexString(255, 4) gives "00ff";
     * longer strings are returned untouched.
     */
    public static String getSpecifiedLengthString(String str, int specifiedLength) {
        int length = str.length();
        if (length < specifiedLength) {
            for (int i = 0; i < specifiedLength - length; i++) {
                str = "0" + str;
            }
        }
        return str;
    }

    public static String formatPrice(int price) {
        String centsText;
        // price is in hundredths. Trace: 1234 gives "12.34" and 1205 gives "12.05". When the last
        // digit is zero only one decimal is kept, so 1230 gives "12.3" and 1200 gives "12.0".
        int cents = price % 100;
        centsText = String.valueOf(cents);
        if (cents < 10) {
            centsText = "0" + centsText;
        }
        if (price % 10 != 0) {
            return (price / 100) + "."+centsText;
        } else {
            return (price / 100) + "." + (cents / 10);
        }
    }

    public static boolean isNull(String arg) {
        return arg == null;
    }

    public static boolean isIntStr(String arg) {
        if (isNull(arg)) {
            return false;
        }
        // The literal text "null" is rejected before parsing, and a parse failure also prints a
        // stack trace.
        if (arg.equals("null")) {
            return false;
        }
        try {
            Integer.parseInt(arg);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @SuppressLint("DefaultLocale")
    public static String setMachineTitle(String machineNo, String cityName) {
        int no = 0;
        if (isIntStr(machineNo)) {
            no = Integer.parseInt(machineNo);
        }
        if (isEmpty(cityName)) {
            cityName = "";
        }
        // The number is zero-padded to six digits, e.g. "42" with city "A" gives "000042-A"; a
        // machine number that is not an int becomes 0.
        return String.format("%06d-%s", no, cityName);

    }

    /**
     * hours is in hours; millis only feeds the log lines. For example, 0.5 gives "30分钟", 5.9 gives
     * "5小时" and 50 gives "2天", since the fraction is dropped.
     */
    public static String getOpTimeStr(long millis, float hours) {
        String timeStr = "";
        if (hours < 1) {
            timeStr = ((int) (hours * 60)) + "分钟";
        } else if (hours < 24) {
            timeStr = ((int) hours) + "小时";
        } else {
            float day = hours / 24;
            Log.e("jcm", day + "");
            Log.e("jcm", hours + "h");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String spTime = sdf.format(millis);// 时间戳转换成时间
            String date = sdf.format(System.currentTimeMillis()); // 系统当前时间
            Log.e("jcmservice", spTime + "");
            Log.e("jcmapp", date + "");

            timeStr = ((int) day) + "天";
        }
        return timeStr;
    }

    public static String getDistanceStr(long distance) {
        DecimalFormat decimalFormat = new DecimalFormat("0");
        String distanceStr = "";
        if (distance < 1000) {
            distanceStr = distance + "m";
        } else {
            // distance / 1000 is integer division done before formatting, so 1999 gives "1km" and
            // the "0" pattern prints the whole number.
            distanceStr = decimalFormat.format(distance / 1000) + "km";
        }
        return distanceStr;
    }

    public static String getTen(int value) {
        String s = String.valueOf(value);
        // Single digits get a leading zero, e.g. 7 gives "07"; values of 10 and above are
        // unchanged.
        if (value < 10) {
            s = "0" + String.valueOf(value);
        }
        return s;
    }
}
