/*
 * Converts between dp, sp and pixels using the application's display metrics, which are read fresh
 * on each call.
 */
package com.garmeria.vender.jizhu.util;

import android.util.DisplayMetrics;

import com.garmeria.vender.jizhu.global.BaseApplication;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtil {

    private static DisplayMetrics getDisplayMetrics() {
        return BaseApplication.getContext().getResources().getDisplayMetrics();
    }

    /**
     * @return 屏幕宽度(px)
     */
    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * dp转px
     */
    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest, e.g. 3dp at density 1.5 is 4.5 + 0.5 =
        // 5.0, giving 5.
        return (int) (dpValue * getDisplayMetrics().density + 0.5f);
    }

    /**
     * px转sp
     */
    public static int px2sp(float pxValue) {
        return (int) (pxValue / getDisplayMetrics().scaledDensity + 0.5f);
    }
}
